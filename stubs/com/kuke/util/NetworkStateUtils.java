/* Stand-in for the maker's own network-state helper com.kuke.util.NetworkStateUtils: asks Android's ConnectivityManager. */
package com.kuke.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateUtils {

    /** Whether the device has a connected network. */
    public static boolean checkNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
