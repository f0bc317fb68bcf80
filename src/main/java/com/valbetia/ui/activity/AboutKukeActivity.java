package com.valbetia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valbetia.BaseActivity;
import com.valbetia.R;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;

public class AboutKukeActivity extends BaseActivity {
	private KukeBottomBar bottomBar;
	private View copyrightBtn;
	private View contactBtn;
	private View feedbackBtn;
	/**
	 * Created once in init and reused by every click; each case sets its target class with
	 * setClass before starting it.
	 */
	private Intent intent;
	private String title;
	private String info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_kuke);
		init();
	}

	private void init() {
		initBottomBar();
		copyrightBtn = findViewById(R.id.account_copyright_btn);
		contactBtn = findViewById(R.id.account_connect_us_btn);
		feedbackBtn = findViewById(R.id.account_feedback_btn);

		copyrightBtn.setOnClickListener(listener);
		contactBtn.setOnClickListener(listener);
		feedbackBtn.setOnClickListener(listener);

		intent = new Intent();
	}

	private void initBottomBar() {
		bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

			@Override
			public void onRightButtonClick(View rightButton) {

			}

			@Override
			public void onLeftButtonClick(View leftButton) {
				// The left button closes this screen; the right button has no action.
				finish();
			}
		});
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.account_copyright_btn:
				intent.setClass(AboutKukeActivity.this, CopyrightActivity.class);
				startActivity(intent);
				break;
			case R.id.account_connect_us_btn:
				intent.setClass(AboutKukeActivity.this, ContactUsActivity.class);
				startActivity(intent);
				break;
			case R.id.account_feedback_btn:
				// Only feedback is gated on login; the other two entries open regardless.
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					intent.setClass(AboutKukeActivity.this,
							FeedbackActivity.class);
					startActivity(intent);
				}
				break;

			}
		}
	};

	@Override
	public void onLeft() {

	}

	@Override
	public void onRight() {

	}

	private void showLoginDialog() {
		// The left dialog button leads to the login screen; the right button's handler does
		// nothing.
		DialogUtils.showDialog(AboutKukeActivity.this,
				getResources().getString(R.string.login_toast),
				DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false, new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogRightButtonClick(View v) {
					}

					@Override
					public void OnDialogLeftButtonClick(View v) {
						Intent intent = new Intent();
						intent.setClass(AboutKukeActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}
				});
	}

}
