/*
 * Lists albums for one classification entry and loads further pages as the user scrolls. The
 * intent extras choose the request: "currentType" with a serialized "bean" picks a composer,
 * artist, country or cultural album query by the bean's id, while type 280 with no bean loads a
 * fixed catalogue list. Every request is subscribed with MyLoadingObserver. It replaces the list
 * on page 1, appends on later pages, and steps the shared currentPage counter back when a load
 * fails. PageLayout shows the loading, empty and error states, and its retry runs requestData
 * again.
 */
package com.valbetia.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.adapter.AlbumAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Album;
import com.valbetia.bean.ClassifyContentBean;
import com.valbetia.bean.Page;
import com.valbetia.databinding.ActivityClassifyArtistBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;

import java.io.IOException;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class ClassifyArtistActivity extends BaseActivity<ActivityClassifyArtistBinding> {

    /**
     * Set from the extras in initData; until then the load-more callback does nothing.
     */
    private Bundle bundle;
    private AlbumAdapter<Album> periodAdapter;

    /**
     * A page number that starts at 1 and is shared by every request method and the observer.
     * Load-more raises it before requesting, and a failure lowers it again.
     */
    private int currentPage = 1;
    private PageLayout pageLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        periodAdapter = new AlbumAdapter<>();
        periodAdapter.setLoadMoreView(new CustomLoadMoreView());
        mBinding.recyclerView.setAdapter(periodAdapter);
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        // Retry reuses the current page number unchanged.
        pageLayout = new PageLayout.Builder(this).initPage(mBinding.recyclerView).setOnRetryListener(() -> requestData()).create();
    }

    @Override
    protected void setListener() {
        periodAdapter.setOnLoadMoreListener(() -> {
            if (bundle != null) {
                // The counter is raised before the request, so the request methods read the new
                // value, for example moving from 1 to 2.
                currentPage = currentPage + 1;
                requestData();
            }
        }, mBinding.recyclerView);
        mBinding.title.backIv.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        bundle = getIntent().getExtras();
        requestData();
    }

    private void requestData() {
        if (bundle != null && bundle.containsKey("currentType")) {
            if (bundle.containsKey("bean")) {
                ClassifyContentBean contentBean = (ClassifyContentBean) bundle.getSerializable("bean");
                // Titles longer than 30 characters are cut to their first 30. A 42-character title
                // therefore shows characters 0 to 29.
                mBinding.title.titleTv.setText(contentBean.title.length() > 30 ? contentBean.title.substring(0, 30) : contentBean.title);
                // Types 277 and 274 each choose between two endpoints through a boolean extra. Any
                // other type that comes with a bean sends no request.
                if (bundle.getInt("currentType") == 277) {
                    if (bundle.getBoolean("isComposer")) {
                        getComposerAlbumlList(contentBean.id);
                    } else {
                        getArtistAlbumlList(contentBean.id);
                    }
                } else if (bundle.getInt("currentType") == 274) {
                    if (bundle.getBoolean("isCountry")) {
                        getCountryAlbumList(contentBean.id);
                    } else {
                        getCulturalAlbumList(contentBean.id);
                    }
                }
            } else if (bundle.getInt("currentType") == 280) {
                mBinding.title.titleTv.setText("中国音乐");
                // With no bean, type 280 uses a fixed title and loads the catalogue under parent
                // id "420".
                chinaMusic("420");
            }
        }
    }

    private void getArtistAlbumlList(String id) {
        // This request sends only the id and no page number.
        RetrofitClient.getInstance().getApiService().getArtistAlbumlList(id).compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new MyLoadingObserver(pageLayout, currentPage));
    }

    private void getComposerAlbumlList(String id) {
        RetrofitClient.getInstance().getApiService().getComposerAlbumlList(id, String.valueOf(currentPage)).compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new MyLoadingObserver(pageLayout, currentPage));
    }

    private void getCountryAlbumList(String id) {
        RetrofitClient.getInstance().getApiService().getCountryAlbumList(id, String.valueOf(currentPage)).compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new MyLoadingObserver(pageLayout, currentPage));
    }

    private void getCulturalAlbumList(String id) {
        RetrofitClient.getInstance().getApiService().getCulturalAlbumList(id, String.valueOf(currentPage)).compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new MyLoadingObserver(pageLayout, currentPage));
    }

    private void chinaMusic(String parentId) {
        RetrofitClient.getInstance().getApiService().getCatalogueList(parentId, String.valueOf(currentPage)).compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new MyLoadingObserver(pageLayout, currentPage));
    }

    private class MyLoadingObserver extends LoadingObserver<ResponseBean<Page<Album>>> {
        public MyLoadingObserver(PageLayout pageLayout, int currentPage) {
            super(pageLayout, currentPage);
        }

        @Override
        public void onNext(ResponseBean<Page<Album>> pageResponseBean) {
            // The base observer runs first, so the PageLayout state is updated before the list
            // handling below.
            super.onNext(pageResponseBean);
            if (pageResponseBean.isSuccess()) {
                // When the page number is 1, the list is replaced. disableLoadMoreIfNotFullPage
                // then stops load-more if the items do not fill the screen.
                if (currentPage == 1) {
                    periodAdapter.setNewData(pageResponseBean.data.getData());
                    periodAdapter.disableLoadMoreIfNotFullPage();
                    if (CollectionUtils.isEmpty(pageResponseBean.data.getData())) {
                        pageLayout.showEmpty();
                    }
                } else {
                    // Later pages are appended only while the page number is within totalPage. For
                    // example, with totalPage 3, a request for page 4 adds nothing and ends
                    // load-more.
                    if (currentPage <= pageResponseBean.data.getTotalPage()) {
                        periodAdapter.addData(pageResponseBean.data.getData());
                        periodAdapter.loadMoreComplete();
                    } else {
                        periodAdapter.loadMoreEnd();
                    }
                }
            } else {
                // On a server-side failure the counter is stepped back, so the next load-more asks
                // for the same page again. A failed page 3 returns the counter to 2, and the next
                // scroll asks for 3 again. The counter never goes below 1.
                if (ClassifyArtistActivity.this.currentPage > 1) ClassifyArtistActivity.this.currentPage--;
                periodAdapter.loadMoreFail();
                ToastUtils.showShort(pageResponseBean.msg);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // After a network error the error page's retry asks for the same page.
            if (!(e instanceof IOException) && ClassifyArtistActivity.this.currentPage > 1) ClassifyArtistActivity.this.currentPage--;
            // The load-more footer switches to its failed state for any error, so the user can
            // trigger it again.
            periodAdapter.loadMoreFail();
        }

    }

}
