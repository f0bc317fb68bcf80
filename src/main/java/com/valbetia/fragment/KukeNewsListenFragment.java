/*
 * Shows a paged list of albums inside the parent tab pager, loading data only when the page is
 * both created and visible. Pages of 20 are fetched from KukeNetworkManager. The scroll listener
 * and the network callback share pageNo, totalPage and isLoadingNewList, which keep at most one
 * request in flight and decide when the next page is requested. The first successful page replaces
 * the list and is saved to preferences. Tapping a row asks the host activity to replace the parent
 * fragment with a record detail page.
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
import com.valbetia.adapter.KukeNewsListenAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.KukeAlbumInfo;
import com.valbetia.bean.KukeAlbumPageDataInfo;
import com.valbetia.bean.ReturnAlbumInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KukeNewsListenFragment extends Fragment implements View.OnClickListener {

    private View view;
    private PullToRefreshListView mListenlv;
    private HomepageActivity activity;
    private KukeNewsListenAdapter mAdapter;
    private List<AlbumInfo> mAlbumlist = new ArrayList<AlbumInfo>();
    /**
     * Set by newInstance; after the system recreates the fragment, this assignment is gone and
     * onCreate recovers it from getParentFragment.
     */
    private KukeNewsFragment parentFragment;

    /**
     * Number of the next page to request. It starts at 1 and is incremented only after a page
     * arrives, so a failed request retries the same page.
     */
    private int pageNo = 1;
    /**
     * Stays 0 until the first response, which keeps the scroll listener from paging before any
     * data exists.
     */
    private int totalPage = 0;
    private boolean isCreateView = false;
    private final String TAG = this.getClass().getName();
    /**
     * True while a request is outstanding. Every callback path clears it so that scrolling can
     * trigger the next load.
     */
    private boolean isLoadingNewList = false;

    public static KukeNewsListenFragment newInstance(KukeNewsFragment parentFragment, Bundle bundle) {
        KukeNewsListenFragment fragment = new KukeNewsListenFragment();
        fragment.setArguments(bundle);
        fragment.parentFragment = parentFragment;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (parentFragment == null && getParentFragment() instanceof KukeNewsFragment) {
            parentFragment = (KukeNewsFragment) getParentFragment();
        }
        TCAgent.onPageStart(getContext(), this.getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // Clears any loading or fail overlay left by a sibling page before deciding whether this
        // page needs its own.
        activity.hideLoadingView();
        activity.hideFailView();
        // Only an empty list on page 1 triggers the first load; returning to a filled page just
        // shows it.
        if (pageNo == 1 && (mAlbumlist == null || mAlbumlist.size() == 0))  {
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
        // The view is inflated once and cached, so a recreated pager page returns the same view
        // with its list and scroll position.
        if (!isCreateView && view == null) {
            view = inflater.inflate(R.layout.fragment_kukenewslisten, null);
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
        mListenlv = (PullToRefreshListView) view.findViewById(R.id.listen_lv);
    }

    private void initData() {
        // The adapter holds mAlbumlist itself, so later addAll and notifyDataSetChanged calls are
        // enough to refresh the rows.
        mAdapter = new KukeNewsListenAdapter(getActivity(), mAlbumlist);
        mListenlv.setAdapter(mAdapter);

        loadListenUrl();
    }


    private void setListeners() {
        // Pull gestures are off; paging is driven only by scrolling near the end.
        mListenlv.setMode(PullToRefreshBase.Mode.DISABLED);
        mListenlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean mLastItemVisible = false;
                if (totalItemCount > 0) {
                    // The next page is prefetched within 10 rows of the end. Example: with 40
                    // rows, first visible 25 and 6 visible, 31 >= 30, so this is true.
                    mLastItemVisible = (firstVisibleItem+visibleItemCount >= (totalItemCount -10));
                }
                if (mLastItemVisible && !isLoadingNewList) {
                    // More pages remain. Example: after page 1 with totalPage 3, pageNo is 2 and 2
                    // <= 3, so page 2 loads.
                    if (pageNo <= totalPage && totalPage > 1){
                        isLoadingNewList = true;
                        loadListenUrl();
                    } else if (totalPage > 0){
                        mListenlv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mListenlv.onRefreshComplete();
                            }
                        }, 1000);
                        // The last-page toast only appears once the final row is actually on
                        // screen, not during the 10-row prefetch window.
                        if (firstVisibleItem+visibleItemCount >= totalItemCount) {
                            ToastUtil.showShortToast(activity,getResources().getString(R.string.last_page));
                        }
                        isLoadingNewList = false;
                    }

                }
            }
        });

        mListenlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle bundle = new Bundle();
                // position includes the pull-to-refresh header row
                bundle.putParcelable("albumInfo", (Parcelable) mAlbumlist.get(position-1));
                // The parent tab fragment, not this child, is replaced, so the whole tabbed page
                // gives way to the detail page.
                activity.replaceFragment(parentFragment, RecordsDetailFragment.newInstance(bundle));
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    public void loadListenUrl() {
        // Requests page pageNo with 20 items; the other arguments are fixed for this list.
        KukeNetworkManager.getNewsListenAlbum(486,
                pageNo,20,"createTime",0, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            activity.hideLoadingView();
                            mListenlv.onRefreshComplete();
                            ReturnAlbumInfo returnAlbumInfo = (ReturnAlbumInfo) response.body();
                            if(returnAlbumInfo == null){
                                ToastUtil.showRequestErrorToast(KukeNewsListenFragment.this);
                            } else if(!returnAlbumInfo.isFlag()){
                                ToastUtil.showShortToast(getActivity(), returnAlbumInfo.getMsg());
                            } else {
                                KukeAlbumInfo kukeAlbumInfo = returnAlbumInfo.getData();
                                if (kukeAlbumInfo != null) {
                                    KukeAlbumPageDataInfo albumPageDataInfo = kukeAlbumInfo.getPageData();
                                    if (albumPageDataInfo != null) {
                                        albumPageDataInfo.getPageNo();
                                        totalPage = albumPageDataInfo.getTotalPage();
                                        // Page 1 replaces the list, so a reload or retry does not
                                        // duplicate rows.
                                        if (pageNo == 1) mAlbumlist.clear();
                                        pageNo++;
                                        mAlbumlist.addAll(albumPageDataInfo.getData());
                                        // pageNo is 2 only right after page 1 was added, so only
                                        // the first page is saved locally.
                                        if (pageNo == 2) saveLocalHomepageInfo();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            isLoadingNewList = false;
                        } catch (Exception e){
                            isLoadingNewList = false;
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        try {
                            isLoadingNewList = false;
                            mListenlv.onRefreshComplete();
                            // A failure on the first page shows the full-page fail view with a
                            // retry button. Failures on later pages only toast and keep the rows
                            // already loaded.
                            if(isAdded() && pageNo == 1){
                                activity.showFailView(KukeNewsListenFragment.this.getClass().getName(), onFailRetryListener);
                            } else {
                                ToastUtil.showRequestErrorToast(KukeNewsListenFragment.this);
                            }
                        } catch (Exception e){
                            isLoadingNewList = false;
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void saveLocalHomepageInfo() {
        SharePreferenceUtil.saveHomepageListenInfo(mAlbumlist);
    }

    /**
     * Retries with the unchanged pageNo, because a failed request never increments it.
     */
    View.OnClickListener onFailRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadListenUrl();
        }
    };

}
