/*
 * Collects the SMS code for either registration or password reset, and adds an image code after
 * repeated resends. The intent supplies phone, newPassword and isRegist. A Timer ticks once a
 * second into mHandler, which counts time down on the main thread and re-enables the resend label
 * at the end. Resend goes through checkInputCode, which sends at once the first two times and
 * afterwards requires the image code drawn by Code, whose lowercase text is kept in realCode.
 * Confirm calls regist or changePwd according to isRegist, and success on either path returns
 * RESULT_OK and closes the page.
 */
package com.valbetia.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnUserInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.Code;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.valbetia.widget.SystemBarTintManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 注册或忘记密码----输入验证码
 *
 */
public class LoginRegGetCodeActivity extends BaseActivity implements View.OnClickListener {

    private Button mBack;

    private ImageView mCode;

    private KukeChineseTextView mRefresh;

    private KukeChineseTextView mFinish;

    private EditText codeET;

    private TextView timeTV;

    private RelativeLayout localCheckLayout;

    private EditText localCheckCodeET;

    private String phone;

    private String password;

    private Timer timer;

    /**
     * Seconds left on the resend countdown: set to 60 by startTimer and set to 0 when the
     * countdown ends.
     */
    private int time = 60;

    /**
     * Counts SMS sends started from this page; once it reaches 2, each resend first needs the
     * image code.
     */
    private int resendClickCount = 0;

    /**
     * Lowercase copy of the text drawn in mCode; onResume and resetLocalCode redraw it, after
     * which the old value stops matching.
     */
    private String realCode;

    // 判断是注册或忘记密码 true：注册；false：忘记密码
    private boolean isRegist = false;

    /**
     * Set by a confirm click and cleared when the input is empty or the request ends, so only one
     * confirm runs at a time.
     */
    private boolean isConfirmBtnClick = false;

    private ValbeTiaApplication application;

