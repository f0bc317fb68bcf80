/*
 * Shows the contact-us layout. The bottom bar's left button finishes the activity, while its right
 * button and the onLeft and onRight callbacks do nothing.
 */
package com.valbetia.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.valbetia.BaseActivity;
import com.valbetia.R;
import com.valbetia.ui.widget.KukeBottomBar;

public class ContactUsActivity extends BaseActivity{
	
	private KukeBottomBar bottomBar;
	

	@Override
	public void onLeft() {
		
	}

	@Override
	public void onRight() {
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.contact_us_activity);
		
		init();
		info();
		addListener();
		
	}

	private void init(){
		// The bottom bar must be found here, before addListener attaches its click listener.
		bottomBar =(KukeBottomBar)findViewById(R.id.contactus_activity_bottombar);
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
				ContactUsActivity.this.finish();
				
			}
			
		});
	}
	
	
}
