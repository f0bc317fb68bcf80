/*
 * Plays a random radio-style queue of works, each a list of tracks, streamed through a KukePlayer
 * built in initView. initData fetches a batch of works, and showWork loads the first one, so
 * showWork, playIndex and getPlayUrl run in that order to start each track. The player calls back
 * into fmListener, which drives the seek arc, time labels and play icon. When a track completes,
 * fmListener moves to the next track in a loop. The next button walks workList and fetches more
 * works before the list runs out. favoriteId holds the like state of the current work: "0" means
 * not liked, and any other value is the id used to remove the like.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.UMUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.FmTrackAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.FmLikeBean;
import com.valbetia.bean.PlayUrlBean;
import com.valbetia.bean.Work;
import com.valbetia.databinding.ActivityFmPlayerBinding;
import com.valbetia.player.ExoPlayerImp;
import com.valbetia.player.KukePlayer;
import com.valbetia.player.PlayerInfoListener;
import com.valbetia.widget.SeekArc;

import java.util.ArrayList;
import java.util.List;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class FmPlayerActivity extends BaseActivity<ActivityFmPlayerBinding> {

    /**
     * "0" means the current work is not liked; any other value is the favorite id returned by the
     * server and later passed to deleteLikeWork.
     */
    private String favoriteId = "0";

    /**
     * Grows by appending each fetched batch and is never trimmed, so workIndex stays valid as more
     * works arrive.
     */
    private List<Work> workList = new ArrayList<>();
    private int workIndex = 0;

    private FmTrackAdapter fmTrackAdapter;

    private List<Work.TracksBean> currentTrackList = new ArrayList<>();
    private int currentTrackIndex = 0;
    /**
     * Last player state seen by fmListener, or 5 set by playIndex while a URL is being fetched;
     * the play button reads it to choose between toast, pause and restart.
     */
    private int currentStatus;

    private KukePlayer mKukePlayer;
    /**
     * Track length in milliseconds from onDuration; the seek arc converts its 0–1000 progress
     * through it, and stays 0 until the first duration arrives.
     */
    private int musicDuration;

    private Work currentWork;
    private Animation loadingAnim;

    /**
     * Player callbacks that map playback events onto the views and advance to the next track when
     * one completes.
     */
    private PlayerInfoListener fmListener = new PlayerInfoListener() {
        @Override
        public void onDuration(int duration) {
            musicDuration = duration;
            LogUtils.d("onDuration:" + musicDuration);
            showProgress(-1, -1, musicDuration);
        }

        @Override
        public void onCurrentPosition(int progress, int totalDuration) {
            runOnUiThread(() -> {
                // Converts the position to the arc's 0–1000 scale, using a long product so that
                // large positions do not overflow an int, e.g. 30000 ms of 120000 ms gives
                // 30000*1000/120000 = 250; a zero total gives 0 so there is no division by zero.
                int pro = totalDuration == 0 ? 0 : (int) (progress * 1000L / totalDuration);
                showProgress(pro, progress, totalDuration);
            });
        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onStatusChange(int state) {
            currentStatus = state;
            // State 5 shows the spinner; every other state hides it, re-enables the arc, and shows
            // the pause icon for state 2 or the play icon otherwise.
            if (state == 5) {
                //加载中
                showLoadingView();
            } else {
                mBinding.seekArc.setEnabled(true);
                mBinding.loadingIv.clearAnimation();
                mBinding.loadingIv.setVisibility(View.GONE);
                if (state == 2) {
                    mBinding.playIv.setImageResource(R.mipmap.pause);
                } else {
                    mBinding.playIv.setImageResource(R.mipmap.play);
                }
            }

            if (state == 4) {
                mBinding.seekArc.setEnabled(false);
                showProgress(0, 0, 0);
            } else if (state == 6) {
                //当前曲目播放完成，播放下一首
                mBinding.seekArc.setEnabled(false);
                // The bound check also skips an empty track list, where the modulo below would
                // divide by zero; the modulo wraps the last track back to 0, so a work's tracks
                // repeat until the user moves on.
                if (currentTrackIndex < currentTrackList.size()) {
                    currentTrackIndex = (currentTrackIndex + 1) % currentTrackList.size();
                    playIndex();
                }
            }
        }

        @Override
        public void onError() {

        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        showTransparentBar();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        mBinding.statusBar.setLayoutParams(layoutParams);

        mBinding.seekArc.setEnabled(false);
        loadingAnim = AnimationUtils.loadAnimation(this, R.anim.player_loading_anim);
        loadingAnim.setInterpolator(new LinearInterpolator());

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fmTrackAdapter = new FmTrackAdapter();
        mBinding.recyclerView.setAdapter(fmTrackAdapter);


        // Built with the application context and fmListener; onDestroy stops and releases it.
        mKukePlayer = new ExoPlayerImp(getApplicationContext(), fmListener);

    }

    @Override
    protected void setListener() {
        mBinding.seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekArc SeekArc) {

            }

            // While dragging, only the current-time label follows the finger; the player is not
            // told to seek until the touch ends.
            @Override
            public void onProgressChanged(SeekArc SeekArc, int progress, boolean fromUser) {
                if (musicDuration > 0) {
                    float f = SeekArc.getProgress() * 1.0f / 1000;
                    long current = (long) (f * musicDuration);
                    showProgress(-1, current, -1);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekArc SeekArc) {
                // Maps the arc's 0–1000 value back to milliseconds, e.g. 250 of a 120000 ms track
                // seeks to 30000 ms.
                int seek = (int) (SeekArc.getProgress() / 1000f * musicDuration);
                mKukePlayer.seekTo(seek);
            }
        });

        fmTrackAdapter.setOnItemClickListener((adapter, view, i) -> {
            currentTrackIndex = i;
            playIndex();
        });

        mBinding.playIv.setOnClickListener(v -> {
            // Taps during loading only show a toast, and a paused or stopped track restarts only
            // once a work has been shown.
            if (currentStatus == 5) {
                ToastUtils.showShort("加载中，请稍后");
            } else if (currentStatus == 2) {
                mKukePlayer.pause();
            } else if (currentWork != null) {
                mKukePlayer.reStart();
            }
        });

        mBinding.nextIv.setOnClickListener(v -> {
            workIndex++;
            // Prefetches the next batch of 20 when four works remain, e.g. with 20 loaded the
            // fetch starts on reaching index 16; the list grows by appending, so the current index
            // keeps pointing at the same work.
            if (workIndex == workList.size() - 4) {
                getRandomWork();
            }
            if (workIndex < workList.size()) {
                Work work = workList.get(workIndex);
                showWork(work);
            }
            UMUtils.switch_fm(FmPlayerActivity.this);
        });

        mBinding.collectIv.setOnClickListener(v -> {
            if (currentWork != null) {
                // The like icon has already been updated by addLikeWork or deleteLikeWork before
                // their requests return.
                if ("0".equals(favoriteId)) {
                    addLikeWork(currentWork);
                } else {
                    deleteLikeWork(favoriteId);
                }
            }
        });

        mBinding.downCloseIv.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Marks the state as loading before the request, so play-button taps are held off until the
     * player reports a real state.
     */
    private void playIndex() {
        if (currentTrackIndex < currentTrackList.size()) {
            currentStatus = 5;
            Work.TracksBean tracksBean = currentTrackList.get(currentTrackIndex);
            fmTrackAdapter.setCurrentBean(tracksBean);
            getPlayUrl(tracksBean.getTrackId());
        }
    }

    @Override
    protected void initData() {
        getRandomWork();

        // Whenever the global player reports state 2, it is paused, so it never keeps playing
        // alongside this screen's player.
        KKApplication.playerStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer.intValue() == 2) {
                    //全局播放器开始播放时，将其暂停
                    KKApplication.getInstance().pauseMusic();
                }
            }
        });
    }

    private void getRandomWork() {
        RetrofitClient.getInstance().getApiService().getRandomWork("20")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<Work>>>() {
                    @Override
                    public void onNext(ResponseBean<List<Work>> o) {
                        super.onNext(o);
                        if (o.isSuccess()) {
                            // The first batch also starts playback of its first work; later
                            // batches are only appended, so the work now playing is not
                            // interrupted.
                            if (CollectionUtils.isEmpty(workList)) {
                                workList.addAll(o.data);
                                if (!CollectionUtils.isEmpty(workList)) {
                                    showWork(workList.get(0));
                                }
                            } else {
                                workList.addAll(o.data);
                            }
                        } else {
                            ToastUtils.showShort(o.msg);
                        }
                    }
                });
    }

    /**
     * Resets the track position to 0, redraws cover, blurred background, title and track list,
     * starts the like check, and plays the first track when there is one.
     */
    private void showWork(Work work) {
        currentWork = work;
        currentTrackList = work.getTracks();
        currentTrackIndex = 0;
        GlideUtils.loadBlurImage(this, work.getCatalogueId(), mBinding.bgIv);
        GlideUtils.loadCircle(this, work.getCatalogueId(), mBinding.imageView);
        mBinding.nameKtv.setText(Utils.getTitle(work.getWorkName(), work.getWorkCName()));
        fmTrackAdapter.setNewData(work.getTracks());

        lickCheck(work);

        if (!CollectionUtils.isEmpty(currentTrackList)) {
            currentTrackIndex = 0;
            playIndex();
        }
    }

    private void getPlayUrl(String trackId) {
        // Stops the previous track before the request, so the old audio does not keep playing
        // while the new URL loads; only the HD URL is used.
        mKukePlayer.stop();
        RetrofitClient.getInstance().getApiService().getPlayUrl(trackId)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<PlayUrlBean>>() {
                    @Override
                    public void onNext(ResponseBean<PlayUrlBean> o) {
                        super.onNext(o);
                        if (o.isSuccess()) {
                            String playUrl = o.data.getHd();
                            if (TextUtils.isEmpty(playUrl)) {
                                ToastUtils.showShort("获取播放地址失败，请重试");
                            } else {
                                mKukePlayer.play(playUrl);
                            }
                        } else {
                            ToastUtils.showShort(o.msg);
                        }
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * A value of -1 leaves the matching view unchanged, so callers can update only the arc, only
     * the current time or only the total time.
     */
    private void showProgress(int pro, long current, long duration) {
        if (pro != -1) {
            mBinding.seekArc.setProgress(pro);
        }
        if (current != -1) {
            mBinding.currentProgressTv.setText(TimeUtils.millis2String(current, "mm:ss"));
        }
        if (duration != -1) {
            mBinding.totalProgressTv.setText(TimeUtils.millis2String(duration, "mm:ss"));
        }
    }

    private void lickCheck(Work work) {
        RetrofitClient.getInstance().getApiService().likeWork(work.getCatalogueId(), work.getWorkId())
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<String>>() {
                    @Override
                    public void onNext(ResponseBean<String> o) {
                        super.onNext(o);
                        if (o.isSuccess()) {
                            // The server returns "0" for not liked or the favorite id otherwise,
                            // and that value becomes favoriteId for the next toggle.
                            showLikeImage(!"0".equals(o.data));
                            favoriteId = o.data;
                        } else {
                            ToastUtils.showShort(o.msg);
                        }
                    }
                });
    }

    private void showLikeImage(boolean isLike) {
        mBinding.collectIv.setImageResource(isLike ? R.mipmap.collect_press : R.mipmap.collect_normal);
    }

    /**
     * Sets the liked icon at once and reverts it if the server refuses or the request fails, so
     * the icon matches favoriteId.
     */
    private void addLikeWork(Work work) {
        showLikeImage(true);
        RetrofitClient.getInstance().getApiService().addLikeWork(work.getCatalogueId(), work.getWorkId())
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<FmLikeBean>>() {
                    @Override
                    public void onNext(ResponseBean<FmLikeBean> o) {
                        super.onNext(o);
                        if (o.isSuccess()) {
                            favoriteId = o.data.getFavoriteId();
                            ToastUtils.showShort(R.string.collect_success);
                            UMUtils.collect_fm(FmPlayerActivity.this, work.getCatalogueId());
                        } else {
                            ToastUtils.showShort(o.msg);
                            showLikeImage(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showLikeImage(false);
                    }
                });
    }

    /**
     * Clears the icon at once and restores it on refusal or error; favoriteId is reset to "0" only
     * on success, so a failed removal can be retried.
     */
    private void deleteLikeWork(String lickId) {
        showLikeImage(false);
        RetrofitClient.getInstance().getApiService().deleteLikeWork(lickId)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> o) {
                        super.onNext(o);
                        if (o.isSuccess()) {
                            favoriteId = "0";
                            ToastUtils.showShort(R.string.cancel_collect_success);
                        } else {
                            ToastUtils.showShort(o.msg);
                            showLikeImage(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showLikeImage(true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and then releases the player, which belongs to this activity alone.
        mKukePlayer.stop();
        mKukePlayer.release();
    }

    //显示加载动画
    private void showLoadingView() {
        mBinding.playIv.setImageResource(R.mipmap.pause_loading);
        mBinding.loadingIv.setVisibility(View.VISIBLE);
        mBinding.loadingIv.startAnimation(loadingAnim);
        mBinding.seekArc.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with a slide-out-to-bottom animation instead of the default back
        // transition.
        ActivityUtils.finishActivity(this, R.anim.normal, R.anim.slide_out_to_bottom);
    }
}
