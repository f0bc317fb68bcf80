/*
 * Shows a paged list of videos as one tab of the parent pager, loading lazily once the page is
 * both created and visible to the user. Pages of 20 come from KukeNetworkManager and are appended
 * to mVideolist, which the adapter displays directly. The scroll listener and the network callback
 * share pageNo, totalPage and isLoadingNewList to request the next page near the end of the list
 * while keeping at most one request in flight. Tapping a row opens VideosDetailActivity with the
 * chosen video through the host activity.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.VideosDetailActivity;
import com.valbetia.adapter.KukeNewsLookVerLvAdapter;
import com.valbetia.bean.HomepageRecommentVideoInfo;
import com.valbetia.bean.KukeVideoInfo;
import com.valbetia.bean.KukeVideoPageDataInfo;
import com.valbetia.bean.ReturnVideoInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KukeNewsLookFragment extends Fragment {

    private View view;
    private HomepageActivity activity;

    private PullToRefreshListView mLookverlv;

    /**
     * The adapter is built on this same list, so changing it and notifying the adapter is how rows
     * update.
     */
    private List<HomepageRecommentVideoInfo> mVideolist = new ArrayList<>();

    private KukeNewsLookVerLvAdapter mLvadapter;

    /**
     * Number of the next page to request. It moves forward only after a page arrives, so failures
     * retry the same page.
     */
    private int pageNo = 1;
    /**
     * 0 until the first response, which keeps the scroll listener idle before data exists.
     */
    private int totalPage = 0;
    private boolean isCreateView = false;
    /**
     * Guards against overlapping requests; each callback path clears it.
     */
    private boolean isLoadingNewList = false;

    public static KukeNewsLookFragment newInstance(KukeNewsFragment parentFragment, Bundle bundle) {
        KukeNewsLookFragment fragment = new KukeNewsLookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(getContext(), this.getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView. That case is picked up by onActivityCreated,
        // which checks getUserVisibleHint again.
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        activity.hideLoadingView();
        activity.hideFailView();
        // Only a first visit with no rows shows the loading view and fetches; later visits reuse
        // the loaded rows.
        if (pageNo == 1 && (mVideolist == null || mVideolist.size() == 0))  {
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
        // Inflated once and reused, so recreating the pager page keeps the existing list view and
        // data.
        if (!isCreateView && view == null) {
            view = inflater.inflate(R.layout.fragment_kukenewslook, null);
            setupView();
            setListeners();
            isCreateView = true;
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (HomepageActivity) getActivity();
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.clearToast();
        TCAgent.onPageEnd(getContext(), this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    private void setupView() {
        mLookverlv = (PullToRefreshListView) view.findViewById(R.id.look_verlv);
    }

    private void initData() {
        mLvadapter = new KukeNewsLookVerLvAdapter(activity, mVideolist);
        mLookverlv.setAdapter(mLvadapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        loadLookUrl();
    }


    private void setListeners() {
        // Pull gestures are off; new pages load from scrolling only.
        mLookverlv.setMode(PullToRefreshBase.Mode.DISABLED);
        mLookverlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean mLastItemVisible = false;
                if (totalItemCount > 0) {
                    // Prefetch starts within 10 rows of the end. Example: 20 rows, first visible
                    // 5, 5 visible gives 10 >= 10, so this is true.
                    mLastItemVisible = (firstVisibleItem+visibleItemCount >= (totalItemCount -10));
                }
                if (mLastItemVisible && !isLoadingNewList) {
                    // Example: after page 1 with totalPage 2, pageNo is 2 and 2 <= 2, so page 2
                    // loads; afterwards pageNo 3 falls to the last-page branch.
                    if (pageNo <= totalPage && totalPage > 1){
                        isLoadingNewList = true;
                        loadLookUrl();
                    } else if (totalPage > 0){
                        mLookverlv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLookverlv.onRefreshComplete();
                            }
                        }, 1000);
                        // The toast is shown only when the final row is on screen, not during the
                        // prefetch window.
                        if (firstVisibleItem+visibleItemCount >= totalItemCount) {
                            ToastUtil.showShortToast(activity,getResources().getString(R.string.last_page));
                        }
                        isLoadingNewList = false;
                    }
                }
            }
        });

        mLookverlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips clicks while no videos are loaded.
                if(!CommonUtil.isListEmpty(mVideolist)){
                    Bundle bundle = new Bundle();
                    // position includes the pull-to-refresh header row
                    bundle.putParcelable("videoinfo", (Parcelable) mVideolist.get(position-1));
                    // Opens a separate activity, so the tab page stays in place underneath.
                    activity.startActivity(VideosDetailActivity.class, bundle);
                }
            }
        });
    }

    private void loadLookUrl() {
        // Requests page pageNo with 20 items; the remaining arguments are fixed for this list.
        KukeNetworkManager.getNewsLookVideo(488,
                pageNo,20,"createTime",0, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // The flag is cleared before anything else so that every response outcome
                        // lets scrolling request again.
                        isLoadingNewList = false;
                        activity.hideLoadingView();
                        mLookverlv.onRefreshComplete();
                        ReturnVideoInfo returnVideoInfo = (ReturnVideoInfo) response.body();
                        if(returnVideoInfo == null){
                            ToastUtil.showRequestErrorToast(KukeNewsLookFragment.this);
                        } else if(!returnVideoInfo.isFlag()){
                            ToastUtil.showShortToast(getActivity(), returnVideoInfo.getMsg());
                        } else {
                            KukeVideoInfo kukeVideoInfo = returnVideoInfo.getData();
                            if (kukeVideoInfo != null){
                                KukeVideoPageDataInfo videoPageDataInfo = kukeVideoInfo.getPageData();
                                if (videoPageDataInfo != null){
                                    videoPageDataInfo.getPageNo();
                                    totalPage = videoPageDataInfo.getTotalPage();
                                    // The first page replaces the list, so retries and reloads
                                    // don't duplicate rows.
                                    if (pageNo == 1) mVideolist.clear();
                                    pageNo++;
                                    mVideolist.addAll(videoPageDataInfo.getData());
                                    mLvadapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        isLoadingNewList = false;
                        mLookverlv.onRefreshComplete();
                        // Only a first-page failure takes over the screen with a retry view. Its
                        // listener reloads with the same pageNo and then hides the fail view.
                        // Failures on later pages only toast.
                        if(pageNo == 1){
                            activity.showFailView(KukeNewsLookFragment.this.getClass().getName(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadLookUrl();
                                    activity.hideFailView();
                                }
                            });
                        } else {
                            ToastUtil.showRequestErrorToast(KukeNewsLookFragment.this);
                        }
                    }
                });
    }
}
