/*
 * Binds a phone number in one of two modes: for the logged-in user from UserLiveData, or for a
 * user passed in by a third-party login through the "bean" extra. The flow matches email binding:
 * validate the number, request an SMS code, run a 60-second button countdown, then submit the
 * number and code. On success the cached user receives the new number. In third-party mode that
 * user is saved, HomeActivity opens and LoginActivity is closed. One fixed server message for a
 * number already in use opens BindPhoneDialog, which lets the user retry with cleared fields or
 * skip binding.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.databinding.ActivityBindPhoneBinding;
import com.valbetia.widget.dialog.BindPhoneDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * 绑定手机号码
 */
public class BindPhoneActivity extends BaseActivity<ActivityBindPhoneBinding> {

    private int codeTime = 0;

    /**
     * Countdown seconds; decremented on each tick and reset to 60 at the end.
     */
    private int total = 60;

    /**
     * Either the third-party user from the intent or the current cached user; bindSkip saves it in
     * both modes.
     */
    private KukeUserInfo userInfo;

    //是否来源于第三方登录 true 是
    private boolean isThreadLoginRource;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("bean")) {
            //来源于第三方登录
            userInfo = (KukeUserInfo) bundle.getSerializable("bean");
            // Only this branch turns on the save-and-go-home steps after binding or skipping.
            isThreadLoginRource = true;
        } else {
            userInfo = UserLiveData.getInstance().getValue();
            isThreadLoginRource = false;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //调整状态栏
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        mBinding.statusBar.setLayoutParams(params);

        mBinding.title.titleTv.setText(R.string.bind_phone);
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());

        //发送验证码
        mBinding.getVerificationCodeTv.setOnClickListener(v -> {
            // The number is checked here and again on completion, because it is read from the
            // input each time rather than stored.
            String phoneNo = mBinding.inputPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNo)) {
                ToastUtils.showShort(R.string.please_input_phone_number);
            } else if (!RegexUtils.isMobileSimple(phoneNo)) {
                ToastUtils.showShort(R.string.phone_number_format_error);
            } else {
                getPhonmeCode(phoneNo);
            }
        });

        //完成绑定
        mBinding.completeTv.setOnClickListener(v -> {
            String phoneNo = mBinding.inputPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNo)) {
                ToastUtils.showShort(R.string.please_input_phone_number);
            } else if (!RegexUtils.isMobileSimple(phoneNo)) {
                ToastUtils.showShort(R.string.phone_number_format_error);
            } else {
                // The code is checked only after the number passes, so number errors are reported
                // first.
                String phoneCode = mBinding.inputPhoneVerificationCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.showShort(R.string.please_input_phone_verification_code);
                } else {
                    bindPhone(phoneNo, phoneCode);
                }
            }
        });

    }

    /**
     * 绑定手机号
     *
     * @param phoneNo   手机
     * @param phoneCode 验证码
     */
    private void bindPhone(String phoneNo, String phoneCode) {
        RetrofitClient.getInstance().getApiService("https://gw.music.example/")
                .bindPhone(phoneNo, phoneCode, phoneNo)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> t) {
                        super.onNext(t);
                        if (t.isSuccess()) {
                            ToastUtils.showShort(R.string.bind_success);
                            // Updates the cached user so the new number is visible without
                            // fetching it again. A third-party user is kept only now.
                            if (isThreadLoginRource) UserLiveData.getInstance().saveUserInfo(userInfo);
                            // Placed after the optional save, so in third-party mode the phone is
                            // set after that user is in UserLiveData.
                            UserLiveData.getInstance().setPhone(phoneNo);
                            // Home is started before Login and this screen close, so a third-party
                            // sign-in ends on the home screen.
                            if (isThreadLoginRource) {
                                //来源于第三方登录的
                                ActivityUtils.startActivity(HomeActivity.class);
                                ActivityUtils.finishActivity(LoginActivity.class);
                            }
                            finish();
                        } else if ("手机号已被使用".equals(t.msg)) {
                            // Only this exact server message opens the dialog; every other failure
                            // is shown as a toast.
                            showBindPhoneDialog();
                        } else {
                            ToastUtils.showShort(t.msg);
                        }
                    }
                });
    }

    /**
     * 展示手机号绑定提示
     */
    private void showBindPhoneDialog() {
        BindPhoneDialog.Builder builder = new BindPhoneDialog.Builder(this);
        builder.setBindPhoneListener(new BindPhoneDialog.Builder.BindPhoneListener() {
            @Override
            public void bindAgain() {
                // Retry clears both inputs but leaves any running countdown alone.
                mBinding.inputPhoneEt.setText("");
                mBinding.inputPhoneVerificationCodeEt.setText("");
            }

            @Override
            public void bindSkip() {
                // Skipping still saves the user, so a third-party user goes on without a phone;
                // the skip is recorded in SharedUtils only in that mode.
                UserLiveData.getInstance().saveUserInfo(userInfo);
                if (isThreadLoginRource) {
                    //来源于第三方登录的
                    ActivityUtils.startActivity(HomeActivity.class);
                    ActivityUtils.finishActivity(LoginActivity.class);
                    SharedUtils.skipBindPhone();
                }
                finish();
            }
        });
        BindPhoneDialog bindPhoneDialog = builder.create();
        bindPhoneDialog.show();
    }

    /**
     * 获取手机验证码
     *
     * @param phoneNo 手机
     */
    private void getPhonmeCode(String phoneNo) {
        RetrofitClient.getInstance().getApiService("https://gw.music.example/")
                .sendPhoneMessage(phoneNo)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> t) {
                        super.onNext(t);
                        if (t.isSuccess()) {
                            ToastUtils.showShort(R.string.phone_code_send);
                            startPositionThread();
                        } else if (getString(R.string.service_busy).equals(t.msg)) {
                            // A reply whose message equals the localized busy-service string is
                            // treated like success: the "sent" toast shows and the countdown
                            // starts.
                            ToastUtils.showShort(R.string.phone_code_send);
                            startPositionThread();
                        } else {
                            ToastUtils.showShort(t.msg);
                        }
                    }
                });
    }


    //------------------------------------以下的方法是定时器相关的----------------------------------
    private ScheduledExecutorService mExecutor;
    private Runnable runnable;

    /**
     * 开始倒计时
     */
    private void startPositionThread() {
        // Same countdown as BindMailActivity. Disabling first prevents a second tap while
        // counting; a countdown already running is not scheduled again.
        mBinding.getVerificationCodeTv.setEnabled(false);
        if (mExecutor != null) return;
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            total--;
                            // Same timing as the email screen: ticks show 59 down to 0, then the
                            // next tick resets total to 60, re-enables the button and stops the
                            // scheduler.
                            if (total < 0) {
                                total = 60;
                                mBinding.getVerificationCodeTv.setText(R.string.get_verification_code);
                                mBinding.getVerificationCodeTv.setEnabled(true);
                                closePositionThread();
                            } else {
                                mBinding.getVerificationCodeTv.setText(total + "秒");
                            }
                        }
                    });
                }
            };
        }
        mExecutor.scheduleAtFixedRate(runnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止倒计时
     */
    private void closePositionThread() {
        if (mExecutor != null) {
            // Nulling both fields lets a later code request create a new executor and runnable.
            mExecutor.shutdownNow();
            mExecutor = null;
            runnable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks when the screen is destroyed, so none touch its views afterwards.
        closePositionThread();
    }
}
