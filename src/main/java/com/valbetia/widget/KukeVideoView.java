/*
 * A video player view that inflates its own layout when XML inflation finishes, wiring a video
 * surface, a cover image, play and pause buttons, a seek bar, time labels and a swipe overlay to
 * itself as listener. start() loads a URL, and onPrepared reads the duration, starts playback and
 * starts a one-second Timer whose task posts to a Handler. That Handler moves the seek bar, keeps
 * the host activity's highlighted part in step with the position and hides the controls after ten
 * idle seconds. Taps slide the control bar down or up over 200 ms, and onAnimationEnd flips the
 * shown flag. The view needs a VideosDetailActivity context, whose part list, current index and
 * title methods it uses.
 */
package com.valbetia.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.activity.VideosDetailActivity;
import com.valbetia.bean.KukeVideoDetailPartsInfo;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放界面
 */

public class KukeVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, View.OnTouchListener, View.OnClickListener, Animator.AnimatorListener, SeekBar.OnSeekBarChangeListener {

    private Context context;
    private FrameLayout viewBox;
    private BaseVideoView videoView;
    private ImageView videoPauseImg;
    private ImageView videoPlayImg;
    private ProgressBar progressBar;
    private SimpleDraweeView imgView;
    private LinearLayout videoPauseBtn;
    private TextView videoCurTimeText;
    private TextView videoTotalTimeText;
    private SeekBar videoSeekBar;
    private LinearLayout screenSwitchBtn;
    private ImageView screenSwitchImg;
    private LinearLayout videoControllerLayout;
    /**
     * Height of the video surface, set in onPrepared; stays -1 until a video has been prepared.
     */
    public int videoHeight = -1;
    /**
     * The only message code the Handler acts on; every timer tick sends it.
     */
    private final int UPDATE_VIDEO_SEEKBAR = 1000;
    /**
     * Replaced by startTimer whenever stopTimer has set it to null, since a cancelled Timer cannot
     * schedule again.
     */
    private Timer timer = new Timer();
    /**
     * Total length in ms from the MediaPlayer; it is also the seek bar maximum, so bar progress is
     * in milliseconds.
     */
    private int duration;
    /**
     * Address of the loaded video; set to null on completion and in pauseByActivity, after which
     * the play buttons ask the activity to check play permission instead of resuming.
     */
    public String url;
    private String formatTotalTime;
    /**
     * Playback position in ms, saved at each touch down while playing.
     */
    private int position;
    private LinearLayout touchStatusView;
    private float touchLastX;
    private int touchStep = 1000;
    private TextView touchStatusTime;
    private ImageView touchStatusImg;
    /**
     * -1 means no pending swipe seek; ACTION_UP seeks to any other value and then sets it back to
     * -1.
     */
    private int touchPosition = -1;
    /**
     * Whether the control bar is shown; only onAnimationEnd flips it, so it changes when a slide
     * ends, not when it starts.
     */
    private boolean videoControllerShow = true;
    /**
     * True while a slide animation runs; taps and clicks start no new slide until onAnimationEnd
     * clears it.
     */
    private boolean animation = false;
    /**
     * The same object as context, held as the concrete activity whose partInfos and
     * currentPlayingPosition the part lookup reads and writes.
     */
    private VideosDetailActivity activity;
    /**
     * Time in ms of the last touch, or of construction; the Handler hides the controls once more
     * than 10000 ms have passed since it.
     */
    private long videoControllerShowTime = 0;

    public KukeVideoView(Context context) {
        this(context, null);
    }

