/*
 * Displays the app name followed by the installed versionName in one text view, and closes the
 * activity when the bottom bar's left button is tapped. The right button and the onLeft and
 * onRight overrides do nothing. onCreate must set the content view before init looks up views, and
 * init must run before info and addListener, which use the fields it fills.
 */
package com.valbetia.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valbetia.BaseActivity;
import com.valbetia.R;
import com.valbetia.ui.widget.KukeBottomBar;

/**
 * The version introduction opened from the account centre: this version's number and what the app
 * offers. The left bar button closes it.
 */
public class IntroductionActivity extends BaseActivity {

	private KukeBottomBar bottomBar;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_introduction_page);
		init();
		info();
		addListener();
	}

	private void init() {
		bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);
		versionText = (TextView) findViewById(R.id.version_introduction_version);
	}

	private void info() {
		// If the package lookup throws, version stays empty and the text becomes the app name
		// followed by a trailing space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionText.setText(getResources().getString(R.string.app_name) + " " + version);
	}

	private void addListener() {
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

			@Override
			public void onRightButtonClick(View rightButton) {
			}

			@Override
			public void onLeftButtonClick(View leftButton) {
				// finish is the only action on this screen; no result is returned to the caller.
				IntroductionActivity.this.finish();
			}
		});
	}

	@Override
	public void onLeft() {
	}

	@Override
	public void onRight() {
	}
}
