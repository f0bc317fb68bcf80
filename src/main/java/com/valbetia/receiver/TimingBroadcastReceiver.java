/*
 * Stops playback when a broadcast with the stop-play action arrives. It then checks again three
 * seconds later and stops a second time if the shared player status reads paused. Last, it stores
 * "off" as the stop-play time through SharedUtils.
 */
package com.valbetia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.valbetia.KKApplication;
import com.valbetia.Utils.SharedUtils;

public class TimingBroadcastReceiver extends BroadcastReceiver
{


    /**
     * Incoming intents are compared against this action string, so senders must use exactly this
     * value for the receiver to act.
     */
    public static final String NOTIFICATION_STOP_PLAY = "com.kukemusic.notification.ServiceReceiver.stopplay";
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("广播.....");
        if(intent!=null && intent.getAction().equals(NOTIFICATION_STOP_PLAY)){
            LogUtils.d("收到停止广播");
            KKApplication.getInstance().stop();

            // Stop again after a delay in case playback is still paused
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    // The shared status is read only when the delayed message is handled; any
                    // state other than paused leaves playback alone.
                    if(KKApplication.playerStatus.getValue() ==PlaybackStateCompat.STATE_PAUSED){
                      KKApplication.getInstance().stop();
                    }
                    return false;
                }
            });
            // The message code only carries the message: the callback ignores msg.what and runs
            // once after 3000 ms on the looper of the thread that runs onReceive.
            handler.sendEmptyMessageDelayed(273, 3000);
            // This runs right after scheduling, so the stored time is already "off" before the
            // delayed check happens.
            SharedUtils.setStopPlayTime("off");
        }
    }
}
