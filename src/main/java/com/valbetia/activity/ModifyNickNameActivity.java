/*
 * Lets the user change their nickname. The current name is shown from UserLiveData. Trimmed input
 * is checked for emptiness and sent to the server, and on success the local user data is updated
 * and the screen closes.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.UMUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.databinding.ActivityModifyNickNameBinding;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class ModifyNickNameActivity extends BaseActivity<ActivityModifyNickNameBinding> {
    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.modify_nick);
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(view -> finish());
        mBinding.completeTv.setOnClickListener(view -> {
            // Input is trimmed first, so input of only spaces counts as empty and is rejected.
            String nickName = mBinding.inputNickEt.getText().toString().trim();
            if(TextUtils.isEmpty(nickName)){
                ToastUtils.showShort(R.string.please_input_new_nickname);
                return;
            }
            updateInfo(nickName);
        });
    }

    @Override
    protected void initData() {
        // The current-name label follows UserLiveData, so the setNickName call after a successful
        // update refreshes it as well.
        UserLiveData.getInstance().observe(this, userInfo -> {
            if(null!=userInfo){
                mBinding.currentNickTv.setText(userInfo.getNickName());
            }
        });
    }

    /**
     * The first argument is passed as an empty string and the second is the new nickname. On
     * success the name is written into UserLiveData, so its observers update without another
     * fetch. An analytics event is logged and the screen closes. On failure the server message is
     * shown and the screen stays open.
     */
    private void updateInfo(final String nikeName){
        RetrofitClient.getInstance().getApiService().updateInfo("",nikeName).compose(new ObservableSchedulers<>())
                .as(this.bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()) {
                            UserLiveData.getInstance().setNickName(nikeName);
                            ToastUtils.showShort("修改成功");
                            UMUtils.change_nickName(ModifyNickNameActivity.this);
                            ModifyNickNameActivity.this.finish();
                        } else {
                            ToastUtils.showShort(responseBean.msg);

                        }
                    }
                });
    }
}
