/*
 * Shows the signed-in account's links to QQ, Sina Weibo and WeChat, and binds or unbinds each one
 * when its row is tapped. The starting bind flags and phone number come from intent extras, and
 * refreshBindView redraws every row label from those flags. Each auth flow fills the shared fields
 * accesstoken, expires, snsid and nickName, then thirdPartyBind posts them to the server and sets
 * the matching flag on success. QQ and Weibo results return through onActivityResult. The WeChat
 * result arrives as a code in application.wxCode, which onResume exchanges for a token, then for
 * the user profile, before binding.
 */
package com.valbetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.WXInfo;
import com.valbetia.bean.WXUserInfo;
import com.valbetia.net.KukeNetworkManager;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.t.Weibo;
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

/**
 * 用户帐号绑定的界面
 */
public class UserSettingsbindingActivity extends BaseActivity implements View.OnClickListener {

	private Button mBack;
	private KukeChineseTextView mTitlename;
	private KukeChineseTextView mEditor;

	private RelativeLayout qqLayout;
	private RelativeLayout sinaLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout wechatLayout;
	
	private KukeChineseTextView qqTV;
	private KukeChineseTextView sinaTV;
	private TextView phoneTV;
	private KukeChineseTextView wechatTV;
	
	/**
	 * Seeded from intent extras in initData, set by thirdPartyBind on success and cleared by
	 * successful unbind callbacks; refreshBindView and onClick read them.
	 */
	private boolean isPhoneBind = false;
	private boolean isQQBind = false;
	private boolean isSinaBind = false;
	private boolean isWeChatBind = false;
	
	private View view;
	private IWXAPI wxApi;
	
	private ValbeTiaApplication application;
	private String phoneNum;
	/**
	 * Read from shared preferences; values 4, 6 and 5 stop the QQ, Weibo and WeChat rows,
	 * respectively, from being unbound here.
	 */
	private int userLoginType;
	
	/**
	 * Shared by all three auth flows, so whichever flow writes last decides what thirdPartyBind
	 * sends; two flows running at once would mix their values.
	 */
	private String nickName;
	private String accesstoken;
	private String expires;
	private String snsid;
	
