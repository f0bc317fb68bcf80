/*
 * Displays the play_info_activity layout as a plain Activity, reading no extras and adding no
 * other behavior.
 */
package com.valbetia.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valbetia.R;

public class PlayInfoActivity extends Activity {
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.play_info_activity);  
    }
}
