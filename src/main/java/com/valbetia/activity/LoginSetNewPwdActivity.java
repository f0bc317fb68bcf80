/*
 * Lets a user who forgot the password choose a new one. onClick guards the confirm button with
 * isConfirmClicked, checkInput validates the two entries, and sendPhoneMessage asks the server to
 * text a code to the phone from the intent. On success, startGetCodeActivity hands the phone and
 * new password to LoginRegGetCodeActivity for a result, and onActivityResult closes this screen
 * with RESULT_OK when that screen returns RESULT_OK. On KitKat and later the status bar is made
 * translucent and tinted black.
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
import com.valbetia.net.KukeNetworkManager;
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
 * 忘记密码----设置新密码: LoginForgetPwdActivity passes the registered phone ("phone"). The new
 * password is entered twice; once it is valid an SMS code is sent to the phone and
 * LoginRegGetCodeActivity (isRegist false) takes the code and resets the password with it.
 */
public class LoginSetNewPwdActivity extends BaseActivity implements View.OnClickListener {

    private Button mBack;

    private KukeChineseTextView mTitlename;

    private EditText newPwdET;

    private EditText confirmPwdET;

    private KukeChineseTextView mConfirm;

    private String phone;

    /**
     * Blocks repeat taps while the SMS request is pending; cleared on every input error and in both
     * callbacks.
     */
    private boolean isConfirmClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginsetnewpwd);
        // getStringExtra gives null when the extra is absent; phone is then passed on as null to
        // both the SMS request and the code screen.
        phone = getIntent().getStringExtra("phone");
        setupView();
        setListener();

        TCAgent.onPageStart(this, getClass().getName());

        // The translucent status flag only exists from API 19, so both the flag and the tint
        // manager are applied only on KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_black);
        }
    }

    /**
     * The annotation only silences the API-level lint check; the SDK test in onCreate is what
     * keeps this from running on older systems.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent-status bit is changed: on ORs it in, off masks it out, and every
        // other window flag keeps its value.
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
        mBack = (Button) findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
        newPwdET = (EditText) findViewById(R.id.setnewpwd_newpwd);
        confirmPwdET = (EditText) findViewById(R.id.setnewpwd_confirmpwd);
        mConfirm = (KukeChineseTextView) findViewById(R.id.setnewpwd_confirm);
        mTitlename.setText(getResources().getString(R.string.setnewpwd_title));
    }

    private void setListener() {
        mBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back:
                finish();
                break;
            case R.id.setnewpwd_confirm:
                // The flag is set before validation starts, so a fast double tap runs checkInput
                // once and sends at most one SMS request.
                if (!isConfirmClicked) {
                    isConfirmClicked = true;
                    checkInput();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both entries are trimmed; they must be non-empty, a valid password and the same.
     */
    private void checkInput() {
        String newPwd = newPwdET.getText().toString().trim();
        String confirmPwd = confirmPwdET.getText().toString().trim();
        // The checks run in order (empty, then the StringUtil.isPwd rule, then equality) and only
        // the first failure is shown; for example an empty first entry and "abc" shows the
        // not-null message, not the mismatch one.
        if (StringUtil.isEmpty(newPwd) || StringUtil.isEmpty(confirmPwd)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.input_not_null));
            isConfirmClicked = false;
        } else if (!StringUtil.isPwd(newPwd)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.pwd_error));
            isConfirmClicked = false;
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.setnewpwd_not_same));
            isConfirmClicked = false;
        } else {
            // The flag stays set here and is cleared only when the SMS callback runs, so the
            // button stays blocked while the request is in flight.
            sendPhoneMessage(newPwd);
        }
    }

    private void sendPhoneMessage(final String newPassword) {
        KukeNetworkManager.sendPhoneMessage(phone, new Callback<ReturnCreateFolderInfo>() {

            @Override
            public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
                // Clearing the flag first lets the user try again whatever the response turns out
                // to be.
                isConfirmClicked = false;
                ReturnCreateFolderInfo resultInfo = response.body();
                // Retrofit leaves the body null for a non-2xx status, which is reported as a
                // request error; a body with flag false means the server declined to send the
                // code.
                if (resultInfo == null) {
                    ToastUtil.showRequestErrorToast(LoginSetNewPwdActivity.this);
                } else if (!resultInfo.isFlag()) {
                    ToastUtil.showShortToast(LoginSetNewPwdActivity.this, getResources().getString(R.string.send_phonecode_fail));
                } else {
                    ToastUtil.showShortToast(LoginSetNewPwdActivity.this, getResources().getString(R.string.send_phonecode_success));
                    // The new password is not sent here; it travels as an intent extra to the code
                    // screen, which uses it together with the received code.
                    startGetCodeActivity(newPassword);
                }
            }

            @Override
            public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                // Network failures and conversion errors reach onFailure, which shows the generic
                // request error and unblocks the button.
                ToastUtil.showRequestErrorToast(LoginSetNewPwdActivity.this);
                isConfirmClicked = false;
            }
        });
    }

    /**
     * Opens the code screen with request code 0, which onActivityResult checks for.
     */
    private void startGetCodeActivity(String newPassword) {
        Intent intent = new Intent(this, LoginRegGetCodeActivity.class);
        intent.putExtra("isRegist", false);
        intent.putExtra("phone", phone);
        intent.putExtra("newPassword", newPassword);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LoginRegGetCodeActivity finishes with RESULT_OK once the password is set; this page then
        // closes with RESULT_OK too, so LoginForgetPwdActivity closes after it.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