    public KukeVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KukeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Throws ClassCastException unless the view is created with a VideosDetailActivity as its
        // context.
        activity = (VideosDetailActivity) context;
        // Starts the idle clock, so with a URL set the controls can auto-hide ten seconds after
        // creation even without a touch.
        videoControllerShowTime = System.currentTimeMillis();
    }

    /**
     * Runs on the Timer's background thread and only posts a message, so the view updates happen
     * in the Handler on the thread that built this view.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
        }
    };

    /**
     * Needs onFinishInflate to have run, since the image view is looked up there; start() hides
     * the cover again.
     */
    public void setImageUrl(String imgUrl) {
        imgView.setVisibility(View.VISIBLE);
        imgView.setImageURI(Uri.parse(imgUrl));
    }

    /**
     * Disables the pause button and seek bar and shows the spinner until onPrepared enables them
     * again; any exception is only printed.
     */
    public void start(String url) {
        try {
            imgView.setVisibility(View.GONE);
            videoPauseBtn.setEnabled(false);// 让暂停播放按钮不能使用
            progressBar.setVisibility(View.VISIBLE);
            videoSeekBar.setEnabled(false);
            this.url = url;
            // This view registered itself as prepared listener in initView, so onPrepared runs
            // once the player is ready.
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置小屏/全屏按钮状态
     */
    public void setFullScreen() {
        // In full screen the button shows the small-screen icon; setNormalScreen puts back the
        // full-screen icon.
        screenSwitchImg.setBackground(getResources().getDrawable(R.mipmap.video_smallscreen));
    }

    public void setNormalScreen() {
        screenSwitchImg.setBackground(getResources().getDrawable(R.mipmap.video_fullscreen));
    }

    // 填充控件
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Inflated with a null root, so layout params on the XML root are dropped and addView at
        // the end gives it FrameLayout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_kuke_video_view, null);
        imgView = (SimpleDraweeView) view.findViewById(R.id.video_img);
        viewBox = (FrameLayout) view.findViewById(R.id.viewBox);
        videoView = (BaseVideoView) view.findViewById(R.id.videoView);
        videoPauseBtn = (LinearLayout) view.findViewById(R.id.videoPauseBtn);
        screenSwitchBtn = (LinearLayout) view.findViewById(R.id.screen_status_btn);
        screenSwitchImg = (ImageView) view.findViewById(R.id.screen_status_img);
        videoControllerLayout = (LinearLayout) view.findViewById(R.id.videoControllerLayout); // 视频控制层
        touchStatusView = (LinearLayout) view.findViewById(R.id.touch_view);
        touchStatusImg = (ImageView) view.findViewById(R.id.touchStatusImg);
        touchStatusTime = (TextView) view.findViewById(R.id.touch_time);
        videoCurTimeText = (TextView) view.findViewById(R.id.videoCurTime);
        videoTotalTimeText = (TextView) view.findViewById(R.id.videoTotalTime);
        videoSeekBar = (SeekBar) view.findViewById(R.id.videoSeekBar);
        videoPlayImg = (ImageView) view.findViewById(R.id.videoPlayImg);
        videoPauseImg = (ImageView) view.findViewById(R.id.videoPauseImg);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(GONE);

        videoPauseBtn.setOnClickListener(this);
        videoSeekBar.setOnSeekBarChangeListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        screenSwitchBtn.setOnClickListener(this);
        videoPlayImg.setOnClickListener(this);
        videoView.setOnErrorListener(this);
        // viewBox gets both listeners; onTouch returns false in most paths, so the click handler
        // also runs for the same tap, and the animation flag stops it from starting a second
        // slide.
        viewBox.setOnTouchListener(this);
        viewBox.setOnClickListener(this);
        addView(view);
        videoPlayImg.setVisibility(View.VISIBLE);
    }

    /**
     * Created in a field initializer, so it handles messages on the looper of the thread that
     * constructs the view.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIDEO_SEEKBAR:
                    if (videoView == null) {
                        return;
                    }
                    // Ticks while paused or stopped change nothing, which also keeps the bar still
                    // while the user drags it.
                    if (!videoView.isPlaying()) {
                        return;
                    }
                    // The first tick during playback hides the spinner, for example the one shown
                    // by seekTo.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // Progress is in ms, matching the maximum set to the duration in onPrepared.
                    videoSeekBar.setProgress(videoView.getCurrentPosition());
                    videoCurTimeText.setText(String.valueOf(StringUtil.timeToText(videoView.getCurrentPosition())));
                    // Scans parts from last to index 0 and picks the last one whose timecode (ms)
                    // is below the position, on the same disc as the current part. Timecodes 0,
                    // 60000, 120000 at position 90000 give index 1.
                    for (int i = activity.partInfos.size() - 1; i >= 0; i--) {
                        KukeVideoDetailPartsInfo part = activity.partInfos.get(i);
                        // activity.currentPlayingPosition must be a valid index into partInfos,
                        // since its disc number is read for every candidate; the timecode test is
                        // strict, so a position equal to a timecode still counts toward the
                        // earlier part.
                        if (StringUtil.stringToInt(part.getTimecode()) < videoView.getCurrentPosition() && part.getDiscnum().equals(activity.partInfos.get(activity.currentPlayingPosition).getDiscnum())) {
                            // The activity list refreshes only when the index changes, so steady
                            // playback inside one part causes no redraw.
                            if (activity.currentPlayingPosition != i) {
                                activity.currentPlayingPosition = i;
                                activity.refreshListPosition();
                            }
                            break;
                        }
                    }
                    // Example: a touch at 5 s followed by playback hides the bar on the first tick
                    // after 15 s, since ticks come every 1000 ms.
                    if ((System.currentTimeMillis() - videoControllerShowTime) > 10000 && videoControllerShow && !StringUtil.isEmpty(url)) {
                        hideControllerLayout();
                    }
                    break;
            }
        }
    };


    /**
     * 播放视频准备事件
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // Duration in ms; it becomes the total time label and the seek bar maximum below.
            duration = mp.getDuration();
            formatTotalTime = StringUtil.timeToText(duration);
            videoTotalTimeText.setText(String.valueOf(formatTotalTime));
            videoSeekBar.setMax(duration);
            videoPlayImg.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
            videoHeight = videoView.getHeight();
            mp.start();
            // Enables again the controls that start() disabled while loading.
            videoPauseBtn.setEnabled(true);
            videoSeekBar.setEnabled(true);
            videoPauseImg.setBackground(getResources().getDrawable(R.mipmap.video_pause));
            // Restarts the timer with a fresh task, so a stopped or already scheduled one does
            // not block the ticks.
            stopTimer();
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放完视频的事件
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds and shows the play overlay; the timer keeps running, but its ticks do nothing
        // while not playing.
        videoView.seekTo(0);
        videoSeekBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        videoPauseBtn.setEnabled(true);
        videoPauseImg.setBackground(getResources().getDrawable(R.mipmap.video_play));
        videoPlayImg.setVisibility(View.VISIBLE);
        // With url cleared, the next play tap goes through checkVideoPlayPermission instead of
        // restarting this video, and checkNextPart lets the activity move on.
        url = null;
        activity.checkNextPart();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("KukeVideoView", what + "");
        progressBar.setVisibility(GONE);
        videoPauseBtn.setEnabled(true);
        ToastUtil.showShortToast(context, getResources().getString(R.string.play_video_fail));
        // Returning true marks the error handled, so the MediaPlayer does not call onCompletion
        // afterwards.
        return true;
    }

    /**
     * 视屏界面触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch resets the idle clock, pushing back the auto-hide in the Handler.
        videoControllerShowTime = System.currentTimeMillis();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When nothing plays, a down returns early without saving the position.
                if (!videoView.isPlaying()) {
                    return false;
                }
                touchLastX = event.getRawX();
                Log.d("FilmDetailActivity", "downX" + touchLastX);
                position = videoView.getCurrentPosition();
                break;

            case MotionEvent.ACTION_UP:
                if (touchPosition != -1) {
                    videoView.seekTo(touchPosition);
                    touchStatusView.setVisibility(View.GONE);
                    touchPosition = -1;
                    // Returning true consumes the up, so no click follows and a shown bar stays in
                    // place after a swipe seek.
                    if (videoControllerShow) {
                        return true;
                    }
                } else {
                    // A tap without a swipe slides the bar by its own height: down to hide, up to
                    // show. Example: bar at y=600 with height 80 hides by animating y from 600 to
                    // 680.
                    float startY = videoControllerLayout.getY();
                    if (!animation && videoControllerShow) {
                        animation = true;
                        ObjectAnimator animator = ObjectAnimator.ofFloat(videoControllerLayout, "y", startY, startY + videoControllerLayout.getHeight());
                        animator.setDuration(200);
                        animator.start();
                        animator.addListener(this);
                        // The activity title is hidden only in landscape; in portrait only the bar
                        // moves.
                        if (((VideosDetailActivity) context).isLandScape) {
                            ((VideosDetailActivity) context).hideLandscapeTitle();
                        }
                    } else if (!animation) {
                        animation = true;
                        ObjectAnimator animator = ObjectAnimator.ofFloat(videoControllerLayout, "y", startY, startY - videoControllerLayout.getHeight());
                        animator.setDuration(200);
                        animator.start();
                        animator.addListener(this);
                        // The landscape title comes back only when the portrait title is not
                        // visible.
                        if (((VideosDetailActivity) context).isLandScape && ((VideosDetailActivity) context).portraitTitleLayout.getVisibility() != View.VISIBLE) {
                            ((VideosDetailActivity) context).showLandscapeTitle();
                        }
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewBox:
                // Same slide as in onTouch, taken when the touch handler did not already start
                // one; here the title calls are made without checking landscape.
                float startY = videoControllerLayout.getY();
                if (!animation && videoControllerShow) {
                    animation = true;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(videoControllerLayout, "y", startY, startY + videoControllerLayout.getHeight());
                    animator.setDuration(200);
                    animator.start();
                    animator.addListener(this);
                    ((VideosDetailActivity) context).hideLandscapeTitle();
                } else if (!animation) {
                    animation = true;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(videoControllerLayout, "y", startY, startY - videoControllerLayout.getHeight());
                    animator.setDuration(200);
                    animator.start();
                    animator.addListener(this);
                    if (((VideosDetailActivity) context).portraitTitleLayout.getVisibility() != View.VISIBLE) {
                        ((VideosDetailActivity) context).showLandscapeTitle();
                    }
                }
                break;
            case R.id.videoPauseBtn:
                // Pausing also stops the timer; the play branch below starts it again.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    stopTimer();
                    videoPauseImg.setBackground(getResources().getDrawable(R.mipmap.video_play));
                    videoPlayImg.setVisibility(View.VISIBLE);
                } else {
                    // With no URL (never started, completed or stopped by the activity) the
                    // activity is asked to check permission instead of resuming.
                    if (StringUtil.isEmpty(url)) {
                        activity.checkVideoPlayPermission();
                    } else {
                        videoView.start();
                        videoPauseImg.setBackground(getResources().getDrawable(R.mipmap.video_pause));
                        videoPlayImg.setVisibility(View.INVISIBLE);
                    }
                    // No stopTimer comes first here, so a task still scheduled makes schedule
                    // throw IllegalStateException; the catch keeps that from leaving the click
                    // handler.
                    try {
                        startTimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.screen_status_btn:
                // Toggles between portrait and landscape by requesting the other orientation from
                // the host activity.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;

            case R.id.videoPlayImg:
                // Same URL test as the pause button, for the large play overlay.
                if (StringUtil.isEmpty(url)) {
                    activity.checkVideoPlayPermission();
                    videoPlayImg.setVisibility(View.INVISIBLE);
                } else {
                    videoView.start();
                    stopTimer();
                    startTimer();
                    videoPauseImg.setBackground(getResources().getDrawable(R.mipmap.video_pause));
                    videoPlayImg.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Recreates the Timer and task set to null by stopTimer, then ticks at once and every 1000 ms
     * after. Scheduling on a cancelled Timer or a task already scheduled throws
     * IllegalStateException, so most callers run stopTimer just before.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
                }
            };
        }
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Cancels and clears both, since neither a cancelled Timer nor a cancelled TimerTask can be
     * scheduled again.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 进度条停止拖拽事件
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the dragged value in ms and resumes, undoing the pause from
        // onStartTrackingTouch.
        videoView.seekTo(videoSeekBar.getProgress());
        videoView.start();
        stopTimer();
        startTimer();
        videoPlayImg.setVisibility(View.INVISIBLE);
        // The button takes the pause icon from this drawable, unlike the one set in onPrepared.
        videoPauseImg.setBackground(getResources().getDrawable(R.mipmap.item_playerpause));
        // Same part lookup as the timer tick but including index 0, so the highlighted part
        // follows a manual seek at once.
        for (int i = activity.partInfos.size() - 1; i >= 0; i--) {
            KukeVideoDetailPartsInfo part = activity.partInfos.get(i);
            if (StringUtil.stringToInt(part.getTimecode()) < videoView.getCurrentPosition() && part.getDiscnum().equals(activity.partInfos.get(activity.currentPlayingPosition).getDiscnum())) {
                if (activity.currentPlayingPosition != i) {
                    activity.currentPlayingPosition = i;
                    activity.refreshListPosition();
                }
                break;
            }
        }
    }

    /**
     * 进度条滚动事件
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // Runs for timer ticks and for drags alike, so the time label follows the thumb while
            // playback is paused during a drag.
            videoCurTimeText.setText(String.valueOf(StringUtil.timeToText(progress)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进度条开始拖拽事件
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing makes the timer ticks skip their updates, so they do not move the thumb under
        // the user's finger.
        videoView.pause();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clears the busy flag and flips the shown state; after a hide the bar becomes GONE, after
        // a show VISIBLE.
        this.animation = false;
        videoControllerShow = !videoControllerShow;
        if (videoControllerShow == false) {
            videoControllerLayout.setVisibility(View.GONE);
        } else {
            videoControllerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Pauses, seeks to position in ms and resumes, showing the spinner that the next tick hides
     * once the video plays.
     */
    public void seekTo(int position) {
        videoView.pause();
        videoView.seekTo(position);
        videoView.start();
        videoPlayImg.setVisibility(View.INVISIBLE);
        videoPauseImg.setBackground(getResources().getDrawable(R.mipmap.item_playerpause));
        progressBar.setVisibility(View.VISIBLE);
        stopTimer();
        startTimer();
    }

    /**
     * Called from the tick; the visibility check skips a bar already GONE, and onAnimationEnd then
     * records the bar as hidden.
     */
    private void hideControllerLayout() {
        if(videoControllerShow && videoControllerLayout.getVisibility()==VISIBLE) {
            float startY = videoControllerLayout.getY();
            animation = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(videoControllerLayout, "y", startY, startY + videoControllerLayout.getHeight());
            animator.setDuration(200);
            animator.start();
            animator.addListener(this);
            ((VideosDetailActivity) context).hideLandscapeTitle();
        }
    }

    /**
     * Stops playback only when playing and leaves url, timer and controls as they are.
     */
    public void stop(){
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }

    /**
     * Stops rather than pauses: clears url so the next play tap goes through
     * checkVideoPlayPermission, stops the timer and resets the bar and both labels to 00:00. Does
     * nothing when not playing.
     */
    public void pauseByActivity(){
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
            url = null;
            stopTimer();
            videoPauseImg.setBackground(getResources().getDrawable(R.mipmap.video_play));
            videoSeekBar.setProgress(0);
            videoCurTimeText.setText("00:00");
            videoTotalTimeText.setText("00:00");
            videoPlayImg.setVisibility(View.VISIBLE);
        }
    }
}
