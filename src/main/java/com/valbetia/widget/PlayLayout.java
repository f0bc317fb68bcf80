/*
 * Shows a mini player bar with the current track's cover and title, a play/pause button and a
 * playlist button. The constructor subscribes to three sources: the player status LiveData swaps
 * the play/pause icon, the current track LiveData refreshes cover, title and visibility, and
 * EventBus status events can hide the bar or redraw the title. All three subscriptions are dropped
 * in destroyView, which runs when the view is detached from its window. Tapping the bar opens the
 * player screen and tapping the list icon opens the playlist dialog, each only for a logged-in
 * user with a non-empty play list.
 */
package com.valbetia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.Utils.Utils;
import com.valbetia.activity.PlayerActivity;
import com.valbetia.bean.PlayTrack;
import com.valbetia.eventBus.StatusEvent;
import com.valbetia.widget.dialog.PlayListDialog;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放控制器
 */
public class PlayLayout extends FrameLayout implements View.OnClickListener {
    private ImageView coverIv;
    private ImageView playIv;
    private ImageView playListIv;
    private TextView nameKtv;
    private Context mContext;

    /**
     * Last track passed to showCurrentTrack, possibly null; statusEvent reads it to redraw the
     * title.
     */
    private PlayTrack currentTrack;                     //当前播放的节目
    private PlayTrack playTrack;

    private Observer<PlayTrack> trackObserver;          // 观察当前播放的节目
    private Observer<Integer> observer;                 //  观察监听播放状态

    public PlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        // Status 2 or 5 shows the pause icon, and every other value shows the play icon.
        observer = integer -> {
            //更新播放/暂停状态
            playIv.setImageResource(integer == 2 || integer == 5 ? R.mipmap.pause_icon : R.mipmap.play_icon);
        };
        // observeForever is not tied to a lifecycle owner, so this observer stays registered until
        // destroyView removes it.
        KKApplication.playerStatus.observeForever(observer);

        // 使用EventBus
        EventBus.getDefault().register(this);


        // LiveData delivers its current value at once if one is set, so this runs at registration
        // as well as on every later track change.
        trackObserver = playTrack -> {
            PlayLayout.this.playTrack = playTrack;
            showCurrentTrack(playTrack);
        };
        PlayListData.getInstance().getLiveTrack().observeForever(trackObserver);

    }

    private void initView(Context context) {
        mContext = context;
        View viewHome = LayoutInflater.from(context).inflate(R.layout.play_layout, this);
        coverIv = viewHome.findViewById(R.id.cover_image);
        playIv = viewHome.findViewById(R.id.play_image);
        playListIv = viewHome.findViewById(R.id.play_list_image);
        nameKtv = viewHome.findViewById(R.id.name_ktv);
        playIv.setOnClickListener(this);
        ConstraintLayout rootLl = viewHome.findViewById(R.id.root_ll);
        // Debouncing drops repeat taps within a short window, and a logged-out tap does nothing,
        // with no message.
        rootLl.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                //需要登录才会有播放器展示
                if (UserLiveData.getInstance().isLogin()) {
                    //需要有播放专辑列表（就是有播放物料）才允许进入播放器
                    if (!CollectionUtils.isEmpty(PlayListData.getInstance().getPlayList())) {
                        ActivityUtils.startActivity(PlayerActivity.class, R.anim.slide_in_from_bottom, R.anim.normal);
                        TraceUtil.eventTrace(TraceEnum.打开播放组件);
                    } else {
                        ToastUtils.showShort(R.string.play_list_empty);
                    }
                }
            }
        });
        // Same login and non-empty list checks as the bar tap, but this opens the playlist dialog
        // instead of the player screen.
        playListIv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                //需要登录才会有播放列表展示
                if (UserLiveData.getInstance().isLogin()) {
                    //需要有播放专辑列表才允许打开播放列表弹窗
                    if (!CollectionUtils.isEmpty(PlayListData.getInstance().getPlayList())) {
                        if (getContext() != null) {
                            new PlayListDialog.Builder(getContext()).create().show();
                        }
                    } else {
                        ToastUtils.showShort(R.string.play_list_empty);
                    }
                }
            }
        });
        // Draws the track that is already current at inflation time, so the bar starts visible or
        // gone before any observer fires.
        showCurrentTrack(PlayListData.getInstance().getCurrentTrack());
    }

    /**
     * 展示当前播放的节目
     */
    private void showCurrentTrack(PlayTrack track) {
        // Stored even when null, so a later status 7 event finds no track and leaves the title
        // alone.
        currentTrack = track;
        if (track != null) {
            setVisibility(View.VISIBLE);

            // The default cover is shown both while loading and when loading fails.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.default_cover).error(R.mipmap.default_cover);
            // Crops to fill the image view first, then rounds the corners by the dp2 dimension
            // with a margin of 0.
            MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(
                    new CenterCrop(),
                    new RoundedCornersTransformation(Utils.getDimensionPixelSize(R.dimen.dp2), 0));
            // The track's catalogue id is passed to GlideUtils as the image source.
            GlideUtils.loadCustom(mContext, track.getCatalogueId(), coverIv, requestOptions.transform(multiTransformation));
            nameKtv.setText(track.getTitle());
        } else {
            // A null track hides the whole bar, which takes no layout space while GONE.
            setVisibility(View.GONE);
        }
    }

    private void showDefault() {
        Glide.with(KKApplication.getInstance()).load(R.mipmap.default_circle).transform(new CropCircleTransformation()).into(coverIv);
        nameKtv.setText("");
    }

    /**
     * Delivered on the main thread, so views can be updated directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void statusEvent(StatusEvent statusEvent) {
        switch (statusEvent.what) {
            // Status 3 hides the bar; the check skips a redundant visibility change.
            case 3:
                if (getVisibility() != View.GONE) {
                    setVisibility(View.GONE);
                }
                break;
            // Status 7 reapplies the stored title, and nothing happens when no track is current.
            case 7:
                if (currentTrack != null) {
                    nameKtv.setText(currentTrack.getTitle());
                }
                break;
        }
    }

    /**
     * Removes both LiveData observers and the EventBus subscription that the constructor added.
     */
    public void destroyView() {
        KKApplication.playerStatus.removeObserver(observer);
        PlayListData.getInstance().getLiveTrack().removeObserver(trackObserver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play_image) {
            // Toggles playback when the status is 2 or the user is logged in, so a logged-out user
            // can still toggle while the status is 2.
            if (KKApplication.playerStatus.getValue() == 2 || UserLiveData.getInstance().isLogin()) {
                KKApplication.getInstance().playAndPause();
            }
        }
    }

    // 解绑
    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribing on detach stops the application-wide LiveData and EventBus from holding
        // this view after it leaves the screen.
        super.onDetachedFromWindow();
        destroyView();
    }

}
