/*
 * Plays media through a SimpleExoPlayer behind the KukePlayer interface and reports to a
 * PlayerInfoListener. play chooses a MediaSource type from the URI, prepares it, starts playback
 * and starts a single-thread scheduled executor that reports the position once a second while
 * isPlaying is true. Player state changes become integer status codes (1 to 6) through
 * currentStatusCallBack, and the duration is read and reported on the first READY after each play.
 * stop and release both shut down the executor; release also detaches the listener and releases
 * the player.
 */
package com.valbetia.player;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ExoPlayerImp implements KukePlayer, Player.EventListener {

    private DataSource.Factory dataSourceFactory;
    private PlayerInfoListener infoListener;
    private SimpleExoPlayer player;
    private ScheduledExecutorService mExecutor;
    private Runnable runnable;
    /**
     * Duration in ms, cast to int. 0 means it is not yet known for the current media; play resets
     * it so the next READY reads it again.
     */
    private int duration;

    public ExoPlayerImp(Context context, PlayerInfoListener playerInfoListener) {
        player = ExoPlayerFactory.newSimpleInstance(context);
        this.infoListener = playerInfoListener;
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "KKApplication"));
        player.addListener(this);
    }

    @Override
    public void play(String uri) {
        duration = 0;
        MediaSource mediaSource = createMediaSource(Uri.parse(uri));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        // Closing the executor first keeps repeated play calls from stacking several position
        // tasks. closePositionThread also clears runnable, so start builds a new one.
        closePositionThread();
        startPositionThread();
    }

    @Override
    public void pause() {
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
            // Reported here at once, because a READY state with playWhenReady false also leads to
            // 3 from onPlayerStateChanged. The guard makes a second pause call do nothing.
            currentStatusCallBack(3);
        }
    }

    @Override
    public void reStart() {
        if (player != null && !player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
            // Only acts when playWhenReady is false, so calling it during playback reports
            // nothing.
            currentStatusCallBack(2);
        }
    }

    @Override
    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public void stop() {
        // The executor is shut down first, so no position is reported after the stop status.
        closePositionThread();
        player.stop();
        currentStatusCallBack(4);
    }

    @Override
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        int status = player.getPlaybackState();
        // True only in BUFFERING or READY with playWhenReady set; a player paused in READY returns
        // false.
        return status != Player.STATE_IDLE && status != Player.STATE_ENDED && player.getPlayWhenReady();
    }

    @Override
    public void release() {
        closePositionThread();
        player.removeListener(this);
        player.release();
    }

    private void closePositionThread() {
        if (mExecutor != null) {
            // shutdownNow interrupts the task if it is running. Setting both fields to null lets
            // the next startPositionThread create a new executor and a new task.
            mExecutor.shutdownNow();
            mExecutor = null;
            runnable = null;
        }
    }

    private void startPositionThread() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        if (runnable == null) {
            // Runs on the executor's thread, so onCurrentPosition is called off the thread that
            // called play.
            runnable = () -> {
                if (isPlaying()) {
                    int progress = (int) player.getCurrentPosition();
                    if (null != infoListener) {
                        infoListener.onCurrentPosition(progress, duration);
                    }
                }
            };
        }
        // No first delay, then every 1000 ms; ticks while paused or ended report nothing because
        // of the isPlaying check.
        mExecutor.scheduleAtFixedRate(runnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    // status: 1 idle, 2 playing, 3 paused, 4 stopped, 5 buffering, 6 completed
    private void currentStatusCallBack(int status) {
        if (infoListener != null) {
            infoListener.onStatusChange(status);
        }
    }

    private MediaSource createMediaSource(Uri uri) {
        // The type comes from the URI's extension, for example .m3u8 gives HLS and .mpd gives
        // DASH; anything not recognised becomes TYPE_OTHER and is played as progressive media.
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        LogUtils.e("onLoadingChanged:" + isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        LogUtils.e("onPlayerStateChanged:" + playWhenReady + " --- " + playbackState);
        switch (playbackState) {
            case Player.STATE_IDLE:
                currentStatusCallBack(1);
                break;
            case Player.STATE_BUFFERING:
                currentStatusCallBack(5);
                break;
            case Player.STATE_READY:
                // Only the first READY after play sets the duration, so later READY states after a
                // seek or rebuffer do not report it again.
                if (duration == 0 && infoListener != null) {
                    duration = (int) player.getDuration();
                    infoListener.onDuration(duration);
                }
                if (playWhenReady) {
                    currentStatusCallBack(2);
                } else {
                    currentStatusCallBack(3);
                }
                break;
            case Player.STATE_ENDED:
                currentStatusCallBack(6);
                break;

        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        LogUtils.e("onPlayerError:" + error.type + "----" + error.toString());
        if (infoListener != null) {
            // The listener only learns that an error happened; the type and message are written to
            // the log.
            infoListener.onError();
        }
    }
}
