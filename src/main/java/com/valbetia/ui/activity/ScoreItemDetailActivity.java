/*
 * Shows a coupon detail screen. A fixed price wrapped in a font tag is formatted into the
 * coupon_price string and shown as styled text through Html.fromHtml. The bottom bar's left button
 * finishes the activity.
 */
package com.valbetia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.ui.widget.KukeBottomBar;

public class ScoreItemDetailActivity extends Activity {
	
	private KukeBottomBar bottomBar;
	private TextView scoreTV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_item_detail);
		init();
	}
	
	private void init(){
		initBottomBar();
		// The view is looked up before loadData, which writes to it right away.
		scoreTV = (TextView)findViewById(R.id.score_coupon_price);
		loadData();
	}
	
	private void initBottomBar(){
	    bottomBar = (KukeBottomBar)findViewById(R.id.kkbar_bottom);
	    bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
			@Override
			public void onRightButtonClick(View rightButton) {
			}
			
			@Override
			public void onLeftButtonClick(View leftButton) {
				ScoreItemDetailActivity.this.finish();
			}
		});
	}
	
	private void loadData(){
		String html = String.format(getResources().getString(R.string.coupon_price), "<font color=\"#FDA100\">5</font>");
		scoreTV.setText(Html.fromHtml(html));
	}
}
