/*
 * Collects an email, asks the server to send a code to it, and binds the email once the user
 * enters that code, returning RESULT_OK to the caller on success. The email field is filled only
 * by the code-request click, so completing uses the address read at the last code-request tap, not
 * whatever the input holds now. A successful code request starts a 60-second countdown on a
 * single-thread scheduler. The scheduler moves each tick to the UI thread and keeps the request
 * button disabled until the countdown ends. onDestroy shuts the scheduler down.
 */
package com.valbetia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.databinding.ActivityBindMailBinding;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * 绑定邮箱
 */
public class BindMailActivity extends BaseActivity<ActivityBindMailBinding> {

    /**
     * Seconds left; each tick decrements it, and it resets to 60 when the countdown finishes.
     */
    private int total = 60;

    /**
     * Read from the input on each code-request tap and null before the first one.
     */
    private String email;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.bind_email);

        // The placeholder view is given the device's status bar height so the content starts below
        // the bar.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        mBinding.statusBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());

        //获取邮箱验证码
        mBinding.getVerificationCodeTv.setOnClickListener(v -> {
            // Stored before validation, so the complete button later sends whatever was read here.
            email = mBinding.inputMailEt.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                ToastUtils.showShort(R.string.please_input_mail);
            } else if (!RegexUtils.isEmail(email)) {
                ToastUtils.showShort(R.string.mail_format_error);
            } else {
                getMailCode(email);
            }
        });

        //完成绑定
        mBinding.completeTv.setOnClickListener(v -> {
            String verificationCode = mBinding.inputMailVerificationCodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(verificationCode)) {
                ToastUtils.showShort(R.string.please_input_mail_verification_code);
            } else {
                // Only the code is checked here; the email comes from the last code-request tap.
                bindMail(email, verificationCode);
            }
        });
    }

    /**
     * 绑定邮箱
     *
     * @param email            邮箱
     * @param verificationCode 验证码
     */
    private void bindMail(String email, String verificationCode) {
        RetrofitClient.getInstance().getApiService()
                .bindEmail(email, verificationCode)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> t) {
                        super.onNext(t);
                        if (t.isSuccess()) {
                            ToastUtils.showShort(R.string.bind_success);
                            // RESULT_OK tells BindInfoActivity to reload the bind state.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShort(t.msg);
                        }
                    }
                });
    }

    /**
     * 获取邮箱验证码
     *
     * @param email 邮箱
     */
    private void getMailCode(String email) {
        RetrofitClient.getInstance().getApiService()
                .sendMailCode(email)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<String>>() {
                    @Override
                    public void onNext(ResponseBean<String> t) {
                        super.onNext(t);
                        if (t.isSuccess()) {
                            ToastUtils.showShort(R.string.mail_code_send);
                            // The countdown starts only after the server accepts the request, so a
                            // failed send leaves the button enabled.
                            startPositionThread();
                        } else {
                            ToastUtils.showShort(t.msg);
                        }
                    }
                });
    }

    //------------------------------------以下的方法是定时器相关的----------------------------------
    private ScheduledExecutorService mExecutor;
    /**
     * Created lazily and dropped together with the executor, so each new countdown gets a fresh
     * instance.
     */
    private Runnable runnable;

    /**
     * 开始倒计时
     */
    private void startPositionThread() {
        // Disabled before scheduling, so another tap cannot add a second schedule during the
        // countdown; a countdown already running is not scheduled again.
        mBinding.getVerificationCodeTv.setEnabled(false);
        if (mExecutor != null) {
            return;
        }
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The scheduler thread only posts work; all changes to the views and to total
                    // happen on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            total--;
                            // Trace: the first tick runs at once and shows 59, and later ticks
                            // count down to 0. The sixty-first tick drops total to -1, which
                            // resets it to 60, restores the button and stops the scheduler, so the
                            // button stays locked for about 60 seconds.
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
        // A zero initial delay and a 1000 ms period give one tick per second, starting
        // immediately.
        mExecutor.scheduleAtFixedRate(runnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止倒计时
     */
    private void closePositionThread() {
        if (mExecutor != null) {
            // Clearing both fields lets the next startPositionThread build a new executor, because
            // a shut-down executor cannot schedule again.
            mExecutor.shutdownNow();
            mExecutor = null;
            runnable = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so none run against the finished activity.
        closePositionThread();
    }
}