	/**
	 * Static, so the Tencent instance and the server-side flag are reused by later instances of
	 * this activity.
	 */
	private static Tencent mTencent;
	private UserInfo mInfo;
	private static boolean isServerSideLogin = false;
	private Weibo mWeibo;
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;
	private AuthInfo mAuthInfo;
	private Bundle values;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usersettingsbinding);
		// initData and setListeners both use the views that setupView looks up, so setupView must
		// run first.
		setupView();
		initData();
		setListeners();
		TCAgent.onPageStart(this,getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this,getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void setupView(){
		mBack = (Button)findViewById(R.id.include_back);
		mTitlename = (KukeChineseTextView)findViewById(R.id.include_titlename);
		mEditor = (KukeChineseTextView) findViewById(R.id.include_editor);
		qqLayout = (RelativeLayout) findViewById(R.id.qq_layout);
		sinaLayout = (RelativeLayout) findViewById(R.id.sina_layout);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
		wechatLayout = (RelativeLayout) findViewById(R.id.wechat_layout);
		qqTV = (KukeChineseTextView) findViewById(R.id.qq_status);
		sinaTV = (KukeChineseTextView) findViewById(R.id.sina_status);
		phoneTV = (TextView) findViewById(R.id.phone_status);
		wechatTV = (KukeChineseTextView) findViewById(R.id.wechat_status);
	}
	
	private void initData(){
		application = ValbeTiaApplication.getApplication();
		userLoginType = SharePreferenceUtil.getLoginType(this);
		
		mTitlename.setText(getResources().getString(R.string.usersettings_settingsbinding));
		mEditor.setVisibility(View.GONE);
		
		// Extras are optional; without them every flag stays false and refreshBindView is not
		// called, so the labels keep their layout text.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isQQBind = bundle.getBoolean("isQQBind");
			isPhoneBind = bundle.getBoolean("isPhoneBind");
			isSinaBind = bundle.getBoolean("isSinaBind");
			isWeChatBind = bundle.getBoolean("isWeChatBind");
			phoneNum = bundle.getString("phoneNum");
			refreshBindView();		
		}		
		
		// Runs after refreshBindView, so a non-empty phone from the app's user info replaces
		// whatever phoneNum set.
		String phone = application.userInfo.getUphone();
		if(!StringUtil.isEmpty(phone)){
			phoneTV.setText(phone);
		}
		
	}
	
	/**
	 * Only the back, QQ, Weibo and WeChat rows get tap handling; the phone row is display only.
	 */
	private void setListeners(){
		mBack.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_back:
			onBackPressed();
			break;
		case R.id.qq_layout:
			// With no application or no uid there is no account to attach to, so the user is sent
			// to LoginActivity and the tap ends here.
			if(application == null || StringUtil.isEmpty(application.userInfo.getUid())){
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			if(!isQQBind){
				bindQQ();
			}else{
				// A bound QQ row with login type 4 ignores the tap, which matches refreshBindView
				// leaving its label as it was.
				if(userLoginType != 4){				
					unbindQQ();
				}
			}
			break;
		case R.id.sina_layout:
			if(application == null || StringUtil.isEmpty(application.userInfo.getUid())){
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			if(!isSinaBind){
				bindSina();
			}else{
				if(userLoginType != 6){				
					unbindSina();
				}
			}
			break;
		case R.id.wechat_layout:
			if(application == null || StringUtil.isEmpty(application.userInfo.getUid())){
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			if(!isWeChatBind){
				bindWechat();
			}else{
				if(userLoginType != 5){				
					unbindWechat();
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void bindQQ(){
		loginQQ();
	}
	
	/**
	 * Sends uid and ssoid. The flag turns false only when the body is non-null and isFlag() is
	 * true; a null body, a false flag or a transport failure all show unbind_fail and leave the
	 * row bound.
	 */
	private void unbindQQ(){
		KukeNetworkManager.unbindQQ(application.userInfo.getUid(), application.userInfo.getSsoid(), new Callback<ReturnCreateFolderInfo>() {

			@Override
			public void onResponse(Call<ReturnCreateFolderInfo> call,
					Response<ReturnCreateFolderInfo> response) {
				ReturnCreateFolderInfo returnInfo = response.body();
				if(returnInfo != null && returnInfo.isFlag()){
					ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.unbind_success));
					isQQBind = false;
					refreshBindView();
				}else {
					ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.unbind_fail));
				}
			}

			@Override
			public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
				ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.unbind_fail));
			}
			
		});
	}
	
	private void bindSina(){
		loginWeibo();
	}
	
	/**
	 * Same contract as unbindQQ, but it clears isSinaBind.
	 */
	private void unbindSina(){
		KukeNetworkManager.unbindSina(application.userInfo.getUid(), application.userInfo.getSsoid(), new Callback<ReturnCreateFolderInfo>() {

			@Override
			public void onResponse(Call<ReturnCreateFolderInfo> call,
					Response<ReturnCreateFolderInfo> response) {
				ReturnCreateFolderInfo returnInfo = response.body();
				if(returnInfo != null && returnInfo.isFlag()){
					ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.unbind_success));
					isSinaBind = false;
					refreshBindView();
				}else {
					ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.unbind_fail));
				}
			}

			@Override
			public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
				ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.unbind_fail));
			}
			
		});
	}
	
	private void bindWechat(){
		loginWeixin();
	}
	
	/**
	 * Same contract as unbindQQ, but it clears isWeChatBind.
	 */
	private void unbindWechat(){
		KukeNetworkManager.unbindWechat(application.userInfo.getUid(), application.userInfo.getSsoid(), new Callback<ReturnCreateFolderInfo>() {

			@Override
			public void onResponse(Call<ReturnCreateFolderInfo> call,
					Response<ReturnCreateFolderInfo> response) {
				ReturnCreateFolderInfo returnInfo = response.body();
				if(returnInfo != null && returnInfo.isFlag()){
					ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.unbind_success));
					isWeChatBind = false;
					refreshBindView();
				}else {
					ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.unbind_fail));
				}
			}

			@Override
			public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
				ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.unbind_fail));
			}
			
		});
	}
	
	/**
	 * A bound row shows the remove label unless the login type matches that platform (4 for QQ, 6
	 * for Weibo, 5 for WeChat), in which case the label is not touched. For example, with QQ bound
	 * and login type 4, qqTV keeps its previous text. An unbound row always shows the bind label.
	 */
	private void refreshBindView(){
		if(isQQBind){
			if(userLoginType != 4){			
				qqTV.setText(getResources().getString(R.string.usersettingsbinding_removebinding));
			}
		}else {
			qqTV.setText(getResources().getString(R.string.usersettingsbinding_binding));
		}
		
		if(isPhoneBind){
			phoneTV.setText(phoneNum);
		}else {
			// An unbound phone clears the text, but initData may fill it again afterwards from the
			// user info.
			phoneTV.setText("");
		}
		
		if(isSinaBind){
			if(userLoginType != 6){				
				sinaTV.setText(getResources().getString(R.string.usersettingsbinding_removebinding));
			}
		}else {
			sinaTV.setText(getResources().getString(R.string.usersettingsbinding_binding));
		}
		
		if(isWeChatBind){
			if(userLoginType != 5){				
				wechatTV.setText(getResources().getString(R.string.usersettingsbinding_removebinding));
			}
		}else {
			wechatTV.setText(getResources().getString(R.string.usersettingsbinding_binding));
		}
	}
	
	/**
	 * Creates and registers the WeChat API once per activity instance. If the client is installed,
	 * it sends an auth request with scope snsapi_userinfo. The result is not delivered here; its
	 * code appears in application.wxCode and is handled in onResume.
	 */
	private void loginWeixin(){
		if(wxApi == null){
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
			wxApi.registerApp("YOUR_WECHAT_APP_ID");        
		}
		if (!wxApi.isWXAppInstalled()) {
			ToastUtil.showLongToast(this, "您还未安装微信客户端");
        } else {
        	final SendAuth.Req req = new SendAuth.Req();
    		req.scope = "snsapi_userinfo";
    		req.state = "kukemusic";
    		wxApi.sendReq(req);
        }
		
	}
	
		/**
		 * Logs in with scope "all". If a session is already valid, it logs out and logs in again.
		 * In the non-server-side branch it also calls updateUserInfo straight away, which only
		 * proceeds if mTencent still reports a valid session at that moment.
		 */
		public void loginQQ() {
			if (mTencent == null) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
			}
			if (!mTencent.isSessionValid()) {
				mTencent.login(this, "all", loginListener);
				isServerSideLogin = false;
			} else {
				if (isServerSideLogin) {
					mTencent.logout(this);
					mTencent.login(this, "all", loginListener);
					isServerSideLogin = false;
				} else {
					mTencent.logout(this);
					mTencent.login(this, "all", loginListener);
					updateUserInfo();
				}
			}
		}

		/**
		 * Login results reach here through onActivityResult, Tencent.onActivityResultData and
		 * BaseUiListener.onComplete, then go to initOpenidAndToken.
		 */
		IUiListener loginListener = new BaseUiListener() {
			@Override
			protected void doComplete(JSONObject values) {
				initOpenidAndToken(values);
			}
		};

		/**
		 * Acts only when ret is 0. When token, expiry and openid are all non-empty, they are
		 * pushed into mTencent so that updateUserInfo sees a valid session. A missing key throws
		 * JSONException, which is printed and ends the flow before any bind.
		 */
		private void initOpenidAndToken(JSONObject jsonObject) {
			try {
				if (jsonObject.getInt("ret") == 0) {
					accesstoken = jsonObject.getString("access_token");
					expires = jsonObject.getString("expires_in");
					snsid = jsonObject.getString("openid");
					if (!TextUtils.isEmpty(accesstoken) && !TextUtils.isEmpty(expires)
							&& !TextUtils.isEmpty(snsid)) {
						mTencent.setOpenId(snsid);
						mTencent.setAccessToken(accesstoken, expires);
					}

					updateUserInfo();

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Fetches the QQ profile and then binds as "qq". If the response has no nickname, nickName
		 * keeps any earlier value. onError and onCancel do nothing, so no bind happens on those
		 * paths.
		 */
		private void updateUserInfo() {
			if (mTencent != null && mTencent.isSessionValid()) {
				IUiListener listener = new IUiListener() {

					@Override
					public void onError(UiError e) {
					}

					@Override
					public void onComplete(final Object response) {
						// Assumes the SDK delivers a JSONObject; any other type would throw a
						// ClassCastException here.
						JSONObject json = (JSONObject) response;
						if (json.has("nickname")) {
							nickName = json.optString("nickname");
						}
						thirdPartyBind("qq");
					}

					@Override
					public void onCancel() {

					}
				};
				mInfo = new UserInfo(this, mTencent.getQQToken());
				mInfo.getUserInfo(listener);

			}
		}

		/**
		 * 当自定义的监听器实现IUiListener接口后，必须要实现接口的三个方法：
		 * onComplete onCancel onError 分别表示第三方登录成功，取消 ， 错误。
		 * */
		private abstract class BaseUiListener implements IUiListener {

			/**
			 * Ignores null and empty JSON responses, so doComplete only ever sees a non-empty
			 * object.
			 */
			@Override
			public void onComplete(Object response) {
				if (null == response) {
					return;
				}
				JSONObject jsonResponse = (JSONObject) response;
				if (null != jsonResponse && jsonResponse.length() == 0) {
					return;
				}
				doComplete((JSONObject) response);
			}

			protected void doComplete(JSONObject values) {
			}

			@Override
			public void onError(UiError e) {

			}

			/**
			 * Cancel only resets the static server-side flag; no bind is attempted.
			 */
			@Override
			public void onCancel() {
				if (isServerSideLogin) {
					isServerSideLogin = false;
				}
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// QQ 登录回调的请求码
			if (requestCode == 11101 || requestCode == 10102) {
				// These request codes belong to Tencent login and are forwarded with loginListener
				// so that initOpenidAndToken runs.
				Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
			}
			
			// Every result also goes to mSsoHandler once loginWeibo has created one; this is what
			// triggers SelfWbAuthListener for SSO.
			if (null != mSsoHandler) {
				/** SSO 授权回调
				 * 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
				 */
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		
		/**
		 * Builds a new AuthInfo and SsoHandler on each tap, then starts client SSO. The outcome
		 * comes back through onActivityResult.
		 */
		private void loginWeibo(){
			mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			mSsoHandler = new SsoHandler(this);
			mSsoHandler.authorizeClientSso( new SelfWbAuthListener());
		}

		/**
		 * 微博认证授权回调类。
		 * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
		 *    该回调才会被执行。
		 * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
		 */
		private class SelfWbAuthListener implements WbAuthListener {
			@Override
			public void onSuccess(final Oauth2AccessToken token) {
				// Runs the field writes and the bind request on the UI thread.
				UserSettingsbindingActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// For a valid token, the expiry time is stored as a string, the token is
						// saved with AccessTokenKeeper, and the nickname is read from values
						// before binding as "weibo".
						if (token != null && token.isSessionValid()) {
							accesstoken = token.getToken();
							expires = String.valueOf(token.getExpiresTime());
							snsid = token.getUid();
							AccessTokenKeeper.writeAccessToken(UserSettingsbindingActivity.this, token);
							nickName = values.getString("com.sina.weibo.intent.extra.NICK_NAME");
							thirdPartyBind("weibo");
						} else {
							values.getString("code", "");
						}
					}
				});
				
			}

			@Override
			public void cancel() {
			}

			@Override
			public void onFailure(WbConnectErrorMessage errorMessage) {
				// Shows the SDK's error text; no bind is attempted and the flags stay unchanged.
				ToastUtil.showShortToast(UserSettingsbindingActivity.this, "AuthListener exception : " +
						errorMessage.getErrorMessage());
				
			}
		}
		
		/**
		 * Posts uid, ssoid and the shared token fields with the platform type. On success, "qq"
		 * sets isQQBind, "weibo" sets isSinaBind, and any other type sets isWeChatBind. A null
		 * body shows the generic request error, and a false flag shows the server's message.
		 */
		private void thirdPartyBind(final String type){
			KukeNetworkManager.bindThird(application.userInfo.getUid(), application.userInfo.getSsoid(), snsid, accesstoken, nickName, expires, type, new Callback() {

				@Override
				public void onResponse(Call call, Response response) {
					ReturnCreateFolderInfo thirdPartyInfo = (ReturnCreateFolderInfo) response.body();
					if(thirdPartyInfo == null){
						ToastUtil.showRequestErrorToast(UserSettingsbindingActivity.this);
					}else if(!thirdPartyInfo.isFlag()){
						ToastUtil.showShortToast(UserSettingsbindingActivity.this,thirdPartyInfo.getMsg());
					}else {
						if(type.equals("qq")){
							isQQBind = true;
						}else if(type.equals("weibo")){
							isSinaBind = true;
						}else {
							isWeChatBind = true;
						}
						refreshBindView();
					}
				}

				@Override
				public void onFailure(Call call, Throwable t) {
					ToastUtil.showRequestErrorToast(UserSettingsbindingActivity.this);
				}
				
			});
		}
	
	@Override
    protected void onResume() {
        super.onResume();
        // A non-empty wxCode means WeChat auth has returned a code. It is cleared only when a
        // callback runs, so a resume before then starts the exchange again.
        if(!StringUtil.isEmpty(application.wxCode)){
        	getWXToken();
        }
        MobclickAgent.onResume(this);
    }
	
	/**
	 * Exchanges the code for a token. A null body shows getwxinfo_fail and leaves wxCode set, so
	 * the next onResume retries. On success, it stores the token, the openid and expires_in as a
	 * string, then fetches the profile.
	 */
	private void getWXToken(){
        KukeNetworkManager.getWXToken(application.wxCode, new Callback() {

			@Override
			public void onResponse(Call call, Response response) {
				WXInfo info = (WXInfo)response.body();
				if(info == null){
					ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.getwxinfo_fail));
				}else {
					accesstoken = info.getAccess_token();
					snsid = info.getOpenid();
					expires = String.valueOf(info.getExpires_in());
					getWXInfo();
					application.wxCode = null;
				}
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				application.wxCode = null;
				ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.getwxinfo_fail));
			}
        	
		});
	}
	
	/**
	 * Uses the token and openid to get the nickname, then binds as "wechat", which thirdPartyBind
	 * maps to isWeChatBind through its last branch. wxCode is cleared on both failure paths and on
	 * success, but not when the body is null.
	 */
	private void getWXInfo(){
		KukeNetworkManager.getWXInfo(accesstoken, snsid, new Callback() {

			@Override
			public void onResponse(Call call, Response response) {
				WXUserInfo info = (WXUserInfo) response.body();
				if(info == null){
					ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.getwxinfo_fail));
				}else {
					nickName = info.getNickname();
					thirdPartyBind("wechat");
					application.wxCode = null;
				}
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				application.wxCode = null;
				ToastUtil.showShortToast(UserSettingsbindingActivity.this, getResources().getString(R.string.getwxinfo_fail));
			}
			
		});
	}
}
