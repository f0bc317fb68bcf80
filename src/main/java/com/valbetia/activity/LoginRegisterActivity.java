/*
 * Runs the screen where a user either registers with a phone number and password or signs in
 * through QQ, WeChat or Weibo. Phone registration first checks the two fields locally. It then
 * asks the server whether the number may be used and requests an SMS code. Next it opens the code
 * screen for a result, and RESULT_OK leads to the home page. Each third-party route fills the
 * shared token and profile fields and then calls thirdLogin, which saves the returned user and
 * moves on. WeChat differs in that its authorization code is picked up from the application object
 * in onResume. Two flags, registClicked and isClickedThirdLoginBtn, block repeated taps while a
 * request is in flight, and the failure and cancel callbacks clear them.
 */
package com.valbetia.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnThirdPartyInfo;
import com.valbetia.bean.WXInfo;
import com.valbetia.bean.WXUserInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.valbetia.widget.SystemBarTintManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener {

	private KukeChineseTextView mRegisterTV;
	private KukeChineseTextView mPact;
	private Button mBack;
	private Button mLoginqq, mLoginweixin, mLoginweibo;
	private EditText phoneET, passwordET;
	private IWXAPI wxApi;
	/**
	 * Static, so the Tencent instance and its session outlive this activity and are reused by
	 * later instances.
	 */
	private static Tencent mTencent;
	/**
	 * Credentials and profile gathered by whichever third-party route is running; thirdLogin sends
	 * all seven fields as they stand when it is called. Only unionid has an initial value, and
	 * only getWXInfo assigns it.
	 */
	private String accesstoken, expires, snsid, nickname, imgUrl, unionid = "";
	private static boolean isServerSideLogin = false; // 是否是服务器登录
	private UserInfo mInfo;

	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	/** 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能 */
	private Oauth2AccessToken mAccessToken;
	/**
	 * Bundle from the latest Weibo token, kept as a field across callbacks.
	 */
	private Bundle values;

	/**
	 * Shared application object: carries the WeChat authorization code, the logged-in user, and
	 * the changeUserStatus and isLoginFromStartApp flags read here.
	 */
	private ValbeTiaApplication application;
	/**
	 * Set in onClick before checkInput and cleared on each outcome of the validation and of both
	 * network calls, so the register button ignores taps until the current attempt ends.
	 */
	private boolean registClicked = false;// 正在点击注册标志

	/**
	 * One flag shared by all three third-party buttons, so only one of them can start at a time;
	 * onNewIntent also clears it.
	 */
	private boolean isClickedThirdLoginBtn = false;// 正在点击第三方登录标志
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginregister);
		application = ValbeTiaApplication.getApplication();
		// setupView must run before setListener, which dereferences the views it looks up.
		setupView();
		setListener();
		// Page start is reported here and page end in onDestroy, while the other analytics agent
		// is paired in onResume and onPause.
		TCAgent.onPageStart(this, getClass().getName());
		fixSystemBar();
	}
	
	/**
	 * Only on API 19 and above: makes the status bar translucent, then has SystemBarTintManager
	 * tint it with color_black.
	 */
	private void fixSystemBar(){
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
	        //设置状态栏透明
	    	setTranslucentStatus(true);
	    	
	        //通知栏所需颜色
	        SystemBarTintManager tintManager = new SystemBarTintManager(this);
	        // 激活状态栏
	        tintManager.setStatusBarTintEnabled(true);
	        //设置系统栏背景色
	        tintManager.setStatusBarTintResource(R.color.color_black);
	    }
	}
	
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
	    Window win = getWindow();
	    WindowManager.LayoutParams winParams = win.getAttributes();
	    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	    if (on) {
	        // OR sets the translucent-status bit; AND with its complement clears only that bit,
	        // leaving the other window flags untouched.
	        winParams.flags |= bits;
	    } else {
	        winParams.flags &= ~bits;
	    }
	    // The changed LayoutParams take effect only when written back to the window.
	    win.setAttributes(winParams);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void setupView() {
		mBack = (Button) findViewById(R.id.register_back);
		phoneET = (EditText) findViewById(R.id.register_tel);
		passwordET = (EditText) findViewById(R.id.register_pwd);
		mRegisterTV = (KukeChineseTextView) findViewById(R.id.register_register);
		mPact = (KukeChineseTextView) findViewById(R.id.register_pact);
		mLoginweixin = (Button) findViewById(R.id.register_weixin);
		mLoginqq = (Button) findViewById(R.id.register_qq);
		mLoginweibo = (Button) findViewById(R.id.register_weibo);
	}

	private void setListener() {
		mBack.setOnClickListener(this);
		mPact.setOnClickListener(this);
		mRegisterTV.setOnClickListener(this);
		mLoginweixin.setOnClickListener(this);
		mLoginqq.setOnClickListener(this);
		mLoginweibo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			finish();
			break;
		case R.id.register_register:
			// Guards against double taps; checkInput, or the callbacks it starts, clears the flag
			// again.
			if(!registClicked){
				registClicked = true;
				checkInput();
			}
			break;
		case R.id.register_pact:
			startActivity(new Intent(this, LoginRegPactActivity.class));
			break;
		case R.id.register_weixin:
			if(!isClickedThirdLoginBtn){//没有点击过登录按钮
				// Flipped to true before starting, so a second tap on any third-party button only
				// shows the wait toast until a callback clears it.
				isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
				loginWeixin();
			}else{
				ToastUtil.showShortToast(LoginRegisterActivity.this,getResources().getString(R.string.request_send_please_wait));
			}
			break;
		case R.id.register_qq:
			if(!isClickedThirdLoginBtn){//没有点击过登录按钮
				isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
				loginQQ();
			}else{
				ToastUtil.showShortToast(LoginRegisterActivity.this,getResources().getString(R.string.request_send_please_wait));
			}
			break;
		case R.id.register_weibo:
			if(!isClickedThirdLoginBtn){//没有点击过登录按钮
				isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
				loginWeibo();
			}else{
				ToastUtil.showShortToast(LoginRegisterActivity.this,getResources().getString(R.string.request_send_please_wait));
			}
			break;

		}
	}

	/**
	 * 检查输入
	 */
	private void checkInput() {
		// Both values are trimmed, so surrounding spaces in the password are dropped before
		// validation and before being sent on.
		final String phone = phoneET.getText().toString().trim();
		final String pwd = passwordET.getText().toString().trim();
		// Checks run in order (empty, phone format, password format), and only the first failing
		// one shows its toast.
		if(StringUtil.isEmpty(phone)||StringUtil.isEmpty(pwd)){
			ToastUtil.showShortToast(this,getResources().getString(R.string.input_not_null));
			registClicked = false;
		}else if(!StringUtil.isPhone(phone)){
			// 验证手机号码
			ToastUtil.showShortToast(this,getResources().getString(R.string.phone_error));
			registClicked = false;
		}else if(!StringUtil.isPwd(pwd)){
			// 验证密码
			ToastUtil.showShortToast(this,getResources().getString(R.string.pwd_error));
			registClicked = false;
		}else{
			// Server check on the number; only a body whose flag is true moves on to the SMS
			// request.
			KukeNetworkManager.checkPhone(phone, new Callback<ReturnCreateFolderInfo>() {
				
				@Override
				public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
					// Retrofit gives a null body for unsuccessful HTTP responses as well as empty
					// ones, so both take the request-error path.
					ReturnCreateFolderInfo returnCreateFolderInfo = response.body();
					if(returnCreateFolderInfo == null){
						ToastUtil.showRequestErrorToast(LoginRegisterActivity.this);
						registClicked = false;
					}else if(!returnCreateFolderInfo.isFlag()){
						ToastUtil.showShortToast(LoginRegisterActivity.this, returnCreateFolderInfo.getMsg());
						registClicked = false;
					}else{
						//短信接口
						sendPhoneMessage(phone,pwd);
					}
				}
				
				@Override
				public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
					ToastUtil.showRequestErrorToast(LoginRegisterActivity.this);
					registClicked = false;
				}
			});
		}
	}
	
	/**
	 * Asks the server to text a verification code. The flag is cleared before the body is
	 * inspected, so the register button works again whatever the result. Only on success is the
	 * code screen opened with the phone number and password.
	 */
	private void sendPhoneMessage(final String phone,final String newPassword) {
		KukeNetworkManager.sendPhoneMessage(phone, new Callback<ReturnCreateFolderInfo>() {
			
			@Override
			public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
				registClicked = false;
				ReturnCreateFolderInfo returnCreateFolderInfo = response.body();
				if(returnCreateFolderInfo == null){
					ToastUtil.showRequestErrorToast(LoginRegisterActivity.this);
				}else if(!returnCreateFolderInfo.isFlag()){
					ToastUtil.showShortToast(LoginRegisterActivity.this, getResources().getString(R.string.send_phonecode_fail));
				}else{
					ToastUtil.showShortToast(LoginRegisterActivity.this, getResources().getString(R.string.send_phonecode_success));
					startActivity(phone,newPassword);
				}
			}
			
			@Override
			public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
				ToastUtil.showRequestErrorToast(LoginRegisterActivity.this);
				registClicked = false;
			}
		});
	}

	/**
	 * Two-string overload, distinct from the framework methods and from the Class overload below.
	 * Request code 0 is what onActivityResult matches to detect a finished registration; isRegist
	 * is passed as true.
	 */
	private void startActivity(String phone, String newPassword){
		Intent intent = new Intent(this, LoginRegGetCodeActivity.class);
		intent.putExtra("isRegist", true);
		intent.putExtra("phone", phone);
		intent.putExtra("newPassword", newPassword);
		startActivityForResult(intent, 0);
	}

	/**
	 * 微信登录
	 */
	private void loginWeixin() {
		// The API object is created and registered once per activity instance and reused on later
		// taps.
		if (wxApi == null) {
			wxApi = WXAPIFactory
					.createWXAPI(this, "YOUR_WECHAT_APP_ID", false); // 通过WXAPIFactory工厂，获取IWXAPI的实例
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}

		// Without the client installed, no request is sent, so the tap lock is released here.
		if (!wxApi.isWXAppInstalled()) { // 判断 手机是否安装微信客户端
			ToastUtil.showLongToast(this, "您还未安装微信客户端");
			if(isClickedThirdLoginBtn){
				// Inside this branch the flag is true, so the expression sets it to false.
				isClickedThirdLoginBtn = isClickedThirdLoginBtn?false:true;
			}
		} else {
			// No callback is registered here; this class resumes the flow in onResume once
			// application.wxCode is non-empty.
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "kukemusic";
			wxApi.sendReq(req);
		}
	}

	/**
	 * QQ登录
	 */
	public void loginQQ() {
		if (mTencent == null) {
			mTencent = Tencent.createInstance(
					"YOUR_QQ_APP_ID", this);
		}
		// Without a valid session a fresh login starts; with one, the session is logged out and
		// login is started again, so each branch ends in a new login.
		if (!mTencent.isSessionValid()) {
			mTencent.login(LoginRegisterActivity.this, "all", loginListener);
			isServerSideLogin = false;
		} else {
			if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
				mTencent.logout(LoginRegisterActivity.this);
				mTencent.login(this, "all", loginListener);
				isServerSideLogin = false;
				// In the server-side branch the tap lock is released right after login starts.
				if(isClickedThirdLoginBtn){
					isClickedThirdLoginBtn = isClickedThirdLoginBtn?false:true;
				}
			} else {
				mTencent.logout(LoginRegisterActivity.this);
				mTencent.login(this, "all", loginListener);
			}
		}
	}

	/**
	 * Receives the login result, directly from the SDK or through Tencent.onActivityResultData in
	 * onActivityResult. A null or empty JSON object shows the failure toast and releases the lock;
	 * a non-empty one goes through doComplete to initOpenidAndToken.
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			initOpenidAndToken(values);
		}
		@Override
		public void onComplete(Object response) {
			if(response == null){
				ToastUtil.showShortToast(LoginRegisterActivity.this,getResources().getString(R.string.qq_login_fail));
				if(isClickedThirdLoginBtn){
					isClickedThirdLoginBtn = isClickedThirdLoginBtn?false:true;
				}
			}else{
				JSONObject jsonResponse = (JSONObject) response;
				if (jsonResponse != null && jsonResponse.length() != 0) {
					doComplete((JSONObject) response);
				}else{
					ToastUtil.showShortToast(LoginRegisterActivity.this,getResources().getString(R.string.qq_login_fail));
					if(isClickedThirdLoginBtn){
						isClickedThirdLoginBtn = isClickedThirdLoginBtn?false:true;
					}
				}
			}
		}
		
		@Override
		public void onError(UiError e) {
			ToastUtil.showShortToast(LoginRegisterActivity.this,getResources().getString(R.string.qq_login_fail));
			if(isClickedThirdLoginBtn){
				isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
			}
		}

		@Override
		public void onCancel() {
			ToastUtil.showShortToast(LoginRegisterActivity.this,getResources().getString(R.string.qq_login_cancel));
			if(isClickedThirdLoginBtn){
				isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
			}
		}
	};

	/**
	 * Default handling: forwards non-empty JSON to doComplete, ignores errors and clears
	 * isServerSideLogin on cancel. loginListener overrides all three callbacks without calling
	 * super, so it uses only the doComplete hook from here.
	 */
	private abstract class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			if(response !=null ){
				JSONObject jsonResponse = (JSONObject) response;
				if (jsonResponse != null && jsonResponse.length() != 0) {
					doComplete((JSONObject) response);
				}
			}
		}
		protected void doComplete(JSONObject values) {
		}
		@Override
		public void onError(UiError e) {
		}
		@Override
		public void onCancel() {
			if (isServerSideLogin) {
				isServerSideLogin = false;
			}
		}
	}

	/**
	 * Reads ret, where 0 means success. The token, expiry and openid are installed in the Tencent
	 * instance only if none is empty, yet updateUserInfo runs either way and fails if the session
	 * is not valid. For example, ret 1 gives the failure toast, and a missing access_token key
	 * throws JSONException, which ends the same way.
	 */
	private void initOpenidAndToken(JSONObject jsonObject) {
		try {
			int reg = jsonObject.getInt("ret");
			if (reg == 0) {
				accesstoken = jsonObject.getString("access_token");
				expires = jsonObject.getString("expires_in");
				snsid = jsonObject.getString("openid");
				if (!TextUtils.isEmpty(accesstoken)
						&& !TextUtils.isEmpty(expires)
						&& !TextUtils.isEmpty(snsid)) {
					mTencent.setOpenId(snsid);
					mTencent.setAccessToken(accesstoken, expires);
				}
				updateUserInfo();
			}else{
				ToastUtil.showShortToast(LoginRegisterActivity.this,getResources().getString(R.string.qq_login_fail));
				if(isClickedThirdLoginBtn){
					isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showShortToast(LoginRegisterActivity.this,getResources().getString(R.string.qq_login_fail));
			if(isClickedThirdLoginBtn){
				isClickedThirdLoginBtn = isClickedThirdLoginBtn?false:true;
			}
		}
	}

	/**
	 * Fetches the QQ profile with the session just set. The avatar is read from figureurl_qq_2
	 * only when figureurl exists, and nickname only when present. A missing key therefore leaves
	 * the field's earlier value in place for thirdLogin("qq").
	 */
	private void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {
					ToastUtil.showShortToast(LoginRegisterActivity.this,getResources().getString(R.string.qq_login_fail));
					if(isClickedThirdLoginBtn){
						isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
					}
				}

				@Override
				public void onComplete(Object response) {
					JSONObject json = (JSONObject) response;
					if (json.has("figureurl")) {
						imgUrl = json.optString("figureurl_qq_2");
					}
					if (json.has("nickname")) {
						nickname = json.optString("nickname");
					}
					thirdLogin("qq");
				}

				@Override
				public void onCancel() {
					ToastUtil.showShortToast(LoginRegisterActivity.this,getResources().getString(R.string.qq_login_cancel));
					if(isClickedThirdLoginBtn){
						isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
					}
				}
			};
			mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);
		} else {
			ToastUtil.showShortToast(LoginRegisterActivity.this,getResources().getString(R.string.qq_login_fail));
			if(isClickedThirdLoginBtn){
				isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
			}
		}
	}

	/**
	 * The three result sources are checked independently; once mSsoHandler exists it also receives
	 * other results, including request code 0 from the code screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ登录 / 应用栏 请求码
		if (requestCode == 11101
				|| requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					loginListener);
		}
		/**
		 * 微博登录SSO 授权回调 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
		 */
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// Request code 0 is the one used when opening LoginRegGetCodeActivity, which returns
		// RESULT_OK once registered; left with back, it returns RESULT_CANCELED.
		if(requestCode == 0 && resultCode == RESULT_OK){//验证码登录
			startHomepageActivity();
		}
	}
	/**
	 * 开启首页
	 */
	private void startHomepageActivity(){
		Intent intent = new Intent(this, HomepageActivity.class);
		startActivity(intent);
		// finish removes this screen from the back stack, so back from the home page does not
		// return here.
		finish();
	}

	/**
	 * 微博授权
	 */
	private void loginWeibo() {
		// Builds a new AuthInfo and SsoHandler on each tap; mSsoHandler must be assigned before
		// authorization so onActivityResult can forward the SSO result to it.
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		
		mSsoHandler = new SsoHandler(this);
		mSsoHandler.authorizeClientSso(new SelfWbAuthListener());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Any new intent releases the third-party lock.
		if(isClickedThirdLoginBtn){
			isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
		}
		// Closes only when the intent carries FLAG_ACTIVITY_CLEAR_TOP and the user status has
		// changed, as thirdLogin marks on success.
		if((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) !=0 &&
	         	application.changeUserStatus){
			finish();
		}
	}

	/**
	 * SSO 授权监听器
	 */
	private class SelfWbAuthListener implements WbAuthListener {
		@Override
		public void onSuccess(final Oauth2AccessToken token) {
			// The body runs on the UI thread, so field updates, toasts and the start of thirdLogin
			// happen on the main thread.
			LoginRegisterActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (token != null && token.isSessionValid()) {
						accesstoken = token.getToken();
						// Expiry is the long from getExpiresTime as a decimal string, while QQ and
						// WeChat store the expires_in value they receive.
						expires = String.valueOf(token.getExpiresTime());
						snsid = token.getUid();
						values = token.getBundle();
						// 获取nickname、avatar_hd
						nickname = values.getString("com.sina.weibo.intent.extra.NICK_NAME");
						imgUrl = values.getString("avatar_hd");
						thirdLogin("weibo");
					} else {
						if (values != null) {
							values.getString("code", "");
						}
						if(isClickedThirdLoginBtn){
							isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
						}
					}
				}
			});

		}

		@Override
		public void cancel() {
			if(isClickedThirdLoginBtn){
				isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
			}
		}

		@Override
		public void onFailure(WbConnectErrorMessage errorMessage) {
			ToastUtil.showShortToast(LoginRegisterActivity.this,errorMessage.getErrorMessage());
			if(isClickedThirdLoginBtn){
				isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
			}
		}
	}
	
	/**
	 * 第三方登录
	 */
	private void thirdLogin(final String type){
		// Sends the shared fields as they are at call time, so each route must fill them first. On
		// success the user is saved with a login type derived from type: "qq" gives 4, "weibo" 6,
		// and anything else, here "wechat", gives 5. The saved copy is read back into
		// application.userInfo and changeUserStatus is set. The next screen is HomepageActivity if
		// login came from app start, otherwise LoginActivity.
		KukeNetworkManager.getLoginThird(snsid, accesstoken, nickname,
				imgUrl, expires, type, unionid, new Callback() {
					@Override
					public void onResponse(Call call, Response response) {
						// The lock is released as soon as any response arrives, before the body is
						// inspected.
						if(isClickedThirdLoginBtn){
							isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
						}
						ReturnThirdPartyInfo thirdPartyInfo = (ReturnThirdPartyInfo) response.body();
						if(thirdPartyInfo == null){
							ToastUtil.showRequestErrorToast(LoginRegisterActivity.this);
						}else if(!thirdPartyInfo.isFlag()){
							ToastUtil.showShortToast(LoginRegisterActivity.this, thirdPartyInfo.getMsg());
						}else{
							KukeUserInfo kukeuserInfo = thirdPartyInfo.getData();
							int loginType;
							if(type.equals("qq")){
								loginType = 4;
							}else if(type.equals("weibo")){
								loginType = 6;
							}else{
								loginType = 5;
							}
							SharePreferenceUtil.saveUserInfo(LoginRegisterActivity.this, kukeuserInfo, loginType);
							application.userInfo = SharePreferenceUtil.getUserInfo(LoginRegisterActivity.this);
							application.changeUserStatus = true;
							if(application.isLoginFromStartApp){
								startActivity(HomepageActivity.class);
							}else{
								startActivity(LoginActivity.class);
							}
						}
					}

					@Override
					public void onFailure(Call call, Throwable t) {
						ToastUtil.showRequestErrorToast(LoginRegisterActivity.this);
						if(isClickedThirdLoginBtn){
							isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
						}
					}
				});
	}
	
	/**
	 * Class overload; with CLEAR_TOP, an instance of c already in the task is brought forward and
	 * the activities above it are finished.
	 */
	private void startActivity(Class c) {
		Intent intent = new Intent(this, c);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-empty wxCode means WeChat authorization produced a code; getWXToken nulls it on
		// network failure and after a token is received, so those paths do not resend it on the
		// next resume.
		if(!StringUtil.isEmpty(application.wxCode)){
			getWXToken();
		}
		MobclickAgent.onResume(this);
	}
	
	/**
	 * 获取微信token
	 */
	private void getWXToken(){
		// First of two WeChat steps: exchanges the code for access token, openid and expiry;
		// getWXInfo then fetches the profile with them.
		KukeNetworkManager.getWXToken(application.wxCode, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) {
				WXInfo info = (WXInfo) response.body();
				if(info == null){
					ToastUtil.showShortToast(LoginRegisterActivity.this, getResources().getString(R.string.getwxinfo_fail));
					if(isClickedThirdLoginBtn){
						isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
					}
				}else{
					accesstoken = info.getAccess_token();
					snsid = info.getOpenid();
					expires = String.valueOf(info.getExpires_in());
					// getWXInfo is asynchronous, so the code is cleared here while that request is
					// still running.
					getWXInfo();
					application.wxCode = null;
				}
			}
			
			@Override
			public void onFailure(Call call, Throwable t) {
				application.wxCode = null;
				if(isClickedThirdLoginBtn){
					isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
				}
				ToastUtil.showShortToast(LoginRegisterActivity.this, getResources().getString(R.string.getwxinfo_fail));
			}
		});
	}
	
	/**
	 * 获取微信用户信息
	 */
	private void getWXInfo(){
		// Second step: on success it fills nickname, avatar and unionid and calls thirdLogin with
		// "wechat", which maps to login type 5. The lock is released when the response arrives,
		// before thirdLogin starts its own request.
		KukeNetworkManager.getWXInfo(accesstoken, snsid, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) {
				if(isClickedThirdLoginBtn){
					isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
				}
				WXUserInfo info = (WXUserInfo) response.body();
				if(info == null){
					ToastUtil.showShortToast(LoginRegisterActivity.this, getResources().getString(R.string.getwxinfo_fail));
				}else{
					nickname = info.getNickname();
					imgUrl = info.getHeadimgurl();
					unionid = info.getUnionid();
					thirdLogin("wechat");
					application.wxCode = null;
				}
			}
			
			@Override
			public void onFailure(Call call, Throwable t) {
				application.wxCode = null;
				if(isClickedThirdLoginBtn){
					isClickedThirdLoginBtn = !isClickedThirdLoginBtn;
				}
				ToastUtil.showShortToast(LoginRegisterActivity.this, getResources().getString(R.string.getwxinfo_fail));
			}
		});
	}
}
