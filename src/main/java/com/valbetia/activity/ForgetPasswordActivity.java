/*
 * Resets an account password in two steps, both started from a form whose inputs are checked
 * before any request is sent. One button validates the phone number and requests an SMS code. A
 * successful request starts a 60-second countdown on a single-thread scheduler that keeps the
 * button disabled. The complete button validates phone, password and code. It then calls checkUser
 * to resolve the user id, which resetPassword sends with an MD5 hash of the new password.
 */
package com.valbetia.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.MD5;
import com.valbetia.Utils.Utils;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.databinding.ActivityForgetPasswordBinding;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class ForgetPasswordActivity extends BaseActivity<ActivityForgetPasswordBinding> {
    /**
     * Non-null only while a countdown runs; startPositionThread uses it to avoid scheduling twice,
     * and closePositionThread clears it.
     */
    private ScheduledExecutorService mExecutor;
    private Runnable runnable;
    private int codeTime = 0;
    /**
     * Seconds left on the countdown; it is decremented before display, so the first tick shows 59,
     * and it is reset to 60 when the countdown ends.
     */
    private int total = 60;

    @Override
    protected void initView(Bundle savedInstanceState) {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        mBinding.statusBar.setLayoutParams(layoutParams);
        mBinding.title.titleTv.setText(R.string.forget_password);
        // On Huawei devices at API 26 or higher, the field is set to a plain-text input type,
        // while the transformation method keeps the password masked.
        if (RomUtils.isHuawei() && Build.VERSION.SDK_INT >= 26) {
            mBinding.inputPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT);
            mBinding.inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());
        mBinding.getVerificationCodeTv.setOnClickListener(v -> {
            String phone = mBinding.inputPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(R.string.please_input_phone_number);
                return;
            }
            // Only a simple mobile-number pattern is checked here; the server decides whether the
            // number exists.
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.showShort(R.string.phone_number_format_error);
                return;
            }
            getPhonmeCode(phone);
        });
        mBinding.completeTv.setOnClickListener(v -> {
            String phone = mBinding.inputPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(R.string.please_input_phone_number);
                return;
            }
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.showShort(R.string.phone_number_format_error);
                return;
            }
            String password = mBinding.inputPasswordEt.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort(R.string.please_input_new_password);
                return;
            }

            // The format rule lives in Utils.isPasswordSimple, and this check runs before any
            // request is made.
            if (!Utils.isPasswordSimple(password)) {
                ToastUtils.showShort(R.string.password_format_error);
                return;
            }
            String code = mBinding.inputPhoneVerificationCodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(R.string.please_input_phone_verification_code);
                return;
            }
            checkUser(phone, password, code);
        });
    }

    /**
     * Resets are chained: only a successful lookup returns the user id that resetPassword needs,
     * and any failed lookup is reported as "user does not exist".
     */
    private void checkUser(String account, String newPassword, String code) {
        RetrofitClient.getInstance().getApiService("https://gw.api.example/").checkUser(account)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<String>>() {
                    @Override
                    public void onNext(ResponseBean<String> o) {
                        super.onNext(o);
                        if (o.isSuccess()) {
                            String userId=o.data;
                            resetPassword(account, userId, newPassword, code);
                        } else {
                            ToastUtils.showShort("用户不存在");
                        }
                    }
                });
    }

    private void resetPassword(String account,String userId, String password, String code) {
        // Only the MD5 hex digest of the new password is sent, never the typed text.
        RetrofitClient.getInstance().getApiService("https://gw.api.example/").resetPassword(account, userId, MD5.hexdigest(password),
                code, account)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<String>>() {
                    @Override
                    public void onNext(ResponseBean<String> o) {
                        super.onNext(o);
                        if (o.isSuccess()) {
                            ToastUtils.showShort("重置密码成功，请重新登录");
                            ForgetPasswordActivity.this.finish();
                        } else {
                            ToastUtils.showShort(o.msg);
                        }
                    }
                });
    }

    private void getPhonmeCode(String phone) {
        RetrofitClient.getInstance().getApiService("https://gw.api.example/").sendPhoneMessage(phone)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> o) {
                        super.onNext(o);
                        if (o.isSuccess()) {
                            ToastUtils.showShort(R.string.phone_code_send);
                            startPositionThread();
                        } else {
                            // A "service busy" message is treated as if the code had been sent, so
                            // the countdown still starts and a fresh request is held back.
                            if (getString(R.string.service_busy).equals(o.msg)) {
                                ToastUtils.showShort(R.string.phone_code_send);
                                startPositionThread();
                            } else {
                                ToastUtils.showShort(o.msg);
                            }
                        }
                    }
                });
    }

    private void startPositionThread() {
        // The button is disabled before the null check, so a second call while a countdown runs
        // leaves it disabled and adds no second schedule.
        mBinding.getVerificationCodeTv.setEnabled(false);
        if (mExecutor != null) {
            return;
        }
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Ticks arrive on the executor thread, but each decrement and view update runs
                    // on the UI thread, so total is only changed there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            total--;
                            // After the tick that shows 0, the next tick makes total -1, which
                            // restores the label, re-enables the button and shuts the scheduler
                            // down, about 60 seconds after the start.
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
        // Zero initial delay, so the first tick fires right away, then one fires every 1000 ms.
        mExecutor.scheduleAtFixedRate(runnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void closePositionThread() {
        if (mExecutor != null) {
            // shutdownNow stops future ticks; clearing both fields lets the next successful SMS
            // request build a fresh scheduler and runnable.
            mExecutor.shutdownNow();
            mExecutor = null;
            runnable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down the scheduler so no tick is queued to update views after the activity is
        // destroyed.
        closePositionThread();
    }

    @Override
    protected void initData() {

    }
}
