/*
 * Lets the signed-in user replace the bound phone number in two steps: a code is requested for a
 * new number, then that code is submitted with the new and current numbers. initData observes the
 * shared user data to fill currentPhoneNum, and the code button stores the checked new number in
 * phoneNum. The confirm button reads both fields, so it sends whatever number was last used for a
 * code request. A successful code request starts a one-second countdown on a single-thread
 * scheduler that disables the button and is torn down when it ends or in onDestroy.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.UMUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.databinding.ActivityModifyPhoneBinding;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * 修改手机号
 */

public class ModifyPhoneActivity extends BaseActivity<ActivityModifyPhoneBinding> {

    /**
     * Tick task, created in startPositionThread and cleared together with the executor, so each
     * countdown builds a fresh one.
     */
    private Runnable runnable;
    private ScheduledExecutorService mExecutor;
    private int codeTime = 0;
    /**
     * Seconds left on the countdown; put back to 60 when it runs out so the next countdown starts
     * full.
     */
    private int total = 60;
    private String phoneNum;//新的手机号
    private String currentPhoneNum;//当前的手机号

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.modify_mobile_number);
        //添加一个和状态栏一样高的view
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // The placeholder view gets the status bar height at runtime, so the content below it
        // starts under the system status bar.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        mBinding.statusBar.setLayoutParams(params);
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());
        mBinding.getVerificationCodeTv.setOnClickListener(v -> {
            // The trimmed input is kept in a field because the confirm handler later sends it as
            // the new number.
            phoneNum = mBinding.inputNewPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showShort(R.string.please_input_phone_number);
                return;
            }
            // Empty input and input failing RegexUtils' simple mobile pattern are turned away with
            // separate messages, before any request is made.
            if (!RegexUtils.isMobileSimple(phoneNum)) {
                ToastUtils.showShort(R.string.phone_number_format_error);
                return;
            }
            getPhonmeCode(phoneNum);
        });
        mBinding.confirmTv.setOnClickListener(v -> {
            //验证码
            String code = mBinding.inputPhoneVerificationCodeEt.getText().toString().trim();
            // Only the code is checked here; the two numbers come from earlier steps, phoneNum
            // from the last code request and currentPhoneNum from the user data.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(R.string.please_input_phone_verification_code);
                return;
            }
            modifyPhone(phoneNum, currentPhoneNum, code);
        });
    }

    @Override
    protected void initData() {
        // The observer is tied to this activity's lifecycle and runs again on each user data
        // change; a null value leaves the previous number in place.
        UserLiveData.getInstance().observe(this, kukeUserInfo -> {
            if (kukeUserInfo != null) {
                currentPhoneNum = kukeUserInfo.getPhoneNum();
                mBinding.currentPhoneTv.setText(currentPhoneNum);
            }
        });
    }

    /**
     * 发送手机验证码
     */
    private void getPhonmeCode(String phoneNum) {
        // The request is bound to the activity lifecycle through bindLifecycle, and
        // ObservableSchedulers sets its threads; unlike modifyPhone, this call passes an explicit
        // base address to getApiService.
        RetrofitClient.getInstance().getApiService("https://gw.app.example/")
                .sendPhoneMessage(phoneNum)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            ToastUtils.showShort(R.string.phone_code_send);
                            startPositionThread();
                        } else {
                            if (getString(R.string.service_busy).equals(response.msg)) {
                                ToastUtils.showShort(R.string.phone_code_send);
                                startPositionThread();
                            } else {
                                ToastUtils.showShort(response.msg);
                            }
                        }
                    }
                });
    }

    /**
     * 修改绑定手机号
     *
     * @param newPhoneNum     新手机号
     * @param oldPhoneNum     旧手机号/当前手机号
     * @param verificationCod 验证码
     */
    private void modifyPhone(String newPhoneNum, String oldPhoneNum, String verificationCod) {
        RetrofitClient.getInstance().getApiService()
                .modifyPhone(newPhoneNum, oldPhoneNum, verificationCod)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            // The shared user data is updated first so its observers show the new
                            // number; then both this screen and the account screen are closed.
                            UserLiveData.getInstance().setPhone(newPhoneNum);
                            ToastUtils.showShort(R.string.modify_success);
                            UMUtils.modify_phone(ModifyPhoneActivity.this);
                            ActivityUtils.finishActivity(ModifyPhoneActivity.class);
                            ActivityUtils.finishActivity(MyAccountActivity.class);
                        } else {
                            ToastUtils.showShort(response.msg);
                        }
                    }
                });
    }

    //定时器
    private void startPositionThread() {
        // The button stays disabled until the countdown passes 0; a countdown already running
        // (two taps before the first answer) is not scheduled again.
        mBinding.getVerificationCodeTv.setEnabled(false);
        if (mExecutor != null) {
            return;
        }
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // scheduleAtFixedRate runs on a background thread, so each tick posts its view
                    // changes to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: total starts at 60, the first tick runs at once and shows
                            // 59秒, the sixtieth shows 0秒, and the sixty-first drops it to -1,
                            // which restores 60, resets the label, re-enables the button and stops
                            // the executor.
                            total--;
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
        ScheduledExecutorService scheduledExecutorService = mExecutor;
        scheduledExecutorService.scheduleAtFixedRate(runnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void closePositionThread() {
        if (mExecutor != null) {
            // shutdownNow cancels the repeating task; nulling the fields lets the next
            // startPositionThread build a new executor, which its null check would otherwise
            // refuse.
            mExecutor.shutdownNow();
            mExecutor = null;
            runnable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the executor here keeps ticks from touching the binding after the activity is
        // destroyed.
        closePositionThread();
    }
}
