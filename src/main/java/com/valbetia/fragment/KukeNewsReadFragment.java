/*
 * Shows a paged list of topics fetched through KukeNetworkManager. The first page loads lazily,
 * only once the view exists and the fragment is visible; whichever of setUserVisibleHint and
 * onActivityCreated runs last triggers lazyLoad. Each successful response adds its page to
 * mTopiclist, which the adapter shares, and advances pageNo. Scrolling near the end requests the
 * next page, and isLoadingNewList keeps to one request at a time. First-page failures show the
 * activity's fail view with a retry, later-page failures only a toast, and tapping a row opens
 * TopicWebActivity with that topic.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.TopicWebActivity;
import com.valbetia.adapter.KukeNewsReadAdapter;
import com.valbetia.bean.HomepageRecommendTopicInfo;
import com.valbetia.bean.KukeTopicInfo;
import com.valbetia.bean.KukeTopicPageDataInfo;
import com.valbetia.bean.ReturnTopicInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KukeNewsReadFragment extends Fragment {

    private KukeNewsReadAdapter mAdapter;
    /**
     * Backing list handed to mAdapter; responses clear or append to it in place, and the adapter
     * shows the change after notifyDataSetChanged.
     */
    private List<HomepageRecommendTopicInfo> mTopiclist = new ArrayList<>();
    private PullToRefreshListView mReadlv;
    /**
     * Next page to request, starting at 1 and raised after each successful page, so pageNo == 1
     * means no page has been loaded yet.
     */
    private int pageNo = 1;
    /**
     * Page count from the latest response; it stays 0 until the first page arrives, which keeps
     * the scroll listener from paging or toasting before then.
     */
    private int totalPage = 0;
    /**
     * Set once the view is inflated; setUserVisibleHint checks it so a visibility change that
     * comes before onCreateView does not start a load.
     */
    private boolean isCreateView = false;
    /**
     * True while a request is in flight; repeated onScroll calls check it so only one page request
     * is issued at a time.
     */
    private boolean isLoadingNewList = false;
    private HomepageActivity activity;
    private View view;

    /**
     * Builds the fragment and attaches args as its arguments.
     */
    public static KukeNewsReadFragment newInstance(KukeNewsFragment mKukeNewsFragment, Bundle args) {
        KukeNewsReadFragment mKukeNewsReadFragment = new KukeNewsReadFragment();
        mKukeNewsReadFragment.setArguments(args);
        return mKukeNewsReadFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(getContext(), getClass().getName());
    }

    /**
     * Called as the fragment's visibility changes; it loads only after the view exists, the other
     * entry point being onActivityCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    /**
     * Requests only while nothing has loaded; on later visits it just clears any loading or fail
     * view left behind. Trace: pageNo 1 and an empty list show the loading view and call initData,
     * while pageNo 2 sends no request.
     */
    private void lazyLoad() {
        activity.hideLoadingView();
        activity.hideFailView();
        if (pageNo == 1 && (mTopiclist == null || mTopiclist.size() == 0)) {
            activity.showLoadingView(this.getClass().getName());
            if (!isLoadingNewList) {
                isLoadingNewList = true;
                initData();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and kept, so a recreated view hierarchy reuses the same list,
        // adapter and paging state.
        if (!isCreateView && view == null) {
            view = inflater.inflate(R.layout.fragment_kukenewsread, null);
            setupView();
            setListeners();
            isCreateView = true;
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity has to be set before lazyLoad, which uses it for the loading and fail views.
        activity = (HomepageActivity) getActivity();
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.clearToast();
        TCAgent.onPageEnd(getContext(), getClass().getName());
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    private void setupView() {
        mReadlv = (PullToRefreshListView) view.findViewById(R.id.read_lv);
    }

    /**
     * Wires the adapter over mTopiclist, then requests the first page; lazyLoad reaches it only
     * while the list is empty.
     */
    private void initData() {
        mAdapter = new KukeNewsReadAdapter(getActivity(), mTopiclist);
        mReadlv.setAdapter(mAdapter);
        loadReadUrl();
    }

    private void setListeners() {
        // Pull-to-refresh gestures are turned off, so paging depends only on the scroll listener
        // below.
        mReadlv.setMode(PullToRefreshBase.Mode.DISABLED);
        mReadlv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean mLastItemVisible = false;//上拉刷新判断
                if (totalItemCount > 0) {//totalItemCount总数  //pos当前第一项的位置 //visible当前能看见的列表项个数（小半个也算）
                    // Counts as near the end within 10 rows of the last one. Trace: 20 items,
                    // first visible 5 and 6 visible gives 11 >= 10, so the next page is requested
                    // early.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 10) {
                        mLastItemVisible = true;
                    }
                }
                if (mLastItemVisible) {
                    if (!isLoadingNewList) {//判断是否在加载，要不然会刷新多次
                        // pageNo has already moved past the last loaded page, so pageNo <=
                        // totalPage means a page remains. Trace: totalPage 3 after page 3 loads
                        // gives pageNo 4, and paging stops. totalPage > 1 excludes single-page
                        // results.
                        if (pageNo <= totalPage && totalPage > 1) {
                            isLoadingNewList = true;
                            loadReadUrl();
                        } else {//需要收起
                            // totalPage 0 means the first response has not arrived, so nothing
                            // happens then.
                            if (totalPage > 0) {
                                mReadlv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mReadlv.onRefreshComplete();
                                    }
                                }, 1000);
                                // The last-page toast appears only once the final row is actually
                                // on screen, not merely within the 10-row margin.
                                if (firstVisibleItem + visibleItemCount >= totalItemCount) {//到达底部
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.last_page));
                                }
                                isLoadingNewList = false;
                            }
                        }
                    }
                }

            }
        });
        mReadlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle mBundle = new Bundle();
                // Indexes mTopiclist at position - 1, so list position 1 maps to the first topic.
                mBundle.putParcelable("topicInfo", (Parcelable) mTopiclist.get(position-1));
                activity.startActivity(TopicWebActivity.class,mBundle);
            }
        });
    }

    /**
     * Requests page pageNo with 20 items sorted by "createTime"; the other arguments are passed as
     * they stand. The fail-view retry calls it again without changing pageNo, so the same page is
     * requested.
     */
    public void loadReadUrl() {
        KukeNetworkManager.getNewsReadTopic(487, pageNo, 20, "createTime", 0, new Callback<ReturnTopicInfo>() {
            @Override
            public void onResponse(Call<ReturnTopicInfo> call, Response<ReturnTopicInfo> response) {
                // Cleared first so the next scroll or retry can request again whatever this
                // response holds.
                isLoadingNewList = false;
                activity.hideLoadingView();
                mReadlv.onRefreshComplete();
                ReturnTopicInfo returnTopicInfo = response.body();
                // A null body on page 1 shows the fail view, whose retry reloads page 1; on later
                // pages only a toast appears and the loaded rows stay.
                if (returnTopicInfo == null) {
                    if (pageNo == 1) {
                        activity.showFailView(KukeNewsReadFragment.this.getClass().getName(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadReadUrl();
                                activity.hideFailView();
                            }
                        });
                    } else {
                        ToastUtil.showRequestErrorToast(KukeNewsReadFragment.this);
                    }
                } else if (!returnTopicInfo.isFlag()) {
                    ToastUtil.showShortToast(getActivity(), returnTopicInfo.getMsg());
                } else {
                    KukeTopicInfo kukeShowInfo = returnTopicInfo.getData();
                    if (kukeShowInfo != null) {
                        KukeTopicPageDataInfo recommendPageData = kukeShowInfo.getPageData();
                        if (recommendPageData != null) {
                            totalPage = recommendPageData.getTotalPage();
                            // The first page replaces any rows; later pages append.
                            if (pageNo == 1) {
                                mTopiclist.clear();
                            }
                            // Advanced before the rows are added, so pageNo names the next page to
                            // request.
                            pageNo++;
                            mTopiclist.addAll(recommendPageData.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnTopicInfo> call, Throwable t) {
                isLoadingNewList = false;
                mReadlv.onRefreshComplete();
                // When the fragment is no longer added, the fail view is skipped and only the
                // request-error toast is shown.
                if (KukeNewsReadFragment.this.isAdded()) {
                    if (pageNo == 1) {
                        activity.showFailView(KukeNewsReadFragment.this.getClass().getName(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadReadUrl();
                                activity.hideFailView();
                            }
                        });
                    } else {
                        ToastUtil.showRequestErrorToast(KukeNewsReadFragment.this);
                    }
                } else {
                    ToastUtil.showRequestErrorToast(KukeNewsReadFragment.this);
                }
            }
        });
    }
}
