/*
 * Static helpers over Android services: dp-to-pixel conversion by display density, and whether the
 * active network is connected Wi-Fi.
 */
package com.valbetia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Screen density and network state of the device.
 */
public class SystemInfomationUtils {

	/**
	 * dp to pixels, rounded.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values: 10 dp at density 2.75 is 27.5 +
		// 0.5, cast to 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 是否连接WIFI
	 */
	public static boolean checkIsWifi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
