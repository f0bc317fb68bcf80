/*
 * Shows the user's feedback history as a paged list that loads more pages while scrolling, and
 * opens new-feedback flows from the title bar. currentPageNo is the shared cursor: load-more
 * increments it before fetching, failures step it back, and a refresh event resets it to 1.
 * getFeedBack reads the cursor to decide whether to replace the list (page 1) or append a later
 * page. The activity registers with the default EventBus when its views are built and unregisters
 * in onDestroy, so refresh events reach it only in that span.
 */
package com.valbetia.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.adapter.FeedBackAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.FeedBackType;
import com.valbetia.bean.ItemFeedBack;
import com.valbetia.bean.Page;
import com.valbetia.databinding.ActivityFeedBackBinding;
import com.valbetia.eventBus.StatusEvent;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.FeedBackDialog;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;

import java.util.List;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackActivity extends BaseActivity<ActivityFeedBackBinding> {
    private FeedBackAdapter adapter;
    private PageLayout pageLayout;
    /**
     * Pages are 1-based, and this value is the page most recently requested.
     */
    private int currentPageNo = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.user_feedback);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration(
                (int) getResources().getDimension(R.dimen.dp16)));
        adapter = new FeedBackAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(mBinding.recyclerView);
        // The adapter starts a load-more when the user scrolls to within this many items of the
        // end.
        adapter.setPreLoadNumber(2);
        pageLayout = new PageLayout.Builder(this).initPage(mBinding.recyclerView).create();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        adapter.setOnLoadMoreListener(() -> {
            // Incremented before the request so that getFeedBack fetches the next page; a failure
            // undoes this.
            currentPageNo++;
            getFeedBack();
        }, mBinding.recyclerView);
        mBinding.title.backIv.setOnClickListener(v -> finish());
        mBinding.title.titleRightTv.setOnClickListener(v -> {
            FeedBackDialog.Builder builder = new FeedBackDialog.Builder(this);
            builder.setFeedBackListener(new FeedBackDialog.Builder.FeedBackListener() {
                @Override
                public void click(int viewId) {
                    // 273: new feedback, 274: choose a feedback type
                    if (viewId == 273) {
                        Bundle bundle = new Bundle();
                        // New feedback gets a FeedBackType with an empty name and code "0". It is
                        // sent under the same "bean" key that FeedBackTypeActivity uses.
                        bundle.putSerializable("bean",new FeedBackType("","0"));
                        ActivityUtils.startActivity(bundle, ProblemFeedbackActivity.class);
                    } else if (viewId == 274) {
                        ActivityUtils.startActivity(FeedBackTypeActivity.class);
                    }
                }
            });
            builder.create().show();
        });
    }

    @Override
    protected void initData() {
        getFeedBack();
    }

    /**
     * 获取反馈建议列表
     */
    private void getFeedBack() {
        RetrofitClient.getInstance().getApiService().getFeedBack(String.valueOf(currentPageNo))
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Page<ItemFeedBack>>>(pageLayout) {
                    @Override
                    public void onNext(ResponseBean<Page<ItemFeedBack>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            List<ItemFeedBack> list = bean.data.getData();
                            // With totalPage 3, pages 1 to 3 load normally, and a fourth scroll
                            // lands in the else branch, which ends load-more. A totalPage of 0
                            // sends even page 1 there, so the existing list is left in place.
                            if (currentPageNo <= bean.data.getTotalPage()) {
                                if (currentPageNo == 1) {
                                    adapter.setNewData(list);
                                    // Stops load-more when page 1 does not fill the screen.
                                    adapter.disableLoadMoreIfNotFullPage();
                                    if (CollectionUtils.isEmpty(list)) {
                                        pageLayout.showEmpty();
                                    }
                                } else {
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                }
                                // A single-page result ends load-more at once, without waiting for
                                // a request past the last page.
                                if (bean.data.getTotalPage() == 1) {
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            ToastUtils.showShort(bean.msg);
                            // Stepping back keeps the cursor on the last page that did load, so
                            // the retry requests the same page again. The cursor never goes below
                            // page 1.
                            if (currentPageNo > 1) {
                                currentPageNo--;
                            }
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (currentPageNo > 1) {
                            currentPageNo--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(StatusEvent statusEvent) {
        // REFRESHFEEDBACKLIST: feedback history needs refreshing
        if (statusEvent.what == StatusEvent.REFRESHFEEDBACKLIST) {
            // Resetting to 1 makes the response replace the list instead of appending to it.
            currentPageNo = 1;
            getFeedBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
