/*
 * Plays the current entry of the application's playing list through one MediaPlayer, steered by
 * integer commands in start intents and by phone-call and audio-focus callbacks. play builds a
 * player from a local file or a proxy URL and prepares it asynchronously. onPrepared then starts
 * playback and a Handler loop (run) that, each second, broadcasts progress, resumes deferred seeks
 * and detects stalls. Positions passed between methods are percentages 0 to 100 of the duration,
 * compared with the buffered percentage kept on ValbeTiaApplication. Each state change writes
 * ValbeTiaApplication.mediaPlayerStatus before broadcasting, and other methods branch on that
 * value, so every action must stay paired with its set-then-broadcast helper.
 */
package com.valbetia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.MusicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.Log;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A started service that drives one MediaPlayer from "MediaOption" intents. It reports state
 * through broadcasts that carry a "type" extra, and keeps shared state in static fields of
 * ValbeTiaApplication.
 */
public class KukeMediaPlayerService extends Service implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, Runnable,
        MediaPlayer.OnInfoListener {
    private MediaPlayer player;
    private ValbeTiaApplication application;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    private Handler mHandler;
    private TelephonyManager mTelephonyManager;
    private PhoneStateListener mPhoneStateListener;
    private WifiManager.WifiLock wifiLock;
    private MusicInfo currentPlayingMusicInfo;
    /**
     * Percentage of the track reached when pause ran, or -1 when none is saved; restart consumes
     * it and resets it to -1.
     */
    private int lastPosition = -1;
    /**
     * Set only when a call-state change paused active playback, so the return to idle resumes only
     * what the call interrupted.
     */
    private boolean isPlayingBeforeCall = false;
    /**
     * Pending seek target as a percentage, or -1 when none. It is set when the target lies beyond
     * the buffered percentage, and onBufferingUpdate or checkRestart applies it once buffering
     * reaches it.
     */
    private int seekPosition = -1;
    /**
     * Reset to false by every command; only option 2 sets it from the intent. While it is true,
     * onBufferingUpdate ignores buffer updates.
     */
    private boolean isLocalMusic = false;

    private boolean checkedFileFinish = false;

    /**
     * Path or URL given to the player by the last play call; cleared at the start of each call.
     */
    private String playUrl = "";
    /**
     * Filled by play from the application's playing list, so the index lookup reads this service's
     * own list.
     */
    private List<MusicInfo> list = new ArrayList<>();

    /**
     * Return the communication channel to the service.  May return null if
     * clients can not bind to the service.  The returned
     * {@link IBinder} is usually for a complex interface
     * that has been <a href="{@docRoot}guide/components/aidl.html">described using
     * aidl</a>.
     * <p>
     * <p><em>Note that unlike other application components, calls on to the
     * IBinder interface returned here may not happen on the main thread
     * of the process</em>.  More information about the main thread can be found in
     * <a href="{@docRoot}guide/topics/fundamentals/processes-and-threads.html">Processes and
     * Threads</a>.</p>
     *
     * @param intent The Intent that was used to bind to this service,
     *               as given to {@link Context#bindService
     *               Context.bindService}.  Note that any extras that were included with
     *               the Intent at that point will <em>not</em> be seen here.
     * @return Return an IBinder through which clients can call on to the
     * service.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; all control arrives through onStartCommand
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        // The call listener, Wi-Fi lock and focus listener are set up once per service instance;
        // onDestroy unregisters the first, releases the second and abandons focus.
        application = ValbeTiaApplication.getApplication();
        requestPhoneState();
        requestWifiLock();
        requestAudioManager();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the listener from calling pause or restart after the service is
        // gone.
        if (mTelephonyManager != null && mPhoneStateListener != null) {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        releaseAudioFocus();
        super.onDestroy();
    }

    private void requestPhoneState() {
        mTelephonyManager = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        mPhoneStateListener = new PhoneStateListener() {
            public void onCallStateChanged(int state, String incomingNumber) {
                // Any non-idle state pauses only while playing at status 12, the value set by
                // sendPlayBroadcast and sendRestartBroadcast. Trace: playing, a call rings, so the
                // flag is set and playback pauses; the call is answered (off-hook), the player is
                // no longer playing and the state is not ringing, so the flag stays true; hanging
                // up (idle) calls restart.
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE: {
                        if (isPlayingBeforeCall && player != null) {
                            restart();
                        }
                        isPlayingBeforeCall = false;
                        break;
                    }
                    default: {
                        if (player != null && player.isPlaying() && ValbeTiaApplication.mediaPlayerStatus == 12) {
                            isPlayingBeforeCall = true;
                            pause();
                        } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                            // A ring while nothing plays clears a flag left from an earlier call,
                            // so this call's idle does not resume anything.
                            isPlayingBeforeCall = false;
                        }
                    }
                    break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void requestWifiLock() {
        // Acquired here and held until onDestroy, whether or not anything is playing.
        wifiLock = ((WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
        wifiLock.acquire();
    }

    private void requestAudioManager() {
        audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
        // The listener is registered by each requestAudioFocus and removed by releaseAudioFocus,
        // which both pause and stop call. A transient loss saves the position through pause, so
        // restart can resume it later. A permanent loss releases the player. Regaining focus does
        // nothing here, so resuming comes from a command or the call listener.
        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {//需要暂停播放的情况，例如来电
                    pause();
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {//可以恢复播放的情况，例如挂断电话
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) { //需要停止播放，例如播放闹铃的时候
                    stop();
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check covers a system restart of the service that delivers no intent; nothing
        // is done then.
        if (intent != null) {
            // A missing extra reads as 0 and stops playback like option 5; codes not listed in the
            // switch do nothing.
            int option = intent.getIntExtra("MediaOption", 0);
            Log.i(getClass().getName(), "onStartCommand : " + option);
            // Cleared before every command, so after a pause, seek or stop command
            // onBufferingUpdate handles buffer updates again even for a local track.
            isLocalMusic = false;
            switch (option) {
                case 0: {
                    stop();
                    break;
                }
                case 2: {
                    isLocalMusic = intent.getBooleanExtra("isLocalMusic", false);
                    play(isLocalMusic);
                    break;
                }
                case 3: {
                    pause();
                    break;
                }
                case 4: {
                    restart();
                    break;
                }
                case 5: {
                    stop();
                    break;
                }
                case 15: {
                    stopAndLoading();
                    break;
                }
                case 7: {
                    // A percentage of the track, not milliseconds; seekTo converts it.
                    int seekProgress = intent.getIntExtra("progress", 0);
                    seekTo(seekProgress);
                    break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private synchronized void play(boolean isLocalMusic) {
        try {
            // Resetting the stall counter keeps time stalled on the previous track from counting
            // against this one.
            application.loadingTime = 0;
            requestAudioFocus();
            // The old player is released before any check, and clearPlayer zeroes the shared
            // positions and drops a pending seek. So on an empty list or a bad index nothing is
            // left playing.
            clearPlayer();
            playUrl = "";
            if (CommonUtil.isListEmpty(application.getPlayingList())) {
                ToastUtil.showShortToast(application, application.getResources().getString(R.string.playlist_is_empty));
            } else {
                list.clear();
                list.addAll(application.getPlayingList());
                // Only the upper bound is checked here. An index out of range the other way throws
                // from list.get and reaches the generic catch, which toasts and stops.
                if (list != null && ValbeTiaApplication.currentPlayMusicPosition >= list.size()) {
                    ToastUtil.showShortToast(application, getResources().getString(R.string.music_play_error));
                } else {
                    currentPlayingMusicInfo = list.get(ValbeTiaApplication.currentPlayMusicPosition);
                    // A track with no lcode is refused, local files included.
                    if (currentPlayingMusicInfo == null || StringUtil.isEmpty(currentPlayingMusicInfo.getLcode())) {
                        ToastUtil.showShortToast(application, getResources().getString(R.string.music_play_error));
                    } else {
                        player = new MediaPlayer();
                        player.reset();
                        if (isLocalMusic) {
                            ValbeTiaApplication.isPlayingLocal = true;
                            playUrl = currentPlayingMusicInfo.getNetUrl();
                            // For local tracks the netUrl field holds a file path. Passing a file
                            // descriptor lets the stream be closed as soon as setDataSource
                            // returns, which the MediaPlayer contract allows.
                            FileInputStream fileInputStream = new FileInputStream(new File(playUrl));
                            try {
                                player.setDataSource(fileInputStream.getFD());
                            } finally {
                                fileInputStream.close();
                            }
                            // A local file counts as fully buffered (100), so seekTo and restart
                            // never defer a seek for it, and receivers get a full buffer value at
                            // once.
                            ValbeTiaApplication.playerBufferPosition = 100;
                            sendBufferingBroadcast();
                            Log.i(getClass().getName(), "play local url : " + playUrl);
                        } else {
                            ValbeTiaApplication.isPlayingLocal = false;
                            String title = CommonUtil.getMusicName(currentPlayingMusicInfo.getTrackDesc(), currentPlayingMusicInfo.getTitle(), currentPlayingMusicInfo.getCtitle());
                            if (!StringUtil.isEmpty(title)) {
                                title = String.format("%s", title);
                            } else {
                                title = "";
                            }
                            String workTitle = CommonUtil.getWorkName(currentPlayingMusicInfo.getWorkDesc(), currentPlayingMusicInfo.getWorkTitle(), currentPlayingMusicInfo.getWorkCtitle());
                            if (!StringUtil.isEmpty(workTitle)) {
                                workTitle = String.format("%s", workTitle);
                            } else {
                                workTitle = "";
                            }
                            // Only the two titles are URL-encoded; url, lcode, item code, work id
                            // and label id are appended as they come.
                            workTitle = URLEncoder.encode(workTitle, "utf-8");
                            title = URLEncoder.encode(title, "utf-8");
                            String url = currentPlayingMusicInfo.getNetUrl();
                            // The proxy runs on the device's own loopback interface and takes the
                            // source URL and the track metadata as query parameters.
                            playUrl = "http://localhost:5000/kukeproxy?url=" + url + "&lcode=" + currentPlayingMusicInfo.getLcode()
                                    + "&itemCode=" + currentPlayingMusicInfo.getItemcode()
                                    + "&title=" + title
                                    + "&workid=" + currentPlayingMusicInfo.getWorkId()
                                    + "&worktitle=" + workTitle
                                    + "&labelId=" + currentPlayingMusicInfo.getLabelId();
                            Log.i(getClass().getName(), "play url : " + playUrl);
                            String brand = Build.BRAND;
                            Log.e("KukeMediaPlayerService" , "brand: " + brand);
                            // On Android M or later, unless Build.BRAND contains the string tested
                            // here, the player reads through the proxy. Otherwise it streams the
                            // source URL directly, and cacheMusic receives the proxy URL instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (StringUtil.isEmpty(brand) || !brand.contains("vivo"))) {
                                player.setDataSource(playUrl);
                            } else {
                                player.setDataSource(url);
                                application.cacheMusic(currentPlayingMusicInfo, playUrl);
                            }
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        }
                        player.setOnBufferingUpdateListener(this);
                        player.setOnCompletionListener(this);
                        player.setOnPreparedListener(this);
                        player.setOnErrorListener(this);
                        // Preparation completes in onPrepared, which starts playback; failures
                        // during preparation arrive through onError.
                        player.prepareAsync();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShortToast(application, getResources().getString(R.string.music_play_error));
            stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            ToastUtil.showShortToast(application, getResources().getString(R.string.music_play_error));
            stop();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(application, getResources().getString(R.string.music_play_error));
            stop();
        }
    }

    //拖动进度条
    private void seekTo(int progress) {
        // An earlier deferred seek is dropped; this request replaces it.
        seekPosition = -1;
        if (player != null) {
            Log.e(getClass().getName(), "-------------- progress : " + progress + " ; bufferingPosition : " + ValbeTiaApplication.playerBufferPosition);
            long progressLong = progress;
            try {
                // Both values are percentages. Example: with the buffer at 40 and a live network,
                // a seek to 60 stores seekPosition 60, pauses and broadcasts loading (status 11).
                // checkRestart then seeks and starts on the first tick after buffering reaches 60.
                if (progressLong > ValbeTiaApplication.playerBufferPosition) {//缓冲区没上来
                    if (!application.isNetworkConnect) {//断网了
                        stop();//这里为了避免SeekBar长时间停止在某地方
                    } else {
                        sendLoadingDuringPlayBroadcast();
                        seekPosition = progress;
                        player.pause();//缓冲区不足，让他停会儿
                    }
                } else {
                    // Percent to milliseconds, with the multiply before the divide so integer
                    // division loses little: duration 200000 ms and progress 30 give
                    // seekTo(60000).
                    player.seekTo(player.getDuration() * progress / 100);
                    if (!player.isPlaying()) {
                        player.start();
                    }
                    sendRestartBroadcast();
                }
            } catch (IllegalStateException e) {
                seekPosition = progress;
                player.pause();
            }
        }
    }

    private void sendLoadingDuringPlayBroadcast() {
        // Status 11 suppresses progress broadcasts in sendProgressBroadcast, and checkRestart
        // still accepts it. onBufferingUpdate applies deferred seeks only at 12, so after this
        // call checkRestart is the path that resumes.
        ValbeTiaApplication.mediaPlayerStatus = 11;
        Intent changeNameIntent = new Intent();
        changeNameIntent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
        changeNameIntent.putExtra("type", 9);
        sendBroadcast(changeNameIntent);
    }

    private void pause() throws IllegalStateException {
        releaseAudioFocus();
        if (player != null) {
            player.pause();
            if (player.getDuration() > 0) {
                // Saves the position as a percentage: 90000 ms of 180000 ms gives lastPosition 50.
                // A duration of zero or below saves 0.
                lastPosition = player.getCurrentPosition() * 100 / player.getDuration();
            } else {
                lastPosition = 0;
            }
            sendPauseBroadcast();
        }
    }

    private void sendPauseBroadcast() {
        // Status 13 is what restart requires before resuming; sendProgressBroadcast skips stall
        // checks while it is set.
        ValbeTiaApplication.mediaPlayerStatus = 13;
        Intent intent = new Intent();
        intent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
        intent.putExtra("type", 3);
        sendBroadcast(intent);
    }

    private void restart() {
        requestAudioFocus();
        // Resumes only after this service paused: status 13 with a saved position. If the saved
        // percentage is past the buffer, the player starts from where it stopped and the seek is
        // deferred. Otherwise it seeks first: lastPosition 50 with the buffer at 80 and a duration
        // of 180000 ms gives seekTo(90000).
        if (player != null && ValbeTiaApplication.mediaPlayerStatus == 13 && lastPosition != -1) {
            if (lastPosition > ValbeTiaApplication.playerBufferPosition) {
                seekPosition = lastPosition;
                player.start();
            } else {
                player.seekTo(lastPosition * player.getDuration() / 100);
                player.start();
            }
            // Clearing the saved position means a second restart without a new pause does nothing.
            lastPosition = -1;
            sendRestartBroadcast();
        }
    }

    private void stop() {
        // Focus goes first, then the player is released and the shared values are zeroed, and only
        // then is the stop broadcast sent, so receivers see zeroed values.
        releaseAudioFocus();
        clearPlayer();
        sendStopBroadcast();
    }

    private void sendStopBroadcast() {
        ValbeTiaApplication.mediaPlayerStatus = 10;
        Intent intent = new Intent();
        intent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
        intent.putExtra("type", 5);
        sendBroadcast(intent);
    }

    private void stopAndLoading() {
        // Same teardown as stop, but the broadcast reports loading (status 11, type 1) rather than
        // stop.
        application.loadingTime = 0;
        releaseAudioFocus();
        clearPlayer();
        sendLoadingBroadcast();
    }

    private void sendLoadingBroadcast() {
        ValbeTiaApplication.mediaPlayerStatus = 11;
        Intent intent = new Intent();
        intent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
        intent.putExtra("type", 1);
        sendBroadcast(intent);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferPercent) {
        try {
            // Buffer percentages matter only for streamed tracks whose duration is known; local
            // tracks were set to 100 in play.
            if (mediaPlayer != null && mediaPlayer.getDuration() > 0 && !isLocalMusic) {
                ValbeTiaApplication.playerBufferPosition = bufferPercent;
                Intent intent = new Intent();
                intent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
                intent.putExtra("type", 8);
                // This progress extra is an int, while sendProgressBroadcast puts a long under the
                // same key, so receivers must read it by broadcast type.
                intent.putExtra("progress", ValbeTiaApplication.playerBufferPosition);
                sendBroadcast(intent);

                // Applies a deferred seek only at status 12, then clears it; in other states
                // checkRestart picks it up on the next tick.
                if (-1 != seekPosition && ValbeTiaApplication.playerBufferPosition >= seekPosition) {
                    if (mediaPlayer != null && ValbeTiaApplication.mediaPlayerStatus == 12) {
                        mediaPlayer.seekTo(seekPosition * player.getDuration() / 100);
                        if (ValbeTiaApplication.mediaPlayerStatus == 12 && !player.isPlaying()) {
                            player.start();
                        }
                        seekPosition = -1;
                    }
                }
            }
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        Log.e("KukeMediaPlayerService" , "buffering : " + bufferPercent);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.e("KukeMediaPlayerService" , "onInfo :  what : " + what + " ; extra : " + extra);
        // Returning false reports the event as not handled; it is only logged.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            if (player != null) {
                // Uses the position and total that checkLoadingTime refreshes each tick. Example:
                // total 240000 and last position 237500 leave 2500 ms, under 5000, so the service
                // stops and asks the application for the next track. A completion at 120000 of
                // 240000 is ignored.
                if (ValbeTiaApplication.playerTotalDuration - ValbeTiaApplication.playerCurrentPosition < 5 * 1000 && mediaPlayer.getDuration() > 0) {
                    //剩余不足 5 秒视为播放完成
                    if (ValbeTiaApplication.playerTotalDuration > 0) {
                        stop();
                        application.playNextMusic();
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("KukeMediaPlayerService", "mediaPlayer onError : " + what + " ; i1 : " + extra);
        // The two handled codes reset the shared positions, stop and show a toast; any other code
        // is only logged.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {//1
            ValbeTiaApplication.playerCurrentPosition = 0;
            ValbeTiaApplication.playerTotalDuration = 0;
            ValbeTiaApplication.playerBufferPosition = 0;
            ValbeTiaApplication.isPlayingLocal = false;
            stop();
            ToastUtil.showShortToast(ValbeTiaApplication.getApplication() , getResources().getString(R.string.music_play_error));
        } else if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {//-110
            ValbeTiaApplication.playerCurrentPosition = 0;
            ValbeTiaApplication.playerTotalDuration = 0;
            ValbeTiaApplication.playerBufferPosition = 0;
            ValbeTiaApplication.isPlayingLocal = false;
            stop();
            ToastUtil.showShortToast(ValbeTiaApplication.getApplication() , getResources().getString(R.string.music_play_timeout));
        }
        // Returning false makes MediaPlayer call onCompletion next. After the stop above, player
        // is null and onCompletion does nothing; for unhandled codes onCompletion runs its
        // near-end check.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.start();
            // Storing the total here lets onCompletion's positive-total test pass before the first
            // tick refreshes it.
            ValbeTiaApplication.playerTotalDuration = mediaPlayer.getDuration();
            sendPlayBroadcast();
            startThread();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void sendPlayBroadcast() {
        // Status 12 lets onBufferingUpdate apply deferred seeks and keeps progress broadcasts and
        // stall checks running.
        ValbeTiaApplication.mediaPlayerStatus = 12;
        Intent intent = new Intent();
        intent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
        intent.putExtra("type", 2);
        sendBroadcast(intent);
    }

    private void startThread() {
        // Removing the old handler's callbacks leaves only one one-second loop running, whichever
        // path starts it.
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
            mHandler = null;
            checkedFileFinish = false;
        }
        // A Handler built without a Looper argument binds to the Looper of the thread calling
        // startThread, so run executes on that thread.
        mHandler = new Handler();
        mHandler.post(this);
    }


    @Override
    public void run() {
        try {
            if (player != null) {
                sendProgressBroadcast();
                checkRestart();
            }
            // Reposts every 1000 ms even while player is null; those ticks do no work.
            mHandler.postDelayed(this, 1000);
        }  catch (IllegalStateException e) {
            e.printStackTrace();
            // An exception in a tick restarts the loop at once through startThread instead of
            // waiting a second.
            startThread();
        }
    }

    private void sendProgressBroadcast() throws IllegalStateException {
        // Nothing is reported while the duration is below 1 ms.
        if (player != null && player.getDuration() >= 1) {
            long currentPosition = player.getCurrentPosition();
            long total = player.getDuration();
            if (total != 0) {
                // Example: 45000 ms of 180000 ms gives 25.
                long currentProgress = (100 * currentPosition / total);

                Log.e(getClass().getName(), "-------------current Position : " + currentPosition + " ; last Position : " + ValbeTiaApplication.playerCurrentPosition);
                // Progress goes out only while playing and not at status 11 or 14, so progress
                // broadcasts are held back while either value is set.
                if (player.isPlaying() && ValbeTiaApplication.mediaPlayerStatus != 11 && ValbeTiaApplication.mediaPlayerStatus != 14) {
                    Intent intent = new Intent();
                    intent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
                    intent.putExtra("type", 6);
                    intent.putExtra("progress", currentProgress);
                    sendBroadcast(intent);
                }

                // Stall checks skip status 13 and 0, and also a player that is not playing.
                if (ValbeTiaApplication.mediaPlayerStatus != 13 && ValbeTiaApplication.mediaPlayerStatus != 0) {
                    if (player.isPlaying()) {
                        checkLoadingTime(currentProgress, currentPosition, total);
                    }
                }
            }
        }
    }

    private void checkLoadingTime(long currentProgress, long currentPosition, long total) {
        // Offline, when playback comes within 5 points of the buffer, it stops: buffer 40 and
        // progress 36 (over 35) stop it. A buffer of 100 never stops here.
        if (currentProgress > ValbeTiaApplication.playerBufferPosition - 5 && currentProgress > 0 && ValbeTiaApplication.playerBufferPosition < 100
                && !application.isNetworkConnect) {//播放追上缓冲且网络断开时终止播放
            stop();
            return;
        }
        if (application.isNetworkConnect) {//网络有效
            // The same millisecond position on two ticks counts as a stall. loadingTime grows by
            // one per tick, a loading broadcast goes out when it reaches 4, and once it is 30 the
            // next stalled tick stops, about 31 stalled seconds in all. Position 0 never counts,
            // so a track stuck at its start is not timed out here.
            if (currentPosition == ValbeTiaApplication.playerCurrentPosition && ValbeTiaApplication.playerCurrentPosition > 0) { //30 秒没动
                if (application.loadingTime >= 30) {
                    stop();
                    return;
                } else {
                    application.loadingTime++;
                    if (application.loadingTime > 3 && ValbeTiaApplication.mediaPlayerStatus != 11) {
                        sendLoadingDuringPlayBroadcast();
                    }
                }
            } else {
                // Movement resets the counter and sets status 12 without broadcasting.
                ValbeTiaApplication.mediaPlayerStatus = 12;
                application.loadingTime = 0;
            }
        } else {
            ValbeTiaApplication.mediaPlayerStatus = 12;
            application.loadingTime = 0;
        }

        // These are the values onCompletion compares. The early stop returns skip this, but
        // clearPlayer has already zeroed them there.
        ValbeTiaApplication.playerCurrentPosition = currentPosition;
        ValbeTiaApplication.playerTotalDuration = total;
    }

    private void sendBufferingBroadcast() {
        // Sent by play for local files right after the buffer is set to 100.
        Intent intent = new Intent();
        intent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
        intent.putExtra("type", 8);
        intent.putExtra("progress", ValbeTiaApplication.playerBufferPosition);
        sendBroadcast(intent);
    }

    private void checkRestart() {
        // Applies a deferred seek from the run loop once the buffer reaches the target, at status
        // 12, 11 or 14. Unlike onBufferingUpdate it also accepts 11, and its restart broadcast
        // sets 12 again.
        if (player != null && -1 != seekPosition && ValbeTiaApplication.playerBufferPosition >= seekPosition) {
            if (ValbeTiaApplication.mediaPlayerStatus == 12 || ValbeTiaApplication.mediaPlayerStatus == 11 || ValbeTiaApplication.mediaPlayerStatus == 14) {
                player.seekTo(seekPosition * player.getDuration() / 100);
                player.start();
                seekPosition = -1;
                sendRestartBroadcast();
            }
        }
    }

    private void sendRestartBroadcast() {
        ValbeTiaApplication.mediaPlayerStatus = 12;
        Intent intent = new Intent();
        intent.setAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");
        intent.putExtra("type", 4);
        sendBroadcast(intent);
    }

    private void clearPlayer() {
        // The player is released on failure paths too. It ends as null, which every callback and
        // the run loop test before touching it.
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
        } catch (IllegalStateException e) {
            Log.e("KukeMediaPlayerService", e.getMessage());
            player.release();
        } catch (RuntimeException e) {
            player.release();
        }
        ValbeTiaApplication.playerBufferPosition = 0;
        ValbeTiaApplication.playerCurrentPosition = 0;
        ValbeTiaApplication.playerTotalDuration = 0;
        ValbeTiaApplication.isPlayingLocal = false;
        application.loadingTime = 0;
        player = null;
        seekPosition = -1;
    }

    /**
     * Requested by play and restart and abandoned by pause, stop and stopAndLoading, so focus is
     * held only in between.
     */
    private void requestAudioFocus(){

        // Request audio focus for playback
        audioManager.requestAudioFocus(audioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }

    private void releaseAudioFocus(){
        // Abandoning needs the same listener instance that requestAudioFocus registered, which is
        // why the listener is kept in a field.
        audioManager.abandonAudioFocus(audioFocusChangeListener);
    }
}
