/*
 * Shows a score screen. A fixed score value is formatted into the score_number string as
 * font-tagged HTML, the coupon ListView gets its adapter, and tapping the web-link text opens an
 * external page through ACTION_VIEW. The bottom bar's left button closes the screen.
 */
package com.valbetia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.ui.adapter.ScoreInfoListViewAdapter;
import com.valbetia.ui.widget.KukeBottomBar;

public class ScoreInfoActivity extends Activity {

	private KukeBottomBar bottomBar;
	private TextView scoreTV;
	private TextView webLinkTV;
	private ListView couponList;
	private ScoreInfoListViewAdapter adapter;
	
	View.OnClickListener listener = new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	        // A fixed address is sent with ACTION_VIEW, so the system picks an app that can show
	        // it.
	        Uri uri = Uri.parse("http://www.baidu.com");
	        Intent it = new Intent(Intent.ACTION_VIEW,uri);
	        startActivity(it);
	    }
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_page);
		init();
	}
	
	private void init(){
		scoreTV = (TextView)findViewById(R.id.score_number);
		webLinkTV = (TextView)findViewById(R.id.score_web_link);
		webLinkTV.setOnClickListener(listener);
		adapter = new ScoreInfoListViewAdapter(this);
		couponList = (ListView)findViewById(R.id.score_coupon_listview);
		
		initBottomBar();
		// Runs last, after the views and the adapter exist, since loadData uses both.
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
				ScoreInfoActivity.this.finish();
			}
		});
	}
	
	private void loadData(){
		couponList.setAdapter(adapter);
		// The markup fills the placeholder in score_number; Html.fromHtml then turns the font tag
		// into styled text.
		String html = String.format(getResources().getString(R.string.score_number), "<font color=\"#FDA100\">6000</font>");
		scoreTV.setText(Html.fromHtml(html));
	}
}
