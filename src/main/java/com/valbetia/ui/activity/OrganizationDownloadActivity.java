/*
 * Displays the organization_download_page layout as a plain Activity; it reads no extras and adds
 * no other behavior.
 */
package com.valbetia.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valbetia.R;

public class OrganizationDownloadActivity extends Activity {

    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.organization_download_page);  
    } 
}
