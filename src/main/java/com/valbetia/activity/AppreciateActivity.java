/*
 * Paged list of articles. Each page of 20 comes from getArticleList and the list is wrapped in a
 * PageLayout that can retry. currentPage is shared state: load-more raises it before
 * requestData(), and the response handler either replaces the list (page 1), appends, ends paging,
 * or lowers the number again on failure. Tapping an item opens WebViewActivity with the item's
 * link and title.
 */
package com.valbetia.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.adapter.AppreciateAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Appreciate;
import com.valbetia.bean.Page;
import com.valbetia.databinding.ActivityAppreciateBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.PageLayout;

import java.io.IOException;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class AppreciateActivity extends BaseActivity<ActivityAppreciateBinding> {

    private AppreciateAdapter adapter;
    /**
     * 1-based number of the page last requested; requestData() always sends this value.
     */
    private int currentPage = 1; //当前页
    private PageLayout pageLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.appreciate);
        // 设置RecyclerView管理器
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new AppreciateAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(mBinding.recyclerView);
        // Retry from the error page calls requestData() with whatever currentPage holds at that
        // moment.
        pageLayout = new PageLayout.Builder(this)
                .initPage(mBinding.recyclerView)
                .setOnRetryListener(this::requestData)
                .create();
    }

    @Override
    protected void setListener() {
        // The increment and request are posted to the RecyclerView, so they run on a later pass of
        // the UI loop, not inside the load-more callback.
        adapter.setOnLoadMoreListener(() -> mBinding.recyclerView.post(() -> {
            currentPage++;
            requestData();
        }), mBinding.recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Appreciate item = ((Appreciate) adapter.getItem(position));
            Bundle bundle = new Bundle();
            bundle.putString("linkUrl", item.getLink());
            bundle.putString("title", item.getTitle());
            ActivityUtils.startActivity(bundle, WebViewActivity.class);
        });
        mBinding.title.backIv.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        RetrofitClient.getInstance().getApiService().getArticleList(String.valueOf(currentPage), "20", "1")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Page<Appreciate>>>(pageLayout, currentPage) {
                    @Override
                    public void onNext(ResponseBean<Page<Appreciate>> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            // Page 1 replaces the list. If the first page does not fill the
                            // screen, load-more is switched off, and an empty result shows the
                            // empty page.
                            if (currentPage == 1) {
                                adapter.setNewData(result.data.getData());
                                adapter.disableLoadMoreIfNotFullPage();
                                if (CollectionUtils.isEmpty(result.data.getData())) {
                                    pageLayout.showEmpty();
                                }
                            } else {
                                // With totalPage 3, a request for page 3 appends and completes,
                                // while page 4 ends loading; currentPage then stays at 4.
                                if (currentPage <= result.data.getTotalPage()) {
                                    adapter.addData(result.data.getData());
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // Lowering the page means the next load-more asks for the failed page
                            // again: page 3 fails, currentPage goes back to 2, and the next scroll
                            // asks for 3.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            adapter.loadMoreFail();
                            ToastUtils.showShort(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a network error the error page's retry asks for the same page.
                        if (!(e instanceof IOException) && currentPage > 1) {
                            // Errors other than IOException roll the page back like an
                            // unsuccessful response, so a later load-more asks for the failed page
                            // again.
                            currentPage--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

}
