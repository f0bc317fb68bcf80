/*
 * Reacts to a stop-play broadcast by pausing music through the application object and saving "off"
 * as the stop-play time. All other actions are ignored.
 */
package com.valbetia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.utils.SharePreferenceUtil;

public class KKBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Senders must use exactly this action string for onReceive to react.
	 */
	public static final String NOTIFICATION_STOP_PLAY = "com.kkmusicfm.notification.ServiceReceiver.stopplay";
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			ValbeTiaApplication app = ValbeTiaApplication.getApplication();
			String action = intent.getAction();
			if (action.equals(NOTIFICATION_STOP_PLAY)) {
				app.pauseMusic();
				SharePreferenceUtil.saveStopPlayTime("off");
			}
		}
	}
}