    /**
     * Created with the no-argument Handler on the thread that builds the activity, so the Timer
     * thread's messages are handled on the thread where views may be touched.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from 60: ticks show 59s down to 1s. The next tick, with time at 1, stops the
            // timer, shows the resend text and makes the label clickable, so the countdown lasts
            // 60 ticks.
            if (time > 1) {
                time--;
                timeTV.setText(time + "s");
                timeTV.setClickable(false);
            } else {
                // The null check keeps a message that was already queued after cancellation from
                // running this branch a second time.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    timeTV.setText(getResources().getString(R.string.resend_phone_message));
                    timeTV.setClickable(true);
                    time = 0;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginreggetcode);
        application = ValbeTiaApplication.getApplication();
        setupView();
        initData();
        setListener();

        TCAgent.onPageStart(this, getClass().getName());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_black);
        }
    }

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
        // Stops the Timer thread and drops queued ticks, so no tick reaches the views after the
        // page is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeCallbacksAndMessages(null);

        TCAgent.onPageEnd(this, getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // A fresh image code is drawn on every resume, before super.onResume, so a code seen
        // earlier no longer matches.
        mCode.setImageBitmap(Code.getInstance().createBitmap());
        realCode = Code.getInstance().getCode().toLowerCase();
        super.onResume();

        MobclickAgent.onResume(this);
    }

    private void setupView() {
        localCheckLayout = (RelativeLayout) findViewById(R.id.relative);
        mBack = (Button) findViewById(R.id.getcode_back);
        mCode = (ImageView) findViewById(R.id.getcode_code);
        codeET = (EditText) findViewById(R.id.getcode_phonecode);
        localCheckCodeET = (EditText) findViewById(R.id.input_checkcode);
        timeTV = (TextView) findViewById(R.id.loginreggetcode_getcode);
        mRefresh = (KukeChineseTextView) findViewById(R.id.getcode_refresh);
        mFinish = (KukeChineseTextView) findViewById(R.id.loginreg_getcode_finish);
    }

    private void initData() {
        // The countdown starts as the page opens, so resend stays disabled for the first 60
        // seconds.
        startTimer();
        Bundle bundle = getIntent().getExtras();
        // Without extras, phone and password stay null and isRegist stays false, so confirm takes
        // the password-reset path.
        if (bundle != null) {
            phone = bundle.getString("phone");
            password = bundle.getString("newPassword");
            isRegist = bundle.getBoolean("isRegist");
        }
    }

    private void setListener() {
        mBack.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mFinish.setOnClickListener(this);
        timeTV.setOnClickListener(this);
    }

    /**
     * 开启计时器
     */
    private void startTimer() {
        time = 60;
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        timer = new Timer();
        // The first tick comes after one second, then one per second; run() executes on the
        // Timer's own thread and only posts a message.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getcode_back:
                finish();
                break;
            case R.id.loginreggetcode_getcode:
                checkInputCode();
                break;
            case R.id.getcode_refresh:
                resetLocalCode();
                break;
            case R.id.loginreg_getcode_finish:
                // Ignores taps while a previous confirm is still being checked or sent.
                if (!isConfirmBtnClick) {
                    isConfirmBtnClick = true;
                    checkInput();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证安全输入框中的验证码
     * */
    private void checkInputCode() {
        // Trace: at counts 0 and 1 the code is sent at once, leaving the count at 2. The next tap
        // finds the layout hidden and only shows it with a new image. The tap after that sends if
        // the typed text matches realCode, ignoring case. sendPhoneMessage then hides the layout
        // again, so every later resend repeats these two steps.
        if (resendClickCount >= 2) {
            if (localCheckLayout.getVisibility() == View.VISIBLE) {
                String localCode = localCheckCodeET.getText().toString();
                if (StringUtil.isEmpty(localCode)) {
                    ToastUtil.showShortToast(this, getResources().getString(R.string.input_localcode));
                    return;
                } else if (!realCode.equals(localCode.toLowerCase())) {
                    ToastUtil.showShortToast(this, getResources().getString(R.string.local_code_error));
                    // A wrong image code draws a new one, so each guess faces a fresh image.
                    // resetLocalCode clears localCheckCodeET, while codeET keeps its text.
                    resetLocalCode();
                    return;
                } else {
                    sendPhoneMessage();
                }
            } else {
                showLocalCode();
            }
        } else {
            sendPhoneMessage();
        }
    }

    /**
     * 查看是否输入内容
     */
    private void checkInput() {
        String input = codeET.getText().toString().trim();

        if (StringUtil.isEmpty(input)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.input_not_null));
            isConfirmBtnClick = false;
            return;
        }

        // isRegist, read from the intent, chooses between creating the account and resetting the
        // password, with the same phone, password and SMS code either way.
        if (isRegist) {
            regist(input);
        } else {
            changePwd(input);
        }
    }

    /**
     * 注册
     */
    private void regist(String code) {
        KukeNetworkManager.regist(phone, password, code, new retrofit2.Callback<ReturnUserInfo>() {

            @Override
            public void onResponse(Call<ReturnUserInfo> call, Response<ReturnUserInfo> response) {
                // Cleared first, so confirm can be tried again after any reply.
                isConfirmBtnClick = false;
                ReturnUserInfo userInfo = response.body();
                // A true flag with user data logs the user in: the data is saved to preferences,
                // application.userInfo is reloaded from there, and changeUserStatus is set on the
                // application. A true flag without data shows the registration failure text.
                if (userInfo != null && userInfo.isFlag()) {
                    KukeUserInfo kukeuserInfo = userInfo.getData();
                    if (kukeuserInfo == null) {
                        ToastUtil.showShortToast(LoginRegGetCodeActivity.this, getResources().getString(R.string.regist_user_fail));
                    } else {
                        application.changeUserStatus = true;
                        SharePreferenceUtil.saveUserInfo(LoginRegGetCodeActivity.this, kukeuserInfo, 1);
                        application.userInfo = SharePreferenceUtil.getUserInfo(LoginRegGetCodeActivity.this);
                        startActivity(HomepageActivity.class);
                    }
                } else if (userInfo == null) {
                    // A null body is reported as a request error, and a false flag as a
                    // registration failure.
                    ToastUtil.showRequestErrorToast(LoginRegGetCodeActivity.this);
                } else {
                    ToastUtil.showShortToast(LoginRegGetCodeActivity.this, getResources().getString(R.string.regist_fail));
                }
            }

            @Override
            public void onFailure(Call<ReturnUserInfo> call, Throwable t) {
                ToastUtil.showRequestErrorToast(LoginRegGetCodeActivity.this);
                isConfirmBtnClick = false;
            }
        });
    }

