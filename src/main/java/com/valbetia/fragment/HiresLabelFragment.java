/*
 * Shows a paged vertical list of albums for one label id taken from the fragment arguments.
 * loadData resets to page 1 and requests, the adapter's load-more callback moves to the next page
 * and requests again, and PageLayout's retry repeats the request for whatever page is current. The
 * shared currentPage field decides in onNext whether a reply replaces the list or is appended. It
 * is also stepped back when a later page fails, so the next load-more asks for that page again.
 * Page start and end are reported to MobclickAgent on resume and pause.
 */
package com.valbetia.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.AlbumAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Album;
import com.valbetia.bean.Page;
import com.valbetia.databinding.FragmentHiresLabelBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class HiresLabelFragment extends BaseFragment<FragmentHiresLabelBinding> {

    /**
     * Page name reported to MobclickAgent in onPause and onResume.
     */
    public static final String TAG = HiresLabelFragment.class.getSimpleName();

    private AlbumAdapter<Album> adapter;
    private PageLayout pageLayout;
    /**
     * 1-based index of the page last asked for; loadData sets it to 1 and load-more raises it
     * before each extra request.
     */
    private int currentPage = 1;
    private String labelId;

    /**
     * The id is stored under "labelId", and request reads it back from there on every call, so a
     * fragment built without this factory fetches nothing.
     */
    public static HiresLabelFragment newInstance(String labelId) {
        HiresLabelFragment fragment = new HiresLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("labelId", labelId);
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
    protected void initView(Bundle bundle) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new AlbumAdapter<>();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mBinding.recyclerView.setAdapter(adapter);
        // getDimension returns a float in pixels, which is cast to int for the item spacing.
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        // PageLayout wraps the list to show loading, empty and error states; its retry calls
        // request with the current page unchanged.
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(mBinding.recyclerView)
                .setOnRetryListener(() -> {
                    request();
                }).create();
    }

    @Override
    protected void loadData() {
        currentPage = 1;
        request();
    }

    @Override
    protected void initListener() {
        // The page is raised before requesting, so after the first load this asks for page 2.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            request();
        }, mBinding.recyclerView);
    }

    private void request() {
        // Without a "labelId" argument nothing is requested and the list keeps its current state.
        if (getArguments() != null && getArguments().containsKey("labelId")) {
            labelId = (String) getArguments().get("labelId");
            RetrofitClient.getInstance().getApiService()
                    .getTypeCatalogues("service.example", Utils.getSign(), DeviceUtils.getUniqueDeviceId(), labelId, String.valueOf(currentPage), "20")
                    .compose(new ObservableSchedulers<>())
                    .as(bindLifecycle())
                    .subscribe(new LoadingObserver<ResponseBean<Page<Album>>>(pageLayout, currentPage) {

                        @Override
                        public void onNext(ResponseBean<Page<Album>> mResponse) {
                            super.onNext(mResponse);
                            if (mResponse.isSuccess()) {
                                // The first page replaces the whole list, so a reload through
                                // loadData drops any pages appended earlier.
                                if (HiresLabelFragment.this.currentPage == 1) {
                                    adapter.setNewData(mResponse.data.getData());
                                    // Stops load-more from firing when the first page is too short
                                    // to fill the list.
                                    adapter.disableLoadMoreIfNotFullPage();
                                    if (CollectionUtils.isEmpty(mResponse.data.getData())) {
                                        HiresLabelFragment.this.pageLayout.showEmpty();
                                    }
                                } else {
                                    // Example: with totalPage 3, page 3 is appended and marked
                                    // complete, while page 4 takes loadMoreEnd and adds nothing.
                                    if (HiresLabelFragment.this.currentPage <= mResponse.data.getTotalPage()) {
                                        adapter.addData(mResponse.data.getData());
                                        adapter.loadMoreComplete();
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                            } else {
                                // Stepping back makes the next load-more ask for the failed page
                                // again; on page 1 the page stays 1 and the server message is
                                // shown as a toast.
                                if (HiresLabelFragment.this.currentPage > 1) {
                                    HiresLabelFragment.this.currentPage--;
                                }
                                adapter.loadMoreFail();
                                ToastUtils.showShort(mResponse.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A network error shows the page's retry, which asks for this page again.
                            if (!(e instanceof IOException) && HiresLabelFragment.this.currentPage > 1) {
                                HiresLabelFragment.this.currentPage--;
                            }
                            adapter.loadMoreFail();
                        }
                    });
        }
    }
}
