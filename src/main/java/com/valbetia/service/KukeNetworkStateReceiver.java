/*
 * Handles system connectivity-change broadcasts. It writes the same isNetworkConnect and
 * isMobileNetwork flags on ValbeTiaApplication that the CommonUtil network callback writes, but
 * shows a toast instead of posting a handler message. Wi-Fi is checked before mobile data.
 */
package com.valbetia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.utils.Log;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.ToastUtil;

/**
 * 监听网络状态变化
 * @ClassName: KukeNetworkStateReceiver 
 */
public class KukeNetworkStateReceiver extends BroadcastReceiver {
	/**
	 * Both fields are overwritten on each broadcast and read only within that onReceive call.
	 */
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;
	private static final String tag = "tag";

	@Override
	public void onReceive(Context context, Intent intent) {
		// 如果相等的话就说明网络状态发生了变化
		String action = intent.getAction();
		ValbeTiaApplication application = ValbeTiaApplication.getApplication();
		// Any action other than CONNECTIVITY_ACTION is ignored.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			Log.d(tag, "网络状态已经改变");
			connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = connectivityManager.getActiveNetworkInfo();
			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//下面用来判断wifi是否已连接。
			// The active network must be both available and connected; otherwise the app is marked
			// disconnected.
			if (info != null && info.isAvailable() && info.isConnected()) {
				Log.e(tag, "info type : " + info.getTypeName());
				if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
					Log.d(tag, "wifi已连接");
					application.isNetworkConnect = true;
					application.isMobileNetwork = false;
					ToastUtil.showShortToast(context,application.getResources().getString(R.string.network_connect_wifi));
					application.checkWifiReconnectWhilePlayingOnlineMusic();
				} else if (mobNetInfo != null && mobNetInfo.isConnected()) {
					Log.d(tag, "移动网络已连接");
					application.isNetworkConnect = true;
					application.isMobileNetwork = true;
					ToastUtil.showShortToast(context,application.getResources().getString(R.string.network_connect_mobile));
					
					// On mobile data the reconnect check runs only when Wi-Fi-only playback is
					// off.
					boolean isWifiOnly = SharePreferenceUtil.getOnlyWifiPlay(application);
					if(!isWifiOnly){
						application.checkWifiReconnectWhilePlayingOnlineMusic();
					}
				} else {
					// An active connected network that is neither Wi-Fi nor mobile still lands
					// here and is treated as disconnected.
					Log.d(tag, "网络已断开");
					application.isNetworkConnect = false;
					ToastUtil.showShortToast(context,application.getResources().getString(R.string.network_connect_fail));
				}
			} else {
				Log.d(tag, "没有可用网络");
				application.isNetworkConnect = false;
				ToastUtil.showShortToast(context,application.getResources().getString(R.string.network_connect_fail));
			}
		}
	}
}
