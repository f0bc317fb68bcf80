/*
 * Runs the player as a started service: onStartCommand reads an integer "Media_Option" extra and
 * calls play, pause, reStart, stop or seekTo on a KukePlayerImp it owns, taking or dropping audio
 * focus around those calls. As the player's listener, it copies duration, buffer and position into
 * the shared CurrentProgressData, publishes each status to KKApplication.playerStatus and, on
 * completion, logs a trace event and asks the application to play the next track. onCreate also
 * goes foreground, holds a Wi-Fi lock, and pauses for calls or lost audio focus; onDestroy undoes
 * these.
 */
package com.valbetia.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.CurrentProgressData;
import com.valbetia.Utils.GlobalConstant;
import com.valbetia.Utils.KukeNotification;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.bean.PlayTrack;

public class KukePlayerService extends Service implements PlayerInfoListener {
    private WifiManager.WifiLock wifiLock;
    private KukePlayer mKukePlayer;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    private boolean isPlayingBeforeCall;
    private PhoneStateListener phoneStateListener;
    private boolean isStartForeground = false;

    private KukeNotification kkNotification;

    /**
     * Only on API 26 and later, where a channel must exist before posting, it creates the channel
     * and an empty placeholder notification to enter the foreground; on older versions
     * isStartForeground stays false.
     */
    public void startForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = KukeNotification.getNotificationChannel(this);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(this, GlobalConstant.CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            startForeground(GlobalConstant.NOTIFICATION_ID, notification);
            isStartForeground = true;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; playback is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground();
        mKukePlayer = new KukePlayerImp(getApplicationContext(), this);
        kkNotification = new KukeNotification(this);

        // requestAudioManager runs here, so audioManager is set before any onStartCommand requests
        // focus.
        requestPhoneState();
        requestWifiLock();
        requestAudioManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes onCreate: Wi-Fi lock, notification, call listener, audio focus, then the player.
        if (wifiLock != null) wifiLock.release();
        kkNotification.cleanNotification();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        releaseAudioFocus();
        mKukePlayer.release();
    }


    private void refreshNotification() {
        if (kkNotification != null) kkNotification.showNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Retries entering the foreground whenever onCreate did not, which on older API levels
        // happens on every start.
        if (!isStartForeground) {
            startForeground();
        }
        if (kkNotification == null) kkNotification = new KukeNotification(this);

        // A null intent, as passed when the system restarts a sticky service, carries no option,
        // so nothing is done.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        // A missing extra reads as 0 and hits the default branch; 1 plays musicUrl, 2 pauses, 3
        // resumes, 4 stops, 5 seeks to seekPosition in milliseconds, 6 refreshes the notification.
        int option = intent.getIntExtra("Media_Option", 0);
        switch (option) {
            case 1:
                requestAudioFocus();
                String musicUrl = intent.getStringExtra("musicUrl");
                mKukePlayer.play(musicUrl);
                break;
            case 2:
                mKukePlayer.pause();
                // Pausing and stopping give focus back so other apps may play; resuming asks for
                // it again.
                releaseAudioFocus();
                break;
            case 3:
                requestAudioFocus();
                mKukePlayer.reStart();
                break;
            case 4:
                mKukePlayer.stop();
                releaseAudioFocus();
                break;
            case 5:
                int seekPosition = intent.getIntExtra("seekPosition", 0);
                mKukePlayer.seekTo(seekPosition);
                break;
            case 6:
                refreshNotification();
                break;
            default:
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDuration(int duration) {
        CurrentProgressData.getInstance().setCurrentDuration(duration);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        CurrentProgressData.getInstance().setCurrentBuffer(percent);
    }

    @Override
    public void onCurrentPosition(int currentPosition, int duration) {
        // Position ticks come from the player's executor thread, so the update is posted to the
        // main looper.
        new Handler(Looper.getMainLooper()).post(()->{
            CurrentProgressData.getInstance().setCurrentPosition(currentPosition,duration);
        });
    }

    @Override
    public void onError() {
        initPlayerProgress();
    }

    private void initPlayerProgress() {
        CurrentProgressData.getInstance().initCurrentPosition();
    }

    @Override
    public void onStatusChange(int status) {
        // Playing (2) also asks for focus, covering resumes that bypass options 1 and 3, such as
        // after a call.
        if (status == 2) {
            requestAudioFocus();
        }
        // On completion (6) the progress is cleared and the application is asked to play the track
        // getNextMusic returns for false.
        if (status == 6) {
            PlayTrack currentTrack = PlayListData.getInstance().getCurrentTrack();
            if (currentTrack != null) {
                TraceUtil.eventTrace(TraceEnum.播放完成, currentTrack.getTrackId(), "");
            }
            initPlayerProgress();
            KKApplication.getInstance().play(PlayListData.getInstance().getNextMusic(false));
        }
        if (status == 4) {
            initPlayerProgress();
        }
        // Published after the side effects above; every status except stop (4) refreshes the
        // notification.
        KKApplication.playerStatus.setValue(status);
        if (status != 4) refreshNotification();
    }

    private void requestPhoneState() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Remembers whether music was playing when a call rang or was answered, and resumes on
        // return to idle only in that case.
        telephonyManager.listen(phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                //state 当前状态
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE://空闲状态
                        if (isPlayingBeforeCall) mKukePlayer.reStart();
                        isPlayingBeforeCall = false;
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK://接起电话
                    case TelephonyManager.CALL_STATE_RINGING://来电
                    default:
                        if (mKukePlayer.isPlaying()) {
                            isPlayingBeforeCall = true;
                            mKukePlayer.pause();
                        } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                            isPlayingBeforeCall = false;
                        }
                        break;
                }
                super.onCallStateChanged(state, phoneNumber);
            }
        },PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void requestWifiLock(){
        // A full-mode Wi-Fi lock is held for the service's lifetime and released in onDestroy.
        wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(
                WifiManager.WIFI_MODE_FULL, "mylock");
        wifiLock.acquire();
    }

    private void requestAudioManager() {
        audioManager = (AudioManager) getApplication().getSystemService(AUDIO_SERVICE);
        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Both transient and permanent loss pause the player; regaining focus does not
                // resume it.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // Pause playback
                    mKukePlayer.pause();
                }else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    // Pause playback
                    mKukePlayer.pause();
                }
            }
        };
    }

    private void requestAudioFocus() {
        audioManager.requestAudioFocus(audioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }

    private void releaseAudioFocus() {
        // Removes the listener, so later focus changes no longer reach the player.
        audioManager.abandonAudioFocus(audioFocusChangeListener);
    }
}
