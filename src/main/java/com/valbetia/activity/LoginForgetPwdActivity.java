/*
 * Recovers a password from either an email address or a phone number typed into one field. On
 * confirm, checkInputInfo picks the channel by the presence of "@" and validates the text with
 * StringUtil. It then either asks the server to send a reset email, or checks the phone number
 * and, on a false flag, opens LoginSetNewPwdActivity with that number. The isConfirmClicked flag
 * is set on the first confirm and cleared on every validation failure and every callback, so only
 * one request runs at a time. When the new-password screen returns RESULT_OK, this page closes
 * too.
 */
package com.valbetia.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.valbetia.R;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnFindPwdForEmailInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.Log;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.valbetia.widget.SystemBarTintManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码activity
 */
public class LoginForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private Button mBack;

    private EditText mInputcontent;

    private KukeChineseTextView mConfirm;

    /**
     * True from a confirm click until the request ends or validation fails, and extra taps during
     * that time are ignored.
     */
    private boolean isConfirmClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginforgetpwd);
        setupView();
        setListener();

        TCAgent.onPageStart(this, getClass().getName());

        // FLAG_TRANSLUCENT_STATUS and the status bar tint need API 19, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_black);
        }
    }

    /**
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flag bits as
     * they were. It then writes the attributes back so the window applies them.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TCAgent.onPageEnd(this, getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    private void setupView() {
        mBack = (Button) findViewById(R.id.forgetpwd_back);
        mInputcontent = (EditText) findViewById(R.id.forgetpwd_inputcontent);
        mConfirm = (KukeChineseTextView) findViewById(R.id.forgetpwd_confirm);
    }

    private void setListener() {
        mBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetpwd_back:
                finish();
                break;
            case R.id.forgetpwd_confirm:
                // Guards against double taps: a second tap while a check or request is pending
                // does nothing.
                if (!isConfirmClicked) {
                    isConfirmClicked = true;
                    checkInputInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断手机号和邮箱地址是否正确
     * */
    private void checkInputInfo() {
        String inputcontent = mInputcontent.getText().toString().trim();

        // Empty or whitespace-only input stops here, because the text was trimmed first.
        if (StringUtil.isEmpty(inputcontent)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.input_not_null));
            isConfirmClicked = false;
            return;
        }

        // The "@" alone chooses the channel, so "name@x" that fails isEmail gets the email error
        // and is never tried as a phone number.
        if (inputcontent.contains("@")) {
            if (StringUtil.isEmail(inputcontent)) {
                getFindPwdForEmail(inputcontent);
            } else {
                ToastUtil.showShortToast(this, getResources().getString(R.string.email_error));
                isConfirmClicked = false;
                return;
            }
        } else {
            if (StringUtil.isPhone(inputcontent)) {
                checkPhoneExist(inputcontent);
            } else {
                ToastUtil.showShortToast(this, getResources().getString(R.string.phone_error));
                isConfirmClicked = false;
                return;
            }
        }
    }

    /**
     * 通过邮箱找回密码
     * @param email
     */
    private void getFindPwdForEmail(String email) {
        // The callback is raw, so the response body has to be cast to ReturnFindPwdForEmailInfo.
        KukeNetworkManager.getFindPwdForEmail(email, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Cleared first, so the button works again whatever the outcome.
                isConfirmClicked = false;
                ReturnFindPwdForEmailInfo resultInfo = (ReturnFindPwdForEmailInfo) response.body();
                if (resultInfo == null) {
                    ToastUtil.showRequestErrorToast(LoginForgetPwdActivity.this);
                } else if (!resultInfo.isFlag()) {
                    ToastUtil.showShortToast(LoginForgetPwdActivity.this, resultInfo.getMsg());
                } else if (resultInfo.isFlag()) {
                    // A true flag means the server accepted the email request, and the user stays
                    // on this page.
                    ToastUtil.showShortToast(LoginForgetPwdActivity.this, getResources().getString(R.string.email_send_success));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Logs the failure message before showing the generic request error toast.
                Log.e("LoginForgetPwdActivity", t.getMessage());
                ToastUtil.showRequestErrorToast(LoginForgetPwdActivity.this);
                isConfirmClicked = false;
            }
        });
    }

    /**
     * 验证手机号码是否存在
     * @param phone
     */
    private void checkPhoneExist(final String phone) {
        KukeNetworkManager.checkPhone(phone, new Callback<ReturnCreateFolderInfo>() {
            @Override
            public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
                isConfirmClicked = false;
                ReturnCreateFolderInfo resultInfo = response.body();
                // A true flag shows the phone_not_exist message and the page stays open. A false
                // flag continues to the new-password screen with this number.
                if (resultInfo == null) {
                    ToastUtil.showRequestErrorToast(LoginForgetPwdActivity.this);
                } else if (resultInfo.isFlag()) {
                    ToastUtil.showShortToast(LoginForgetPwdActivity.this, getResources().getString(R.string.phone_not_exist));
                } else {
                    startActivity(phone);
                }
            }

            @Override
            public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                ToastUtil.showRequestErrorToast(LoginForgetPwdActivity.this);
                isConfirmClicked = false;
            }
        });
    }

    /**
     * 跳转到设置新密码界面
     * @param phone
     */
    private void startActivity(String phone) {
        Intent intent = new Intent(this, LoginSetNewPwdActivity.class);
        intent.putExtra("phone", phone);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LoginSetNewPwdActivity returns RESULT_OK once the password is set; this page closes
        // too, for request code 0 from startActivity(String).
        if(requestCode == 0 && resultCode == RESULT_OK) {
            this.finish();
        }
    }
}
