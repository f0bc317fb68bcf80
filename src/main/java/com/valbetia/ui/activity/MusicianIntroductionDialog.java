/*
 * Shows a musician's details in an activity laid out as a dialog. onCreate inflates the layout,
 * binds the close image, the portrait and five text views, then wires the close image to finish
 * the activity.
 */
package com.valbetia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.R;

public class MusicianIntroductionDialog extends Activity {
	private ImageView musician_introduction_dialog_close,
	musician_introduction_dialog_musicianimg;
	private TextView musician_introduction_dialog_name;
	private TextView musician_introduction_dialog_country;
	private TextView musician_introduction_dialog_birthday;
	private TextView musician_introduction_dialog_works;
	private TextView musician_introduction_dialog_time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.musician_introduction_dialog);
		// init must precede addListener, because the listener is attached to the close view that
		// init looks up.
		init();
		info();
		addListener();
	}
	private void init() {
		musician_introduction_dialog_close = (ImageView) findViewById(R.id.musician_introduction_dialog_close);
		musician_introduction_dialog_musicianimg = (ImageView) findViewById(R.id.musician_introduction_dialog_musicianimg);
		musician_introduction_dialog_name = (TextView) findViewById(R.id.musician_introduction_dialog_name);
		musician_introduction_dialog_country = (TextView) findViewById(R.id.musician_introduction_dialog_country);
		musician_introduction_dialog_birthday = (TextView) findViewById(R.id.musician_introduction_dialog_birthday);
		musician_introduction_dialog_works = (TextView) findViewById(R.id.musician_introduction_dialog_works);
		musician_introduction_dialog_time = (TextView) findViewById(R.id.musician_introduction_dialog_time);
	}
	/**
	 * Fills nothing, so every bound view keeps whatever content the layout supplies.
	 */
	private void info() {
	}
	private void addListener() {
		musician_introduction_dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
