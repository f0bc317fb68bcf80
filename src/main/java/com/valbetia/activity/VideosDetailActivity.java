/*
 * Shows one video catalogue entry: its title, a collapsible description, a list of parts and a
 * video player that switches between a portrait layout and a full-screen landscape layout.
 * onCreate reads a HomepageRecommentVideoInfo from the intent, fills the views and asks the server
 * for the detail, whose parts fill partInfos, one list shared by the portrait and landscape
 * adapters. Tapping a part either seeks within the video already loaded or, for a different disc,
 * asks the server for play permission and a URL, then starts KukeMediaPlayerService and the
 * player. The title icon toggles a favourite through add, cancel and check requests, whose results
 * settle isCollected and the icon.
 */
package com.valbetia.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.adapter.VideosdetailAdapter;
import com.valbetia.bean.HomepageRecommentVideoInfo;
import com.valbetia.bean.KukeVideoDetailInfo;
import com.valbetia.bean.KukeVideoDetailPartsInfo;
import com.valbetia.bean.KukeVideoDetailWorkInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnMusicPlayInfo;
import com.valbetia.bean.ReturnVideoDetailInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.service.KukeMediaPlayerService;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.ListViewUtility;
import com.valbetia.utils.Log;
import com.valbetia.utils.NoDoubleClick;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.valbetia.widget.KukeVideoView;
import com.valbetia.widget.MarqueeTextView;
import com.valbetia.widget.SystemBarTintManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频详情页
 * @ClassName: VideosDetailActivity
 */

