/*
 * Shows the user agreement layout with a bottom bar. Its left button closes the screen, and its
 * right button has an empty handler, so tapping it does nothing.
 */
package com.valbetia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valbetia.R;
import com.valbetia.ui.widget.KukeBottomBar;

public class UserAgreementActivity extends Activity {

	/** 底部bar */
	private KukeBottomBar bottomBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_agreement);
		init();
		
	}
	/**
	 * 类级别初始化函数
	 */
	private void init(){
		initBottomBar();
	}
	/**
	 * 初始化底部bar
	 */
	private void initBottomBar() {
		bottomBar = (KukeBottomBar) this.findViewById(R.id.kkbar_bottom);
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

			@Override
			public void onLeftButtonClick(View v) {
				// Finishing returns the user to whichever screen opened the agreement.
				UserAgreementActivity.this.finish();
			}

			@Override
			public void onRightButtonClick(View v) {
			}

		});
	}
}