    /**
     * 忘记密码修改密码
     */
    private void changePwd(String code) {
        KukeNetworkManager.resetPwd(phone, password, code, new retrofit2.Callback<ReturnCreateFolderInfo>() {

            @Override
            public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
                isConfirmBtnClick = false;
                ReturnCreateFolderInfo resultInfo = response.body();
                // A null body and a network failure both show find_password_fail, while a false
                // flag shows the server's msg.
                if(resultInfo == null) {
                    ToastUtil.showShortToast(LoginRegGetCodeActivity.this, getResources().getString(R.string.find_password_fail));
                } else if(resultInfo.isFlag()) {
                    ToastUtil.showShortToast(LoginRegGetCodeActivity.this, getResources().getString(R.string.find_password_success));
                    // Success closes the page with RESULT_OK for the screen that started it.
                    startLoginActivity();
                } else {
                    ToastUtil.showShortToast(LoginRegGetCodeActivity.this, resultInfo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                ToastUtil.showShortToast(LoginRegGetCodeActivity.this, getResources().getString(R.string.find_password_fail));
                isConfirmBtnClick = false;
            }
        });
    }

    /**
     * 显示高级安全验证
     */
    private void showLocalCode() {
        // checkInputCode is its only caller and has already checked the count; a new image is
        // drawn as the layout appears.
        if (resendClickCount >= 2) {
            localCheckLayout.setVisibility(View.VISIBLE);
            resetLocalCode();
            ToastUtil.showShortToast(this, getResources().getString(R.string.input_localcode_alert));
        }
    }

    /**
     * 重置本地验证码
     */
    private void resetLocalCode() {
        mCode.setImageBitmap(Code.getInstance().createBitmap());
        realCode = Code.getInstance().getCode().toLowerCase();
        // Clears the previously typed image code, so the user enters one for the new image.
        localCheckCodeET.setText("");
    }

    /**
     * 隐藏高级安全验证
     */
    private void hideLocalCode() {
        localCheckLayout.setVisibility(View.GONE);
    }

    /**
     * 发送短信验证码
     */
    private void sendPhoneMessage() {
        // Counted before the request, so a failed send still raises the count toward the
        // image-code step.
        resendClickCount++;
        // Hiding the layout here means each later resend must reveal the image code again.
        hideLocalCode();
        KukeNetworkManager.sendPhoneMessage(phone, new retrofit2.Callback<ReturnCreateFolderInfo>() {

            @Override
            public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
                ReturnCreateFolderInfo info = response.body();
                if (info == null) {
                    ToastUtil.showShortToast(LoginRegGetCodeActivity.this, getResources().getString(R.string.send_phonecode_fail));
                } else if (!info.isFlag()) {
                    ToastUtil.showShortToast(LoginRegGetCodeActivity.this, getResources().getString(R.string.send_phonecode_fail));
                } else {
                    ToastUtil.showShortToast(LoginRegGetCodeActivity.this, getResources().getString(R.string.send_phonecode_success));
                    // Only a successful send restarts the 60-second countdown; after a failure the
                    // resend label stays clickable.
                    startTimer();
                }
            }

            @Override
            public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                ToastUtil.showShortToast(LoginRegGetCodeActivity.this, getResources().getString(R.string.send_phonecode_fail));
            }
        });
    }

    private void startActivity(Class c) {
        // Both exits only return RESULT_OK and close, and LoginForgetPwdActivity closes itself on
        // that result. The class argument is not used.
        setResult(RESULT_OK);
        finish();
    }

    private void startLoginActivity() {
        setResult(RESULT_OK);
        finish();
    }
}
