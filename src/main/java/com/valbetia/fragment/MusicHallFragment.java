/*
 * Builds the music hall home screen. request fetches search suggestions for a vertical title
 * banner and, separately, the hall sections. Sections of the kept types go to MusicHallAdapter and
 * into the SharedUtils cache, and only after that network success are videos fetched. If the
 * section call fails or returns no data, the cached sections are read on a background thread, and
 * the StateView offers a retry that reruns request when the cache is empty too. The video block
 * shows only when both the shared alreadyLoad and isOrg flags are true, rechecked on resume, on
 * unhide and after videos load. A sticky EventBus subscription redraws both lists when the
 * language changes.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.CommonItemDecoration;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.activity.NewSearchActivity;
import com.valbetia.activity.VideoDetailActivity;
import com.valbetia.activity.VideoLabelActivity;
import com.valbetia.adapter.MusicHallAdapter;
import com.valbetia.adapter.TopLineAdapter;
import com.valbetia.adapter.VideoAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.base.NewResponse;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.MusicalHall;
import com.valbetia.bean.Suggest;
import com.valbetia.bean.VideoItem;
import com.valbetia.databinding.FragmentMusicHallBinding;
import com.valbetia.eventBus.StatusEvent;
import com.valbetia.widget.state.StateView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import network.BaseObserver;
import network.LoadingStateObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicHallFragment extends BaseFragment<FragmentMusicHallBinding> {
    public static final String TAG = MusicHallFragment.class.getSimpleName();
    private MusicHallAdapter musicalAdapter;
    private StateView stateView;
    private VideoAdapter videoAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_line));
        mBinding.recyclerView.addItemDecoration(itemDecoration);
        musicalAdapter = new MusicHallAdapter(this);
        mBinding.recyclerView.setAdapter(musicalAdapter);
        // Nested scrolling is off for both lists so they move with the enclosing scroll container
        // instead of scrolling on their own.
        mBinding.recyclerView.setNestedScrollingEnabled(false);

        mBinding.videoRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        videoAdapter = new VideoAdapter();
        mBinding.videoRv.setAdapter(videoAdapter);
        mBinding.videoRv.addItemDecoration(new CommonItemDecoration.Builder().setLeftAndRightMargin(R.dimen.dp16).setVerticalSpace(R.dimen.dp8).builder());
        mBinding.videoRv.setNestedScrollingEnabled(false);

        // Retry reruns the whole request, so the suggestion banner is fetched again along with the
        // sections.
        stateView = StateView.inject(mBinding.root).setRetryListener(this::request);
        // Registered here and unregistered in onDestroy; because the subscription is sticky, the
        // last StatusEvent posted before registration is delivered at once.
        EventBus.getDefault().register(this);

        if (SharedUtils.getStoragePermission()) {
            request();
        } else {
            request();
        }
    }

    @Override
    protected void loadData() {

    }

    private void request() {
        // The suggestion call runs on its own and does not wait for or affect the section result.
        recommendSearch();
        RetrofitClient.getInstance().getApiService().getMusicalHallData("1", "app-1000", "0").compose(new ObservableSchedulers<>())
                .as(bindLifecycle()).subscribe(new LoadingStateObserver<NewResponse<List<MusicalHall>>>(stateView) {
            @Override
            public void onNext(NewResponse<List<MusicalHall>> response) {
                super.onNext(response);
                // Both a success flag and non-null data are required; anything else falls back to
                // the cached sections.
                if (response.success() && response.data != null) {

                    List<MusicalHall> data = response.data;
                    List<MusicalHall> list = new ArrayList<>();

                    //只保留支持的栏目类型
                    for (MusicalHall hall : data) {
                        // Only types 1, 2, 3, 4, 6 and 7 pass; for example, sections of types [1,
                        // 5, 7] become [1, 7].
                        int catalogueStruct = hall.getType();
                        if (catalogueStruct == 1 ||
                                catalogueStruct == 4 ||
                                catalogueStruct == 3 ||
                                catalogueStruct == 2 ||
                                catalogueStruct == 7 ||
                                catalogueStruct == 6) {
                            list.add(hall);
                        }
                    }

                    musicalAdapter.setNewData(list);
                    // Videos are requested only on this network success path, so after a cache
                    // fallback alreadyLoad stays false and the video block stays hidden.
                    getVideos();

                    // The cache holds the filtered list, so cached data read by setLocalData
                    // already excludes dropped types.
                    SharedUtils.saveMusicHall(list);
                } else setLocalData();
            }

            @Override
            public void onError(Throwable error) {
                // A network error takes the same cache fallback as an unsuccessful response.
                setLocalData();
            }
        });
    }

    private void setLocalData() {
        // The cache is read on a single background thread and onSuccess runs back on the main
        // thread; a null or empty cache shows the retry view instead of content.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<List<MusicalHall>>() {
            @Nullable
            @Override
            public List<MusicalHall> doInBackground() throws Throwable {
                return SharedUtils.getMusicHall();
            }

            @Override
            public void onSuccess(List<MusicalHall> result) {
                if (!CollectionUtils.isEmpty(result)) {
                    stateView.showContent();
                    musicalAdapter.setNewData(result);
                } else {
                    stateView.showRetry();
                }
            }
        });

    }

    @Override
    protected void initListener() {
        // The clicked video's catalogueId is the only value passed to the detail screen.
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoItem item = (VideoItem) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("catalogueId", item.getCatalogueId());
            ActivityUtils.startActivity(bundle, VideoDetailActivity.class);
        });

        mBinding.videoMoreTv.setOnClickListener(v -> ActivityUtils.startActivity(VideoLabelActivity.class));
    }

    private void initTitleBanner(List<Suggest> items) {
        // Clicking a banner suggestion searches for its name and records the home search trace
        // event.
        mBinding.titleBanner.setAdapter(new TopLineAdapter(items)).setOrientation(1).setOnBannerListener((data, position) -> {
            Suggest suggest = (Suggest) data;
            NewSearchActivity.startActivity(suggest.getName());
            TraceUtil.eventTrace(TraceEnum.点击首页搜索按钮);
        });
        // The banner starts cycling only after its adapter and listener are set.
        mBinding.titleBanner.start();
    }

    private void recommendSearch() {
        RetrofitClient.getInstance().getApiService().recommendSearch().compose(new ObservableSchedulers<>())
                .as(bindLifecycle()).subscribe(new BaseObserver<NewResponse<List<Suggest>>>() {
            @Override
            public void onNext(NewResponse<List<Suggest>> response) {
                super.onNext(response);
                if (response.success() && response.data != null) {
                    initTitleBanner(response.data);
                }
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(StatusEvent event) {
        // Only REFRESHLANGUAGE is handled. Both lists are redrawn with their current data.
        if (event.what == StatusEvent.REFRESHLANGUAGE) {
            videoAdapter.notifyDataSetChanged();
            musicalAdapter.notifyDataSetChanged();
        }
    }

    private void getVideos() {
        // On success alreadyLoad is set and visibility is rechecked before the data arrives in the
        // adapter; on failure the server's msg is toasted and alreadyLoad keeps its previous
        // value.
        RetrofitClient.getInstance().getApiService().getVides().compose(new ObservableSchedulers<>())
                .as(bindLifecycle()).subscribe(new BaseObserver<ResponseBean<List<VideoItem>>>() {
            @Override
            public void onNext(ResponseBean<List<VideoItem>> response) {
                super.onNext(response);
                if (response.isSuccess()) {
                    alreadyLoad = true;
                    attemptShooVideo();
                    videoAdapter.setNewData(response.data);
                } else ToastUtils.showShort(response.msg);
            }
        });
    }

    //是否是机构用户
    private boolean isOrg;

    //视频栏目是否已加载
    private boolean alreadyLoad;

    /**
     * Reads the current user value once instead of observing it, and a null user counts as not an
     * organisation user.
     */
    private void checkUser() {
        KukeUserInfo info = UserLiveData.getInstance().getValue();
        isOrg = info != null && info.isOrg();
        attemptShooVideo();
    }

    /**
     * Both flags are required; for example, videos loaded for a personal user still leave the
     * block GONE.
     */
    private void attemptShooVideo() {
        if (alreadyLoad && isOrg) {
            mBinding.videoRl.setVisibility(View.VISIBLE);
        } else {
            mBinding.videoRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Rechecks the organisation flag on every resume, so a login or logout made elsewhere
        // updates the video block.
        checkUser();
    }
}
