/*
 * Collects an email, a nickname and a password for a new account, checks them on the device, then
 * runs a chain of server calls before opening the home screen. Tapping the complete button runs
 * checkCondition. When the input passes, it starts checkEmail, whose callback starts
 * checkNickName, whose callback starts registerComplete, so each server check waits for the answer
 * before it. After a successful registration, login waits two seconds and signs in with the mail
 * and password fields that checkCondition saved. A second two-second delay then fetches user and
 * organization play status before HomePageActivity opens.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetia.BaseActivity;
import com.valbetia.R;
import com.valbetia.auth.model.User;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.PhoneInfoUtil;
import com.kuke.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {

	private CheckBox agreeCheckBox;				//同意协议选择框
	/**
	 * One Intent built in init and reused: each agreement click sets its target class and
	 * overwrites the same two extras before starting it.
	 */
	private Intent intent;
	private Button completeBtn;					//确定按钮
	private TextView registerDetailTV;			//用户注册协议
	private EditText registerMailET;			//邮箱编辑框
	private EditText registerNickNameET;		//昵称编辑框
	private EditText registerPasswordET;		//密码编辑框
	private KukeBottomBar bottomBar;

	/**
	 * Set by checkCondition; loginComplete later reads mail and password from these fields rather
	 * than from the text boxes.
	 */
	private String name;
	private String password;
	private String mail;
	
	/**
	 * Filled by initinfo and only written to its log line.
	 */
	private String IMEI;// 获取用户IMEI
	private String IMSI;// 用户的IMSI
	private String MODEL;
	int VERSION_SDK;
	private String BRAND; //品牌信息
	private String MANUFACTURER;
	private String PHONE_NUMBER;
	
	// 事件监听.
	View.OnClickListener listener = new View.OnClickListener() {
		// The three text fields also use this listener but have no case here, so tapping them does
		// nothing.
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.register_text:
					String info = getResources().getString(R.string.long_text_test);
					String title = getResources().getString(R.string.user_agreement);
					intent.setClass(RegisterActivity.this, DisplayInfoActivity.class);
					intent.putExtra("Info", info);
					intent.putExtra("Title", title);
					startActivity(intent);
					break;
				case R.id.register_complete_btn:
					 //检查注册数据
					checkCondition();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view with findViewById.
		setContentView(R.layout.register);
		init();
		initinfo();
	}
	
	/**
	 *获取用户手机信息 
	 */
	private void initinfo(){
		IMEI = PhoneInfoUtil.getIMEI();
		IMSI = PhoneInfoUtil.getIMSI();
	    MODEL = PhoneInfoUtil.getMODEL();
	    VERSION_SDK = PhoneInfoUtil.getSDKVersion();
	    BRAND = PhoneInfoUtil.getBRAND();
	    MANUFACTURER = PhoneInfoUtil.getMANUFACTURER();
	    
		Log.i("", "IMEI:" + IMEI + "------IMSI:" + IMSI + "------MODEL:" + MODEL + "------VERSION_SDK:" + VERSION_SDK + "------BRAND:" + BRAND + "------MANUFACTURER:" + MANUFACTURER);
	}
	
	private void init(){
		initBottomBar();
		agreeCheckBox = (CheckBox)findViewById(R.id.register_agree_btn);
		completeBtn = (Button)findViewById(R.id.register_complete_btn);
		registerDetailTV = (TextView)findViewById(R.id.register_text);
		registerMailET = (EditText)findViewById(R.id.register_mail_et);
		registerNickNameET = (EditText)findViewById(R.id.register_nick_name_et);
		registerPasswordET = (EditText)findViewById(R.id.register_password_et);
		completeBtn.setOnClickListener(listener);
		registerDetailTV.setOnClickListener(listener);
		registerNickNameET.setOnClickListener(listener);
		registerMailET.setOnClickListener(listener);
		registerPasswordET.setOnClickListener(listener);
		// Checked by default, so the agreement step in checkCondition passes unless the user
		// unchecks it.
		agreeCheckBox.setChecked(true);
		intent = new Intent();
	}
	
	// 初始化底部导航条
	private void initBottomBar() {
		bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
			@Override
			public void onRightButtonClick(View rightButton) {
			}

			@Override
			public void onLeftButtonClick(View leftButton) {
				RegisterActivity.this.finish();
			}
		});
	}
	
	/**
	 * 操作注册
	 */
	public void registerComplete(){
		// This local name holds the email text; the server receives the values in the order email,
		// password, nickname, then the fixed device string.
		String name = registerMailET.getText().toString().trim();
		String pwd = registerPasswordET.getText().toString().trim();
		String nickname = registerNickNameET.getText().toString().trim();
		String device = "android";
		String[] info = {name, pwd, nickname, device};
		
		KukeManager.storageUserInfo(RegisterActivity.this, info, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo object) {
				// A null result and a failed result show the same dialog; only success goes on to
				// login.
				if (object != null){
					if (object.isSuccess()){
						login();
					} else {
						DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.regist_fail), false);
					}
				} else {
					DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.regist_fail), false);
				}
			}
		});
	}
	
	/**
	 * 检查邮箱是否存在
	 */
	public void checkEmail(){
		String email = registerMailET.getText().toString().trim();
		String[] emailParams = { email };
		
		KukeManager.checkEmail(RegisterActivity.this, emailParams, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo object) {
				// The email counts as taken only when the result's string form is "false"; any
				// other value, or a null result, goes on to checkNickName.
				if (object != null && (String.valueOf(object.getObject()).equals("false"))){
					DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.exist_email), false);
				} else {
					checkNickName();
				}
			}
		});
	}
	
	/**
	 * 检查昵称是否存在
	 */
	public void checkNickName(){
		String nickname = registerNickNameET.getText().toString().trim();
		String[] nicknameParams = { nickname };
		
		KukeManager.checkNickName(RegisterActivity.this, nicknameParams, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo object) {
				// Same rule as the email check: only a result reading "false" stops the flow,
				// otherwise registration is sent.
				if (object != null && (String.valueOf(object.getObject()).equals("false"))){
					DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.exist_name), false);
				} else {
					registerComplete();
				}
			}
		});
	}
	
	/**
	 * 验证信息
	 */
	public void checkCondition(){
		// Here name holds the nickname, unlike the local name in registerComplete.
		name = registerNickNameET.getText().toString().trim();
		mail = registerMailET.getText().toString().trim();
		password = registerPasswordET.getText().toString().trim();
		boolean emailFlag = isEmail(mail);
		boolean nicknameflag = isNickname(name);
		boolean isPwdnameflag = isPwd(password);
		
		// Emptiness is tested from all three fields, to pairs, to single fields, so the message
		// names every empty field; e.g. empty nickname and email with a password filled in show
		// nick_name_email_not_null.
		if (TextUtils.isEmpty(name) && TextUtils.isEmpty(password) && TextUtils.isEmpty(mail)) {
			DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.all_not_null), false);
		} else if (TextUtils.isEmpty(name) && TextUtils.isEmpty(mail)) {
			DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.nick_name_email_not_null), false);
		} else if (TextUtils.isEmpty(name) && TextUtils.isEmpty(password)) {
			DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.nick_name_password_not_null), false);
		} else if (TextUtils.isEmpty(password) && TextUtils.isEmpty(mail)) {
			DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.email_password_not_null), false);
		} else if (TextUtils.isEmpty(name)) {
			DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.nick_name_not_null), false);
		} else if (TextUtils.isEmpty(mail)) {
			DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.email_not_null), false);
		} else if (TextUtils.isEmpty(password)) {
			DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.password_not_null), false);
		} else if (!agreeCheckBox.isChecked()){
			DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.please_check_agreement), false);
		} else {
			// Formats are checked in the order nickname, password, email, and only the first
			// failure is reported; e.g. a three-letter nickname is reported even when the email is
			// also bad.
			if (nicknameflag) {
				if (isPwdnameflag) {
					if (emailFlag) {
						checkEmail();
					} else {
						DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.input_correct_email), false);
					}
				} else {
					DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.input_correct_password), false);
				}
			} else {
				DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.name_type), false);
			}
		}
	}

	//验证邮箱
	public boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
	    return m.matches();
	}

	//验证用户名
	public boolean isNickname(String nickname) {
		// matches() needs the whole string to fit one pattern: 4–16 ASCII letters or digits, or
		// 2–8 characters from the CJK ideograph range or digits; e.g. "12" passes the second
		// pattern while "ab" fails both.
		String str = "[A-Za-z0-9]{4,16}$";
		String chineseStr = "[\u4e00-\u9fa50-9]{2,8}$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(nickname);
		
		Pattern chineseP = Pattern.compile(chineseStr);
		Matcher chineseM = chineseP.matcher(nickname);
	    return m.matches() || chineseM.matches();
	}
	
	//验证密码
	public boolean isPwd(String nickname) {
		// 6–16 characters, each a letter, digit or underscore; the whole string must match.
		String str = "[a-zA-Z0-9_]{6,16}";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(nickname);
	    return m.matches();
	}
	
	@Override
	public void onLeft() {
		
	}

	@Override
	public void onRight() {
		
	}

	/* 返回键事件 */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	/**
	 * 登录逻辑
	 */
	private void login(){
		// The no-argument Handler posts to the calling thread's looper, so loginComplete runs
		// there after 2000 ms.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			public void run() {
				loginComplete();
			}
		};
		handler.postDelayed(runnable, 2000);
	}
	
	/**
	 * 登录完成逻辑，成功进入主界面，否则提示重新登录
	 */
	private void loginComplete(){
		String[] param = { mail, password };
		// With no saved email or password, the server is not called and the login prompt is shown
		// instead.
		if(TextUtils.isEmpty(param[0]) || TextUtils.isEmpty(param[1])){
			showUserLoginDialog();
			return;
		}

		KukeManager.valiateUserInfo(this, param, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo object) {
				// Credentials are saved and status checks go ahead only for a successful result
				// with a User whose uid is not empty; every other outcome shows the login prompt.
				if (object != null && object.isSuccess()){
					User user = (User)object.getObject();
					if(user != null){
						if(!TextUtils.isEmpty(user.getUid())){
							AuthTools.SaveUser(user, mail, password);
							checkUserPlayStatusDelay();
							
						}else{
							showUserLoginDialog();
						}
					} else {
						showUserLoginDialog();
					}
				} else {
					showUserLoginDialog();
				}
			}
		});
	}
	
	/**
	 * 延时检测用户播放状态
	 */
	private void checkUserPlayStatusDelay(){
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			public void run() {
				checkUserPlayStatus();
			}
		};
		handler.postDelayed(runnable, 2000);
	}

	/**
	 * 检测用户可以播放的资源
	 */
	private void checkUserPlayStatus(){
		
		KukeManager.checkUserPlayAudio(RegisterActivity.this, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo object) {
				// On a null or failed result, status stays null and is still passed to
				// saveUserPlayStatus; checkOrgPlayStatus runs in both cases.
				String status = null;
				
				if (object != null && object.isSuccess()){
                    status = (String)object.getObject();
				}
				
				AuthTools.saveUserPlayStatus(status);
				checkOrgPlayStatus();
			}
		});
	}
	
	/**
	 * 检测团体用户可以播放的资源
	 */
	private void checkOrgPlayStatus(){
		// When both username and password in "user_info" are empty, the organization check is
		// skipped and the home screen opens at once.
		SharedPreferences sharedPreference = getSharedPreferences("user_info", MODE_PRIVATE);
		if (TextUtils.isEmpty(sharedPreference.getString("username", "")) && TextUtils.isEmpty(sharedPreference.getString("password", ""))){
			jumpToMainActivity();
			return;
		}
		
		KukeManager.checkOrgPlayAudio(RegisterActivity.this, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo object) {
				
				String status = null;
				if (object != null && object.isSuccess()){
					status = (String)object.getObject();
				}

				AuthTools.saveOrgPlayStatus(status);
				jumpToMainActivity();
			}
		});
	}

	/**
	 * 跳转到主页面
	 */
	private void jumpToMainActivity(){
		Intent intent = new Intent(RegisterActivity.this, HomePageActivity.class);
		// With CLEAR_TOP, if HomePageActivity is already in the task, the activities above it are
		// removed instead of a new copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	/**
	 * Tells the user the account was created but must log in; pressing the dialog's button
	 * finishes this activity.
	 */
	private void showUserLoginDialog(){
		//返回按钮事件
		DialogUtils.OneBtnDialogOnClickListener listener = DialogUtils.setOnDialogClickListener(new DialogUtils.OneBtnDialogOnClickListener() {
			@Override
			public void DialogBtnClick(View v) {
				finish();
			}
		});
		
		//弹出重新登录提示框
		DialogUtils.info(RegisterActivity.this, getResources().getString(R.string.regist_success_please_login), false, listener);
	}
}
