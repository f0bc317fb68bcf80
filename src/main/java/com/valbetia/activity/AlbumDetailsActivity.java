/*
 * Builds the album screen from two requests keyed by the catalogue id: the album detail fills the
 * header, label, categories, composers, track rows and related albums, while a separate blurb call
 * may replace the synopsis. initData reads the extras and starts the requests, and it uses the
 * adapter and page layout that initView creates, so initView has to run first. The tracks field is
 * the queue shared by play one, play all and add to queue, kept apart from the adapter's rows.
 * cancelLikeId carries favourite state between the check, add and delete calls. A private request
 * helper runs most small calls and toasts failed answers.
 */
package com.valbetia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.ThreadShared;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.Utils.UMUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.AlbumAdapter;
import com.valbetia.adapter.PlayListAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.AlbumDetailBean;
import com.valbetia.bean.ClassifyContentBean;
import com.valbetia.bean.ClipItem;
import com.valbetia.bean.PlayTrack;
import com.valbetia.databinding.ActivityAlbumDetailsBinding;
import com.valbetia.eventBus.StatusEvent;
import com.valbetia.widget.ClipListDialog;
import com.valbetia.widget.PageLayout;
import com.valbetia.widget.ShareDialog;
import com.valbetia.widget.dialog.InputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

/**
 * The album page: cover, titles, label, categories, composers and blurb, the track list with one
 * title row per track group, related albums, and play all, play one, add to queue, favourite,
 * add to an album folder, share and correct. Everything is keyed by the "catalogueId" extra. A
 * "workId" extra scrolls the list to that work; a "trackId" extra (deep link) plays that track
 * once the album has loaded.
 */
public class AlbumDetailsActivity extends BaseActivity<ActivityAlbumDetailsBinding> {

    /**
     * Read from the extras in initData; the album, blurb, favourite, share and trace calls all use
     * it, so it must be set before any of them runs.
     */
    private String catalogueId;
    /**
     * Null or empty skips scrolling; otherwise showAlbum posts scrollToWork once the rows are set.
     */
    private String workId;
    /**
     * Cleared by the first showAlbum, so a retry that reloads the detail does not play the track
     * again.
     */
    private String trackId;
    /**
     * Null until the detail request succeeds; album info, favourite, folders, share and correction
     * check it before acting.
     */
    private AlbumDetailBean albumDetailBean;
    /**
     * Built only when the album has a label with a non-empty id; until then the label taps do
     * nothing.
     */
    private ClassifyContentBean classifyContentBean;

    /**
     * Holds the shown rows in list order: track rows and the title rows placed in front of each
     * group.
     */
    private PlayListAdapter adapter;
    private AlbumAdapter<AlbumDetailBean.Relateds> recommendAdapter;
    /**
     * Shows loading, empty and retry states over the scroll view; retry reruns only the detail
     * request, not the blurb or favourite check.
     */
    private PageLayout pageLayout;
    /**
     * Created in initView; it receives this activity's new intents and results and carries out the
     * share calls.
     */
    private ThreadShared threadShared;
    /**
     * Kept so a successful add can dismiss the folder list it was picked from.
     */
    private Dialog clipDialog;
    /**
     * Cleared on both an answer and an error, so a failed load does not block later taps.
     */
    private boolean isRequestClip = false;
    /**
     * Status bar height, read once and added into the scroll threshold for the bottom control bar.
     */
    private int barHeight;

    /**
     * The play queue: only the album's tracks. The adapter also holds title rows, which never
     * enter the queue.
     */
    private List<PlayTrack> tracks = new ArrayList<>();

    /**
     * "0" means not collected; any other value is the favourite id that likeAlbumDelete needs.
     */
    private String cancelLikeId = "0";

    public static void startActivity(String catalogueId) {
        startActivity(catalogueId, null, null);
    }

    public static void startActivity(String catalogueId, String workId) {
        startActivity(catalogueId, workId, null);
    }

