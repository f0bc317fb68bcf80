/*
 * Lists albums for a label in a paged vertical list, optionally under a horizontal strip of
 * periods that switches what is listed. loadData reads the LabelBean, structType and target from
 * the arguments. A bean whose id is empty or "0" uses its period list, starting with the first
 * period; any other id is treated as one category with its property type. request picks one of
 * three API calls from target and isPeriod and records the page and label id it asked for. It then
 * drops any reply whose page or label id no longer matches the fields, so a period switch or a
 * newer page makes older replies stale. Load-more, period clicks and PageLayout retry all go
 * through request.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.valbetia.R;
import com.valbetia.Utils.CommonItemDecoration;
import com.valbetia.adapter.NewAlbumAdapter;
import com.valbetia.adapter.PeriodAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.base.NewResponse;
import com.valbetia.bean.LabelBean;
import com.valbetia.bean.NewAlbum;
import com.valbetia.bean.NewPage;
import com.valbetia.databinding.FragmentHiresLabelBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.PageLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;
import network.api.ApiService;

public class LabelFragment extends BaseFragment<FragmentHiresLabelBinding> {

    public static final String TAG = LabelFragment.class.getSimpleName();

    private NewAlbumAdapter<NewAlbum> adapter;
    private PageLayout pageLayout;
    private PeriodAdapter periodAdapter;
    private int currentPage = 1;
    /**
     * Id sent to the API: the chosen period's id in period mode, otherwise the bean's own id.
     */
    private String labelId = "";
    /**
     * Only findByCategory sends this; it stays "0" unless loadData takes it from the bean.
     */
    private String propertyType = "0";
    /**
     * Set in loadData; picks findByPeriod over findByCategory whenever target is not 14.
     */
    private boolean isPeriod;
    private int structType;
    private int target;

    /**
     * Stores the bean under "bean" and the two ints under "structType" and "target"; loadData
     * reads all three back.
     */
    public static LabelFragment newInstance(LabelBean bean, int structType, int target) {
        LabelFragment fragment = new LabelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putInt("structType", structType);
        bundle.putInt("target", target);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle bundle) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new NewAlbumAdapter<>(R.layout.item_album_layout, this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mBinding.recyclerView.setAdapter(adapter);
        // The retry listener calls request with the current page and label id unchanged.
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(mBinding.recyclerView)
                .setOnRetryListener(() -> {
                    request();
                }).create();

        // The period strip scrolls horizontally, with dp16 outer margins and dp16 spacing between
        // items.
        mBinding.periodRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mBinding.periodRv.addItemDecoration(new CommonItemDecoration.Builder()
                .setLeftAndRightMargin(R.dimen.dp16)
                .setHorizontalSpace(R.dimen.dp16)
                .builder());
        periodAdapter = new PeriodAdapter();
        mBinding.periodRv.setAdapter(periodAdapter);
    }

    @Override
    protected void loadData() {
        // Reset before reading the arguments so a reload always starts from the first page.
        currentPage = 1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            LabelBean labelBean = (LabelBean) bundle.getSerializable("bean");
            structType = bundle.getInt("structType");
            target = bundle.getInt("target");
            // The adapter gets structType before any data arrives.
            adapter.setStructType(structType);
            if (labelBean != null) {
                // An empty or "0" id marks a bean that carries a list of periods instead of one
                // category.
                if (TextUtils.isEmpty(labelBean.getId()) || TextUtils.equals(labelBean.getId(), "0")) {
                    addItemDecoration(true);
                    List<LabelBean.Period> list = labelBean.getPeriodList();
                    // With no periods nothing is requested, and isPeriod keeps its previous value.
                    if (!CollectionUtils.isEmpty(list)) {
                        isPeriod = true;
                        // The first period's id is used for the first request.
                        labelId = list.get(0).getId();
                        periodAdapter.setNewData(list);
                        request();
                    }
                } else {
                    addItemDecoration(false);
                    isPeriod = false;
                    labelId = labelBean.getId();
                    propertyType = labelBean.getPropertyType();
                    request();
                }
            }
        }
    }

    /**
     * The parameter shadows the field and only chooses the top margin: dp8 in period mode, dp16
     * otherwise.
     */
    private void addItemDecoration(boolean isPeriod) {
        mBinding.recyclerView.addItemDecoration(new CommonItemDecoration.Builder()
                .setVerticalSpace(R.dimen.dp8)
                .setLeftAndRightMargin(R.dimen.dp16)
                .setBottomMargin(R.dimen.dp16)
                .setTopMargin(isPeriod ? R.dimen.dp8 : R.dimen.dp16)
                .builder());
    }

    @Override
    protected void initListener() {
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            request();
        }, mBinding.recyclerView);

        // Choosing a period restarts at page 1 with that period's id. A reply still pending for
        // the old period then fails the label check in onNext and is dropped.
        periodAdapter.setOnItemClickListener((adapter, view, position) -> {
            periodAdapter.setSelectPosition(position);
            LabelBean.Period period = (LabelBean.Period) adapter.getItem(position);
            if (period != null) {
                currentPage = 1;
                labelId = period.getId();
                request();
            }
        });
    }

    private void request() {
        ApiService apiService = RetrofitClient.getInstance().getApiService();
        Observable<NewResponse<NewPage<NewAlbum>>> observable;
        // target 14 takes precedence over isPeriod. Each call passes structType, the label id,
        // currentPage and a count of 20 as strings.
        if (target == 14) {
            observable = apiService.findByInstrument(String.valueOf(structType), labelId, String.valueOf(currentPage), String.valueOf(20));
        } else if (isPeriod) {
            observable = apiService.findByPeriod(String.valueOf(structType), labelId, String.valueOf(currentPage), String.valueOf(20));
        } else {
            observable = apiService.findByCategory(String.valueOf(structType), labelId, String.valueOf(currentPage), propertyType, String.valueOf(20));
        }
        // Snapshot of what this request asked for; onNext and onError compare it with the fields
        // when the reply arrives.
        final int page = currentPage;
        final String requestLabelId = labelId;
        observable.compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<NewResponse<NewPage<NewAlbum>>>(pageLayout, currentPage) {

                    @Override
                    public void onNext(NewResponse<NewPage<NewAlbum>> mResponse) {
                        super.onNext(mResponse);
                        // Example: page 3 is being loaded when the user taps a period, so
                        // currentPage becomes 1 and labelId changes. The page-3 reply then has
                        // page 3 against a current page of 1 and is ignored.
                        if (page != LabelFragment.this.currentPage || !TextUtils.equals(requestLabelId, labelId)) {
                            return;
                        }
                        if (mResponse.isSuccess()) {
                            List<NewAlbum> data = mResponse.data.getData();
                            // Uses the page this request was made for; responses for an older
                            // page or period are ignored above.
                            if (page == 1) {
                                adapter.setNewData(data);
                                adapter.disableLoadMoreIfNotFullPage();
                                if (CollectionUtils.isEmpty(data)) {
                                    LabelFragment.this.pageLayout.showEmpty();
                                }
                            } else {
                                // Example: with totalPage 2, a reply for page 3 takes loadMoreEnd
                                // and nothing is appended.
                                if (page <= mResponse.data.getTotalPage()) {
                                    adapter.addData(data);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // Past the staleness check the field equals page, so this steps it
                            // back by one and load-more repeats the failed page.
                            if (page > 1) {
                                LabelFragment.this.currentPage--;
                            }
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error shows the page's retry, which asks for this page again.
                        if (!(e instanceof IOException) && page > 1 && page == LabelFragment.this.currentPage && TextUtils.equals(requestLabelId, labelId)) {
                            LabelFragment.this.currentPage--;
                        }
                        // Runs for every error, stale or not, so the load-more footer always
                        // leaves its loading state.
                        adapter.loadMoreFail();
                    }
                });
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
}
