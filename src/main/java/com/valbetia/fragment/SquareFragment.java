/*
 * Builds a scrolling discovery screen with eight lists (hot albums, likes, rankings, categories,
 * song sheets, a hires selection, videos and reviews) and one live-event card. initView gives each
 * RecyclerView its adapter and wraps the scroll view in a PageLayout whose retry runs request().
 * It then loads everything and registers for events. request() fetches reviews in their own call
 * and zips seven other API calls into one stream, so those seven lists fill in one main-thread
 * pass only after all seven answer. Click handlers read state kept from loading: the first ranking
 * catalogue id, the category list and the application-wide live-event bean. The get* methods each
 * reload one list on its own.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.CommonItemDecoration;
import com.valbetia.Utils.UMUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.activity.AlbumDetailsActivity;
import com.valbetia.activity.AppreciateActivity;
import com.valbetia.activity.ClassicSortActivity;
import com.valbetia.activity.HiresLabelActivity;
import com.valbetia.activity.NewSearchActivity;
import com.valbetia.activity.RankingActivity;
import com.valbetia.activity.SongSheetActivity;
import com.valbetia.activity.VideoDetailActivity;
import com.valbetia.activity.VideoLabelActivity;
import com.valbetia.activity.WebViewActivity;
import com.valbetia.adapter.AlbumAdapter;
import com.valbetia.adapter.AppreciateAdapter;
import com.valbetia.adapter.RankingAdapter;
import com.valbetia.adapter.SongSheetAdapter;
import com.valbetia.adapter.SortAdapter;
import com.valbetia.adapter.VideoAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Album;
import com.valbetia.bean.Appreciate;
import com.valbetia.bean.KBean;
import com.valbetia.bean.Page;
import com.valbetia.bean.SongSheet;
import com.valbetia.bean.SortType;
import com.valbetia.bean.VideoItem;
import com.valbetia.databinding.FragmentSquareBinding;
import com.valbetia.eventBus.StatusEvent;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.functions.Function7;

import java.io.Serializable;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;
import network.api.ApiService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareFragment extends BaseFragment<FragmentSquareBinding> implements View.OnClickListener {
    /**
     * Key for the page start and end calls in onResume and onPause; both use this same string so
     * the two calls pair up.
     */
    public static final String TAG = SquareFragment.class.getSimpleName();

    //热门
    private AlbumAdapter<Album> hotAdapter;
    //猜你喜欢
    private AlbumAdapter<Album> likeAdapter;
    // 排行榜
    private RankingAdapter rankingAdapter;
    /**
     * Catalogue id of the first entry in the latest non-empty ranking list; it is null until such
     * a list arrives and keeps its old value when a later list is empty. The ranking more button
     * sends it to RankingActivity.
     */
    private String rankingFirstCatalogueId;
    //分类
    private SortAdapter sortAdapter;
    /**
     * Last non-empty category list from the server, shared by the adapter and both
     * ClassicSortActivity launches, which pass the whole list plus an index into it; null until
     * the first non-empty response.
     */
    private List<SortType> sortTypes;
    //歌单
    private SongSheetAdapter songSheetAdapter;
    //hires精选
    private AlbumAdapter<Album> hiresAdapter;
    //视频
    private VideoAdapter videoAdapter;
    //乐评
    private AppreciateAdapter appreciateAdapter;

    /**
     * Wraps the nested scroll view; its retry callback reruns request(), and the LoadingObserver
     * subscriptions are given this instance.
     */
    private PageLayout pageLayout;


    @Override
    public void onPause() {
        // Ends the page timing that onResume started under the same TAG.
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Makes the status bar view focusable in touch mode and gives it focus, keeping focus at the
     * top of the page; it runs once in initView and again after every successful song sheet
     * response.
     */
    private void requestFocus(){
        mBinding.statusBar.setFocusableInTouchMode(true);
        mBinding.statusBar.requestFocus();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Lets ImmersionBar fit the statusBar placeholder view to the system status bar.
        ImmersionBar.setStatusBarView(this, mBinding.statusBar);
        mBinding.hotRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        hotAdapter = new AlbumAdapter<>(R.layout.item_hot_layout);
        mBinding.hotRv.setAdapter(hotAdapter);
        mBinding.hotRv.addItemDecoration(new CommonItemDecoration.Builder().setLeftAndRightMargin(R.dimen.dp16).setHorizontalSpace(R.dimen.dp8).builder());
        // Nested scrolling is turned off on every list, so scroll gestures move the outer
        // nestedScrollView rather than the list itself.
        mBinding.hotRv.setNestedScrollingEnabled(false);
        mBinding.likeRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mBinding.likeRv.addItemDecoration(new CommonItemDecoration.Builder().setVerticalSpace(R.dimen.dp16).builder());
        likeAdapter = new AlbumAdapter<>(R.layout.item_like_layout);
        mBinding.likeRv.setAdapter(likeAdapter);
        mBinding.likeRv.setNestedScrollingEnabled(false);
        mBinding.rankingRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rankingAdapter = new RankingAdapter();
        mBinding.rankingRv.setAdapter(rankingAdapter);
        mBinding.rankingRv.addItemDecoration(new CommonItemDecoration.Builder().setVerticalSpace(R.dimen.dp16).builder());
        mBinding.rankingRv.setNestedScrollingEnabled(false);
        mBinding.sortRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        sortAdapter = new SortAdapter();
        mBinding.sortRv.setAdapter(sortAdapter);
        mBinding.sortRv.addItemDecoration(new CommonItemDecoration.Builder().setLeftAndRightMargin(R.dimen.dp16).setHorizontalSpace(R.dimen.dp8).builder());
        mBinding.sortRv.setNestedScrollingEnabled(false);
        mBinding.songSheetRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        songSheetAdapter = new SongSheetAdapter();
        mBinding.songSheetRv.setAdapter(songSheetAdapter);
        mBinding.songSheetRv.addItemDecoration(new CommonItemDecoration.Builder().setVerticalSpace(R.dimen.dp16).builder());
        mBinding.songSheetRv.setNestedScrollingEnabled(false);
        mBinding.hiresRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // Unlike the hot and like adapters, this one uses the no-argument constructor, so its item
        // layout is AlbumAdapter's default.
        hiresAdapter = new AlbumAdapter<>();
        mBinding.hiresRv.setAdapter(hiresAdapter);
        // getDimension returns pixels as a float and the cast truncates, so a value of 42.75 px
        // becomes 42.
        mBinding.hiresRv.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        mBinding.hiresRv.setNestedScrollingEnabled(false);
        mBinding.videoRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        videoAdapter = new VideoAdapter();
        mBinding.videoRv.setAdapter(videoAdapter);
        mBinding.videoRv.addItemDecoration(new CommonItemDecoration.Builder().setVerticalSpace(R.dimen.dp16).builder());
        mBinding.videoRv.setNestedScrollingEnabled(false);
        mBinding.appreciateRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        appreciateAdapter = new AppreciateAdapter();
        mBinding.appreciateRv.setAdapter(appreciateAdapter);
        mBinding.appreciateRv.setNestedScrollingEnabled(false);
        // Retry reloads the whole screen, not only the section that failed.
        pageLayout = new PageLayout.Builder(mContext).initPage(mBinding.nestedScrollView)
                .setOnRetryListener(this::request)
                .create();
        requestFocus();
        // The hires section is made visible before its data arrives, and nothing in the load path
        // hides it again.
        mBinding.hiresRl.setVisibility(View.VISIBLE);
        request();
        // Registration comes after every adapter is created, because a sticky event can be
        // delivered during register() and messageEvent calls every adapter.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(StatusEvent event) {
        // Only REFRESHLANGUAGE makes every list rebind from its current data; other codes are ignored.
        // Because the subscription is sticky, the last such event posted before registering is
        // delivered during register().
        if (event.what == StatusEvent.REFRESHLANGUAGE) {
            hotAdapter.notifyDataSetChanged();
            likeAdapter.notifyDataSetChanged();
            rankingAdapter.notifyDataSetChanged();
            sortAdapter.notifyDataSetChanged();
            songSheetAdapter.notifyDataSetChanged();
            hiresAdapter.notifyDataSetChanged();
            videoAdapter.notifyDataSetChanged();
            appreciateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the live-event card from KKApplication.kBean and hides the card when that bean is
     * null; it runs at the end of each batch load, so the card follows whatever bean is current
     * then.
     */
    private void initK(){
        KBean bean = KKApplication.kBean;
        mBinding.kRl.setVisibility(bean==null?View.GONE:View.VISIBLE);
        if(bean==null){
            return;
        }
        // Center-crops first and then rounds the corners with an 8dp radius converted to pixels
        // and a margin of 0, so the rounding applies to the cropped image.
        Glide.with(this)
                .load(bean.getPosterImage())
                .transform(new CenterCrop(),new RoundedCornersTransformation(SizeUtils.dp2px(8),0))
                .into(mBinding.kImageIv);
        mBinding.kTitleTv.setText(bean.getZhName());
        mBinding.kTimeTv.setText("时间：" + bean.getStartPlayTime());
        mBinding.kLocationTv.setText("地点：" + bean.getPlayPlace());
        // Utils.setLiveStatus renders the bean's live status into statusTv.
        Utils.setLiveStatus(bean.getLiveStatus(),mBinding.statusTv);
    }

    int requestIndex = 0;

    /**
     * Reloads the screen. Reviews come through their own call, which the zip does not wait for.
     * The other seven sections come through Observable.zip, which emits once after every source
     * has answered and errors as soon as any source errors, so one failed call leaves all seven
     * sections as they were.
     */
    private void request(){
        requestIndex = 0;
        getAppreciate();
        ApiService apiService = RetrofitClient.getInstance().getApiService();
        // Sources map to apply's parameters by position: hot, ranking, song sheet, likes, then
        // module catalogues into hiresBean, sort types and videos; reordering one side without the
        // other would feed data to the wrong list.
        Observable.zip(apiService.getSquareHot(), apiService.getRanking("1", "5"),
                apiService.getSongSheet("1", "3"),
                apiService.getLikes(),
                apiService.getModuleCatalogues("musicapp.example", Utils.getSign(), DeviceUtils.getUniqueDeviceId(), "28","3"),
                apiService.getSortType(),
                apiService.getVides(),
                new Function7<ResponseBean<List<Album>>, ResponseBean<Page<Album>>, ResponseBean<Page<SongSheet>>, ResponseBean<List<Album>>
                        , ResponseBean<Page<Album>>, ResponseBean<List<SortType>>, ResponseBean<List<VideoItem>>, Object>() {
                    @Override
                    public Object apply(ResponseBean<List<Album>> hotBean, ResponseBean<Page<Album>> rankingBean,
                                        ResponseBean<Page<SongSheet>> songSheetBean,
                                        ResponseBean<List<Album>> likeBean,
                                        ResponseBean<Page<Album>> hiresBean,
                                        ResponseBean<List<SortType>> sortTypeBean,
                                        ResponseBean<List<VideoItem>> videoBean) throws Exception {
                        // The adapters are changed only inside this block posted to the main
                        // thread, whatever thread the zipper runs on. Each section checks its own
                        // success flag, so a failed response silently keeps that section's old
                        // data, with no toast.
                        ThreadUtils.runOnUiThread(() -> {
                            if(hotBean.isSuccess()){
                                //热门专辑
                                hotAdapter.setNewData(hotBean.data);
                                LogUtils.d("请求到热门数据",hotAdapter.getData().size());
                            }
                            if(rankingBean.isSuccess()){
                                //排行榜
                                if(!CollectionUtils.isEmpty(rankingBean.data.getData())){
                                    // Only a non-empty list updates the id, but the adapter is
                                    // still handed the list even when it is empty.
                                    rankingFirstCatalogueId = rankingBean.data.getData().get(0).getCatalogueId();;
                                }
                                rankingAdapter.setNewData(rankingBean.data.getData());
                                LogUtils.d("请求到排行榜数据",rankingAdapter.getData().size());
                            }

                            if(songSheetBean.isSuccess()){
                                List<SongSheet> list = songSheetBean.data.getData();
                                //歌单
                                if (!CollectionUtils.isEmpty(list)) {
                                    // Caps the list at three: for five sheets subList(0, 3) shows
                                    // the first three, and for two sheets both are shown; an empty
                                    // list leaves the adapter's old data in place.
                                    if (list.size() > 3) {
                                        songSheetAdapter.setNewData((list.subList(0, 3)));
                                    } else {
                                        songSheetAdapter.setNewData(list);
                                    }
                                    LogUtils.d("请求到歌单数据",songSheetAdapter.getData().size());
                                }
                                // Runs for any successful song sheet response, including an empty
                                // one.
                                requestFocus();
                            }
                            //猜你喜欢
                            if(likeBean.isSuccess()){
                                likeAdapter.setNewData(likeBean.data);
                                LogUtils.d("请求到精选专辑数据",likeAdapter.getData().size());
                            }
                            //hires精选
                            if(hiresBean.isSuccess()){
                                hiresAdapter.setNewData(hiresBean.data.getData());
                                LogUtils.d("请求到hires精选数据",hiresAdapter.getData().size());
                            }
                            //经典分类
                            if(sortTypeBean.isSuccess()){
                                // The list is stored, and the adapter filled, only when it is
                                // non-empty.
                                if(!CollectionUtils.isEmpty(sortTypeBean.data)){
                                    sortTypes = sortTypeBean.data;
                                    sortAdapter.setNewData(sortTypes);
                                    LogUtils.d("请求到经典分类数据",sortTypes.size());
                                }
                            }

                            if(videoBean.isSuccess()){
                                videoAdapter.setNewData(videoBean.data);
                                LogUtils.d("请求到视频数据",videoAdapter.getData().size());
                            }
                            // Runs even when every response in the batch failed, so the live card
                            // is refreshed on each completed batch.
                            initK();
                        });
                        // The emitted value carries no data; the real work happens in the posted
                        // block above.
                        return 0;
                    }
                })
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<Object>(pageLayout) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after LoadingObserver's own error handling; because of the zip, a
                        // failure in any one of the seven calls ends up here.
                        showNoNetworkView();
                    }
                });
    }

    @Override
    protected void initListener() {
        // A ranking tap opens album details only when isLogin() returns true and an item exists at
        // that position.
        rankingAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(isLogin()){
                Album item = (Album) adapter.getItem(position);
                if(item!=null){
                    AlbumDetailsActivity.startActivity(item.getCatalogueId());
                }
            }
        });
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No login check here; the item's catalogueId is passed to VideoDetailActivity
                // under the key catalogueId.
                VideoItem item = (VideoItem) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("catalogueId", item.getCatalogueId());
                ActivityUtils.startActivity(bundle, VideoDetailActivity.class);
            }
        });
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(isLogin()){
                    Bundle bundle = new Bundle();
                    // Passes the tapped position along with the whole category list, so the
                    // destination can open on that entry; the list is whatever sortTypes holds at
                    // tap time.
                    bundle.putInt("index",position);
                    bundle.putSerializable("beanList", (Serializable) sortTypes);
                    ActivityUtils.startActivity(bundle,ClassicSortActivity.class);
                }
            }
        });

        appreciateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the review's link in WebViewActivity under linkUrl, with no login check.
                Appreciate item = (Appreciate) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("linkUrl", item.getLink());
                ActivityUtils.startActivity(bundle,WebViewActivity.class);
            }
        });

        // Each view below goes through onClick, which tells them apart by view id; a view added
        // here also needs a matching case there.
        mBinding.title.getRoot().setOnClickListener(this);
        mBinding.changeTv.setOnClickListener(this);
        mBinding.songSheetMoreTv.setOnClickListener(this);
        mBinding.hiresMoreTv.setOnClickListener(this);
        mBinding.videoMoreTv.setOnClickListener(this);
        mBinding.rankingMoreTv.setOnClickListener(this);
        mBinding.sortMoreTv.setOnClickListener(this);
        mBinding.appreciateMoreTv.setOnClickListener(this);
        mBinding.kMoreTv.setOnClickListener(this);
        mBinding.kImageIv.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // A click from a view id with no case does nothing.
        switch (v.getId()) {
            case R.id.appreciate_more_tv:
                ActivityUtils.startActivity(AppreciateActivity.class);
                break;
            case R.id.change_tv:
                // Reloads only the likes list; the other sections keep their data.
                getLikes();
                UMUtils.change_like(mContext);
                break;
            case R.id.hires_more_tv:
                if(isLogin()){
                    ActivityUtils.startActivity(HiresLabelActivity.class);
                }
                break;
            case R.id.k_image_iv:
                // The live page link is built from the bean's id, and nothing opens while the bean
                // is null.
                KBean bean = KKApplication.kBean;
                if(bean!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("linkUrl", "http://h5.musicapp.example/live/#/live/video/" + bean.getId());
                    ActivityUtils.startActivity(bundle,WebViewActivity.class);
                }
                break;
            case R.id.k_more_tv:
                // Opens the live index page, but only when a live bean exists.
                if(KKApplication.kBean!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("linkUrl", "http://h5.musicapp.example/live/#/");
                    ActivityUtils.startActivity(bundle,WebViewActivity.class);
                }
                break;
            case R.id.ranking_more_tv:
                // No login check; this sends whatever rankingFirstCatalogueId holds, which is null
                // before the first non-empty ranking list. The String goes in through
                // putSerializable under catalogue_id.
                Bundle bundle = new Bundle();
                bundle.putSerializable("catalogue_id",rankingFirstCatalogueId);
                ActivityUtils.startActivity(bundle, RankingActivity.class);
                break;
            case R.id.song_sheet_more_tv:
                ActivityUtils.startActivity(SongSheetActivity.class);
                break;
            case R.id.sort_more_tv:
                if(isLogin()){
                    // Named bundle1 because the bundle declared in the ranking case stays in scope
                    // for the rest of the switch block, and Java does not allow redeclaring it
                    // inside this if. Index 0 opens the destination on the first category.
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("index",0);
                    bundle1.putSerializable("beanList", (Serializable) sortTypes);
                    ActivityUtils.startActivity(bundle1,ClassicSortActivity.class);
                }
                break;
            case R.id.title:
                // Taps on the title bar's root view open search.
                NewSearchActivity.startActivity();
                break;
            case R.id.video_more_tv:
                ActivityUtils.startActivity(VideoLabelActivity.class);
                break;
        }
    }

    /**
     * Reloads the hot list alone and hands pageLayout to LoadingObserver; a failed response shows
     * the server message as a toast, unlike the batch, which stays silent.
     */
    private void getHot() {
        RetrofitClient.getInstance().getApiService().getSquareHot()
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<List<Album>>>(pageLayout) {
                    @Override
                    public void onNext(ResponseBean<List<Album>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            hotAdapter.setNewData(bean.data);
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    /**
     * Called by the change button; it uses BaseObserver, so, unlike the LoadingObserver calls,
     * nothing here is given pageLayout. On failure the server message is shown as a toast.
     */
    private void getLikes() {
        RetrofitClient.getInstance().getApiService().getLikes()
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<Album>>>(){
                    @Override
                    public void onNext(ResponseBean<List<Album>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            likeAdapter.setNewData(bean.data);
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    /**
     * Same handling as the ranking part of the batch: the id updates only for a non-empty list,
     * and the list always reaches the adapter. It passes "6" where the batch passes "5".
     */
    private void getRanking(){
        RetrofitClient.getInstance().getApiService().getRanking("1","6")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Page<Album>>>(pageLayout){
                    @Override
                    public void onNext(ResponseBean<Page<Album>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            if(!CollectionUtils.isEmpty(bean.data.getData())){
                                rankingFirstCatalogueId = bean.data.getData().get(0).getCatalogueId();;
                            }
                            rankingAdapter.setNewData(bean.data.getData());
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    /**
     * Replaces the video list on success and shows the server message as a toast otherwise.
     */
    private void getVideos(){
        RetrofitClient.getInstance().getApiService().getVides()
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<List<VideoItem>>>(pageLayout){
                    @Override
                    public void onNext(ResponseBean<List<VideoItem>> bean) {
                        super.onNext(bean);
                        if(bean.isSuccess()){
                            videoAdapter.setNewData(bean.data);
                        }else{
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    /**
     * Same rule as the batch: sortTypes and the adapter are replaced only for a non-empty
     * list.
     */
    private void getSortType(){
        // Like the batch, a successful empty list changes nothing, while a failed response shows a
        // toast.
        RetrofitClient.getInstance().getApiService().getSortType()
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<SortType>>>(){
                    @Override
                    public void onNext(ResponseBean<List<SortType>> bean) {
                        super.onNext(bean);
                        if(bean.isSuccess()){
                            if(!CollectionUtils.isEmpty(bean.data)){
                                sortTypes = bean.data;
                                sortAdapter.setNewData(sortTypes);
                            }
                        }else{
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    /**
     * Repeats the batch's three-item cap and focus reset, and adds a toast on failure.
     */
    private void getSongSheet(){
        RetrofitClient.getInstance().getApiService().getSongSheet("1", "3")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Page<SongSheet>>>(pageLayout){
                    @Override
                    public void onNext(ResponseBean<Page<SongSheet>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            List<SongSheet> list = bean.data.getData();
                            if (!CollectionUtils.isEmpty(list)) {
                                if (list.size() > 3) {
                                    songSheetAdapter.setNewData((list.subList(0, 3)));
                                } else {
                                    songSheetAdapter.setNewData(list);
                                }
                            }
                            requestFocus();
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    /**
     * Fetches reviews outside the zip, so they can arrive before or after the other sections and
     * are not tied to the zip's error path.
     */
    private void getAppreciate(){
        RetrofitClient.getInstance().getApiService().getArticleList("1", "2","1")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Page<Appreciate>>>(){
                    @Override
                    public void onNext(ResponseBean<Page<Appreciate>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            appreciateAdapter.setNewData(bean.data.getData());
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    /**
     * Fills the hires list from the same module catalogue call that the batch zips in as
     * hiresBean, and shows a toast on failure.
     */
    private void getModuleCatalogues() {
        RetrofitClient.getInstance().getApiService().getModuleCatalogues("musicapp.example", Utils.getSign(), DeviceUtils.getUniqueDeviceId(), "28","3")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Page<Album>>>() {
                    @Override
                    public void onNext(ResponseBean<Page<Album>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            hiresAdapter.setNewData(bean.data.getData());
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    /**
     * Fragments switched with hide and show do not get onResume, so becoming visible again also
     * calls checkUser.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            checkUser();
        }
    }

    @Override
    public void onResume() {
        // Starts the page timing that onPause ends, then calls checkUser just as onHiddenChanged
        // does when the fragment becomes visible.
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        checkUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, pairing with the register call at the end of initView so that
        // no events reach this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void checkUser(){

    }
}