    /**
     * workId and trackId may be null. Nothing opens without a catalogue id.
     */
    public static void startActivity(String catalogueId, String workId, String trackId) {
        if (TextUtils.isEmpty(catalogueId)) return;
        Bundle bundle = new Bundle();
        // These keys must match the ones initData reads back.
        bundle.putString("catalogueId", catalogueId);
        bundle.putString("workId", workId);
        bundle.putString("trackId", trackId);
        ActivityUtils.startActivity(bundle, AlbumDetailsActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showTransparentBar();
        ImmersionBar.setStatusBarView(this, mBinding.statusBar);
        ImmersionBar.setStatusBarView(this, mBinding.statusBarOther);
        barHeight = BarUtils.getStatusBarHeight();
        threadShared = new ThreadShared(this);
        // Hidden at start; the scroll listener shows it once scrollY passes the header threshold.
        mBinding.bottomControlLl.setVisibility(View.GONE);

        mBinding.albumRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Nested scrolling is off so the list moves with the outer NestedScrollView instead of
        // scrolling on its own.
        mBinding.albumRv.setNestedScrollingEnabled(false);
        // Track rows show the track's own number, because title rows sit between them.
        adapter = new PlayListAdapter(false, true);
        mBinding.albumRv.setAdapter(adapter);

        mBinding.recommendRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mBinding.recommendRv.setNestedScrollingEnabled(false);
        // AlbumAdapter opens the tapped related album itself.
        recommendAdapter = new AlbumAdapter<>();
        mBinding.recommendRv.setAdapter(recommendAdapter);

        // Retry reruns only getAlbumDetail; the blurb and favourite check are not repeated.
        pageLayout = new PageLayout.Builder(this).initPage(mBinding.nestedScrollView)
                .setOnRetryListener(this::getAlbumDetail)
                .create();
        ClickUtils.applyPressedViewScale(new View[]{mBinding.playAllTv, mBinding.controlPlayAllIv});
        // The title bar starts fully transparent over the header image.
        setTitleBgAlpha(0);
    }

    private void setTitleBgAlpha(int alpha) {
        Drawable background = mBinding.titleLl.getBackground();
        if (background != null) {
            // mutate() gives this view its own drawable state, so changing alpha does not reach
            // other views that share the same background.
            background.mutate().setAlpha(alpha);
        }
    }

    @Override
    protected void setListener() {
        mBinding.nestedScrollView.addOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Same fade as the playlist page: the title bar is opaque from 112 dp of scroll, and
            // the bottom control bar shows once the header has scrolled away.
            int maxGradientH = SizeUtils.dp2px(56) * 2;
            // Threshold in pixels, status bar height plus 140 dp: at or beyond it the bottom bar
            // is visible, below it gone.
            int topTitleVisibleH = barHeight + SizeUtils.dp2px(140);
            if (scrollY <= maxGradientH) {
                // Alpha scales linearly with scroll: at half of maxGradientH it is 255 * 0.5 =
                // 127.5, cast to 127.
                setTitleBgAlpha((int) (255 * ((float) scrollY / maxGradientH)));
            } else {
                setTitleBgAlpha(255);
            }
            mBinding.bottomControlLl.setVisibility(scrollY < topTitleVisibleH ? View.GONE : View.VISIBLE);
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            PlayTrack track = (PlayTrack) adapter1.getItem(position);
            // Title rows (type 1) do not play.
            if (track != null && track.getType() == 0 && !TextUtils.isEmpty(track.getTrackId())) {
                // Track rows are the same objects added from tracks, so indexOf gives the queue
                // position, which differs from the adapter position by the title rows above it: a
                // track at row 3 after two title rows is queue index 1.
                playTrack(tracks.indexOf(track));
            }
        });

        mBinding.title.backIv.setOnClickListener(view -> finish());

        // Each action has a header button and a bottom control bar twin wired to the same handler.
        mBinding.playAllTv.setOnClickListener(v -> playAll());
        mBinding.controlPlayAllIv.setOnClickListener(v -> playAll());

        mBinding.collectIv.setOnClickListener(v -> like());
        mBinding.controlCollectIv.setOnClickListener(v -> like());

