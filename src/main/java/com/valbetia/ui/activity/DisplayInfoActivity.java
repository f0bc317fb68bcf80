/*
 * Reads the "Info" and "Title" extras, shows the info in a text view and the title in the bottom
 * bar, and closes on the bar's left button. If the intent has no extras, both fields stay null.
 */
package com.valbetia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.ui.widget.KukeBottomBar;

/**
 * Displays an information text with a title.
 * 
 */
public class DisplayInfoActivity extends Activity {

	private KukeBottomBar bottomBar;
	private TextView displayTV;
	private String mInfo;
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.display_info_activity);
		init();
	}

	private void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mInfo = bundle.getString("Info");
			mTitle = bundle.getString("Title");
		}

		// The extras are read first because initBottomBar passes mTitle to the bottom bar's
		// setTitle.
		initBottomBar();
		displayTV = (TextView) findViewById(R.id.display_area_tv);
		displayTV.setText(mInfo);
	}

	private void initBottomBar() {
		bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);
		bottomBar.setTitle(mTitle);
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

			@Override
			public void onRightButtonClick(View rightButton) {

			}

			@Override
			public void onLeftButtonClick(View leftButton) {
				DisplayInfoActivity.this.finish();
			}
		});
	}
}
