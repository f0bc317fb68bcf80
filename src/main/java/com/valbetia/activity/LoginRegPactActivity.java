/*
 * Shows the user service agreement: onCreate sets the title from a string resource, loads the
 * agreement address into a WebView after passing it through ServerRedirect.rewrite, and wires the
 * back button to finish. Page start and end are reported to TCAgent in onCreate and onDestroy, and
 * MobclickAgent is told of each resume and pause.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.valbetia.R;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册----用户服务协议: the agreement page opened from the pact link of LoginRegisterActivity.
 */
public class LoginRegPactActivity extends BaseActivity implements View.OnClickListener {

	/** The agreement page, the same one the main version's register and settings screens open. */
	private static final String PACT_URL = "http://static.podcast-app.example/app/agreement.html";

	private Button mBack;
	private KukeChineseTextView mTitlename;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginregpact);
		mBack = (Button) findViewById(R.id.include_back);
		mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
		mWebView = (WebView) findViewById(R.id.loginregpact_web);

		mTitlename.setText(getResources().getString(R.string.regpact_title));
		// Setting a plain WebViewClient makes links tapped inside the agreement load in this
		// WebView instead of opening an external browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(network.ServerRedirect.rewrite(PACT_URL));
		mBack.setOnClickListener(this);

		TCAgent.onPageStart(this, getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, getClass().getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.include_back:
				finish();
				break;
			default:
				break;
		}
	}
}
