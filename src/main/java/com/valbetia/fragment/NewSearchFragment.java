/*
 * Shows paged search results for one kind of search (albums as "catalogue", works, or artists) in
 * a single RecyclerView. newInstance puts the label id, kind, query text and struct type into the
 * arguments, and loadData reads them back, attaches the adapter that matches the kind and calls
 * request. request sends the one search call that matches the kind; that call asks for page
 * currentPage with 20 items. Its observer replaces the list on page 1 and appends on later pages.
 * The three load-more listeners and the retry action all share currentPage and go through request.
 * loadData and initListener both use the adapters built in initView, so initView has to run first.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valbetia.R;
import com.valbetia.Utils.CommonItemDecoration;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.Utils.Utils;
import com.valbetia.activity.AlbumDetailsActivity;
import com.valbetia.activity.SingleScrollingActivity;
import com.valbetia.adapter.NewAlbumAdapter;
import com.valbetia.adapter.NewArtistAdapter;
import com.valbetia.adapter.NewWorksAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.base.NewResponse;
import com.valbetia.bean.Page;
import com.valbetia.bean.SearchArtist;
import com.valbetia.bean.SearchCatalogue;
import com.valbetia.bean.SearchWork;
import com.valbetia.databinding.NewFragmentHiresLabelBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.PageLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * 综合搜索页面：按类型搜索专辑、作品或艺人
 */
public class NewSearchFragment extends BaseFragment<NewFragmentHiresLabelBinding> {

    /**
     * Page name sent to analytics, opened in onResume and closed in onPause.
     */
    public static final String TAG = NewSearchFragment.class.getSimpleName();
    private NewAlbumAdapter<SearchCatalogue> albumAdapter;
    private NewWorksAdapter workAdapter;
    private NewArtistAdapter artistAdapter;
    private PageLayout pageLayout;
    /**
     * Page number sent with each request, starting at 1. loadData resets it, each load-more raises
     * it, and a failed later page that is not an IOException lowers it again.
     */
    private int currentPage = 1;
    private String labelId;
    /**
     * Selects both the adapter that is shown and the request that is made. Any value other than
     * catalogue, work or artist makes request send nothing.
     */
    private String searchType;
    private String searchStr;

