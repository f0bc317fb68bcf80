/*
 * Shows one song sheet passed in through the launch bundle: its title, blurred background, cover,
 * track count and total minutes, blurb and track list. The user can play everything, play one
 * track, load the list into the play queue, or collect and uncollect the sheet. initData reads the
 * sheet and then fires three independent requests: collect state, tracks and blurb. cancelLikeId
 * carries the collect state between lickCheck and like, and every successful add or delete calls
 * lickCheck again to refresh it. Scrolling fades the title bar in and reveals a compact bar that
 * repeats the play, collect and add buttons.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.Utils.UMUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.PlayListAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.PlayTrack;
import com.valbetia.bean.SongSheet;
import com.valbetia.bean.TracksBean;
import com.valbetia.databinding.ActivitySongSheetDetailsBinding;
import com.valbetia.eventBus.StatusEvent;
import com.valbetia.widget.PageLayout;
import com.valbetia.widget.RoundedCornersWithBorder;

import java.util.List;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

public class SongSheetDetailsActivity extends BaseActivity<ActivitySongSheetDetailsBinding> {

    /**
     * Read from the "bean" extra in initData. It stays null when the extra is missing; then no
     * request is sent, and like() checks for null before using it.
     */
    private SongSheet songSheet;
    private PlayListAdapter adapter;

    private int barHeight;
    /**
     * Assigned only by a successful getSongSheetTracks response and stays null before that.
     * playAll and addPlayList check it for null and empty, and the item click uses it to find the
     * track's index.
     */
    private List<PlayTrack> tracksBeans;
    private PageLayout pageLayout;

    /**
     * "0" means not collected; any other value is the server's id that is handed to
     * likeSongSheetDelete. Because it starts at "0", a tap before lickCheck has answered is
     * treated as an add.
     */
    private String cancelLikeId ="0";//收藏ID,取消收藏时需要此ID

    /**
     * Launches the screen only when a user is logged in and the sheet is non-null; otherwise the
     * call does nothing. The sheet travels as a Serializable under "bean", the key that initData
     * reads back.
     */
    public static void startActivity(SongSheet resultsBean) {
        if (UserLiveData.getInstance().isLogin()) {
            if (resultsBean != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", resultsBean);
                ActivityUtils.startActivity(bundle, SongSheetDetailsActivity.class);
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showTransparentBar();
        mBinding.title.titleTv.setText(R.string.song_sheet_detail);
        mBinding.bottomControlLl.setVisibility(View.GONE);
        // Both spacer views take the status bar height so content begins below the transparent
        // bar. statusBarOther sits in a ConstraintLayout, so it needs that LayoutParams type
        // instead of the LinearLayout one.
        barHeight = BarUtils.getStatusBarHeight();
        mBinding.statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        mBinding.statusBarOther.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        mBinding.albumRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new PlayListAdapter(false,false);
        mBinding.albumRv.setAdapter(adapter);

        // The page layout wraps the scroll view to show loading, error and empty states. Retry
        // re-runs only the track request, not the collect check or the blurb.
        pageLayout = new PageLayout.Builder(this).initPage(mBinding.nestedScrollView)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        getSongSheetTracks();
                    }
                }).create();
        ClickUtils.applyPressedViewScale(new View[]{mBinding.playAllTv,mBinding.controlPlayAllIv});

        // The title bar starts fully transparent, and the scroll listener raises the alpha from
        // here.
        setTitleBgAlpha(0);
    }

    /**
     * Alpha runs from 0 (invisible) to 255 (opaque). It is applied to the background drawable
     * only, not the whole view, so the title text stays drawn at any alpha.
     */
    private void setTitleBgAlpha(int alpha){
        mBinding.titleLl.getBackground().setAlpha(alpha);
    }

    private void playAll(){
        if (isLogin()&& !CollectionUtils.isEmpty(tracksBeans)){
            // Index 0 makes playback start at the first track of the sheet. The play-all events
            // are reported only when the sheet is known.
            PlayTrack currentTrack = PlayListData.getInstance().getCurrentTrack(tracksBeans, 0);
            KKApplication.getInstance().play(currentTrack);
            if (songSheet!= null){
                UMUtils.play_all_playlist(this, songSheet.playlistId);
                TraceUtil.eventTrace(TraceEnum.播放全部音频,songSheet.playlistId,"");
            }
        }
    }

    private void like(){
        if (isLogin()){
            if (songSheet!= null){
                // Picks add or delete from the cached id. Neither branch changes cancelLikeId
                // here; lickCheck refreshes it after the server answers.
                if ("0".equals(cancelLikeId)){
                    likeAdd();
                    UMUtils.collect_playlist(this, songSheet.playlistId);
                    TraceUtil.eventTrace(TraceEnum.点击收藏歌单按钮,"收藏歌单:["+songSheet.playlistId+"]");
                }else{
                    likeSongSheetDelete(cancelLikeId);
                    UMUtils.cancel_collect_playlist(this, songSheet.playlistId);
                }
            }
        }
    }

    private void addPlayList(){
        if (isLogin()&& !CollectionUtils.isEmpty(tracksBeans)){
            // Replaces the play queue with this sheet's tracks without starting playback.
            PlayListData.getInstance().setPlayList(tracksBeans);
        }
    }

    @Override
    protected void setListener() {
        mBinding.nestedScrollView.addOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The fade runs over twice 56dp. At density 3, editH is 168px and maxGradientH is
            // 336px. A scrollY of 168 gives percent 0.5 and alpha 127, and anything beyond 336px
            // stays at 255.
            int editH = SizeUtils.dp2px(56);
            int topTitleVisibleH = (barHeight + SizeUtils.dp2px(140));
            int maxGradientH = editH * 2;
            // 标题栏背景随滑动距离渐变
            if (scrollY <= maxGradientH) {
                float percent = (float) scrollY / maxGradientH;
                int alpha = (int) (255 * percent);
                setTitleBgAlpha(alpha);
            } else {
                setTitleBgAlpha(255);
            }

            // The compact control bar shows once the scroll reaches the status bar height plus
            // 140dp, and hides again below that.
            if (scrollY < topTitleVisibleH) {
                mBinding.bottomControlLl.setVisibility(View.GONE);
            } else {
                mBinding.bottomControlLl.setVisibility(View.VISIBLE);
            }
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            PlayTrack track = (PlayTrack) adapter1.getItem(position);
            // Only items of type 0 with a non-empty track id are played; other types are ignored.
            // The index is looked up in tracksBeans instead of using the adapter position, and a
            // miss (-1) does nothing.
            if (track.getType()==0){
                if (isLogin()&&!TextUtils.isEmpty(track.getTrackId())){
                    int index = tracksBeans.indexOf(track);
                    if (index >= 0) {
                        PlayTrack currentTrack = PlayListData.getInstance().getCurrentTrack(tracksBeans, index);
                        KKApplication.getInstance().play(currentTrack);
                        UMUtils.play_track(this, currentTrack);
                    }
                }
            }
        });

        mBinding.title.backIv.setOnClickListener(view -> finish());

        // Each action has two buttons, one in the header and one in the compact bar, and both are
        // wired to the same method.
        mBinding.playAllTv.setOnClickListener(v -> {
            playAll();
        });
        mBinding.controlPlayAllIv.setOnClickListener(v -> {
            playAll();
        });

        mBinding.collectIv.setOnClickListener(v -> {
            like();
        });
        mBinding.controlCollectIv.setOnClickListener(v -> {
            like();
        });

        mBinding.addListIv.setOnClickListener(v -> {
            addPlayList();
        });
        mBinding.controlAddListIv.setOnClickListener(v -> {
            addPlayList();
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Everything below depends on the sheet, so a missing extra or a null sheet leaves the
        // views unfilled and sends no request.
        if (bundle != null&&bundle.containsKey("bean")){
            songSheet= (SongSheet) bundle.get("bean");
            if (songSheet!= null){
                //歌单名称
                mBinding.albumNameTv.setText( Utils.getTitle(songSheet.getTitle(), songSheet.getCTitle()) );
                //背景
                Glide.with(this).load(Utils.getPlayListUrl(songSheet.getPlaylistId())).apply(GlideUtils.BlurOptions).transition(GlideUtils.transitionOptions).into(mBinding.bgIv);
                LogUtils.d("歌单图片："+Utils.getPlayListUrl(songSheet.getPlaylistId()));
                //封面
                Glide.with(this).load(Utils.getPlayListUrl(songSheet.getPlaylistId()))
                        .apply(new RequestOptions().placeholder(R.mipmap.default_middle)
                                .error(R.mipmap.default_middle)
                                .transform(new CenterCrop(),
                                        new RoundedCornersWithBorder(SizeUtils.dp2px(8),SizeUtils.dp2px(1), ColorUtils.getColor(R.color.line_color))))
                        .transition(GlideUtils.transitionOptions)
                        .into(mBinding.albumIv);
                //音频数量、时长
                String time = String.valueOf(ConvertUtils.millis2TimeSpan(Long.parseLong(songSheet.getTotalTiming()) * 1000, 60000));
                // time holds whole minutes. totalTiming is read as seconds, multiplied to
                // milliseconds, then divided by 60000 in millis2TimeSpan. For example, "3600"
                // becomes 3,600,000 ms and then 60. Remainders are dropped, so "119" gives 1.
                String tas  = String.format(getString(R.string.works_and_times), songSheet.getTrackCount(),time);
                mBinding.workAndTime.setText( tas );
                // The three requests run independently and can finish in any order; each one
                // writes to its own views or fields.
                lickCheck();
                getSongSheetTracks();
                getPlayListBlurb();
                LogUtils.d("歌单Id:"+songSheet.getPlaylistId());
                // Every change of the current track rebinds all rows. The observer is tied to this
                // activity's lifecycle, so it stops with the screen.
                PlayListData.getInstance().getLiveTrack().observe(this, new Observer<PlayTrack>() {
                    @Override
                    public void onChanged(PlayTrack playTrack) {
                        adapter.notifyDataSetChanged();
                    }
                });
                TraceUtil.eventTrace(TraceEnum.查看歌单,"查看歌单:["+ songSheet.getPlaylistId() +"]");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.playLayout.destroyView();
    }

    /**
     * 是否已收藏
     */
    private void lickCheck(){
        // The server returns "0" when the sheet is not collected and the collect id otherwise.
        // Both icons follow that value, and the id is cached for like(). On failure, the icons and
        // the cached id keep their previous values.
        RetrofitClient.getInstance().getApiService().likeSongSheetCheck(songSheet.getPlaylistId()).compose(new ObservableSchedulers<>()).as(bindLifecycle()).subscribe(
                new BaseObserver<ResponseBean<String>>() {
                    @Override
                    public void onNext(ResponseBean<String> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            mBinding.controlCollectIv.setImageResource("0".equals(response.data)?R.mipmap.collect_normal:R.mipmap.collect_press);
                            mBinding.collectIv.setImageResource("0".equals(response.data)?R.mipmap.collect_normal:R.mipmap.collect_press);
                            cancelLikeId = response.data;
                        } else {
                            ToastUtils.showShort(response.msg);
                        }
                    }
                }
        );
    }

    /**
     * 歌单收藏
     */
    private void likeAdd(){
        RetrofitClient.getInstance().getApiService().likeSongSheetAdd(songSheet.playlistId, songSheet.getCTitle()).compose(new ObservableSchedulers<>()).as(bindLifecycle()).subscribe(
                new BaseObserver<ResponseBean<String>>() {
                    @Override
                    public void onNext(ResponseBean<String> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            // Rechecks to obtain the new collection ID; without it, a second tap
                            // would add again. StatusEvent.REFRESHSONGSHEET tells other subscribers the
                            // collection changed.
                            lickCheck();
                            ToastUtils.showShort(R.string.collect_success);
                            EventBus.getDefault().post(new StatusEvent(StatusEvent.REFRESHSONGSHEET));
                        } else {
                            ToastUtils.showShort(response.msg);
                        }
                    }
                }
        );
    }

    /**
     * 取消歌单收藏
     * likeId	String	收藏ID
     */
    private void likeSongSheetDelete(String likeId){
        // Deletes by collect id, not by sheet id. The follow-up lickCheck resets cancelLikeId and
        // both icons from the server's answer, the same as after an add.
        RetrofitClient.getInstance().getApiService().likeSongSheetDelete(likeId).compose(new ObservableSchedulers<>()).as(bindLifecycle()).subscribe(
                new BaseObserver<ResponseBean<String>>() {
                    @Override
                    public void onNext(ResponseBean<String> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            lickCheck();
                            ToastUtils.showShort(R.string.cancel_collect_success);
                            EventBus.getDefault().post(new StatusEvent(StatusEvent.REFRESHSONGSHEET));
                        } else {
                            ToastUtils.showShort(response.msg);
                        }
                    }
                }
        );
    }

    /**
     * 获取音频列表
     */
    private void getSongSheetTracks(){
        // The LoadingObserver is given pageLayout to drive its states. tracksBeans is assigned
        // even when the list is empty; in that case the empty page shows and the adapter keeps
        // what it held before. A failed response only shows a toast and leaves tracksBeans
        // unchanged.
        RetrofitClient.getInstance().getApiService().getSongSheetTracks(songSheet.getPlaylistId())
                .compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<List<TracksBean>>>(pageLayout) {
                    @Override
                    public void onNext(ResponseBean<List<TracksBean>> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            tracksBeans = Utils.trackListFormat(response.data);
                            if (!CollectionUtils.isEmpty(tracksBeans)){
                                adapter.setNewData(tracksBeans);
                            }else{
                                pageLayout.showEmpty();
                            }
                        } else {
                            ToastUtils.showShort(response.msg);
                        }
                    }
                });
    }

    /**
     * 获取歌单简介
     */
    private void getPlayListBlurb(){
        // Uses the client built for IMAGEBASEURL instead of the default base URL. The body is a
        // bare String, not a ResponseBean, so there is no success flag, and an empty body leaves
        // the blurb view untouched.
        RetrofitClient.getInstance().getApiService(RetrofitClient.IMAGEBASEURL).playListblurb(songSheet.getPlaylistId())
                .compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        LogUtils.d("歌单简介："+response);
                        if (!TextUtils.isEmpty(response)){
                            mBinding.synopsisTv.setText(response);
                        }
                    }
                });
    }
}
