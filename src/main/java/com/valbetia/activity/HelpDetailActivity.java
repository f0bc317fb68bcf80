package com.valbetia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.valbetia.R;
import com.valbetia.bean.HomepageRecommendTopicInfo;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: HelpDetailActivity.java
 * @Description: 功能帮助详情：the help topic chosen in HelpListActivity (extra "info"), its title in
 * the title bar and its content link in a WebView.
 */
public class HelpDetailActivity extends BaseActivity implements View.OnClickListener {

	private Button mBack;
	private KukeChineseTextView mTitlename;
	private WebView mWebView;
	private HomepageRecommendTopicInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpdetail);
		setupView();
		initData();
		mBack.setOnClickListener(this);
		TCAgent.onPageStart(this, this.getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, this.getClass().getName());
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

	private void setupView() {
		mBack = (Button) findViewById(R.id.include_back);
		mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
		mWebView = (WebView) findViewById(R.id.helpdetail_web);
	}

	private void initData() {
		info = getIntent().getParcelableExtra("info");
		// Without the extra the page stays empty.
		if (info == null) {
			return;
		}
		mTitlename.setText(info.getTitle());
		WebSettings settings = mWebView.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		// Links inside the help page open in this WebView rather than a browser.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.loadUrl(info.getContentLink());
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
