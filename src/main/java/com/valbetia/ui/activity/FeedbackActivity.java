/*
 * Collects feedback text and at least one contact detail, validates them and submits them through
 * KukeManager.feedBackList. Input is checked in a fixed order, each failure showing its own dialog
 * and stopping there; only when every check passes are the five request parameters built. When the
 * server answers "ok", a success dialog is shown and the screen closes once it is dismissed;
 * otherwise a failure or network message is shown.
 */
package com.valbetia.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.StringUtil;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseActivity {

	private KukeBottomBar bottomBar;
	
	private EditText feedback_activity_suggest;
	private EditText feedback_activity_phone;
	private EditText feedback_activity_email;
	private Button feedback_activity_submit;
	
	/**
	 * Handle for the submit request; it is replaced on every accepted submit.
	 */
	private KukeLoaderManager feedBackList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		
		init();
		info();
		addListener();
	}
	
	private void init(){
		bottomBar = (KukeBottomBar) findViewById(R.id.feedback_activity_bottombar);
		feedback_activity_suggest = (EditText)findViewById(R.id.feedback_activity_suggest);
		feedback_activity_phone = (EditText)findViewById(R.id.feedback_activity_phone);
		feedback_activity_email = (EditText)findViewById(R.id.feedback_activity_email);
		feedback_activity_submit = (Button)findViewById(R.id.feedback_activity_submit);
	}
	
	private void info(){
		
	}
	
	private void addListener(){
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
			
			@Override
			public void onRightButtonClick(View rightButton) {
				
			}
			
			@Override
			public void onLeftButtonClick(View leftButton) {
				// The left bottom-bar button closes the screen; the right one does nothing.
				finish();
			}
		});
		
		feedback_activity_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				feedBackList();
			}
		});
	}
	
	/**
	 * 提交意见反馈
	 * 0 context				：	反馈意见内容
	 * 1 str_phone			：		用户手机号
	 * 2 str_email	：		    用户邮箱
	 * 3 Userid	：		    用户id
	 * 4 手机序列号
	 * 注意：手机号与邮箱至少填写一个，且至少一个须填写正确；
	 */
	private void feedBackList(){
		String phone = feedback_activity_phone.getText().toString();
		String email = feedback_activity_email.getText().toString();
		String content = feedback_activity_suggest.getText().toString();
		if (content== null|| content.equals("")) {
			DialogUtils.info(FeedbackActivity.this, getResources().getString(
					R.string.feedback_fail), false);
		} else if ((phone==null||phone.equals(""))&&(email==null||email.equals(""))) {
			DialogUtils.info(FeedbackActivity.this, getResources().getString(
					R.string.feedback_fail_phone_or_email), false);
		} else if (!TextUtils.isEmpty(email)
				&& !StringUtil.testEmail(email)&&(TextUtils.isEmpty(phone)
						||(!TextUtils.isEmpty(phone)&&!StringUtil.testPhoneNum(phone)))) {//email非空为true且不符合email验证规则，phone可为空或是不符合phone验证规则
			DialogUtils.info(FeedbackActivity.this, getResources().getString(
					R.string.input_correct_email), false);
		} else if (!TextUtils.isEmpty(phone)
				&& !StringUtil.testPhoneNum(phone)&&(TextUtils.isEmpty(email)
						||(!TextUtils.isEmpty(email)&&!StringUtil.testEmail(email)))) {//Phone非空为true且不符合phone验证规则，email可为空或是不符合email验证规则
			DialogUtils.info(FeedbackActivity.this, getResources().getString(
					R.string.feedback_fail_phone), false);
		} else {//未填写的项使用默认值
			// Fields left empty are sent as fixed default strings, so the request always carries
			// all five values.
			if(TextUtils.isEmpty(phone)){
				phone = "00000000000";
			}
			if(TextUtils.isEmpty(email)){
				email = "aaa@aaa.aaa";
			}
			String[] params =new String[5];
			params[0] = content;
			params[1] = phone;
			params[2] = email;
			// The user id comes from the application object; the serial slot below is a fixed
			// string.
			params[3] = ValbeTiaApplication.getUserID();
			params[4] = "000000000";//手机序列号
			feedBackList=KukeManager.feedBackList(this,params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
				@Override
				public void refereshView(ResultInfo object) {
					if(object != null&&object.isSuccess()){
						// A successful result counts as accepted only when its payload is the
						// string "ok"; the activity closes when the success dialog's button is
						// pressed.
						if(((String)object.getObject()).equals("ok")){
							DialogUtils.info(FeedbackActivity.this, getResources().getString(
									R.string.feedback_success), false,
									new DialogUtils.OneBtnDialogOnClickListener() {
										
										@Override
										public void DialogBtnClick(View v) {
											finish();
										}
									});
						}else{
							DialogUtils.info(FeedbackActivity.this, getResources().getString(
									R.string.feedback_false), false);
						}
					}else{
						DialogUtils.info(FeedbackActivity.this, getResources().getString(
								R.string.internet_error), false);
					}
				}
			});
		}
		
	}

	@Override
	public void onLeft() {
		
	}

	@Override
	public void onRight() {
		
	}
}
