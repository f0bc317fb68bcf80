/*
 * Signs a user in by one of three routes, then loads the account's follow-up state before closing.
 * Direct login sends the typed email and password. The QQ and Weibo routes first run the SDK
 * authorization, collect token and profile fields, and send them to the server, whose returned
 * name and password feed the same credential check. After validation a chain of asynchronous calls
 * runs in fixed order, each callback starting the next: organization load, a second credential
 * check with stored values, user play status, organization play status, and an optional email
 * prompt. The activity finishes at the end of that chain or on the email dialog's outcome.
 */
package com.valbetia.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valbetia.BaseActivity;
import com.valbetia.R;
import com.valbetia.auth.model.Organization;
import com.valbetia.auth.model.User;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.business.UsersAPI;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.widget.MyProgressDialog;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	private Button loginBtn;
	private Button forgetPwdBtn;
	private Button registerBtn;
	private LinearLayout qqLoginBtn;
	private LinearLayout weiboLoginBtn;
	private EditText loginMailET;
	private EditText loginPwdET;
	/**
	 * Server-side id taken from the QQ or Weibo login result and sent by updateEmail; the direct
	 * route never sets it, but that route never reaches the email prompt either.
	 */
	private String userId;
	/**
	 * Read at the end of the chain to decide whether the email prompt may appear; social logins
	 * set it true only when the server returned a non-empty email other than the text "null".
	 */
	private boolean userHasEmailFlag = false;

	/**
	 * Shown by the QQ and Weibo paths and dismissed by their failure branches or once organization
	 * play status arrives; back press cancels it, touching outside does not.
	 */
	private MyProgressDialog progressDialog;

	// QQ相关//////////////////////////////////////////////////////////////////
	private Tencent tencent;
	/**
	 * Filled from the QQ authorization response and later the profile response; qqKukeLogin packs
	 * all eleven into its array in this same declaration order.
	 */
	private String qqPayToken;
	private String qqPf;
	private String qqPfKey;
	private String qqAccessToken;
	private String qqOpenId;
	private String qqExpiresIn;
	private String qqFigureurlqq1;
	private String qqFigureurlqq2;
	private String qqNickname;
	private String qqGender;
	private String qqProvince;
	private QQAuth qqAuth;
	private UserInfo qqUserInfo;

	// 新浪微博相关//////////////////////////////////////////////////////////////
	private AuthListener weiboAuthListener;
	private WeiboAuth weiboAuth;
	private SsoHandler ssoHandler;
	private String weiboUid;
	private String weiboAccessToken;
	private String weiboExpiresIn;
	private String weiboRefreshToken;
	private UsersAPI usersApi;
	/**
	 * Parsed from the Weibo authorization bundle and reused on the worker thread to build UsersAPI
	 * for the profile lookup.
	 */
	private Oauth2AccessToken accessToken;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		init();
		setupViews();
	}

	private void init() {
		// Both SDK clients are built once per activity instance; qqLogin and weiboLogin use them
		// without null checks, so init must run before setupViews wires the buttons.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", "");
		ssoHandler = new SsoHandler(this, weiboAuth);
		weiboAuthListener = new AuthListener();
		progressDialog = new MyProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// Back press cancels the dialog and this listener only dismisses it; nothing here stops a
		// pending request, so its callback still runs later.
		DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		};
		progressDialog.setOnCancelListener(cancelListener);
	}

	private void setupViews() {
		loginBtn = (Button) findViewById(R.id.login_btn);
		forgetPwdBtn = (Button) findViewById(R.id.forget_password_btn);
		registerBtn = (Button) findViewById(R.id.register_btn);
		qqLoginBtn = (LinearLayout) findViewById(R.id.qqlogin_btn);
		weiboLoginBtn = (LinearLayout) findViewById(R.id.weibologin_btn);
		loginMailET = (EditText) findViewById(R.id.login_mail_et);
		loginPwdET = (EditText) findViewById(R.id.login_password_et);
		loginBtn.setOnClickListener(listener);
		forgetPwdBtn.setOnClickListener(listener);
		registerBtn.setOnClickListener(listener);
		qqLoginBtn.setOnClickListener(listener);
		weiboLoginBtn.setOnClickListener(listener);
	}

	/**
	 * Dispatches on view id for the five buttons; any other id falls through with no action.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_btn:
				// Direct login always counts as having an email, so checkUserEmail finishes
				// without prompting; the address is trimmed and lowercased, the password only
				// trimmed.
				userHasEmailFlag = true;
				loginComplete(loginMailET.getText().toString().trim()
						.toLowerCase(),
						loginPwdET.getText().toString().trim());
				break;
			case R.id.forget_password_btn:
				Uri uri = Uri.parse("http://www.musicsite.example/#t=a/site/findPassword/findPassword");
				Intent findPasswordIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(findPasswordIntent);
				break;
			case R.id.register_btn:
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				launchActivity(intent, true);
				break;
			case R.id.qqlogin_btn:
				qqLogin();
				break;
			case R.id.weibologin_btn:
				weiboLogin();
				break;
			}

		}
	};

	// QQ登录相关执行方法/////////////////////////////////////////////////////////////////////////////////

	private void qqLogin() {
		// A valid session is logged out first, so each tap runs a fresh authorization with the
		// "all" scope and BaseUiListener receives a new token response.
		if (!tencent.isSessionValid()) {
			tencent.login(LoginActivity.this, "all", new BaseUiListener());
		} else {
			tencent.logout(LoginActivity.this);
			tencent.login(LoginActivity.this, "all", new BaseUiListener());
		}
	}

	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			JSONObject object = (JSONObject) response;
			// Token fields are stored, then a UserInfo request is made with the SDK's current
			// token; its result reaches userListener, which continues the chain. A null response
			// ends the QQ path with no message.
			if (object != null) {
				qqPayToken = object.optString("pay_token");
				qqPf = object.optString("pf");
				qqPfKey = object.optString("pfkey");
				qqAccessToken = object.optString("access_token");
				qqOpenId = object.optString("openid");
				qqExpiresIn = object.optString("expires_in");
				QQToken qqToken = tencent.getQQToken();
				qqUserInfo = new UserInfo(getApplicationContext(), qqToken);
				qqUserInfo.getUserInfo(userListener);
			}
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(LoginActivity.this,
					getResources().getString(R.string.auth_fail),
					Toast.LENGTH_SHORT).show();
		}

		/**
		 * Cancelling QQ authorization does nothing, leaving the user on the login form.
		 */
		@Override
		public void onCancel() {

		}

	}

	private IUiListener userListener = new IUiListener() {

		@Override
		public void onError(UiError e) {
			Toast.makeText(LoginActivity.this,
					getResources().getString(R.string.auth_fail),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(Object response) {
			JSONObject json = (JSONObject) response;
			// optString yields an empty string for missing keys, so absent profile fields reach
			// the server as empty strings rather than null.
			qqFigureurlqq1 = json.optString("figureurl_qq_1");
			qqFigureurlqq2 = json.optString("figureurl_qq_2");
			qqNickname = json.optString("nickname");
			qqGender = json.optString("gender");
			qqProvince = json.optString("province");
			qqKukeLogin();
		}

		@Override
		public void onCancel() {
		}
	};

	/**
	 * Shows the progress dialog, sends the eleven QQ values, and reads name, password, email and
	 * userId from the returned map.
	 */
	private void qqKukeLogin() {
		if (null != progressDialog && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		String[] params = new String[] { qqPayToken, qqPf, qqPfKey, qqAccessToken,
				qqOpenId, qqExpiresIn, qqFigureurlqq1, qqFigureurlqq2, qqNickname,
				qqGender, qqProvince };
		KukeManager.loginQQUserByAccessToken(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (null != object && object.isSuccess()) {
							@SuppressWarnings("unchecked")
							Map<String, String> resultMap = (Map<String, String>) object
									.getObject();
							String name = resultMap.get("name");
							String password = resultMap.get("password");
							String email = resultMap.get("email");
							userId = resultMap.get("userId");
							// Values equal to the text "null" count as empty; either case ends the
							// attempt with a retry dialog instead of calling loginComplete.
							if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)
									&& !name.equals("null") && !password.equals("null")) {
								if (!TextUtils.isEmpty(email)
										&& !email.equals("null")) {
									userHasEmailFlag = true;
								} else {
									userHasEmailFlag = false;
								}
								// The returned name and password go through the same check as a
								// typed login, so from here the routes share one chain.
								loginComplete(name, password);
							} else {
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								DialogUtils.info(LoginActivity.this, "登录失败请重试！",
										false);
							}
						} else {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							DialogUtils.info(LoginActivity.this, "登录失败请重试！",
									false);
						}

					}
				});
	}

	// 新浪微博登录相关执行方法//////////////////////////////////////////////////////////////////////////////
	private void weiboLogin() {
		// The authorization result reaches weiboAuthListener after onActivityResult forwards it to
		// ssoHandler.
		ssoHandler.authorize(weiboAuthListener);
	}

	private class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			// A token that is null or not session-valid stops the Weibo path silently, like a
			// cancel.
			if (accessToken != null && accessToken.isSessionValid()) {
				weiboUid = accessToken.getUid();
				weiboAccessToken = accessToken.getToken();
				// Stores the token's expiry value as decimal text for the server parameters.
				weiboExpiresIn = String.valueOf(accessToken.getExpiresTime());
				weiboRefreshToken = accessToken.getRefreshToken();
				getWeiboUserInfo();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(LoginActivity.this,
					getResources().getString(R.string.auth_fail),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {

		}
	}

	private void getWeiboUserInfo() {
		// The profile request runs on a new thread; SinaRequestListener receives its response.
		new Thread(new Runnable() {

			@Override
			public void run() {
				usersApi = new UsersAPI(accessToken);
				usersApi.show(Long.parseLong(weiboUid), new SinaRequestListener());
			}

		}).start();

	}

	private class SinaRequestListener implements RequestListener {

		@Override
		public void onComplete(String response) {
			// A response that fails to parse is only printed; no dialog is shown and the login
			// screen stays as it is.
			if (null != response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					weiboKukeLogin(jsonObject);
				} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onWeiboException(WeiboException arg0) {
			Toast.makeText(LoginActivity.this,
					getResources().getString(R.string.auth_fail), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Combines the four token values with ten fields from the Weibo profile into fourteen
	 * parameters; missing profile keys become empty strings through optString.
	 */
	private void weiboKukeLogin(JSONObject object) {
		if (null != progressDialog && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		String[] params = new String[] { weiboUid, weiboAccessToken, weiboExpiresIn,
				weiboRefreshToken, object.optString("id"),
				object.optString("screen_name"), object.optString("name"),
				object.optString("location"), object.optString("description"),
				object.optString("profile_image_url"), object.optString("gender"),
				object.optString("avatar_large"), object.optString("avatar_hd"),
				object.optString("lang") };

		KukeManager.loginWeiboUserByAccessToken(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						// Same handling as the QQ path: name and password must be present and not
						// "null", and email decides userHasEmailFlag.
						if (null != object && object.isSuccess()) {
							@SuppressWarnings("unchecked")
							Map<String, String> resultMap = (Map<String, String>) object
									.getObject();
							String name = resultMap.get("name");
							String password = resultMap.get("password");
							String email = resultMap.get("email");
							userId = resultMap.get("userId");
							if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)
									&& !name.equals("null") && !password.equals("null")) {
								if (!TextUtils.isEmpty(email)
										&& !email.equals("null")) {
									userHasEmailFlag = true;
								} else {
									userHasEmailFlag = false;
								}
								loginComplete(name, password);
							} else {
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								DialogUtils.info(LoginActivity.this, "登录失败请重试！",
										false);
							}
						} else {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							DialogUtils.info(LoginActivity.this, "登录失败请重试！",
									false);
						}

					}
				});
	}

	/**
	 * The SDK listeners depend on this forwarding to receive their authorization results; each SDK
	 * gets every result and is skipped only if still null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}

		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * An empty name or password stops before any request with a warning dialog. On success the
	 * user is saved with these credentials only if the returned user has a uid.
	 */
	private void loginComplete(final String name, final String password) {
		final String[] params = new String[] { name, password };
		if (!TextUtils.isEmpty(params[0]) && !TextUtils.isEmpty(params[1])) {
			KukeManager.valiateUserInfo(LoginActivity.this, params,
					new KukeLoaderManager.MyAsyncLoaderCallBack() {
						@Override
						public void refereshView(ResultInfo object) {
							if (null != object && object.isSuccess()) {
								User user = (User) object.getObject();
								if (null != user) {
									if (!TextUtils.isEmpty(user.getUid())) {

										AuthTools.SaveUser(user, name, password);
										checkUserPlayStatusDelay();
									} else {
										if (null != progressDialog
												&& progressDialog.isShowing()) {
											progressDialog.dismiss();
										}
										DialogUtils.info(LoginActivity.this,
												"登录失败请重试！", false);

									}
								}
							} else {
								if (null != progressDialog
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								DialogUtils.info(LoginActivity.this, "登录失败请重试！",
										false);
							}
						}
					});
		} else {
			DialogUtils.info(this, "账号或密码不能为空！", false);
		}

	}

	@Override
	public void onLeft() {

	}

	@Override
	public void onRight() {

	}
	
	/**
	 * Posts OrgOauthLoad, the first link of the post-login chain, to run 2000 ms later through a
	 * Handler on the calling thread's looper.
	 */
	private void checkUserPlayStatusDelay() {
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				OrgOauthLoad();
			}
		};
		handler.postDelayed(runnable, 2000);
	}

	/**
	 * Third link: stores the user play status, or null on failure, and then calls
	 * checkOrgPlayStatus in either case.
	 */
	private void checkUserPlayStatus() {
		KukeManager.checkUserPlayAudio(LoginActivity.this,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (null != object && object.isSuccess()) {
							AuthTools.saveUserPlayStatus((String) object.getObject());
						} else {
							AuthTools.saveUserPlayStatus(null);
						}
						checkOrgPlayStatus();
					}
				});
	}

	/**
	 * Fourth link. With no stored username and no stored password the activity finishes here,
	 * skipping the organization check and email prompt; otherwise the status is saved (null on
	 * failure), the dialog dismissed, and checkUserEmail decides how to close.
	 */
	private void checkOrgPlayStatus() {
		SharedPreferences sharedPreference = getSharedPreferences(
				"user_info", MODE_PRIVATE);
		String username = sharedPreference.getString("username", "");
		String passWord = sharedPreference.getString("password", "");
		if (TextUtils.isEmpty(username) && TextUtils.isEmpty(passWord)) {
			finish();
			return;
		}
		KukeManager.checkOrgPlayAudio(LoginActivity.this,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (null != object && object.isSuccess()) {
							AuthTools.saveOrgPlayStatus((String) object.getObject());
						} else {
							AuthTools.saveOrgPlayStatus(null);
						}
						if (null != progressDialog && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						checkUserEmail();
					}
				});
	}

	/**
	 * Assigned in OrgOauthLoad and read by LoginClientLoad, so LoginClientLoad must only run after
	 * OrgOauthLoad, as the chain arranges.
	 */
	private SharedPreferences sharedPreference;

	/**
	 * First link: sends the username and password stored under "user_info" to load the
	 * organization; on failure an empty Organization and an empty SSO org id are saved, and
	 * LoginClientLoad follows either way.
	 */
	private void OrgOauthLoad() {
		sharedPreference = getSharedPreferences("user_info", MODE_PRIVATE);
		String[] params = new String[] {
				sharedPreference.getString("username", ""),
				sharedPreference.getString("password", "") };
		KukeManager.OrgOauthLoad(LoginActivity.this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (null != object && object.isSuccess()) {
					Log.i("MainActivity", "机构登录成功");
					Organization organization = (Organization) object.getObject();
					Log.i("MainActivity", "机构id" + organization.getOrg_id());
					if (!TextUtils.isEmpty(organization.getOrg_id())) {
						AuthTools.saveOrganization(organization);
					} else {
						AuthTools.saveOrganization(organization);
					}
				} else {
					AuthTools.saveOrganization(new Organization());
					AuthTools.SetSSOIDORG("");
				}
				LoginClientLoad();
			}
		});
	}

	/**
	 * Second link: validates the stored credentials again; a user without an ssoid is saved as an
	 * empty User, a failed request saves nothing, and checkUserPlayStatus runs regardless.
	 */
	private void LoginClientLoad() {
		String[] params = new String[] {
				sharedPreference.getString("username", ""),
				sharedPreference.getString("password", "") };
		KukeManager.valiateUserInfo(LoginActivity.this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (null != object && object.isSuccess()) {
							User user = (User) object.getObject();
							if (!TextUtils.isEmpty(user.getSsoid())) {
								AuthTools.SaveUser(user,
										sharedPreference.getString("username", ""),
										sharedPreference.getString("password", ""));
							} else {
								AuthTools.SaveUser(new User(),
										sharedPreference.getString("username", ""),
										sharedPreference.getString("password", ""));
							}
						}
						checkUserPlayStatus();
					}
				});
	}

	/**
	 * Shows the email prompt at most three times in total, using a count kept by CommonUtils.
	 * Example: a stored count of 2 shows the dialog and saves 3; the next login without an email
	 * sees 3 and finishes at once.
	 */
	private void checkUserEmail() {
		if (userHasEmailFlag) {
			finish();
		} else {
			int dialogCount = CommonUtils.getShowEmailDialogCount(this);
			if (dialogCount >= 3) {
				finish();
			} else {
				showEmailDialog();
				dialogCount++;
				CommonUtils.saveShowEmailDialogCount(this, dialogCount);
			}
		}
	}

	private Dialog emailDialog = null;

	/**
	 * Skipping finishes, committing sends the lowercased address, and cancelling dismisses and
	 * finishes, so each outcome closes the activity; only commit waits for a server reply first.
	 */
	private void showEmailDialog() {
		emailDialog = DialogUtils.showInputEmailDialog(LoginActivity.this,
				new DialogUtils.DialogInputEmailListener() {

					@Override
					public void goThrough() {
						finish();
					}

					@Override
					public void commit(String email) {
						updateEmail(email.toLowerCase());
					}

				});
		emailDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				emailDialog.dismiss();
				finish();
			}
		});
	}

	/**
	 * Sends the userId from the social login result with the new email; the activity finishes
	 * whatever the result.
	 */
	private void updateEmail(String email) {
		String[] params = new String[] { userId, email };
		KukeManager.updateUserInfo(LoginActivity.this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {
					@Override
					public void refereshView(ResultInfo object) {
						finish();
					}
				});
	}

}