    /**
     * All four values go into the arguments bundle under the keys that loadData reads, so they are
     * kept when the fragment is re-created.
     */
    public static NewSearchFragment newInstance(String labelId, String searchType, String searchStr, int structType) {
        NewSearchFragment fragment = new NewSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("structType", structType);
        bundle.putString("labelId", labelId);
        bundle.putString("searchType", searchType);
        bundle.putString("searchStr", searchStr);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        // Wraps the list to show the empty-search image and text, and a retry action. Retry
        // re-runs request with currentPage unchanged, so it asks for the same page again.
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(mBinding.recyclerView)
                .setEmptyResource(R.mipmap.empty_search_icon, R.string.empty_search)
                .setOnRetryListener(() -> {
                    //点击重试
                    request();
                })
                .create();

        // All three adapters are built even though only one is attached, so initListener and
        // loadData can use each of them without null checks.
        albumAdapter = new NewAlbumAdapter<>(R.layout.item_album_layout,this);
        albumAdapter.setLoadMoreView(new CustomLoadMoreView());
        workAdapter = new NewWorksAdapter(this);
        workAdapter.setLoadMoreView(new CustomLoadMoreView());
        artistAdapter = new NewArtistAdapter();
        artistAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    protected void loadData() {
        // Going back to page 1 makes the next response replace the adapter's data instead of
        // appending to it.
        currentPage = 1;

        Bundle arguments = getArguments();
        if (arguments != null) {
            labelId = arguments.getString("labelId");
            searchType = arguments.getString("searchType");
            searchStr = arguments.getString("searchStr");

            LogUtils.d("接受并赋值给adapter的structType：" + arguments.getInt("structType"));
            // Only the work and album adapters receive structType; the artist adapter is not given
            // it.
            workAdapter.setStructType(arguments.getInt("structType"));
            albumAdapter.setStructType(arguments.getInt("structType"));

            // All three strings must be non-empty. If any is empty, no adapter is attached and no
            // request is sent.
            if (!TextUtils.isEmpty(labelId) && !TextUtils.isEmpty(searchType) && !TextUtils.isEmpty(searchStr)) {
                if (TextUtils.equals(searchType, "catalogue")) {
                    // Only the album list gets spacing: 8dp between items, 16dp at the left and
                    // right, and 8dp at the top and bottom.
                    mBinding.recyclerView.addItemDecoration(new CommonItemDecoration.Builder().setVerticalSpace(R.dimen.dp8).setLeftAndRightMargin(R.dimen.dp16).setTopAndBottomMargin(R.dimen.dp8).builder());
                    mBinding.recyclerView.setAdapter(albumAdapter);
                } else if (TextUtils.equals(searchType, "work")) {
                    mBinding.recyclerView.setAdapter(workAdapter);
                } else if (TextUtils.equals(searchType, "artist")) {
                    mBinding.recyclerView.setAdapter(artistAdapter);
                }
            } else {
                return;
            }

            //发起请求
            request();
        }
    }

    @Override
    protected void initListener() {
        // Each load-more moves to the next page before requesting. If that page then fails, the
        // observer may step back, so the next scroll asks for the same page again.
        albumAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            request();
        }, mBinding.recyclerView);
        workAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            request();
        }, mBinding.recyclerView);
        artistAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            request();
        }, mBinding.recyclerView);

        workAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchWork item = (SearchWork) adapter.getItem(position);
            if (item != null) {
                AlbumDetailsActivity.startActivity(item.getCatalogueId(), item.getWorkId());
            }
        });

        artistAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchArtist item = (SearchArtist) adapter.getItem(position);
            if (item != null) {
                // The 15 is passed through as given. labelId is parsed as an int here, so text
                // that is not numeric throws NumberFormatException when an artist is tapped.
                SingleScrollingActivity.startActivity(15, Utils.getTitle(item.name, item.cname), String.valueOf(item.getPersonId()), Integer.parseInt(labelId));
            }
        });
    }

    /**
     * The one point where the kind is turned into a call. Paging, retry and the first load all
     * come through here.
     */
    private void request() {
        if (TextUtils.equals(searchType, "catalogue")) {
            searchCatalogue();
        } else if (TextUtils.equals(searchType, "work")) {
            searchWork();
        } else if (TextUtils.equals(searchType, "artist")) {
            searchArtist();
        }
    }


    /**
     * Sends the query, label and kind with the page number and a fixed page size of 20, both as
     * strings. The analytics event is recorded on every call, including each load-more and retry.
     */
    private void searchCatalogue() {
        RetrofitClient.getInstance().getApiService().searchCatalogue(searchStr,
                labelId,
                searchType,
                String.valueOf(currentPage),
                String.valueOf(20))
                .compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new LoadingObserver<NewResponse<Page<SearchCatalogue>>>(pageLayout, currentPage) {
                    @Override
                    public void onNext(NewResponse<Page<SearchCatalogue>> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            List<SearchCatalogue> data = entity.data.getData();

                            // Example with totalPage 3: page 1 replaces the data, and load-more is
                            // turned off if the list does not fill the screen. Pages 2 and 3 are
                            // appended. Page 4 ends loading, so no further load-more fires.
                            if (currentPage == 1) {
                                albumAdapter.setNewData(data);
                                albumAdapter.disableLoadMoreIfNotFullPage();

                                //空页面显示
                                if (CollectionUtils.isEmpty(data)) {
                                    pageLayout.showEmpty();
                                }
                            } else if (currentPage <= entity.data.getTotalPage()) {
                                albumAdapter.addData(data);
                                albumAdapter.loadMoreComplete();
                            } else {
                                albumAdapter.loadMoreEnd();
                            }
                        } else {
                            // The server reported a failure: step back one page so the next
                            // load-more asks for it again. Page 1 stays at 1.
                            if (currentPage > 1) currentPage--;
                            albumAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error shows the page's retry, which asks for this page again.
                        if (!(e instanceof IOException) && currentPage > 1) currentPage--;
                        albumAdapter.loadMoreFail();
                    }
                });

        TraceUtil.eventTrace(TraceEnum.搜索专辑, searchStr, "");
    }

    /**
     * Works the same way as searchCatalogue, but fills workAdapter and records no analytics event.
     */
    private void searchWork() {
        RetrofitClient.getInstance().getApiService().searchWork(searchStr,
                labelId,
                searchType,
                String.valueOf(currentPage),
                String.valueOf(20))
                .compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new LoadingObserver<NewResponse<Page<SearchWork>>>(pageLayout, currentPage) {
                    @Override
                    public void onNext(NewResponse<Page<SearchWork>> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            List<SearchWork> data = entity.data.getData();

                            if (currentPage == 1) {
                                workAdapter.setNewData(data);
                                workAdapter.disableLoadMoreIfNotFullPage();

                                //空页面显示
                                if (CollectionUtils.isEmpty(data)) {
                                    pageLayout.showEmpty();
                                }
                            } else if (currentPage <= entity.data.getTotalPage()) {
                                workAdapter.addData(data);
                                workAdapter.loadMoreComplete();
                            } else {
                                workAdapter.loadMoreEnd();
                            }
                        } else {
                            if (currentPage > 1) currentPage--;
                            workAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!(e instanceof IOException) && currentPage > 1) currentPage--;
                        workAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Works the same way as searchCatalogue, but fills artistAdapter and records no analytics
     * event.
     */
    private void searchArtist() {
        RetrofitClient.getInstance().getApiService().SearchArtist(searchStr,
                labelId,
                searchType,
                String.valueOf(currentPage),
                String.valueOf(20))
                .compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new LoadingObserver<NewResponse<Page<SearchArtist>>>(pageLayout, currentPage) {
                    @Override
                    public void onNext(NewResponse<Page<SearchArtist>> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            List<SearchArtist> data = entity.data.getData();

                            if (currentPage == 1) {
                                artistAdapter.setNewData(data);
                                artistAdapter.disableLoadMoreIfNotFullPage();

                                //空页面显示
                                if (CollectionUtils.isEmpty(data)) {
                                    pageLayout.showEmpty();
                                }
                            } else if (currentPage <= entity.data.getTotalPage()) {
                                artistAdapter.addData(data);
                                artistAdapter.loadMoreComplete();
                            } else {
                                artistAdapter.loadMoreEnd();
                            }
                        } else {
                            if (currentPage > 1) currentPage--;
                            artistAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!(e instanceof IOException) && currentPage > 1) currentPage--;
                        artistAdapter.loadMoreFail();
                    }
                });
    }


    /**
     * The onPageEnd and onPageStart calls use the same TAG, so each visible period is counted
     * once.
     */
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
