/*
 * Runs the Cling Android UPnP service with the stock Wi-Fi based configuration and logs its start
 * and stop. Exceptions thrown while the parent tears down are logged instead of escaping
 * onDestroy.
 */
package com.valbetia.dlna;

import android.net.wifi.WifiManager;
import android.util.Log;

import org.teleal.cling.android.AndroidUpnpServiceConfiguration;
import org.teleal.cling.android.AndroidUpnpServiceImpl;

/**
 * 描述：DLNA服务类
 * 
 * 
 */
public class WireUpnpService extends AndroidUpnpServiceImpl {

    @Override
    protected AndroidUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
        // The anonymous subclass overrides nothing, so it behaves like the parent configuration.
        return new AndroidUpnpServiceConfiguration(wifiManager) {
        };
    }
    
    @Override
    public void onCreate() {
        Log.i("Dlna", "WireUpnpService onCreate()...");
        super.onCreate();
    }
    
    
    @Override
    public void onDestroy() {
        Log.i("Dlna", "WireUpnpService onDestroy()...");
        try {
            super.onDestroy();
        } catch (Exception e) {
            Log.e("myTag", "", e);
        }
    }


}
