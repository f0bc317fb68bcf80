/*
 * Keeps a music service in the foreground with a playback notification and turns taps on it into
 * player calls. The constructor posts a plain notification at once. showNotification later loads
 * the current track's cover through Glide and reposts the notification with custom collapsed and
 * expanded views. The first post also registers this object as a receiver for audio and screen
 * broadcasts and for the notification's own button actions, which onReceive routes to the
 * application's player. cleanNotification undoes both the registration and the foreground state,
 * and mStarted records which of the two states the object is in.
 */
package com.valbetia.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.activity.PlayerActivity;
import com.valbetia.bean.PlayTrack;

/**
 * Acts as both notification builder and broadcast receiver, so the PendingIntents it creates are
 * delivered to its own onReceive while it is registered.
 */
public class KukeNotification extends BroadcastReceiver {
    private Service mService;
    /**
     * True between the first startForeground call and cleanNotification; it makes registration
     * happen once per start and unregistration once per stop.
     */
    private boolean mStarted = false;
    /**
     * Filled lazily by getNotificationManager under a lock on this object.
     */
    private NotificationManager mNotificationManager;

    public KukeNotification(Service service) {
        this.mService = service;
        // With no track and no cover, this posts a plain notification without custom views and
        // registers the receiver.
        startForeground(null,null);
    }
    public void showNotification() {
        // Nothing is reposted while the app's notifications are disabled or no track is current;
        // the posted notification keeps its previous content.
        boolean enabled = NotificationManagerCompat.from(mService.getApplicationContext()).areNotificationsEnabled();
        PlayTrack playTrack = PlayListData.getInstance().getCurrentTrack();
        if(enabled&&playTrack!=null){
            // The cover loads asynchronously, so the notification is reposted from a Glide
            // callback rather than here.
            GlideUtils.loadNotification(playTrack.getCatalogueId(),new CustomTarget<Bitmap>(){
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed load still shows the track's title, using the bundled default cover
                    // converted to a Bitmap so the custom views still get an image.
                    startForeground(playTrack, ConvertUtils.drawable2Bitmap(ResourceUtils.getDrawable(R.mipmap.ic_music_default_cover)));
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    startForeground(playTrack,resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }
    /**
     * Called from the constructor and from the Glide callbacks; each call replaces the content
     * posted under GlobalConstant.NOTIFICATION_ID.
     */
    private void startForeground(PlayTrack playTrack, Bitmap bitmap) {
        if (!mStarted) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(GlobalConstant.MUSIC_INTENT_ACTION_ROOT_VIEW);
            filter.addAction(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_LAST);
            filter.addAction(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_NEXT);
            filter.addAction(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_PAUSE);
            filter.addAction(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_CLOSE);
            // The export flag exists from API 33. RECEIVER_NOT_EXPORTED keeps broadcasts of the
            // custom actions sent by other apps from reaching this receiver, while system
            // broadcasts such as screen on and off still arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mService.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mService.registerReceiver(this, filter);
            }
            mStarted = true;
        }
        // An empty title and description make both custom views null, which gives a plain
        // notification. That notification is kept unless both a track and a cover are present.
        Notification notification= buildNotifyInstance("","",null);
        if(playTrack!=null&&bitmap!=null) {
            notification = buildNotifyInstance(playTrack.getTitle(),playTrack.getSubTitle() , bitmap);
        }
        // Calling startForeground again with the same id updates the existing notification in
        // place.
        mService.startForeground(GlobalConstant.NOTIFICATION_ID, notification);
    }

    /**
     * NotificationChannel exists only from API 26, so callers check the version first, as
     * buildNotifyInstance does. Low importance keeps repeated updates silent, and vibration is
     * switched off as well.
     */
    public static NotificationChannel getNotificationChannel(Context context) {
        String channelName = context.getResources().getString(R.string.music_text_notice_name);
        NotificationChannel n = new NotificationChannel(GlobalConstant.CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);//创建channel对象
        n.enableVibration(false);
        return n;
    }
    private Notification buildNotifyInstance(String title, String desc, Bitmap albumArtBitmap) {
        {
            //获取通知的管理类
            NotificationManager nm = getNotificationManager();
            // Runs before every build. Creating a channel whose id already exists does not add a
            // second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(getNotificationChannel(mService));//注册channel
            }
        }
        PendingIntent pendingIntent = null;
        {
            Intent mainIntent = new Intent(GlobalConstant.MUSIC_INTENT_ACTION_ROOT_VIEW);
            int requestCode = 1;
            // Tapping the notification body sends ROOT_VIEW as a broadcast to this receiver, and
            // onReceive picks the activity to start. Request code 1 is shared with
            // getClickPending, but PendingIntents with different actions are distinct, so the body
            // and each button keep separate intents.
            pendingIntent = PendingIntent.getBroadcast(mService.getApplicationContext(), requestCode, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        RemoteViews defView = getDefaultCoustomRemoteView(title, desc, albumArtBitmap);
        RemoteViews bigView = getBigCoustomRemoteView(title, desc, albumArtBitmap);
        {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mService.getApplicationContext(), GlobalConstant.CHANNEL_ID);
            // The priority applies only below API 26. From API 26 on, the low-importance channel
            // decides how the notification alerts.
            builder.setContentIntent(pendingIntent)
                    .setTicker(mService.getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(true).setOnlyAlertOnce(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            // Without custom views (empty title and description), the notification uses the system
            // layout with just the small icon and timestamp.
            if (defView != null) {
                builder.setCustomContentView(defView)
                        .setCustomBigContentView(bigView);
            }
            return builder.build();
        }
    }

    /**
     * Fetches the system service once and returns the cached instance afterwards. The lock makes
     * the null check and the assignment one step.
     */
    private NotificationManager getNotificationManager() {
        NotificationManager nm = null;
        synchronized (this) {
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            nm = mNotificationManager;
        }
        return nm;
    }

    private RemoteViews getDefaultCoustomRemoteView(String title, String desc, Bitmap albumArtBitmap) {
        // Returns null when title and description are both empty, which buildNotifyInstance treats
        // as having no custom view. One non-empty field is enough to build the view.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
            return null;
        }
        // This is the collapsed layout. The expanded one below uses the same view ids, so both are
        // filled alike.
        RemoteViews contentView = new RemoteViews(mService.getPackageName(), R.layout.music_notify_default_controller);
        contentView.setImageViewBitmap(R.id.music_notice_def_cover, albumArtBitmap);
        // player status 2 means playing
        contentView.setImageViewResource(R.id.music_notice_def_btn_pause, KKApplication.playerStatus.getValue()==2 ? R.mipmap.ic_music_mini_pause_noimal : R.mipmap.ic_music_mini_play_noimal);
        contentView.setTextViewText(R.id.music_notice_def_title, title);
        contentView.setTextViewText(R.id.music_notice_def_subtitle, desc);
        // Each button broadcasts its own action back to this receiver, and onReceive maps last,
        // next, pause and close to player calls.
        contentView.setOnClickPendingIntent(R.id.music_notice_def_btn_last, getClickPending(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_LAST));
        contentView.setOnClickPendingIntent(R.id.music_notice_def_btn_next, getClickPending(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_NEXT));
        contentView.setOnClickPendingIntent(R.id.music_notice_def_btn_pause, getClickPending(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_PAUSE));
        contentView.setOnClickPendingIntent(R.id.music_notice_def_btn_close, getClickPending(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_CLOSE));
        return contentView;
    }

    /**
     * Mirrors getDefaultCoustomRemoteView field for field, but uses the expanded layout.
     */
    private RemoteViews getBigCoustomRemoteView(String title, String desc, Bitmap albumArtBitmap) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
            return null;
        }
        RemoteViews contentView = new RemoteViews(mService.getPackageName(), R.layout.music_notify_big_controller);
        contentView.setImageViewBitmap(R.id.music_notice_def_cover, albumArtBitmap);
        // The pause icon shows only while the status is 2 and the play icon otherwise. The icon is
        // fixed when the view is built, so a status change appears only after the next repost.
        contentView.setImageViewResource(R.id.music_notice_def_btn_pause, KKApplication.playerStatus.getValue()==2 ? R.mipmap.ic_music_mini_pause_noimal : R.mipmap.ic_music_mini_play_noimal);
        contentView.setTextViewText(R.id.music_notice_def_title, title);
        contentView.setTextViewText(R.id.music_notice_def_subtitle, desc);
        contentView.setOnClickPendingIntent(R.id.music_notice_def_btn_last, getClickPending(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_LAST));
        contentView.setOnClickPendingIntent(R.id.music_notice_def_btn_next, getClickPending(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_NEXT));
        contentView.setOnClickPendingIntent(R.id.music_notice_def_btn_pause, getClickPending(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_PAUSE));
        contentView.setOnClickPendingIntent(R.id.music_notice_def_btn_close, getClickPending(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_CLOSE));
        return contentView;
    }

    /**
     * Uses the service as context and the fixed request code 1. The action alone keeps each
     * button's PendingIntent apart, and FLAG_UPDATE_CURRENT refreshes an existing match instead of
     * creating another.
     */
    private PendingIntent getClickPending(String action) {
        Intent intent = new Intent(action);
        return PendingIntent.getBroadcast(mService, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    public void cleanNotification() {
        // Acts only after a start. A second call finds mStarted false and does nothing.
        if (mStarted) {
            mStarted = false;
            try {
                getNotificationManager().cancel(GlobalConstant.NOTIFICATION_ID);
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. The exception is swallowed so that stopForeground still runs.
                mService.unregisterReceiver(this);
            } catch (IllegalArgumentException ex) {
            }
            // Passing true also removes the notification. A later showNotification registers the
            // receiver again, because mStarted is false once more.
            mService.stopForeground(true);
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each registered action has one branch below, except SCREEN_OFF and USER_PRESENT, which
        // match none and are ignored.
        String action = intent.getAction();
        // This broadcast comes when headphones or another audio output are unplugged. Pausing
        // keeps the audio from moving to the speaker.
        if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            KKApplication.getInstance().pauseMusic();
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            // nothing to do when the screen turns on
        } else if (action.equals(GlobalConstant.MUSIC_INTENT_ACTION_ROOT_VIEW)) {
            String className = PlayerActivity.class.getCanonicalName();
            if (!TextUtils.isEmpty(className)) {
                // When the app process is running, PlayerActivity is brought forward. CLEAR_TOP
                // with SINGLE_TOP reuses an existing instance and drops the activities above it.
                // NEW_TASK is required because a receiver context is not an activity.
                if (AppUtils.isAppRunning(AppUtils.getAppPackageName())) {
                    Intent intent1 = new Intent();
                    intent1.setClassName(AppUtils.getAppPackageName(), className);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else {
                    // Otherwise the app's launcher intent starts it. RESET_TASK_IF_NEEDED lets an
                    // existing task come forward as it would from the launcher.
                    Intent intent1 = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent1);
                }
            }
        } else if (action.equals(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_LAST)) {
            // PlayListData owns the list position and chooses the track; this receiver only hands
            // the result to play.
            PlayTrack  playTrack= PlayListData.getInstance().getPreMusic();
            KKApplication.getInstance().play(playTrack);
        } else if (action.equals(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_NEXT)) {
            PlayTrack playTrack = PlayListData.getInstance().getNextMusic(true);
            KKApplication.getInstance().play(playTrack);
        } else if (action.equals(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_PAUSE)) {
            KKApplication.getInstance().playAndPause();
        } else if (action.equals(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_CLOSE)) {
            // Stops playback, then removes the notification and this receiver. After this, no
            // button broadcast reaches onReceive until the next start.
            KKApplication.getInstance().stop();
            cleanNotification();
        }
    }
}
