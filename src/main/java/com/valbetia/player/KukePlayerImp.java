/*
 * Wraps an Android MediaPlayer that plays a URL and adds a buffer guard: playback pauses when its
 * position nears the buffered percentage and resumes once enough has loaded. play() resets the
 * player, registers this object for its callbacks and prepares asynchronously; onPrepared starts
 * playback and a one-second polling task that reports position and watches the buffer. Seeks past
 * the buffered percentage are deferred and replayed from onBufferingUpdate. currentBuffer,
 * isBufferLack and seekPosition are shared by the player callbacks and the polling thread.
 */
package com.valbetia.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.blankj.utilcode.util.LogUtils;
import com.valbetia.KKApplication;
import com.valbetia.Utils.Utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class KukePlayerImp implements KukePlayer, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    //状态：2播放 3暂停 4停止 5缓冲 6完成
    private int currentPlayerStatus = 1;

    private PlayerInfoListener infoListener;
    private ScheduledExecutorService mExecutor;//定时线程池，用于获取播放进度
    private Runnable runnable;
    /**
     * True while playback is held for lack of buffer; set by seekTo or the polling task and
     * cleared on resume, so a stall is paused only once.
     */
    private boolean isBufferLack;
    private int currentBuffer;
    /**
     * -1 means no seek is pending; e.g. seeking to 60000 ms of 200000 ms with 20% buffered stores
     * 30.
     */
    private int seekPosition = -1;//拖动时的缓冲位置
    private int msec;

    private Context mContext;
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Builds a new player after release() nulled the field and clears the old instance's seek and
     * buffer flags.
     */
    private MediaPlayer getMediaplayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            seekPosition = -1;
            isBufferLack = false;
        }
        return mediaPlayer;
    }

    public KukePlayerImp(Context context, PlayerInfoListener playerInfoListener) {
        this.infoListener = playerInfoListener;
        this.mContext = context;
    }

    @Override
    public synchronized void play(String url) {
        try {
            currentStatusCallBack(5);

            mediaPlayer = getMediaplayer();
            // The polling task stops before reset so it does not query a player that is being
            // reset.
            closePositionThread();
            mediaPlayer.reset();
            // A URL without "http" is taken as local and marked fully buffered, which also keeps
            // the polling task from pausing it.
            if (!url.contains("http") && !url.contains("https")) {
                onBufferingUpdate(mediaPlayer, 100);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setDataSource(url);
            // Returns at once; playback begins in onPrepared, or onError reports failure.
            mediaPlayer.prepareAsync();

            if (KKApplication.liveIsHires.getValue() && !url.contains("file:")){
                Utils.getAverageSpeed(5,KKApplication.getInstance().getApplicationInfo().uid);
            }

        } catch (Exception e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
            stop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        currentStatusCallBack(2);
        startPositionThread();
        if (infoListener != null) infoListener.onDuration(mediaPlayer.getDuration());
    }

    /**
     * Records the code for reStart's checks before forwarding it to the listener.
     */
    private void currentStatusCallBack(int status) {
        //seekTo()判断缓存时会改变播放状态
        currentPlayerStatus = status;
        if (infoListener != null) infoListener.onStatusChange(status);
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            // MediaPlayer.isPlaying throws IllegalStateException in some states, which is read
            // here as not playing.
            try {
                return mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                LogUtils.e(e.toString());
                return false;
            }
        }
        return false;
    }

    @Override
    public void release() {
        closePositionThread();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void stop() {
        closePositionThread();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                currentStatusCallBack(4);
            } catch (IllegalStateException e) {
                LogUtils.e(e.toString());
            }
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            if (isPlaying()) {

                mediaPlayer.pause();
                currentStatusCallBack(3);
            }
        }
    }

    @Override
    public void reStart() {
        if (mediaPlayer != null) {
            // Resumes only from pause (3) or buffering (5); after stop or completion a new play()
            // is needed.
            if (currentPlayerStatus == 3 || currentPlayerStatus == 5) {
                if (!mediaPlayer.isPlaying()) {

                    mediaPlayer.start();
                    currentStatusCallBack(2);
                }
            }
        }
    }

    /**
     * 拖动 如果过度拖动到未缓存的位置 重新记录拖动的位置 并进入缓存等待
     */
    @Override
    public void seekTo(int msec) {
        // E.g. duration 200000 ms and msec 150000 give 75: with 40% buffered the seek is deferred,
        // with 80% it happens at once. A duration of 0 or less ignores the seek.
        int totalTime = mediaPlayer.getDuration();
        if (totalTime > 0) {
            this.msec = msec;
            int seekProgress = msec * 100 / totalTime;
            if (seekProgress > currentBuffer) {
                isBufferLack = true;
                pause();
                currentStatusCallBack(5);
                seekPosition = seekProgress;
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(msec);
                }
            }
        }
    }

    /**
     * 判断缓存
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        currentBuffer = i;
        if (seekPosition == -1) {
            // With no seek pending, a stall ends once the buffer leads the position by more than 4
            // points: position 30% resumes at 35%.
            if (isBufferLack && mediaPlayer.getDuration() != 0) {
                long currentPosition = mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration();
                if (currentBuffer > (currentPosition + 4)) {
                    //缓冲足够
                    LogUtils.d("缓冲足够 恢复播放");
                    reStart();
                    isBufferLack = false;
                }
            }
        } else {
            // A pending seek to 30% waits for 32%, then seekTo is replayed and now falls into its
            // seeking branch.
            if ( i > seekPosition + 1 && isBufferLack) {
                //缓冲到seek位置
                LogUtils.d("缓冲到seek位置 恢复播放");
                seekTo(msec);
                seekPosition = -1;
                isBufferLack = false;
            }
        }

        if (infoListener != null) infoListener.onBufferingUpdate(i);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        LogUtils.e("onCompletion");
        currentStatusCallBack(6);
        closePositionThread();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        LogUtils.e("onError : " + i + " ; i1 : " + i1);
        //播放错误 发送停止消息 但是会附带状态变化回调。。。。
        LogUtils.dTag("Dlna", "引发stop？");
        currentStatusCallBack(4);

        if (infoListener != null) infoListener.onError();
        isBufferLack = false;
        return true;
    }

    private void closePositionThread() {
        if (mExecutor != null) {
            // shutdownNow ends the polling task; nulling both fields makes startPositionThread
            // build them again.
            mExecutor.shutdownNow();
            mExecutor = null;
            runnable = null;
        }
    }

    /**
     * 启动一个定时线程用于在播放时输出当前的进度
     */
    private void startPositionThread() {
        //停止或播放完成时会销毁mExecutor，只能重新判断
        if (mExecutor == null) {
            // A shut-down executor cannot be reused, so a new one is made whenever the field was
            // nulled.
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    MediaPlayer player = mediaPlayer;
                    if (player != null && isPlaying()) {
                        int currentPosition = player.getCurrentPosition();
                        int duration = player.getDuration();
                        int currentBufferProgress = currentPosition * 100 / duration;

                        if (infoListener != null) infoListener.onCurrentPosition(currentPosition, duration);

                        // Pauses once per stall, never for a fully buffered source, when the
                        // position comes within one point of the buffer, e.g. 25% against 26%.
                        if (!isBufferLack && currentBuffer != 100) {
                            if (currentBufferProgress >= currentBuffer - 1) {
                                LogUtils.e("缓冲不足 暂停");
                                // The pause is posted to the main looper while the flag is set at
                                // once, so the next tick does not post again.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pause();
                                        currentStatusCallBack(5);
                                    }
                                });
                                isBufferLack = true;
                            }
                        }
                    }
                }
            };
        }
        // Runs immediately, then every second, until closePositionThread.
        mExecutor.scheduleAtFixedRate(runnable, 0, 1000L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        reStart();
    }
}
