// Stand-in for Cling 1.x (org.teleal.cling.android): AndroidUpnpServiceConfiguration. The UPnP stack's settings on Android (the Wi-Fi it uses).
package org.teleal.cling.android;

import android.net.wifi.WifiManager;

public class AndroidUpnpServiceConfiguration {

    protected final WifiManager wifiManager;

    public AndroidUpnpServiceConfiguration(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }
}
