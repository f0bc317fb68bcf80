/*
 * Lists song sheets in a recycler view that loads more pages on demand. initData sets the title
 * and loads page 1. The adapter's load-more callback raises currentPage and calls getSongSheet
 * again, which replaces the list on page 1, appends later pages up to totalPage, and steps the
 * page back on failure. The two sort labels set isHotSort and recolor themselves through
 * refreshTab.
 */
package com.valbetia.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.CommonItemDecoration;
import com.valbetia.adapter.SongSheetAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Page;
import com.valbetia.bean.SongSheet;
import com.valbetia.databinding.ActivitySongSheetBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.PageLayout;

import java.util.List;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * 歌单
 */
public class SongSheetActivity extends BaseActivity<ActivitySongSheetBinding> {
    /**
     * Wraps the list for loading and empty states; getSongSheet hands it to each LoadingObserver
     * and calls showEmpty when page 1 comes back empty.
     */
    private PageLayout pageLayout;

    /**
     * true marks the hot label as selected; tapping the time label sets it to false.
     */
    private boolean isHotSort = true;//默认hot排序

    private SongSheetAdapter songSheetAdapter;

    /**
     * 1-based page that was last requested; load-more raises it and a failed load steps it back.
     */
    private int currentPage = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        songSheetAdapter = new SongSheetAdapter();
        songSheetAdapter.setLoadMoreView(new CustomLoadMoreView());
        mBinding.recyclerView.setAdapter(songSheetAdapter);
        mBinding.recyclerView.addItemDecoration(new CommonItemDecoration
                .Builder()
                .setMargin(R.dimen.dp16)
                .setVerticalSpace(R.dimen.dp16)
                .builder());
        pageLayout = new PageLayout.Builder(this)
                .initPage(mBinding.recyclerView)
                .create();
    }

    @Override
    protected void initData() {
        mBinding.title.titleTv.setText(R.string.song_sheet);
        getSongSheet();
    }

    @Override
    protected void setListener() {
        // The increment and the fetch are posted to the recycler view, so they run on a later
        // main-thread pass instead of inside the adapter's load-more callback.
        songSheetAdapter.setOnLoadMoreListener(() -> mBinding.recyclerView.post(() -> {
            currentPage++;
            getSongSheet();
        }), mBinding.recyclerView);
        mBinding.timeSortTv.setOnClickListener(v -> {
            isHotSort = false;
            refreshTab();
        });
        mBinding.hotSortTv.setOnClickListener(v -> {
            isHotSort = true;
            refreshTab();
        });
        mBinding.title.backIv.setOnClickListener(view -> finish());
    }

    /**
     * The selected label turns red and the other turns gray; e.g. isHotSort true gives a red hot
     * label and a gray time label.
     */
    private void refreshTab() {
        mBinding.timeSortTv.setTextColor(isHotSort ? ColorUtils.getColor(R.color.text_gray) : ColorUtils.getColor(R.color.color_red));
        mBinding.hotSortTv.setTextColor(!isHotSort ? ColorUtils.getColor(R.color.text_gray) : ColorUtils.getColor(R.color.color_red));
    }


    /**
     * Requests currentPage with a fixed page size of 20; the observer receives the page number as
     * it is at subscribe time.
     */
    private void getSongSheet() {
        RetrofitClient.getInstance()
                .getApiService()
                .getSongSheet(String.valueOf(currentPage), "20")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Page<SongSheet>>>(pageLayout, currentPage) {
                    @Override
                    public void onNext(ResponseBean<Page<SongSheet>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            List<SongSheet> dataList = bean.data.getData();
                            // Page 1 replaces the list, and an empty page 1 shows the empty state.
                            if (currentPage == 1) {
                                songSheetAdapter.setNewData(dataList);
                                songSheetAdapter.disableLoadMoreIfNotFullPage();
                                if (CollectionUtils.isEmpty(dataList)) {
                                    pageLayout.showEmpty();
                                }
                            } else {
                                // A page beyond totalPage ends load-more without adding anything.
                                if (currentPage <= bean.data.getTotalPage()) {
                                    songSheetAdapter.addData(dataList);
                                    songSheetAdapter.loadMoreComplete();
                                } else {
                                    songSheetAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // A failed load steps the page back but never below 1, so the next
                            // load-more retries the same page; the server message is shown as a
                            // toast.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            songSheetAdapter.loadMoreFail();
                            ToastUtils.showShort(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        songSheetAdapter.loadMoreFail();
                    }
                });
    }

}
