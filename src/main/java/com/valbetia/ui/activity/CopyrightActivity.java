package com.valbetia.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.valbetia.BaseActivity;
import com.valbetia.R;
import com.valbetia.ui.widget.KukeBottomBar;

public class CopyrightActivity extends BaseActivity {

	
	private KukeBottomBar bottomBar;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.copyright_activity);
		init();
		info();
		addListener();
	}
	
	private void init(){
		// This layout's bar has the id kkbar_bottom. It must be found before addListener uses it.
		bottomBar = (KukeBottomBar)findViewById(R.id.kkbar_bottom);
	}
	private void info(){
		
	}
	private void addListener(){
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener(){

			@Override
			public void onRightButtonClick(View rightButton) {
				
			}

			@Override
			public void onLeftButtonClick(View leftButton) {
				
				// Finishing returns to whichever screen started this one.
				CopyrightActivity.this.finish();
				
			}});
	}
	@Override
	public void onLeft() {
		
		
	}

	@Override
	public void onRight() {
	
		
	}

	
}
