/*
 * Keeps one shared instance that holds the application context and the system NotificationManager.
 * It posts a fixed-layout status-bar notification under id NOTIFICATION_MUSIC and removes
 * notifications by id.
 */
package com.valbetia.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.valbetia.R;

public class NotificationUtils {
	/**
	 * Used as both the notification id and the PendingIntent request code. Posting again with this
	 * id replaces the shown notification.
	 */
	public static int NOTIFICATION_MUSIC = 0; 
	
	private Context mContext;
	private NotificationManager manager ;
	private Notification notification ; 
	
	private static NotificationUtils intance; 
	
	/**
	 * Locking on the class ensures only one instance is created. The context passed on the first
	 * call is kept, and later arguments are ignored.
	 */
	public static NotificationUtils getIntance(Application context) {
		synchronized (NotificationUtils.class) {
			if (intance == null) {
				intance = new NotificationUtils(context);
			}
		}
		return intance;
	}
	
	private NotificationUtils (Context context){
		mContext = context;
		manager =  (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public void showMusicNotification (){
		notification = new Notification(R.drawable.kuke_logo_small,mContext.getResources().getString(R.string.notification_frist),System.currentTimeMillis());
		// Assigning the flags replaces any earlier flags, so the notification is removed when the
		// user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentView = new RemoteViews(mContext.getPackageName(),R.layout.statusbar);
		notification.contentView.setImageViewResource(R.id.statusbar_imageview, R.drawable.kuke_logo);
		// The PendingIntent wraps an empty Intent; it names no target component.
		notification.contentIntent = PendingIntent.getActivity(mContext, NOTIFICATION_MUSIC, new Intent(), 0);
		manager.notify(NOTIFICATION_MUSIC, notification);
	}
	
	/**
	 * Pass NOTIFICATION_MUSIC to remove the notification that showMusicNotification posted.
	 */
	public void cancleNotification (int id){
		manager.cancel(id);
	}
}
