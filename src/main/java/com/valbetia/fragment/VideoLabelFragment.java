/*
 * Shows a paged list of videos for one label and opens the detail screen when an item is tapped.
 * The label id comes from the fragment arguments set by newInstance. loadData asks for page 1, the
 * adapter's load-more callback asks for the next page, and PageLayout's retry asks again for the
 * current page; all three go through request(). The response handler reads currentPage when the
 * response arrives: page 1 replaces the list, later pages are appended. Failures move currentPage
 * back so that the next load-more asks for the same page again. Umeng page tracking is started in
 * onResume and ended in onPause.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetia.R;
import com.valbetia.activity.VideoDetailActivity;
import com.valbetia.adapter.VideoLabelAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Page;
import com.valbetia.bean.VideoItem;
import com.valbetia.databinding.FragmentVideoLabelBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class VideoLabelFragment extends BaseFragment<FragmentVideoLabelBinding>{
    /**
     * Used as the page name for Umeng, so onPageStart and onPageEnd always pass the same string.
     */
    public static final String TAG = VideoLabelFragment.class.getSimpleName();
    private VideoLabelAdapter adapter;
    private PageLayout pageLayout;
    private String labelId;
    /**
     * This 1-based page number is shared by loadData, the load-more listener, the retry listener
     * and the response handler; each of them changes it or reads it in place.
     */
    private int currentPage = 1;

    /**
     * Stores the id under "labelId". request() returns without doing anything if that argument is
     * missing.
     */
    public static VideoLabelFragment newInstance(String id) {
        VideoLabelFragment fragment = new VideoLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("labelId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new VideoLabelAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        // Wraps the RecyclerView so that it can show loading, empty and error states; it is also
        // passed to LoadingObserver. Retry calls request() without resetting currentPage, so it
        // asks for the page that was last requested.
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(mBinding.recyclerView)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        request();
                    }
                })
                .create();
    }

    @Override
    protected void loadData() {
        // Resetting to 1 first makes the response take the replace branch instead of appending to
        // stale data.
        currentPage = 1;
        request();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns Object, so it is cast to VideoItem; the detail activity receives
                // only the catalogueId.
                VideoItem videoItem = (VideoItem) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("catalogueId", videoItem.getCatalogueId());
                ActivityUtils.startActivity(bundle, VideoDetailActivity.class);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; the failure handlers step it back so the page is
                // not skipped.
                currentPage++;
                request();
            }
        }, mBinding.recyclerView);
    }

    private void request() {
        if (getArguments() == null || !getArguments().containsKey("labelId")) {
            return;
        }
        // Read again on every call, so the arguments stay the only source of the label id.
        labelId = (String) getArguments().get("labelId");
        RetrofitClient.getInstance().getApiService()
                .getVideoList(labelId, String.valueOf(currentPage))
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Page<VideoItem>>>(pageLayout, currentPage) {
                    @Override
                    public void onNext(ResponseBean<Page<VideoItem>> voidResponseBean) {
                        super.onNext(voidResponseBean);
                        if (voidResponseBean.isSuccess()) {
                            if (currentPage == 1) {
                                adapter.setNewData(voidResponseBean.data.getData());
                                // Turns load-more off when the first page does not fill the list,
                                // so a short first page does not trigger a request for page 2.
                                adapter.disableLoadMoreIfNotFullPage();
                                if (CollectionUtils.isEmpty(voidResponseBean.data.getData())) {
                                    pageLayout.showEmpty();
                                }
                            } else {
                                // For example, with totalPage 3, a response for page 4 appends
                                // nothing and marks the end of loading with loadMoreEnd.
                                if (currentPage <= voidResponseBean.data.getTotalPage()) {
                                    adapter.addData(voidResponseBean.data.getData());
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // If the server rejects page 3, currentPage drops to 2 and the next
                            // scroll asks for page 3 again. Page 1 is never lowered below 1.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            adapter.loadMoreFail();
                            ToastUtils.showShort(voidResponseBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network or parsing errors also put the load-more footer into its failed
                        // state. A network error also shows the retry view, which asks for
                        // currentPage again, so only the footer's retry needs the step back.
                        if (currentPage > 1 && !(e instanceof IOException)) {
                            currentPage--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }



}
