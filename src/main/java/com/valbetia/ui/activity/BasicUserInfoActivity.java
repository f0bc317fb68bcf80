/*
 * Lets the user pick a sex and a birthday on a simple profile screen. Tapping either text view
 * opens a DialogUtils dialog whose buttons write the choice back into that view, and the bottom
 * bar's left button closes the screen. The choices live only in the text views; nothing here
 * stores or sends them.
 */
package com.valbetia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;

/**
 * 类描述：基本用户信息界面
 */
public class BasicUserInfoActivity extends Activity {
	private KukeBottomBar bottomBar;
	private TextView sexTV;
	private TextView birthdayTV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		init();
	}

	/**
	 *  初始化用户基本信息界面
	 */
	private void init() {
		initBottomBar();
		sexTV = (TextView) findViewById(R.id.user_sex);
		birthdayTV = (TextView) findViewById(R.id.user_birthday);
		// The spaced placeholder stays until a date is taken from the dialog.
		birthdayTV.setText("      年    月    日");
		
		sexTV.setOnClickListener(listener);
		birthdayTV.setOnClickListener(listener);
	}
	
	/***
	 * 初始化底部栏   并且设置事件
	 */
	private void initBottomBar(){
		bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
			
			@Override
			public void onRightButtonClick(View rightButton) {
			}
			
			@Override
			public void onLeftButtonClick(View leftButton) {
				BasicUserInfoActivity.this.finish();
			}
		});
	}
	
	
	
	/**
	 * The right dialog button sets female ("女") and the left sets male ("男").
	 */
	private void initSelectSexDialog(){//设置性别
		DialogUtils.DialogOnClickListener listener = DialogUtils.setOnDialogClickListener(new DialogUtils.DialogOnClickListener() {
			
			@Override
			public void OnDialogRightButtonClick(View v) {
				sexTV.setText("女");
			}
			
			@Override
			public void OnDialogLeftButtonClick(View v) {
				sexTV.setText("男");
			}
		});
		DialogUtils.showDialog(BasicUserInfoActivity.this, null, DialogUtils.SELECTE_SEX, true,listener );
	}
	
	/**
	 * Only the left button takes the date from DialogUtils.getDate(); the right one leaves the
	 * text unchanged.
	 */
	private void initSelectDateDialog(){//设置生日
		DialogUtils.DialogOnClickListener listener = DialogUtils.setOnDialogClickListener(new DialogUtils.DialogOnClickListener() {
			
			@Override
			public void OnDialogRightButtonClick(View v) {
			}
			
			@Override
			public void OnDialogLeftButtonClick(View v) {
				birthdayTV.setText(DialogUtils.getDate());
			}
		});
		DialogUtils.showDialog(BasicUserInfoActivity.this, null, DialogUtils.SELECTE_DATE, true,listener );
	}
	
	/**
	 * 所有按钮点击监听器
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both text views share this listener, which routes by view id to the matching dialog.
			switch(v.getId()){
				case R.id.user_sex :
					initSelectSexDialog();
					break;
				case R.id.user_birthday:
					initSelectDateDialog();
					break;
			}
		}
	};
}