public class VideosDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The description toggle is driven by mState: SHRINK_UP_STATE limits descTV to this many
     * lines, SPREAD_STATE lifts the limit, and SHOW_CONTENT_NONE_STATE means only the placeholder
     * text is shown, so the more link stays hidden and taps on it change nothing.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;//简介收起时显示的行数
    private static final int SHRINK_UP_STATE = 1;//收起状态
    private static final int SPREAD_STATE = 2;//展开状态
    private static final int SHOW_CONTENT_NONE_STATE = 0;//不展示状态

    /**
     * Starts collapsed. initData switches it to SHOW_CONTENT_NONE_STATE when both blurbs are
     * empty, and showPortraitLayout reads it to decide whether moreTV comes back after rotation.
     */
    private int mState = SHRINK_UP_STATE;
    private KukeChineseTextView mTitlename;
    private Button mBack;
    private ImageView titleRightImg;

    private ListView partListView;
    private KukeChineseTextView videoDescTV;
    private KukeChineseTextView songTV;
    private TextView lineTV;
    private KukeChineseTextView moreTV;
    private KukeChineseTextView descTV;
    private KukeVideoView mVideoView;

    //竖屏模式下的title和简介section
    public RelativeLayout portraitTitleLayout;
    public RelativeLayout videoDescLayout;

    //全屏时的title和part list
    private Button landscapeTitleBackBtn;
    private MarqueeTextView landScapeTitleTV;
    private ImageView landscapeTitleRightImg;
    public RelativeLayout landscapeTitleLayout;
    private ListView landscapePartListView;
    private VideosdetailAdapter landscapeMusicAdapter;

    private View statusBar;
    private VideosdetailAdapter musicAdapter;
    private HomepageRecommentVideoInfo videoInfo;

    private SystemBarTintManager tintManager;
    /**
     * One list backs both musicAdapter and landscapeMusicAdapter, so it is only cleared and
     * refilled in place, and both adapters are notified after each change.
     */
    public List<KukeVideoDetailPartsInfo> partInfos = new ArrayList<KukeVideoDetailPartsInfo>();//视频分P集合
    /**
     * Index into partInfos of the selected part. The tap handlers set it before calling
     * checkVideoPlayPermission, which fetches the URL for that part's disc.
     */
    public int currentPlayingPosition = 0;//当期正在播放的视频P
    /**
     * The favourite state as last settled by checkVideoCollect or by the add and cancel callbacks.
     */
    private boolean isCollected = false;//是否已收藏
    /**
     * What the icon currently shows. Taps flip it at once, and onClickFinish sends a request only
     * when it differs from isCollected.
     */
    private boolean isShowCollected = false;//是否展示已收藏
    /**
     * Set in onConfigurationChanged. onBackPressed reads it to rotate back instead of leaving.
     */
    public boolean isLandScape = false;
    private ValbeTiaApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and above, the status bar is made translucent and tinted with title_bg.
        // tintManager is only created here, and onConfigurationChanged uses it behind the same
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.title_bg);
        }
        // setupView, initData and setListeners all need the inflated layout, and initData uses the
        // views found by setupView, so this order matters.
        setContentView(R.layout.activity_videosdetail);
        application = ValbeTiaApplication.getApplication();
        setupView();
        initData();
        setListeners();
        // Paired with TCAgent.onPageEnd in onDestroy, while MobclickAgent is paired across
        // onResume and onPause.
        TCAgent.onPageStart(this, getClass().getName());
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Reads the window attributes, sets or clears FLAG_TRANSLUCENT_STATUS and writes them
        // back. This activity only ever passes true.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Playback is paused through pauseByActivity each time the activity pauses.
        if (mVideoView != null) {
            mVideoView.pauseByActivity();
        }
    }

    /**
     * 初始化View
     */
    private void setupView() {
        statusBar = findViewById(R.id.videodetail_statusbar);
        mBack = (Button) findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
        titleRightImg = (ImageView) findViewById(R.id.include_garnerup);
        partListView = (ListView) findViewById(R.id.videosdetail_songslv);
        mVideoView = (KukeVideoView) findViewById(R.id.videosdetail_videoview);
        portraitTitleLayout = (RelativeLayout) findViewById(R.id.include_small_titlebar);

        landscapeTitleLayout = (RelativeLayout) findViewById(R.id.landscape_title_layout);
        videoDescTV = (KukeChineseTextView) findViewById(R.id.videosdetail_videosummary);
        descTV = (KukeChineseTextView) findViewById(R.id.videosdetailsummarytext_text);
        videoDescLayout = (RelativeLayout) findViewById(R.id.rl_videosdetailsummarytext);
        moreTV = (KukeChineseTextView) findViewById(R.id.videosdetail_showmore);
        lineTV = (TextView) findViewById(R.id.videosdetail_line);
        songTV = (KukeChineseTextView) findViewById(R.id.videosdetail_songs);

        landscapeTitleBackBtn = (Button) findViewById(R.id.include_video_landscape_title_back);
        landScapeTitleTV = (MarqueeTextView) findViewById(R.id.include_video_landscape_titlename);
        landscapeTitleRightImg = (ImageView) findViewById(R.id.include_video_landscape_title_list_btn);
        landscapePartListView = (ListView) findViewById(R.id.landscape_music_lv);

        // The screen starts in the portrait arrangement, with the landscape title and the
        // landscape part list hidden.
        showPortraitLayout();
        hideLandscapeTitle();
        // The statusBar spacer is given the system status bar height, so the content below it
        // starts under the translucent status bar rather than behind it.
        int height = getStatusBarHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        statusBar.setLayoutParams(params);
    }

    /*
    * 获取状态栏高度
    */
    public int getStatusBarHeight() {
        int result = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void initData() {
        // The starting intent must carry a parcelable under the key videoinfo, because every later
        // step here and each network call reads videoInfo.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("videoinfo")) {
            videoInfo = bundle.getParcelable("videoinfo");
        }
        // The name and cname pair goes through CommonUtil.getAlbumName, and the same pair sets the
        // landscape title below.
        mTitlename.setText(CommonUtil.getAlbumName(videoInfo.getCataloguename(), videoInfo.getCataloguecname()));
        mTitlename.setSelected(true);
        // When both blurbs are empty, the description_null string is shown, moreTV is hidden and
        // mState becomes SHOW_CONTENT_NONE_STATE, so the more toggle does nothing.
        if (StringUtil.isEmpty(videoInfo.getBlurb()) && StringUtil.isEmpty(videoInfo.getCblurb())) {
            descTV.setText(getResources().getString(R.string.description_null));
            moreTV.setVisibility(View.GONE);
            mState = SHOW_CONTENT_NONE_STATE;
        } else {
            descTV.setText(CommonUtil.getAlbumName(videoInfo.getBlurb(), videoInfo.getCblurb()));
        }
        mVideoView.setImageUrl(CommonUtil.getVideoPlayImgPath(videoInfo.getCatalogueid()));
        landScapeTitleTV.setText(CommonUtil.getAlbumName(videoInfo.getCataloguename(), videoInfo.getCataloguecname()));
        titleRightImg.setVisibility(View.VISIBLE);
        // Both adapters wrap the same partInfos list, which is still empty here until
        // loadVideoDetail fills it.
        landscapeMusicAdapter = new VideosdetailAdapter(VideosDetailActivity.this, partInfos);
        landscapePartListView.setAdapter(landscapeMusicAdapter);
        musicAdapter = new VideosdetailAdapter(this, partInfos);
        partListView.setAdapter(musicAdapter);
        // The detail request is always sent. The favourite check runs only for a user with a
        // non-empty uid; for anyone else isCollected stays false and refreshCollectView is not
        // called.
        loadVideoDetail();
        if (application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
            checkVideoCollect();
        }
    }

    private void initializePlayer(String videoPath) {
        // Starts KukeMediaPlayerService with the MediaOption extra set to 5 before passing the URL
        // to the video view.
        Intent intent = new Intent(application, KukeMediaPlayerService.class);
        intent.putExtra("MediaOption", 5);
        startService(intent);
        mVideoView.start(videoPath);
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        mBack.setOnClickListener(this);
        // NoDoubleClick splits a tap into two steps: onClicking flips the shown state and the icon
        // at once, and onClickFinish sends a request only if the shown state now differs from
        // isCollected.
        titleRightImg.setOnClickListener(new NoDoubleClick(){
            @Override
            protected void onClickFinish(View v) {
                // Worked case: isCollected is false and one tap makes isShowCollected true, so
                // getAddFavourite runs. If onClicking ran twice before this point, both flags are
                // false again and nothing is sent. Users without a uid are sent to LoginActivity.
                if (application != null && application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                    if (isCollected && !isShowCollected) {
                        cancelCollectVideo();
                    } else if (!isCollected && isShowCollected) {
                        getAddFavourite();
                    }
                } else {
                    startActivity(new Intent(VideosDetailActivity.this, LoginActivity.class));
                }
            }

            @Override
            protected void onClicking(View v) {
                // Without a logged-in user the icon is left as it is, and onClickFinish opens the
                // login screen instead.
                if (application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                    if (isShowCollected) {
                        isShowCollected = false;
                        titleRightImg.setBackground(getResources().getDrawable(R.mipmap.player_uncollect));
                    } else {
                        isShowCollected = true;
                        titleRightImg.setBackground(getResources().getDrawable(R.mipmap.player_collected));
                    }
                }
            }
        });
        moreTV.setOnClickListener(this);
        landscapeTitleBackBtn.setOnClickListener(this);
        landscapeTitleRightImg.setOnClickListener(this);
        partListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Taps only act when the video view has a non-empty url and the position lies
                // inside partInfos.
                if (mVideoView != null && (mVideoView == null || !StringUtil.isEmpty(mVideoView.url))) {
                    if (partInfos != null && partInfos.size() > position) {
                        KukeVideoDetailPartsInfo part = partInfos.get(position);
                        // Parts with the same discnum as the current part share one video, so the
                        // player just seeks to the tapped part's timecode. Example: with discnums
                        // 1, 1, 2 and part 0 playing, tapping part 1 seeks, while tapping part 2
                        // requests a new URL through checkVideoPlayPermission.
                        // currentPlayingPosition must point into partInfos here.
                        if (part.getDiscnum().equals(partInfos.get(currentPlayingPosition).getDiscnum())) {
                            mVideoView.seekTo(StringUtil.stringToInt(part.getTimecode()));
                            currentPlayingPosition = position;
                            musicAdapter.notifyDataSetChanged();
                            landscapeMusicAdapter.notifyDataSetChanged();
                        } else {
                            currentPlayingPosition = position;
                            checkVideoPlayPermission();
                        }
                    }
                }
            }
        });
        landscapePartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Same handling as the portrait list, and both adapters are refreshed whichever
                // list was tapped.
                if (mVideoView != null && (mVideoView == null || !StringUtil.isEmpty(mVideoView.url))) {
                    if (partInfos != null && partInfos.size() > position) {
                        KukeVideoDetailPartsInfo part = partInfos.get(position);
                        if (part.getDiscnum().equals(partInfos.get(currentPlayingPosition).getDiscnum())) {
                            mVideoView.seekTo(StringUtil.stringToInt(part.getTimecode()));
                            currentPlayingPosition = position;
                            landscapeMusicAdapter.notifyDataSetChanged();
                            musicAdapter.notifyDataSetChanged();
                        } else {
                            currentPlayingPosition = position;
                            checkVideoPlayPermission();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videosdetail_showmore:
                // Switches between collapsed and expanded and swaps the link text to match. In
                // SHOW_CONTENT_NONE_STATE neither branch matches, so the tap is ignored.
                if (mState == SPREAD_STATE) {
                    //点击收起
                    descTV.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    descTV.requestLayout();
                    mState = SHRINK_UP_STATE;
                    moreTV.setText(getResources().getString(R.string.recordsdetail_showmore));
                } else if (mState == SHRINK_UP_STATE) {
                    //点击展开
                    descTV.setMaxLines(Integer.MAX_VALUE);
                    descTV.requestLayout();
                    mState = SPREAD_STATE;
                    moreTV.setText(getResources().getString(R.string.recordsdetail_retracting));
                }
                break;
            case R.id.include_video_landscape_title_back:
                // Requests portrait orientation. The landscape back button and onBackPressed both
                // leave full screen this way.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.include_video_landscape_title_list_btn:
                // Shows or hides the landscape part list. hideLandscapeTitle hides it again
                // whenever portrait is restored.
                if (landscapePartListView.getVisibility() == View.VISIBLE) {
                    landscapePartListView.setVisibility(View.GONE);
                } else {
                    landscapePartListView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.include_back:
                // The video is stopped before the activity finishes, as in onBackPressed.
                mVideoView.stop();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape the back key only rotates to portrait. A press in portrait stops the video
        // and closes the screen.
        if (isLandScape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mVideoView.stop();
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape: the status bar tint is turned off, the status bar is hidden through the video
        // view, the spacer is removed, and the video takes the full display height, centered.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            isLandScape = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
                tintManager.setStatusBarTintEnabled(false);
                // Tint resource 0 together with the disabled tint leaves no colored bar behind the
                // full-screen video.
                tintManager.setStatusBarTintResource(0);
            }
            mVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//隐藏状态栏
            mVideoView.setFullScreen();
            statusBar.setVisibility(View.GONE);
            WindowManager wm = this.getWindowManager();
            // The default display height is read in the current orientation, so the video view
            // spans the screen from top to bottom.
            int height = wm.getDefaultDisplay().getHeight();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mVideoView.setLayoutParams(params);
            landScapeTitleTV.setSelected(true);

            showFullScreenView();
        } else {
            // Portrait: the tint and the spacer come back, the full-screen window flag is cleared,
            // the portrait views return and the video is placed below the small title bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(R.color.title_bg);
            }
            statusBar.setVisibility(View.VISIBLE);
            isLandScape = false;
            mVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);//恢复系统UI显示
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //恢复状态栏
            showPortraitScreenView();

            // videoHeight is used when it is known (not -1) and below 1000; otherwise the dp202
            // dimension is used. For example, 600 gives a 600 pixel tall view, while -1 or 1200
            // fall back to dp202.
            if (mVideoView.videoHeight != -1 && mVideoView.videoHeight < 1000) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mVideoView.videoHeight);
                params.addRule(RelativeLayout.BELOW, R.id.include_small_titlebar);
                mVideoView.setLayoutParams(params);
            } else {
                int height = getResources().getDimensionPixelOffset(R.dimen.dp202);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.addRule(RelativeLayout.BELOW, R.id.include_small_titlebar);
                mVideoView.setLayoutParams(params);
            }
            // setNormalScreen is the counterpart of setFullScreen in the landscape branch.
            mVideoView.setNormalScreen();
            mTitlename.setSelected(true);
        }
    }

    /**
     * 显示全屏时的控件，隐藏竖屏是的控件
     */
    private void showFullScreenView() {
        hidePortraitLayout();
        showLandscapeTitle();
    }

    /**
     * 显示竖屏时的控件，隐藏全屏是的控件
     */
    private void showPortraitScreenView() {
        hideLandscapeTitle();
        showPortraitLayout();
    }

    private void hidePortraitLayout() {
        // Hides every portrait view, including the description section and the portrait part list.
        portraitTitleLayout.setVisibility(View.GONE);
        videoDescTV.setVisibility(View.GONE);
        videoDescLayout.setVisibility(View.GONE);
        moreTV.setVisibility(View.GONE);
        lineTV.setVisibility(View.GONE);
        songTV.setVisibility(View.GONE);
        partListView.setVisibility(View.GONE);
    }

    public void showLandscapeTitle() {
        landscapeTitleLayout.setVisibility(View.VISIBLE);
    }

    private void showPortraitLayout() {
        portraitTitleLayout.setVisibility(View.VISIBLE);
        videoDescTV.setVisibility(View.VISIBLE);
        videoDescLayout.setVisibility(View.VISIBLE);
        // moreTV returns only when there is a description to toggle.
        moreTV.setVisibility(mState == SHOW_CONTENT_NONE_STATE ? View.GONE : View.VISIBLE);
        lineTV.setVisibility(View.VISIBLE);
        songTV.setVisibility(View.VISIBLE);
        partListView.setVisibility(View.VISIBLE);
    }

    public void hideLandscapeTitle() {
        landscapeTitleLayout.setVisibility(View.GONE);
        // Hiding the landscape title also closes the landscape part list, so the list starts
        // closed each time landscape is entered.
        landscapePartListView.setVisibility(View.GONE);
    }

    public void refreshListPosition() {
        // Notifies both adapters over the shared partInfos list, as every change to the list or
        // the selection does in this class.
        landscapeMusicAdapter.notifyDataSetChanged();
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * 获取视频详情
     */
    public void loadVideoDetail() {
        // A null body or a false flag only shows a toast and leaves partInfos empty.
        KukeNetworkManager.getVideoDetail(videoInfo.getCatalogueid(), new Callback<ReturnVideoDetailInfo>() {
            @Override
            public void onResponse(Call<ReturnVideoDetailInfo> call, Response<ReturnVideoDetailInfo> response) {
                ReturnVideoDetailInfo returnVideoDetailInfo = response.body();
                if (returnVideoDetailInfo == null) {
                    ToastUtil.showRequestErrorToast(VideosDetailActivity.this);
                } else if (!returnVideoDetailInfo.isFlag()) {
                    ToastUtil.showShortToast(VideosDetailActivity.this, returnVideoDetailInfo.getMsg());
                } else {
                    KukeVideoDetailInfo kukeVideoDetailInfo = returnVideoDetailInfo.getData();
                    if (kukeVideoDetailInfo != null) {
                        // Only the server's blurb decides between the text and the placeholder, so
                        // an empty blurb with a non-empty cblurb still shows description_null.
                        // mState is not touched here.
                        if (!StringUtil.isEmpty(kukeVideoDetailInfo.getBlurb())) {
                            descTV.setText(CommonUtil.getAlbumName(kukeVideoDetailInfo.getBlurb(), kukeVideoDetailInfo.getCblurb()));
                        } else {
                            descTV.setText(getResources().getString(R.string.description_null));
                        }
                        List<KukeVideoDetailPartsInfo> partsInfos = kukeVideoDetailInfo.getParts();
                        // A non-empty parts list becomes partInfos. Otherwise one part is built
                        // from the catalogue itself, so the lists still get a row.
                        if (!CommonUtil.isListEmpty(partsInfos)) {
                            loadPartInfo(partsInfos);
                        } else {
                            loadOneVideoInfo(kukeVideoDetailInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnVideoDetailInfo> call, Throwable t) {
                ToastUtil.showRequestErrorToast(VideosDetailActivity.this);
            }
        });
    }

    /**
     * 当视频详情的parts为空时加载默认数据
     *
     * @param detailInfo
     */
    private void loadOneVideoInfo(KukeVideoDetailInfo detailInfo) {
        // Cleared in place because both adapters hold this list.
        partInfos.clear();
        KukeVideoDetailPartsInfo info = new KukeVideoDetailPartsInfo();
        info.setCatalogueid(detailInfo.getCatalogueid());
        info.setLastupdate(detailInfo.getLastupdate());
        info.setCname(detailInfo.getCataloguecname());
        info.setName(detailInfo.getCataloguename());
        // numdiscs becomes the discnum, and duration becomes both the timecode and the work
        // timing, so taps on this single row go through the same discnum comparison as real parts.
        info.setDiscnum(detailInfo.getNumdiscs());
        info.setTimecode(detailInfo.getDuration());
        KukeVideoDetailWorkInfo workInfo = new KukeVideoDetailWorkInfo();
        workInfo.setTiming(detailInfo.getDuration());
        workInfo.setWorkname(detailInfo.getCataloguename());
        workInfo.setWorkcname(detailInfo.getCataloguecname());
        info.setWork(workInfo);
        partInfos.add(info);
        // Only the portrait list goes through ListViewUtility; the landscape list is just
        // notified.
        ListViewUtility.setListViewHeightBasedOnChildren(partListView);
        musicAdapter.notifyDataSetChanged();
        landscapeMusicAdapter.notifyDataSetChanged();
    }

    /**
     * 加载视频列表数据，work不为空时以作品名作为名称
     *
     * @param infos
     */
    private void loadPartInfo(List<KukeVideoDetailPartsInfo> infos) {
        partInfos.clear();
        // Parts keep the server's order. When a part has a work, its name is overwritten with the
        // work name on the server object itself.
        for (int i = 0; i < infos.size(); i++) {
            KukeVideoDetailPartsInfo part = infos.get(i);
            if (part.getWork() == null) {
                partInfos.add(part);
            } else {
                part.setName(part.getWork().getWorkname());
                partInfos.add(part);
            }
        }
        ListViewUtility.setListViewHeightBasedOnChildren(partListView);
        musicAdapter.notifyDataSetChanged();
        landscapeMusicAdapter.notifyDataSetChanged();
    }

    /**
     * 取消收藏
     */
    private void cancelCollectVideo() {
        // Sends the uid, ssoid, catalogue id and the fixed argument 3. Any failure sets
        // isCollected back to true and restores the icon through refreshCollectView; success sets
        // it false.
        KukeNetworkManager.getFavouriteCancle(application.userInfo.getUid(), application.userInfo.getSsoid(), videoInfo.getCatalogueid(), 3,
                new Callback<ReturnCreateFolderInfo>() {
                    @Override
                    public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
                        ReturnCreateFolderInfo returnSubscribeInfo = response.body();
                        if (returnSubscribeInfo == null) {
                            ToastUtil.showShortToast(VideosDetailActivity.this, getResources().getString(R.string.toast_requestfail));
                            isCollected = true;
                            refreshCollectView();
                        } else if (returnSubscribeInfo != null && !returnSubscribeInfo.isFlag()) {
                            // A NOMALLOGIN code opens LoginActivity and leaves isCollected,
                            // isShowCollected and the icon as they were.
                            if ("NOMALLOGIN".equals(returnSubscribeInfo.getCode())) {
                                startActivity(new Intent(VideosDetailActivity.this, LoginActivity.class));
                            } else {
                                ToastUtil.showShortToast(VideosDetailActivity.this, getResources().getString(R.string.toast_favouritecancelfail));
                                isCollected = true;
                                refreshCollectView();
                            }
                        } else {
                            ToastUtil.showShortToast(VideosDetailActivity.this, getResources().getString(R.string.toast_favouritecancelsuccess));
                            isCollected = false;
                            refreshCollectView();
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                        Log.e("UserVideoEditorActivity", t.getMessage());
                        ToastUtil.showShortToast(VideosDetailActivity.this, getResources().getString(R.string.toast_requestfail));
                        isCollected = true;
                        refreshCollectView();
                    }
                });
    }

    /**
     * 收藏
     */
    public void getAddFavourite() {
        String ids = videoInfo.getCatalogueid();
        // Works like cancelCollectVideo with the outcomes reversed: failures set isCollected back
        // to false, and success sets it true. Here the ssoid comes after the catalogue id in the
        // argument order.
        KukeNetworkManager.getAddFavourite(application.userInfo.getUid(), ids, application.userInfo.getSsoid(), 3,
                new Callback<ReturnCreateFolderInfo>() {
                    @Override
                    public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
                        ReturnCreateFolderInfo returnFavouriteInfo = response.body();
                        if (returnFavouriteInfo == null) {
                            ToastUtil.showShortToast(VideosDetailActivity.this, getResources().getString(R.string.toast_requestfail));
                            isCollected = false;
                            refreshCollectView();
                        } else if (!returnFavouriteInfo.isFlag()) {
                            if ("NOMALLOGIN".equals(returnFavouriteInfo.getCode())) {
                                startActivity(new Intent(VideosDetailActivity.this, LoginActivity.class));
                            } else {
                                ToastUtil.showShortToast(VideosDetailActivity.this, getResources().getString(R.string.toast_favouriteaddfail));
                                isCollected = false;
                                refreshCollectView();
                            }
                        } else {
                            isCollected = true;
                            refreshCollectView();
                            ToastUtil.showShortToast(VideosDetailActivity.this, getResources().getString(R.string.toast_favouriteaddsuccess));
                        }

                    }

                    @Override
                    public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                        // A transport failure logs the message and resets the icon without a
                        // toast.
                        Log.e("VideoDetailActivity", t.getMessage());
                        isCollected = false;
                        refreshCollectView();
                    }
                });
    }

    /**
     * 检查该视频是否被收藏
     */
    private void checkVideoCollect() {
        // isCollected only becomes true on a response with a true flag. Any other outcome keeps
        // its current value, and the icon is refreshed either way.
        KukeNetworkManager.checkCollect(application.userInfo.getUid(), application.userInfo.getSsoid(), videoInfo.getCatalogueid(),
                new Callback<ReturnCreateFolderInfo>() {
                    @Override
                    public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
                        ReturnCreateFolderInfo returnCreateFolderInfo = response.body();
                        if (returnCreateFolderInfo != null && returnCreateFolderInfo.isFlag()) {
                            isCollected = true;
                        }
                        refreshCollectView();
                    }

                    @Override
                    public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                        refreshCollectView();
                    }
                });
    }

    /**
     * 刷新收藏ui
     */
    private void refreshCollectView() {
        // The icon and isShowCollected both follow isCollected.
        isShowCollected = isCollected;
        if (isCollected) {
            titleRightImg.setBackground(getResources().getDrawable(R.mipmap.player_collected));
        } else {
            titleRightImg.setBackground(getResources().getDrawable(R.mipmap.player_uncollect));
        }
    }

    public void checkNextPart() {
        // Wraps to the first part once the index is at or past the last one. For example, with 3
        // parts index 2 becomes 0 and index 1 is left as is, and an empty list also gives 0. It
        // never advances the index itself.
        if (currentPlayingPosition >= partInfos.size() - 1) {
            currentPlayingPosition = 0;
        }
    }

    public void checkVideoPlayPermission() {
        // Logged-out users are sent to LoginActivity. Otherwise both adapters are refreshed before
        // the request is sent.
        if (application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
            musicAdapter.notifyDataSetChanged();
            landscapeMusicAdapter.notifyDataSetChanged();
            // The request carries the selected part's discnum and the catalogue id. An empty list
            // or an out-of-range index shows the video_null toast instead.
            if (partInfos != null && partInfos.size() > 0 && currentPlayingPosition < partInfos.size()) {
                KukeNetworkManager.checkVideoPlayPermission(application.userInfo.getUid(), application.userInfo.getSsoid(), partInfos.get(currentPlayingPosition).getDiscnum(),
                        videoInfo.getCatalogueid(), new Callback<ReturnMusicPlayInfo>() {
                            @Override
                            public void onResponse(Call<ReturnMusicPlayInfo> call, Response<ReturnMusicPlayInfo> response) {
                                ReturnMusicPlayInfo playInfo = response.body();
                                if (playInfo == null) {
                                    ToastUtil.showShortToast(VideosDetailActivity.this, getResources().getString(R.string.toast_requestfail));
                                } else if (!playInfo.isFlag()) {
                                    // A NOMALLOGIN code opens the login screen, code 8 shows
                                    // video_permission_fail, and any other failure code shows the
                                    // generic request-failed toast.
                                    if ("NOMALLOGIN".equals(playInfo.getCode())) {
                                        startActivity(new Intent(VideosDetailActivity.this, LoginActivity.class));
                                    } else if (playInfo.getCode().equals("8")) {
                                        ToastUtil.showShortToast(VideosDetailActivity.this, getResources().getString(R.string.video_permission_fail));
                                    } else {
                                        ToastUtil.showShortToast(VideosDetailActivity.this, getResources().getString(R.string.toast_requestfail));
                                    }
                                } else {
                                    // On success the returned URL goes to initializePlayer, which
                                    // starts the service and then the player.
                                    String url = playInfo.getData().getUrl();
                                    Log.e("VideosDetailActivity", url);
                                    initializePlayer(url);
                                }
                            }

                            @Override
                            public void onFailure(Call<ReturnMusicPlayInfo> call, Throwable t) {
                                ToastUtil.showShortToast(VideosDetailActivity.this, getResources().getString(R.string.toast_requestfail));
                            }
                        });
            } else {
                ToastUtil.showShortToast(VideosDetailActivity.this, getResources().getString(R.string.video_null));
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

}