        mBinding.addListIv.setOnClickListener(v -> addPlayList());
        mBinding.controlAddListIv.setOnClickListener(v -> addPlayList());

        mBinding.clipIv.setOnClickListener(v -> showClips());
        mBinding.controlClipIv.setOnClickListener(v -> showClips());

        mBinding.shareIv.setOnClickListener(v -> getShareUrl());
        mBinding.controlShareIv.setOnClickListener(v -> getShareUrl());

        // The intro sheet, as the player opens it.
        mBinding.downIv.setOnClickListener(v -> showAlbumInfo());
        mBinding.synopsisTv.setOnClickListener(v -> showAlbumInfo());

        mBinding.brandIv.setOnClickListener(v -> startClassifyBrandActivity());
        mBinding.brandNameTv.setOnClickListener(v -> startClassifyBrandActivity());
        mBinding.otherBrandNameTv.setOnClickListener(v -> startClassifyBrandActivity());

        // The album and its shown rows go to NameCorrectActivity, where the album or one row is
        // picked for CorrectActivity.
        mBinding.correct.setOnClickListener(v -> {
            if (albumDetailBean != null) {
                NameCorrectActivity.startActivity(albumDetailBean, adapter.getData());
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras or a catalogue id nothing loads, and the page stays in its initial state.
        if (bundle == null) return;
        catalogueId = bundle.getString("catalogueId");
        workId = bundle.getString("workId");
        trackId = bundle.getString("trackId");
        if (TextUtils.isEmpty(catalogueId)) return;
        // The id text and both cover images need only the catalogue id, so they show before the
        // detail answers.
        mBinding.albumNumTv.setText(catalogueId);
        mBinding.albumNumBottomTv.setText(catalogueId);
        GlideUtils.loadBlurImage(this, catalogueId, mBinding.bgIv);
        GlideUtils.loadAlbumImage(this, catalogueId, mBinding.albumIv);
        getAlbumDetail();
        // Both requests run at once and may answer in either order; a non-empty answer here wins
        // either way, since showAlbum writes the detail's blurb only into an empty synopsis.
        getAlbumBlurb();
        // Checking is only for a logged-in user; the collect tap asks for login itself.
        if (UserLiveData.getInstance().getValue() != null) {
            likeCheck();
        }
        // The row of the current track is highlighted, so rebind when it changes.
        PlayListData.getInstance().getLiveTrack().observe(this, playTrack -> adapter.notifyDataSetChanged());
        TraceUtil.eventTrace(TraceEnum.查看专辑, catalogueId, "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passed on to ThreadShared, as onActivityResult is below.
        threadShared.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        threadShared.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.playLayout.destroyView();
    }

    private void showAlbum(AlbumDetailBean bean) {
        // Stored first; the action handlers test it for null before acting.
        albumDetailBean = bean;
        mBinding.title.titleTv.setText(Utils.getTitle(bean.getCatalogueName(), bean.getCatalogueCname()));
        mBinding.albumNameTv.setText(Utils.getTitle(bean.getCatalogueName(), bean.getCatalogueCname()));
        mBinding.albumCnameTv.setText(Utils.getSubTitle(bean.getCatalogueName(), bean.getCatalogueCname()));
        // A hifi value of 0 hides both the logo and the bit text; any other value shows them.
        mBinding.hifiLogoIv.setVisibility(bean.getHifi() != 0 ? View.VISIBLE : View.GONE);
        mBinding.bitTv.setVisibility(bean.getHifi() != 0 ? View.VISIBLE : View.GONE);
        mBinding.bitTv.setText(Utils.formatBitStr(bean.getHifi()));
        // Fills only an empty synopsis, so a blurb that getAlbumBlurb delivered first is not
        // overwritten.
        if (TextUtils.isEmpty(mBinding.synopsisTv.getText())) {
            showBlurb(bean.getBlurbFileText());
        }

        // Label
        AlbumDetailBean.Catlabel catlabel = bean.catlabel;
        // An absent label or empty label id leaves the label views and classifyContentBean
        // untouched.
        if (catlabel != null && !TextUtils.isEmpty(catlabel.catlabelId)) {
            mBinding.brandNameTv.setText(catlabel.displayName);
            mBinding.otherBrandNameTv.setText(catlabel.displayName);
            Glide.with(this)
                    .load(catlabel.naxosLabelImg)
                    .placeholder(R.mipmap.default_cover)
                    .error(R.mipmap.default_cover)
                    .transform(new RoundedCornersTransformation(SizeUtils.dp2px(2), 0))
                    .transition(GlideUtils.transitionOptions)
                    .into(mBinding.brandIv);
            // Handed to ClassifyBrandActivity by the three label taps.
            classifyContentBean = new ClassifyContentBean(catlabel.catlabelId, catlabel.displayName, catlabel.blurb, catlabel.naxosLabelImg);
        }

        // Categories of the works, first-seen order, as labels and as one line
        List<String> categories = new ArrayList<>();
        // Repeated names are dropped, first-seen order kept: works in categories A, B, A give the
        // labels A and B.
        if (!CollectionUtils.isEmpty(bean.works)) {
            for (AlbumDetailBean.WorksBean work : bean.works) {
                String category = Utils.getTitle(work.categoryName, work.categoryCName);
                if (!TextUtils.isEmpty(category) && !categories.contains(category)) {
                    categories.add(category);
                }
            }
        }
        // Cleared first so a reload does not stack a second set of labels.
        mBinding.labelFbl.removeAllViews();
        for (String category : categories) {
            mBinding.labelFbl.addView(Utils.getLabelTextView(this, category));
        }
        mBinding.classifyTv.setText(Utils.listToString(categories, ";"));

        // Composers
        List<String> composers = new ArrayList<>();
        if (!CollectionUtils.isEmpty(bean.composers)) {
            for (AlbumDetailBean.ComposersBean composer : bean.composers) {
                // Unlike categories, composer names are not deduplicated.
                composers.add(Utils.getTitle(composer.fullName, composer.fullCName));
            }
        }
        mBinding.composerTv.setText(Utils.listToString(composers, ";"));

        // Tracks, with a title row in front of each track group
        tracks = Utils.trackListFormat(bean.tracks);
        List<PlayTrack> rows = new ArrayList<>();
        // Groups indexed by id for lookup per track; a duplicate id keeps the last group.
        Map<String, AlbumDetailBean.TrackGroupsBean> groups = new HashMap<>();
        if (!CollectionUtils.isEmpty(bean.trackGroups)) {
            for (AlbumDetailBean.TrackGroupsBean group : bean.trackGroups) {
                groups.put(group.getTrackGroupId(), group);
            }
        }
        // A title row goes in whenever the group id differs from the previous track's, so a split
        // group gets a second title: ids g1, g1, g2, g1 give titles before the 1st, 3rd and 4th
        // tracks. A null or unknown group id adds no title but still becomes lastGroupId.
        String lastGroupId = null;
        for (PlayTrack track : tracks) {
            String groupId = track.getTrackGroupId();
            AlbumDetailBean.TrackGroupsBean group = groupId == null ? null : groups.get(groupId);
            if (group != null && !groupId.equals(lastGroupId)) {
                // A title row built from the group's titles and id; it is never added to tracks,
                // so it stays out of the queue.
                rows.add(new PlayTrack("", track.getCatalogueId(), group.getTrackGroupTitle(),
                        group.getTrackGroupCTitle(), "", "", "", groupId, track.getWorkId(), 1, 0, ""));
            }
            lastGroupId = groupId;
            rows.add(track);
        }
        // An album without tracks shows the empty page and leaves the adapter's rows as they were.
        if (CollectionUtils.isEmpty(tracks)) {
            pageLayout.showEmpty();
        } else {
            adapter.setNewData(rows);
        }

        // Related albums
        List<AlbumDetailBean.Relateds> relateds = bean.getRelateds();
        // Heading and list hide together when there are no related albums.
        mBinding.tvRecommend.setVisibility(relateds.isEmpty() ? View.GONE : View.VISIBLE);
        mBinding.recommendRv.setVisibility(relateds.isEmpty() ? View.GONE : View.VISIBLE);
        recommendAdapter.setNewData(relateds);

        if (!TextUtils.isEmpty(workId)) {
            // Posted so it runs after the list has laid out the new rows, when findViewByPosition
            // can return a view.
            mBinding.albumRv.post(this::scrollToWork);
        }
        // A deep-linked track plays once, then the extra is spent.
        if (!TextUtils.isEmpty(trackId)) {
            // Matches by track id against the queue, so i is the queue index that playTrack
            // expects; no match plays nothing.
            for (int i = 0; i < tracks.size(); i++) {
                if (trackId.equals(tracks.get(i).getTrackId())) {
                    playTrack(i);
                    break;
                }
            }
            // Cleared whether or not a track matched.
            trackId = null;
        }
    }

    private void showBlurb(String blurb) {
        mBinding.synopsisTv.setText(blurb);
        mBinding.synopsisTvOther.setText(blurb);
    }

    /**
     * Scrolls to the first row of workId: the list itself, and the page when the list sits inside
     * the scroll view.
     */
    private void scrollToWork() {
        List<PlayTrack> rows = adapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            // The first row whose work id matches is the target; later matches are ignored.
            if (workId.equals(rows.get(i).getWorkId())) {
                mBinding.albumRv.scrollToPosition(i);
                RecyclerView.LayoutManager manager = mBinding.albumRv.getLayoutManager();
                View row = manager == null ? null : manager.findViewByPosition(i);
                if (row != null) {
                    // Row offset inside the scroll view's content.
                    int y = row.getTop();
                    View view = mBinding.albumRv;
                    // Sums tops from the list up to, but not including, the scroll view: a row at
                    // 200 in a list at 600 inside a child at 0 gives 800.
                    while (view != null && view != mBinding.nestedScrollView) {
                        y += view.getTop();
                        ViewParent parent = view.getParent();
                        view = parent instanceof View ? (View) parent : null;
                    }
                    // view is null only when the scroll view is not an ancestor of the list; then
                    // the page is not scrolled.
                    if (view != null) {
                        mBinding.nestedScrollView.smoothScrollTo(0, y);
                    }
                }
                break;
            }
        }
    }

    private void playTrack(int index) {
        // A negative index, meaning the track is not in the queue, plays nothing; getCurrentTrack
        // gets the whole queue and the start index.
        if (index >= 0 && isLogin()) {
            PlayTrack currentTrack = PlayListData.getInstance().getCurrentTrack(tracks, index);
            KKApplication.getInstance().play(currentTrack);
        }
    }

    private void playAll() {
        if (isLogin() && !CollectionUtils.isEmpty(tracks)) {
            // Play all is play one from queue index 0, plus its analytics and trace events.
            PlayTrack currentTrack = PlayListData.getInstance().getCurrentTrack(tracks, 0);
            KKApplication.getInstance().play(currentTrack);
            UMUtils.play_all_album(this, catalogueId);
            TraceUtil.eventTrace(TraceEnum.播放全部音频, catalogueId, "");
        }
    }

    private void addPlayList() {
        if (isLogin() && !CollectionUtils.isEmpty(tracks)) {
            // Hands over the whole queue without starting playback.
            PlayListData.getInstance().setPlayList(tracks);
        }
    }

    private void showAlbumInfo() {
        if (albumDetailBean == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", albumDetailBean);
        ActivityUtils.startActivity(bundle, AlbumInfoActivity.class, R.anim.slide_in_from_bottom, R.anim.normal);
    }

    private void startClassifyBrandActivity() {
        if (classifyContentBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", classifyContentBean);
            ActivityUtils.startActivity(bundle, ClassifyBrandActivity.class);
        }
    }

    private void like() {
        if (isLogin() && albumDetailBean != null) {
            // "0" means not collected, so the tap adds; any other value is deleted by that stored
            // favourite id.
            if ("0".equals(cancelLikeId)) {
                likeAdd();
                UMUtils.collect_album(this, catalogueId);
                TraceUtil.eventTrace(TraceEnum.点击收藏专辑按钮, catalogueId, "");
            } else {
                likeAlbumDelete(cancelLikeId);
                UMUtils.cancel_collect_album(this, catalogueId);
            }
        }
    }

    private void showLikeImage(boolean isLike) {
        mBinding.collectIv.setImageResource(isLike ? R.mipmap.collect_press : R.mipmap.collect_normal);
        mBinding.controlCollectIv.setImageResource(isLike ? R.mipmap.collect_press : R.mipmap.collect_normal);
    }

    private void getAlbumDetail() {
        RetrofitClient.getInstance().getApiService()
                .albumDetail(catalogueId, "true", "true", "true", "true", "true", "10")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<AlbumDetailBean>>(pageLayout) {
                    @Override
                    public void onNext(ResponseBean<AlbumDetailBean> response) {
                        super.onNext(response);
                        // LoadingObserver drives the page's loading and error states; a success
                        // with null data shows the empty page, a failed answer only toasts its
                        // message.
                        if (response.isSuccess()) {
                            if (response.data != null) {
                                showAlbum(response.data);
                            } else {
                                pageLayout.showEmpty();
                            }
                        } else {
                            ToastUtils.showShort(response.msg);
                        }
                    }
                });
    }

    private void getAlbumBlurb() {
        RetrofitClient.getInstance().getApiService()
                .albumblurb(catalogueId)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<String>>() {
                    @Override
                    public void onNext(ResponseBean<String> response) {
                        super.onNext(response);
                        // An empty blurb keeps the one from the album detail.
                        if (response.isSuccess() && !TextUtils.isEmpty(response.data)) {
                            showBlurb(response.data);
                        }
                    }
                });
    }

    /**
     * 是否已收藏
     */
    private void likeCheck() {
        request(RetrofitClient.getInstance().getApiService().likeAlbumCheck(catalogueId), likeId -> {
            // A null id leaves state as it was; "0" shows the uncollected icon, any other id shows
            // the collected one and enables delete.
            if (likeId != null) {
                cancelLikeId = likeId;
                showLikeImage(!"0".equals(likeId));
            }
        });
    }

    /**
     * 专辑收藏. The check afterwards fetches the new favourite id for a later delete.
     */
    private void likeAdd() {
        changeLike(RetrofitClient.getInstance().getApiService().likeAlbumAdd(catalogueId), R.string.collect_success);
    }

    /**
     * 取消专辑收藏
     */
    private void likeAlbumDelete(String likeId) {
        changeLike(RetrofitClient.getInstance().getApiService().likeAlbumDelete(likeId), R.string.cancel_collect_success);
    }

    /**
     * After a successful add or delete, the check fetches the current favourite id.
     */
    private void changeLike(Observable<ResponseBean<String>> call, int successText) {
        request(call, data -> {
            // cancelLikeId changes only when this check answers, not on the add or delete itself.
            likeCheck();
            ToastUtils.showShort(successText);
        });
    }

    /**
     * Album folders ("2"), as the player does for track folders. isRequestClip blocks repeat taps
     * while the list loads.
     */
    private void showClips() {
        if (!isLogin() || albumDetailBean == null || isRequestClip) return;
        isRequestClip = true;
        getClips();
    }

    private void getClips() {
        // getApiService is given a separate base URL for folder calls here and in createClip.
        RetrofitClient.getInstance().getApiService("https://gw.example/")
                .getClips("2")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<ClipItem>>>() {
                    @Override
                    public void onNext(ResponseBean<List<ClipItem>> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            showClipDialog(response.data);
                        } else {
                            ToastUtils.showShort(response.msg);
                        }
                        // The flag clears for both successful and failed answers.
                        isRequestClip = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isRequestClip = false;
                    }
                });
    }

    private void showClipDialog(List<ClipItem> clips) {
        // The answer may arrive after the activity has finished; the dialog is then not shown.
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        ClipListDialog.Builder builder = new ClipListDialog.Builder(this, clips);
        builder.setAdapterListener((adapter, view, position) -> {
            ClipItem item = (ClipItem) adapter.getItem(position);
            // An album is sent as catalogueId|origin (a track goes as fileName|trackId|origin).
            addAlbumClipItem(item.id, albumDetailBean.getCatalogueId() + "|" + albumDetailBean.origin);
        });
        // Create opens the name input; createClip then reloads the list, which opens a new dialog.
        builder.setCreateListener(this::showInputDialog);
        clipDialog = builder.create();
        clipDialog.show();
    }

    private void showInputDialog() {
        InputDialog.Builder builder = new InputDialog.Builder(this);
        builder.setInputDialogListener((hint, input) -> createClip(input));
        builder.create(getString(R.string.crete_album_clip), "").show();
    }

    private void createClip(String name) {
        // A fresh list, with the new folder, opens a new dialog.
        request(RetrofitClient.getInstance().getApiService("https://gw.example/").createClip(name, "2"),
                data -> getClips());
    }

    private void addAlbumClipItem(String clipId, String sourceIds) {
        // On success the folder dialog closes and REFRESHCLIP is posted on EventBus for any
        // subscribers.
        request(RetrofitClient.getInstance().getApiService().addAlbumClipItem(clipId, sourceIds), data -> {
            if (clipDialog != null && clipDialog.isShowing()) {
                clipDialog.dismiss();
            }
            ToastUtils.showShort(R.string.add_success);
            EventBus.getDefault().post(new StatusEvent(StatusEvent.REFRESHCLIP));
        });
    }

    /**
     * The album's share link comes from the open API, signed like the other open-api calls.
     */
    private void getShareUrl() {
        // Neither the trace nor the share request runs until the album has loaded.
        if (albumDetailBean == null) return;
        TraceUtil.eventTrace(TraceEnum.点击分享专辑按钮, catalogueId, "");
        request(RetrofitClient.getInstance().getApiService()
                        .getShareUrl("musicapp.example", Utils.getSign(), DeviceUtils.getUniqueDeviceId(), catalogueId),
                url -> showShareDialog(Utils.formatShareUrl(url)));
    }

    /**
     * Runs a call for this screen's lifetime: a successful answer's data goes to onSuccess, a
     * failed answer's message is shown.
     */
    private <T> void request(Observable<ResponseBean<T>> call, Consumer<T> onSuccess) {
        // bindLifecycle ties the subscription to this activity; onSuccess runs only for a
        // successful answer and may receive null data.
        call.compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<T>>() {
                    @Override
                    public void onNext(ResponseBean<T> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            onSuccess.accept(response.data);
                        } else {
                            ToastUtils.showShort(response.msg);
                        }
                    }
                });
    }

    private void showShareDialog(String shareUrl) {
        // The link may arrive after the activity has finished; no dialog is shown then.
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        // The main album title fills the share_info format; the subtitle goes along as a second
        // line where the target takes one.
        String title = String.format(getString(R.string.share_info), Utils.getTitle(albumDetailBean.getCatalogueName(), albumDetailBean.getCatalogueCname()));
        String cname = Utils.getSubTitle(albumDetailBean.getCatalogueName(), albumDetailBean.getCatalogueCname());
        ShareDialog.Builder shareDialog = new ShareDialog.Builder(this);
        shareDialog.setShareDialogListener(type -> {
            // Each dialog type code picks a ThreadShared share call and the analytics label sent
            // with it; any other code does nothing. The Weibo call takes no subtitle.
            switch (type) {
                case 273:
                    threadShared.shareFriends(shareUrl, title, cname, catalogueId);
                    UMUtils.share_album(this, "朋友圈");
                    break;
                case 274:
                    threadShared.shareWeichat(shareUrl, title, cname, catalogueId);
                    UMUtils.share_album(this, "微信");
                    break;
                case 275:
                    threadShared.shareQQ(shareUrl, title, cname, catalogueId);
                    UMUtils.share_album(this, "QQ");
                    break;
                case 276:
                    threadShared.shareWeibo(shareUrl, title, catalogueId);
                    UMUtils.share_album(this, "微博");
            }
        });
        shareDialog.create().show();
    }
}
