/*
 * Redeems a code for membership time. The screen shows the current user's avatar, nickname, member
 * deadline and soon-to-expire hint from UserLiveData. The confirm button sends the trimmed code to
 * the verify endpoint. On success, the returned expiry dates are merged into the stored user info,
 * which is then saved, and the screen closes.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.Utils.Utils;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.CodeChange;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.databinding.ActivityCodeExchangeBinding;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class CodeExchangeActivity extends BaseActivity<ActivityCodeExchangeBinding> {
    @Override
    protected void initView(Bundle savedInstanceState) {
        hideBar();
        // The statusBar view is given the system status bar's height, so the content below it
        // starts under the bar area.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        mBinding.statusBar.setLayoutParams(layoutParams);
        mBinding.title.titleTv.setText(R.string.member);
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> {
            finish();
        });
        mBinding.confirmTv.setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty, which shows a toast and sends
            // no request.
            String code = mBinding.codeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入兑换码");
                return;
            }
            codeChange(code);
        });
    }

    @Override
    protected void initData() {
        // The observer is tied to this activity's lifecycle; null user values are skipped, leaving
        // the views unchanged.
        UserLiveData.getInstance().observe(this, bean -> {
            if (bean!=null){
                GlideUtils.loadHeader(this,bean.getHeaderUrl(),mBinding.headerIv);
                mBinding.nickNameTv.setText(bean.getNickName());
                mBinding.memberDataTv.setText(bean.getPersonalMemberDeadline());
                mBinding.aboutToExpireTv.setVisibility(bean.isSoonExpire()?View.VISIBLE:View.GONE);
            }
        });
    }

    private void codeChange(String code) {
        // Besides the code, the request carries a fixed string, the signature from Utils.getSign
        // and the device's unique id.
        RetrofitClient.getInstance().getApiService().verify("company.example", Utils.getSign(), DeviceUtils.getUniqueDeviceId(),code)
                    .compose(new ObservableSchedulers<>())
                    .as(bindLifecycle())
                    .subscribe(new BaseObserver<ResponseBean<CodeChange>>() {

                        @Override
                        public void onNext(ResponseBean<CodeChange> bean) {
                            super.onNext(bean);
                            if (bean.isSuccess()) {
                                CodeChange data = bean.data;
                                KukeUserInfo userInfo = UserLiveData.getInstance().getValue();
                                // A zero date leaves the stored value alone. For example, a
                                // nonzero audio date with a HIFI date of 0 updates only
                                // userAudioExprDate.
                                if (data.getUserAudioExprDate()!=0){
                                    userInfo.userAudioExprDate=data.getUserAudioExprDate();
                                }
                                if (data.getUserHIFIExprDate()!=0){
                                    userInfo.userHIFIExprDate=data.getUserHIFIExprDate();
                                }
                                // The merged user object is saved before the success toast and
                                // finish.
                                UserLiveData.getInstance().saveUserInfo(userInfo);
                                ToastUtils.showShort("兑换成功");
                                finish();
                            } else {
                                ToastUtils.showShort(bean.msg);
                            }
                        }
                    });
    }
}
