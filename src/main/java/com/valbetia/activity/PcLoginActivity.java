/*
 * Confirms a desktop login from the phone: a uuid passed in the extras is sent with the current
 * user's token, and the screen closes on success or shows the server message on failure. initData
 * must store the uuid before the confirm button does anything.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.databinding.ActivityPcLoginBinding;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class PcLoginActivity extends BaseActivity<ActivityPcLoginBinding> {
    private String uuid;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        mBinding.confirmLoginTv.setOnClickListener(v -> {
            // Without a uuid the confirm tap is ignored.
            if (!TextUtils.isEmpty(uuid)) {
                pcLogin();
            }
        });

        mBinding.cancelTv.setOnClickListener(v -> {
            // Closes with a slide-down animation instead of the default exit.
            ActivityUtils.finishActivity(this, R.anim.normal, R.anim.slide_out_to_bottom);
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("uuid")) {
            uuid = bundle.getString("uuid");
        }
    }

    private void pcLogin() {
        // No request is sent when no user is loaded, so the confirm tap has no effect in that
        // case.
        if (UserLiveData.getInstance().getValue() != null) {
            RetrofitClient.getInstance().getApiService().pcLogin(UserLiveData.getInstance().getValue()._kuke_token, uuid)
                    .compose(new ObservableSchedulers<>())
                    .as(bindLifecycle())
                    .subscribe(new BaseObserver<ResponseBean<Object>>() {
                        @Override
                        public void onNext(ResponseBean<Object> result) {
                            super.onNext(result);
                            if (result.isSuccess()) {
                                ToastUtils.showShort("扫码登录成功");
                                finish();
                            } else {
                                ToastUtils.showShort(result.msg);
                            }
                        }
                    });
        }
    }
}
