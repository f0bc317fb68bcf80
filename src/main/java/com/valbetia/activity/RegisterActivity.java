/*
 * Handles phone-number registration: it validates the form, requests an SMS verification code and
 * submits the registration. A successful code request, or a reply whose message equals the
 * service-busy string, starts a 60-second countdown. The countdown runs on a single-thread
 * scheduled executor that posts each tick to the UI thread. mExecutor and runnable are shared
 * between startPositionThread and closePositionThread. onDestroy closes the executor so ticks stop
 * once the screen is gone.
 */
package com.valbetia.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.MD5;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.Utils.Utils;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.databinding.ActivityRegisterBinding;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {

    /**
     * Non-null only while a countdown is running; startPositionThread uses this to avoid starting
     * a second timer.
     */
    private ScheduledExecutorService mExecutor;
    private Runnable runnable;
    private int codeTime = 0;
    /**
     * Seconds left in the countdown; it is set back to 60 when the countdown ends.
     */
    private int total = 60;

    @Override
    protected void initView(Bundle savedInstanceState) {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        mBinding.statusBar.setLayoutParams(layoutParams);
        mBinding.title.titleTv.setText(R.string.register);

        // On Huawei ROMs at API 26 or above, the password field is switched to input type 1, the
        // plain text class, and then masked with the password transformation, so the text still
        // shows as dots.
        if (RomUtils.isHuawei() && Build.VERSION.SDK_INT >= 26){
            mBinding.inputPasswordEt.setInputType(0x00000001);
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
            // Checks run in order and the first failure shows its toast and stops, so only the
            // earliest problem is reported.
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
                ToastUtils.showShort(R.string.please_input_password);
                return;
            }
            if (!Utils.isPasswordSimple(password)) {
                ToastUtils.showShort(R.string.password_format_error);
                return;
            }

            String phoneCode = mBinding.inputPhoneVerificationCodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(phoneCode)) {
                ToastUtils.showShort(R.string.please_input_phone_verification_code);
                return;
            }

            // The agreement checkbox is checked last, after all field checks pass; an unchecked
            // box blocks registration with a toast.
            if (!mBinding.checkbox.isChecked()) {
                ToastUtils.showShort("请阅读并勾选同意《示例隐私政策》和《示例用户服务协议》");
                return;
            }
            register(phone, password, phoneCode);
        });

        mBinding.privacyPolicyTv.setOnClickListener(v -> WebViewActivity.startActivity("http://static.podcast-app.example/app/privacy.html"));

        mBinding.userAgreementTv.setOnClickListener(v -> WebViewActivity.startActivity("http://static.podcast-app.example/app/agreement.html"));

    }

    private void getPhonmeCode(String phone) {
        RetrofitClient.getInstance().getApiService("https://gw.podcast-app.example/").sendPhoneMessage(phone)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            ToastUtils.showShort(R.string.phone_code_send);
                            startPositionThread();
                        } else {
                            // A reply whose message matches the service-busy string is handled
                            // like a success: the sent toast is shown and the countdown starts.
                            if (getString(R.string.service_busy).equals(bean.msg)) {
                                ToastUtils.showShort(R.string.phone_code_send);
                                startPositionThread();
                            } else {
                                ToastUtils.showShort(bean.msg);
                            }
                        }
                    }
                });
    }

    private void register(String phone, String password, String phoneCode) {
        // The phone number is sent Base64-encoded as the id and the password as its MD5 hex
        // digest, with the platform given as android.
        byte[] str = EncodeUtils.base64Encode(phone);
        String id = new String(str);
        RetrofitClient.getInstance().getApiService("https://gw.podcast-app.example/").register(id, MD5.hexdigest(password), phoneCode, "android")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            ToastUtils.showShort(R.string.register_success);
                            // After a successful registration the screen closes; on failure it
                            // stays open and shows the server message.
                            finish();
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
        // The trace event is logged as soon as the request is subscribed, before any response, so
        // it is recorded whether or not registration succeeds.
        TraceUtil.eventTrace(TraceEnum.点击注册按钮);
    }

    private void startPositionThread() {
        // The button is disabled before the early return, so a repeated call while a countdown
        // runs keeps it disabled and does not restart the timer.
        mBinding.getVerificationCodeTv.setEnabled(false);
        if (mExecutor != null) {
            return;
        }
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The executor thread cannot touch views, so each tick is posted to the UI
                    // thread and total is only changed there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            total--;
                            // The first tick fires at once and shows 59; after the tick that shows
                            // 0, the next tick makes total -1, which restores the label,
                            // re-enables the button and stops the timer, about 60 seconds in all.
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

    private void closePositionThread() {
        if (mExecutor != null) {
            // shutdownNow cancels the repeating task; clearing both fields lets the next
            // startPositionThread build a fresh executor and runnable.
            mExecutor.shutdownNow();
            mExecutor = null;
            runnable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the executor here keeps scheduled ticks from updating views after the screen is
        // destroyed.
        closePositionThread();
    }

    @Override
    protected void initData() {

    }
}
