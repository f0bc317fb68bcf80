/*
 * Shows a paged album list for one category, chosen from a horizontal strip of sibling categories
 * passed in the launching intent. initData reads that list, the selected position and a type
 * value. requestData then uses the type to pick the title and which of four list endpoints to
 * call, with requestId and currentPage as the shared request state. Tapping a strip item restarts
 * at page 1 of that category, and scrolling near the end raises currentPage for the next page.
 * Each reply goes to a MyLoadingObserver that checks the category it was made for before touching
 * the list.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetia.R;
import com.valbetia.Utils.GlobalConstant;
import com.valbetia.Utils.UMUtils;
import com.valbetia.adapter.AlbumAdapter;
import com.valbetia.adapter.ClassifySecondIndicatorAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Album;
import com.valbetia.bean.ClassifyNormalBean;
import com.valbetia.bean.Page;
import com.valbetia.databinding.ActivityMusicPeriodBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;

import java.util.ArrayList;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class MusicPeriodActivity extends BaseActivity<ActivityMusicPeriodBinding> {

    private int currentType;//具体是来音乐分期/有声书/古典音乐/乐器的哪个列表
    /**
     * 1-based page of the latest request; load-more raises it before calling requestData, and a
     * failed load may step it back.
     */
    private int currentPage = 1;
    private AlbumAdapter<Album> periodAdapter;
    private ClassifySecondIndicatorAdapter indicatorAdapter;
    /**
     * Id of the selected category; replies are matched against it, so it has to change before a
     * new request is sent.
     */
    private String requestId;
    private PageLayout pageLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.indicatorRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        indicatorAdapter = new ClassifySecondIndicatorAdapter();
        mBinding.indicatorRv.setAdapter(indicatorAdapter);

        mBinding.contentRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        periodAdapter = new AlbumAdapter<>();
        periodAdapter.setLoadMoreView(new CustomLoadMoreView());
        periodAdapter.bindToRecyclerView(mBinding.contentRv);
        // Load-more is triggered a few items before the end of the list, using a preload count of
        // 3.
        periodAdapter.setPreLoadNumber(3);
        mBinding.contentRv.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        // Retry from the error page repeats the request with the current category and page.
        pageLayout = new PageLayout.Builder(this).initPage(mBinding.contentRv).setOnRetryListener(() -> {
            requestData();
        }).create();
    }

    @Override
    protected void setListener() {
        indicatorAdapter.setOnItemClickListener((adapter, view, position) -> {
            ClassifyNormalBean classifyNormalBean = (ClassifyNormalBean) adapter.getItem(position);
            // requestId changes before the request is sent, so replies still pending for the old
            // category are dropped by MyLoadingObserver.
            requestId = classifyNormalBean.id;
            currentPage = 1;
            requestData();
            // The chosen position goes into a shared static field before the strip is redrawn.
            GlobalConstant.indicatorPosition = position;
            indicatorAdapter.notifyDataSetChanged();
            mBinding.contentRv.scrollToPosition(0);

            UMUtils.classify_second_item(this, classifyNormalBean.name);
        });
        periodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No category has been set when initData returned early, so there is nothing to
                // page.
                if (TextUtils.isEmpty(requestId)) {
                    return;
                }
                currentPage += 1;
                requestData();
            }
        }, mBinding.contentRv);

        mBinding.title.backIv.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without the category list extra nothing is requested and the list stays empty. Absent
        // position and currentType read as 0, and position must index the list or get throws.
        if (bundle == null || !bundle.containsKey("beanList")) {
            return;
        }
        int position = bundle.getInt("position");
        currentType = bundle.getInt("currentType");
        ArrayList<ClassifyNormalBean> classifyNormalBeanList = (ArrayList<ClassifyNormalBean>) bundle.getSerializable("beanList");
        indicatorAdapter.setNewData(classifyNormalBeanList);
        requestId = classifyNormalBeanList.get(position).id;
        currentPage = 1;
        requestData();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mBinding.indicatorRv.getLayoutManager();
        // An offset of 0 puts the selected category at the leading edge of the strip.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    private void requestData() {
        // Each recognised type sets the title and calls its own endpoint; any other value requests
        // nothing. The title is set again on every request.
        if (currentType == 276) {
            mBinding.title.titleTv.setText(R.string.music_period);
            getMusicPeriodList();
        } else if (currentType == 275) {
            mBinding.title.titleTv.setText(R.string.audio_books);
            getAudioBookList();
        } else if (currentType == 273) {
            mBinding.title.titleTv.setText(R.string.classical_music);
            getClassicalMusicAlbumList();
        } else if (currentType == 279) {
            mBinding.title.titleTv.setText(R.string.music_instrument);
            getMusicInstrumentAlbum();
        }
    }

    /**
     * 音乐分期
     */
    private void getMusicPeriodList() {
        RetrofitClient.getInstance().getApiService()
                .getMusicPeriodList(requestId, String.valueOf(currentPage))
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new MyLoadingObserver(pageLayout, currentPage));
    }

    /**
     * 有声书
     */
    private void getAudioBookList() {
        RetrofitClient.getInstance().getApiService()
                .getAudioBookList(requestId, String.valueOf(currentPage))
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new MyLoadingObserver(pageLayout, currentPage));
    }

    /**
     * 古典音乐
     */
    private void getClassicalMusicAlbumList() {
        RetrofitClient.getInstance().getApiService()
                .getClassicalMusicAlbumList(requestId, String.valueOf(currentPage), String.valueOf(true))
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new MyLoadingObserver(pageLayout, currentPage));
    }

    /**
     * 乐器
     */
    private void getMusicInstrumentAlbum() {
        RetrofitClient.getInstance().getApiService()
                .getMusicInstrumentAlbumList(requestId, String.valueOf(currentPage))
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new MyLoadingObserver(pageLayout, currentPage));
    }

    /**
     * onNext uses the page and category captured when the request was made. A reply for a
     * category that is no longer selected is ignored.
     */
    private class MyLoadingObserver extends LoadingObserver<ResponseBean<Page<Album>>> {

        /**
         * Both values are copied at construction, so later changes to currentPage or requestId do
         * not change which request this reply belongs to.
         */
        private final int requestPage;
        private final String requestCategoryId;

        public MyLoadingObserver(PageLayout pageLayout, int pageNum) {
            super(pageLayout, pageNum);
            requestPage = pageNum;
            requestCategoryId = requestId;
        }

        private void rollbackPage() {
            // Steps back only while this reply is still the latest: a page after the first, the
            // same category, and currentPage unchanged. Example: page 3 fails while currentPage is
            // 3, so it becomes 2 and the next load-more asks for page 3 again; page 1 is never
            // rolled back.
            if (requestPage > 1 && TextUtils.equals(requestCategoryId, requestId) && currentPage == requestPage) {
                currentPage = requestPage - 1;
            }
        }

        @Override
        public void onNext(ResponseBean<Page<Album>> response) {
            super.onNext(response);
            // A reply for a category the user has left is dropped entirely, including its error
            // toast.
            if (!TextUtils.equals(requestCategoryId, requestId)) {
                return;
            }
            if (response.isSuccess()) {
                // Page 1 replaces the list; disableLoadMoreIfNotFullPage turns load-more off when
                // the items do not fill the screen, and an empty result shows the empty page.
                if (requestPage == 1) {
                    periodAdapter.setNewData(response.data.getData());
                    periodAdapter.disableLoadMoreIfNotFullPage();
                    if (CollectionUtils.isEmpty(response.data.getData())) {
                        pageLayout.showEmpty();
                    }
                } else {
                    // Paging stops at totalPage: with a totalPage of 4, a reply for page 5 ends
                    // load-more instead of adding items.
                    if (requestPage <= response.data.getTotalPage()) {
                        periodAdapter.addData(response.data.getData());
                        periodAdapter.loadMoreComplete();
                    } else {
                        periodAdapter.loadMoreEnd();
                    }
                }
            } else {
                ToastUtils.showShort(response.msg);
                // On a failed reply the footer is released so scrolling can trigger load-more
                // again. currentPage steps back so the same page is requested again.
                rollbackPage();
                periodAdapter.loadMoreComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Network errors also roll the page back, and loadMoreFail leaves the footer in its
            // failed state.
            rollbackPage();
            periodAdapter.loadMoreFail();
        }
    }

}
