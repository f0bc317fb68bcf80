/*
 * A video player widget that inflates a layout holding a video surface, a cover image, a loading
 * spinner and a control bar with seek bar, time label, play and full-screen buttons, and acts as
 * the listener for all of them. start(String) sets the URI with a cookie header and shows the
 * spinner; onPrepared then starts playback, sizes the seek bar to the duration and schedules a
 * once-per-second background task whose position readings reach the label and seek bar through a
 * main-thread Handler. Taps on the video toggle the control bar, which also hides itself after 10
 * seconds. Completion or error clears videoUrl, so the next play tap goes to the listener instead.
 */
package com.valbetia.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.SharedUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class KkVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener, View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private BaseVideoView baseVideoView;
    private ProgressBar progressBar;
    private ImageView playBigIv;
    private SeekBar seekBar;
    private TextView progressTv;
    private ImageView playIv;
    private SimpleDateFormat dateFormat;
    private ImageView fullScreenIv;
    /**
     * Duration in milliseconds, set in onPrepared; while it is 0 the total part of the time label
     * reads 00:00:00.
     */
    private int totalDuration;
    private ConstraintLayout controlCl;
    private ScheduledExecutorService mExecutor;
    private Runnable runnable;
    /**
     * Last moment the controls were shown or playback was prepared; the background task measures
     * the 10 second auto-hide from here.
     */
    private long videoControlShowTime = 0;
    /**
     * Starts true, matching the control bar at its untranslated position, and is flipped only by
     * showControlView and hideControlView.
     */
    private boolean videoControlShow = true;
    private ImageView videoImageView;
    private KukeVideoListener mListener;
    /**
     * Non-empty only between start(String) and completion or error; while empty, the play button
     * asks mListener for playback.
     */
    private String videoUrl;
    private Map<String, String> headers = new HashMap<>();

    public void setKukeVideoListener(KukeVideoListener listener) {
        mListener = listener;
    }

    public interface KukeVideoListener {
        void requestPlay();
    }

    public KkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header string is built once at construction and reused by every start(String) call
        // on this view.
        headers.put("Cookie", "_kuke_token=" + SharedUtils.getKukeToken() + ",_kuke_perm_id=" + SharedUtils.getKukePermId());
        initView(context);
    }

    private void initView(Context context) {
        // Used only for durations, via the time-zone offset subtraction in the tick task and
        // onProgressChanged.
        dateFormat = new SimpleDateFormat("HH:mm:ss");
        View view = LayoutInflater.from(context).inflate(R.layout.kuke_video_view_layout, this);
        baseVideoView = view.findViewById(R.id.videoView);
        videoImageView = view.findViewById(R.id.video_img);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(GONE);
        playBigIv = view.findViewById(R.id.play_big_iv);
        seekBar = view.findViewById(R.id.videoSeekBar);
        playIv = view.findViewById(R.id.play_iv);
        progressTv = view.findViewById(R.id.progress_tv);
        fullScreenIv = view.findViewById(R.id.full_screen_iv);
        controlCl = view.findViewById(R.id.control_cl);
        baseVideoView.setOnPreparedListener(this);
        baseVideoView.setOnCompletionListener(this);
        baseVideoView.setOnErrorListener(this);
        fullScreenIv.setOnClickListener(this);
        playIv.setOnClickListener(this);
        baseVideoView.setOnTouchListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public int getCurrentPosition() {
        // Returns 0 once releease() has set the video view to null.
        return baseVideoView != null ? baseVideoView.getCurrentPosition() : 0;
    }

    public void setImageUrl(String url) {
        videoImageView.setVisibility(VISIBLE);
        Glide.with(getContext()).load(url).transition(GlideUtils.transitionOptions).into(videoImageView);
    }

    public void start(String videoUrl) {
        this.videoUrl = videoUrl;
        videoImageView.setVisibility(GONE);
        baseVideoView.setVideoURI(Uri.parse(videoUrl), headers);
        baseVideoView.start();
        // Dragging stays off until onPrepared gives the seek bar its max, so no seek happens
        // against an unknown duration.
        seekBar.setEnabled(false);
        showLoading();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.d("onPrepared：");
        // start() also pauses app music and swaps the play icon to the pause icon.
        start();
        hideLoading();
        totalDuration = mp.getDuration();
        // seekTo(int) shows the spinner; this listener hides it once the player reports the seek
        // done.
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                hideLoading();
            }
        });
        seekBar.setMax(totalDuration);
        seekBar.setEnabled(true);
        // Gives the controls a full 10 seconds on screen before the first auto-hide.
        videoControlShowTime = System.currentTimeMillis();
        startPositionThread();
    }

    /**
     * Pauses, seeks and restarts; the spinner stays visible until onSeekComplete fires.
     */
    public void seekTo(int msec) {
        baseVideoView.pause();
        baseVideoView.seekTo(msec);
        baseVideoView.start();
        showLoading();
    }

    /**
     * Creates the executor and the task lazily; closePositionThread sets both to null, so the next
     * call builds new ones.
     */
    private void startPositionThread() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Ticks while paused are skipped, so the label and seek bar keep their last
                    // values.
                    if (!isPlaying()) return;
                    if (baseVideoView != null) {
                        int currentPosition = baseVideoView.getCurrentPosition();
                        // SimpleDateFormat reads the milliseconds as a clock time in the default
                        // zone; subtracting the raw offset cancels that shift, so 65000 ms prints
                        // as 00:01:05 in any zone.
                        String format = dateFormat.format(currentPosition - TimeZone.getDefault().getRawOffset()) + "/" +
                                dateFormat.format(totalDuration - TimeZone.getDefault().getRawOffset());

                        // Views may only be changed on the main thread, so the values go to the
                        // handler: arg1 carries the position for the seek bar, obj the label text.
                        Message message = new Message();
                        message.what = 273;
                        message.obj = format;
                        message.arg1 = currentPosition;
                        handler.sendMessage(message);

                        // Auto-hide the controls after 10 seconds without interaction
                        if (System.currentTimeMillis() - videoControlShowTime > 10000 && videoControlShow) {
                            // The animation in hideControlView touches views, so it is posted to
                            // the top activity's UI thread.
                            ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideControlView();
                                }
                            });

                        }
                    }
                }
            };
        }
        // An initial delay of 0 runs the first tick at once, then one every 1000 ms.
        mExecutor.scheduleAtFixedRate(runnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void closePositionThread() {
        if (mExecutor != null) {
            // shutdownNow cancels the periodic task, and a shut-down executor takes no new work,
            // so both references are cleared for startPositionThread to rebuild.
            mExecutor.shutdownNow();
            mExecutor = null;
            runnable = null;
        }
    }

    /**
     * Stops the ticks and drops the video view; after this, the methods that null-check it, such
     * as start, stop and isPlaying, do nothing.
     */
    public void releease() {
        closePositionThread();
        baseVideoView = null;
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the view; returning
     * false still lets the default handling run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 273) {
                progressTv.setText((String) msg.obj);
                seekBar.setProgress(msg.arg1);
            }
            return false;
        }
    });

    public boolean isPlaying() {
        if (baseVideoView != null) {
            try {
                // An IllegalStateException from a player in an invalid state is treated as not
                // playing.
                return baseVideoView.isPlaying();
            } catch (IllegalStateException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_iv:
                // With no current URL, whether never started or cleared on completion or error,
                // the listener is expected to call start(String); without a listener the code
                // falls through to start().
                if (TextUtils.isEmpty(videoUrl) && mListener != null) {
                    mListener.requestPlay();
                    return;
                }
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
                break;
            case R.id.full_screen_iv:
                // Switches the top activity between landscape and portrait and flips the icon; any
                // other orientation value does nothing.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ActivityUtils.getTopActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullScreenIv.setImageResource(R.mipmap.video_smallscreen);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ActivityUtils.getTopActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullScreenIv.setImageResource(R.mipmap.video_fullscreen);
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for the handler's programmatic setProgress and for user drags alike, so the label
        // follows the thumb while dragging.
        progressTv.setText(dateFormat.format(progress - TimeZone.getDefault().getRawOffset())
                + "/" + dateFormat.format(totalDuration - TimeZone.getDefault().getRawOffset()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing makes isPlaying false, so ticks stop overwriting the thumb the user is dragging.
        pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Unlike seekTo(int), this seek shows no spinner.
        baseVideoView.seekTo(seekBar.getProgress());
        start();
    }

    public void pause() {
        if (isPlaying()) {
            LogUtils.d("视频暂停");
            baseVideoView.pause();
            playIv.setImageResource(R.mipmap.play_white_icon);
        }
    }

    public void start() {
        // Music is paused even when the video is already playing.
        KKApplication.getInstance().pauseMusic();
        if (baseVideoView != null && !isPlaying()) {
            LogUtils.d("视频恢复播放");
            baseVideoView.start();
            playIv.setImageResource(R.mipmap.pause_white_icon);
        }
    }

    public void stop() {
        if (baseVideoView != null) {
            baseVideoView.stopPlayback();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds for display only; clearing videoUrl makes the next play tap call requestPlay
        // instead of replaying.
        baseVideoView.seekTo(0);
        seekBar.setProgress(0);
        videoUrl = null;
        playIv.setImageResource(R.mipmap.play_white_icon);
        LogUtils.d("播放视频结束");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        videoUrl = null;
        playIv.setImageResource(R.mipmap.play_white_icon);
        ToastUtils.showShort(R.string.play_video_fail);
        LogUtils.e("播放视频失败", what, extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.d("点击videoView");
        // Only ACTION_DOWN toggles, so one tap flips the bar once; returning true consumes the
        // whole gesture.
        if (v.getId() == R.id.videoView && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (videoControlShow) {
                hideControlView();
            } else {
                showControlView();
            }
        }
        return true;
    }

    private void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    private void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    private void showControlView() {
        videoControlShow = true;
        // Showing the bar restarts the 10 second auto-hide countdown.
        videoControlShowTime = System.currentTimeMillis();
        // Slides the bar up from one bar-height below into place; the height is read when the call
        // is made.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(controlCl, "translationY", controlCl.getHeight(), 0);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    private void hideControlView() {
        videoControlShow = false;
        // Slides the bar down by its own height so it leaves view; it stays laid out for
        // showControlView to bring back.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(controlCl, "translationY", 0, controlCl.getHeight());
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }
}
