/*
 * Drives the login screen: it switches between account-and-password and phone-and-code modes,
 * checks the input, sends the matching login request, and on success saves the user and opens the
 * home screen. QQ, Sina and WeChat logins go through ThreadLoginUtil, which calls back into
 * threadLoginResult with the platform credentials, and into changeClickEnable to release the click
 * guard. The code login is a chain: checkUser, then getPhonmeCode, then a 60-second countdown on a
 * scheduled executor that locks the get-code button. The isAccountLogin, isShowJump and
 * isClickedThirdLoginBtn flags are shared by the click handlers and the lifecycle callbacks.
 */
package com.valbetia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.MD5;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.ThreadLoginUtil;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.databinding.ActivityLoginBinding;
import com.valbetia.widget.PageLayout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> implements ThreadLoginUtil.ThreadLoginListener {

    /**
     * Chooses which branch the login button takes; set only by showAccountLogin and showCodeLogin.
     */
    private boolean isAccountLogin=true;//是否是账号登录
    /**
     * Read from the launch extras in initData; when true, closing the screen goes to the home
     * screen instead of just finishing.
     */
    private boolean isShowJump;//是否展示跳过按钮
    private PageLayout pageLayout;
    private ThreadLoginUtil threadLoginUtil;
    /**
     * Guard that stops a second third-party login from starting while one is in progress; cleared
     * by changeClickEnable and on every onResume.
     */
    private boolean isClickedThirdLoginBtn;//是否点击了第三方登录按钮

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // The WeChat flow returns to this screen with its code stored in KKApplication.wxCode, so
        // the token is fetched only when a third-party button was pressed and a code is present.
        if (isClickedThirdLoginBtn&&!TextUtils.isEmpty(KKApplication.wxCode)){
            threadLoginUtil.getWXToken();
        }
        // Cleared on every resume, so the third-party buttons work again after the user returns
        // from any platform flow, successful or not.
        isClickedThirdLoginBtn=false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.setStatusBarView(this, mBinding.statusBar);
        threadLoginUtil=new ThreadLoginUtil(this,this);
        // Input type 1 is plain text (InputType.TYPE_CLASS_TEXT); masking is then applied through
        // the transformation method instead of the input type.
        if (RomUtils.isHuawei()&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){//华为手机8.0及以上,恢复密码框样式
            mBinding.inputPasswordEt.setInputType(1);
            mBinding.inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//密码样式
        }
        mBinding.jumpTv.setVisibility(View.GONE);//默认隐藏跳过按钮
        // The page layout is passed to the LoadingObserver in threadLoginResult to show loading
        // state during the third-party login request.
        pageLayout=new PageLayout.Builder(this).initPage(this).create();
        // Account login is the default mode on every start.
        showAccountLogin();
    }

    @Override
    protected void setListener() {
        mBinding.downCloseIv.setOnClickListener(v -> {
            if (isShowJump){
                toHome();
            }else {
                finish();
            }
        });
        mBinding.forgetPasswordTv.setOnClickListener(v -> ActivityUtils.startActivity(ForgetPasswordActivity.class));
        mBinding.loginTv.setOnClickListener(v -> {
            // Checks run in order and stop at the first failure, with one toast each: account,
            // then password; or phone empty, phone format, then code.
            if (isAccountLogin){//账号、密码输入框
                String account=mBinding.inputPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(account)){
                    ToastUtils.showShort(R.string.please_input_account);
                    return;
                }
                String password=mBinding.inputPasswordEt.getText().toString().trim();
                if (TextUtils.isEmpty(password)){
                    ToastUtils.showShort(R.string.please_input_password);
                    return;
                }
                login(account,password);//登录
            }else {//手机号、验证码输入框
                String phone=mBinding.codeLoginPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.showShort(R.string.please_input_phone_number);
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)){
                    ToastUtils.showShort(R.string.phone_number_format_error);
                    return;
                }
                String code=mBinding.inputPhoneVerificationCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)){
                    ToastUtils.showShort(R.string.please_input_phone_verification_code);
                    return;
                }
                codeLogin(phone,code);//登录
            }
        });

        mBinding.registerTv.setOnClickListener(v -> ActivityUtils.startActivity(RegisterActivity.class));
        mBinding.loginQqIv.setOnClickListener(v -> {
            // Each third-party button sets the shared guard before starting, so a quick second tap
            // on any of the three buttons is ignored.
            if (!isClickedThirdLoginBtn) {
                isClickedThirdLoginBtn=true;
                threadLoginUtil.threadLogin("qq");
                TraceUtil.eventTrace(TraceEnum.点击QQ登录按钮);
            }
        });
        mBinding.loginSinaIv.setOnClickListener(v -> {
            if (!isClickedThirdLoginBtn) {
                isClickedThirdLoginBtn=true;
                threadLoginUtil.threadLogin("sina");
                TraceUtil.eventTrace(TraceEnum.点击新浪按钮);
            }
        });
        mBinding.loginWechatIv.setOnClickListener(v -> {
            if (!isClickedThirdLoginBtn) {
                isClickedThirdLoginBtn=true;
                threadLoginUtil.threadLogin("wechat");
                TraceUtil.eventTrace(TraceEnum.点击微信按钮);
            }
        });
        mBinding.jumpTv.setOnClickListener(v -> toHome());
        mBinding.accountLoginTv.setOnClickListener(v -> {//点击账号登录
            showAccountLogin();
        });
        mBinding.codeLoginTv.setOnClickListener(v -> {//点击验证码登录
            showCodeLogin();
        });
        mBinding.getVerificationCodeTv.setOnClickListener(v -> {//获取验证码
            // Uses the same checks as the code-login branch, so no request is sent for an empty or
            // badly formed number.
            String phoneNum=mBinding.codeLoginPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)){
                ToastUtils.showShort(R.string.please_input_phone_number);
                return;
            }
            if (!RegexUtils.isMobileSimple(phoneNum)){
                ToastUtils.showShort(R.string.phone_number_format_error);
                return;
            }
            //检查该用户是否注册
            checkUser(phoneNum);

        });

    }


    @Override
    protected void initData() {
        Bundle bundle=getIntent().getExtras();
        // If the extra is missing, isShowJump stays false and the skip button stays hidden as set
        // in initView.
        if (bundle!=null&&bundle.containsKey("isShowJump")){
            isShowJump=bundle.getBoolean("isShowJump");
            mBinding.jumpTv.setVisibility(isShowJump?View.VISIBLE:View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void threadLoginResult(String platform, String openId, String accessToken, String uid, String extra) {
        LogUtils.d(platform+"--"+openId+"----"+uid);
        //使用第三方token登录
        RetrofitClient.getInstance().getApiService("https://gw.example/").loginThrid(platform,openId,accessToken,uid)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<KukeUserInfo>>(pageLayout) {

                    @Override
                    public void onNext(ResponseBean<KukeUserInfo> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()){
                            LogUtils.d(bean.data.getPhoneNum());
                            // A user with no phone number is sent to bind one, unless binding was
                            // skipped before; in that case the user info goes to BindPhoneActivity
                            // in the "bean" extra and is not saved here, and this screen stays
                            // open.
                            if (TextUtils.isEmpty(bean.data.getPhoneNum())&&!SharedUtils.isSkipBindPhone()){
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean",bean.data);
                                ActivityUtils.startActivity(bundle,BindPhoneActivity.class);
                            }else {
                                UserLiveData.getInstance().saveUserInfo(bean.data);
                                toHome();
                            }

                        }else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    @Override
    public void changeClickEnable() {
        isClickedThirdLoginBtn=false;
    }

    /**展示账号登录**/
    private void showAccountLogin(){
        isAccountLogin=true;
        mBinding.accountLoginLl.setVisibility(View.VISIBLE);
        mBinding.codeLoginLl.setVisibility(View.GONE);
        mBinding.accountLoginTv.setTextColor(ColorUtils.getColor(R.color.home_text_color));
        mBinding.codeLoginTv.setTextColor(ColorUtils.getColor(R.color.text_light_gray));
    }

    /***展示验证码登录**/
    private void showCodeLogin(){
        isAccountLogin=false;
        mBinding.accountLoginLl.setVisibility(View.GONE);
        mBinding.codeLoginLl.setVisibility(View.VISIBLE);
        mBinding.accountLoginTv.setTextColor(ColorUtils.getColor(R.color.text_light_gray));
        mBinding.codeLoginTv.setTextColor(ColorUtils.getColor(R.color.home_text_color));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the third-party login SDKs through ThreadLoginUtil, which is
        // created in initView.
        if (threadLoginUtil!=null){
            threadLoginUtil.onActivityResultData(requestCode,resultCode,data);
        }
    }

    /**登录**/
    @SuppressLint("CheckResult")
    private void login(String account, String password) {
        reallogin(account, password);
    }

    /**真正的登录**/
    @SuppressLint("CheckResult")
    private void reallogin(String account,String password){

        RetrofitClient.getInstance().getApiService().kukeLogin(account, MD5.hexdigest(password))
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<KukeUserInfo>>() {
                    @Override
                    public void onNext(ResponseBean<KukeUserInfo> bean) {
                        super.onNext(bean);
                        if (bean != null && bean.isSuccess()) {
                            UserLiveData.getInstance().saveUserInfo(bean.data);
                            toHome();
                            TraceUtil.eventTrace(TraceEnum.点击登录按钮);
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    /**跳转到首页**/
    private void toHome(){
        ActivityUtils.startActivity(HomeActivity.class);
        finish();
    }

    /**检查用户是否注册过**/
    @SuppressLint("CheckResult")
    private void checkUser(String phoneNum){
        RetrofitClient.getInstance().getApiService("https://gw.example/").checkUser(phoneNum)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<String>>() {

                    @Override
                    public void onNext(ResponseBean<String> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()){
                            getPhonmeCode(phoneNum);
                        }else {
                            ToastUtils.showShort("手机号尚未注册");
                        }
                    }
                });
    }

    /**验证码登录**/
    @SuppressLint("CheckResult")
    private void codeLogin(String phone,String code){
        String encoded= new String(EncodeUtils.base64Encode(phone));
        RetrofitClient.getInstance().getApiService().codeLogin(encoded,code)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<KukeUserInfo>>() {

                    @Override
                    public void onNext(ResponseBean<KukeUserInfo> bean) {
                        super.onNext(bean);
                        if (bean!=null&&bean.isSuccess()){
                            UserLiveData.getInstance().saveUserInfo(bean.data);
                            toHome();
                        }else if ("验证码错误".equals(bean.msg)){
                            ToastUtils.showShort("手机验证码错误");
                        }else
                        ToastUtils.showShort(bean.msg);
                    }
                });
        TraceUtil.eventTrace(TraceEnum.点击登录按钮,"验证码登录:["+phone+"]");
    }

    /**获取手机验证码**/
    @SuppressLint("CheckResult")
    private void getPhonmeCode(String phoneNum){
        RetrofitClient.getInstance().getApiService("https://gw.example/").sendPhoneMessage(phoneNum)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {

                    @Override
                    public void onNext(ResponseBean<Object> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()){
                            ToastUtils.showShort(R.string.phone_code_send);
                            startPositionThread();
                        }else if (getString(R.string.service_busy).equals(bean.msg)) {
                            ToastUtils.showShort(R.string.phone_code_send);
                            startPositionThread();
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
        TraceUtil.eventTrace(TraceEnum.点击获取验证码);
    }

    /**
     * Non-null only while a countdown runs; startPositionThread checks it to avoid starting a
     * second timer.
     */
    private ScheduledExecutorService mExecutor;
    private Runnable runnable;
    private int codeTime = 0;
    /**
     * Seconds left on the get-code button; it is set back to 60 when the countdown ends.
     */
    private int total = 60;
    /**
     * 开启倒计时
     */
    private void startPositionThread() {
        // The button is disabled even when a countdown is already running, so it stays locked
        // until the countdown re-enables it.
        mBinding.getVerificationCodeTv.setEnabled(false);
        if (mExecutor != null) {
            return;
        }
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Ticks run on the executor thread, but views may only be changed on the main
                    // thread, so each tick posts its work there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            total--;
                            // Example: ticks show 59 down to 0 one second apart; the tick after
                            // "0秒" takes total to -1, which restores the label, enables the button
                            // and stops the executor.
                            if (total < 0) {
                                total = 60;//重置倒计时
                                mBinding.getVerificationCodeTv.setText(R.string.get_verification_code);
                                mBinding.getVerificationCodeTv.setEnabled(true);
                                closePositionThread();
                            } else {
                                mBinding.getVerificationCodeTv.setText(total+"秒");
                            }
                        }
                    });
                }
            };
        }
        // The first tick runs at once (zero delay), then one runs every 1000 ms.
        mExecutor.scheduleAtFixedRate(runnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 关闭倒计时
     */
    private void closePositionThread() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
            runnable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no more ticks are scheduled after the screen is destroyed.
        closePositionThread();
    }

}
