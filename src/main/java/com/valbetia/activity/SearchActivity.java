/*
 * Runs a search screen that shows saved query history until a query is submitted, then shows paged
 * results on one of three tabs: albums, works and artists. Submitting from the keyboard or tapping
 * a history entry stores the query in searchStr and calls showSearchTab. That method swaps the
 * adapter on the shared result list and loads page 1 for the active tab. Each search method keeps
 * its own current and total page counters; load-more callbacks raise them, and failures roll them
 * back. History is read and written through SharedUtils, capped at ten entries with the newest
 * first.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valbetia.R;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.adapter.HistoryAdapter;
import com.valbetia.adapter.SearchAlbumAdapter;
import com.valbetia.adapter.SearchArtistAdapter;
import com.valbetia.adapter.SearchWorksAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.bean.ClassifyContentBean;
import com.valbetia.bean.SearchAlbumBean;
import com.valbetia.bean.SearchArtistBean;
import com.valbetia.bean.SearchWorks;
import com.valbetia.databinding.ActivitySearchBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.PageLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * mBinding, bindLifecycle and the initView, setListener and initData hooks come from BaseActivity.
 * setListener registers on adapters created in initView, so initView must run before it.
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding> {


    private SearchAlbumAdapter albumAdapter;
    private SearchArtistAdapter artistAdapter;
    private SearchWorksAdapter worksAdapter;
    private HistoryAdapter historyAdapter;
    /**
     * Active tab: 1 albums, 2 works, 3 artists. It also chooses which search the retry listener
     * repeats.
     */
    private int currentSearchIndex = 1;
    /**
     * Last submitted query. Every search and load-more request reads it, so switching tabs repeats
     * this query even if the text field has changed since.
     */
    private String searchStr = "";
    /**
     * Null until getHistoryData first runs; while it is null, the search action skips saving
     * history.
     */
    private List<String> historyList;
    /**
     * Each tab has its own counters. Pages start at 1, and totals stay 0 until a first page
     * carrying meta arrives.
     */
    private int currentAlbumPage = 1;
    private int totalAlbumPage = 0;
    private int currentArtistPage = 1;
    private int totalArtistPage = 0;
    private int currentWorkPage = 1;
    private int totalWorkPage = 0;

    /**
     * Wraps resultRv to show empty and retry states; it is built after all three adapters are
     * bound.
     */
    private PageLayout pageLayout;

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtils.showSoftInput(mBinding.searchEt);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Gives the placeholder status bar view the real status bar height, so the content below
        // it is not covered.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        mBinding.statusBar.setLayoutParams(params);

        mBinding.historyRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        historyAdapter = new HistoryAdapter();
        mBinding.historyRv.setAdapter(historyAdapter);

        // All three result adapters bind to this one RecyclerView. Only the adapter set by
        // showSearchTab is displayed, and each one's load-more listener is registered against this
        // list.
        mBinding.resultRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        albumAdapter = new SearchAlbumAdapter();
        albumAdapter.setLoadMoreView(new CustomLoadMoreView());
        albumAdapter.bindToRecyclerView(mBinding.resultRv);
        // Load-more fires once scrolling comes within five items of the end.
        albumAdapter.setPreLoadNumber(5);

        artistAdapter = new SearchArtistAdapter();
        artistAdapter.setLoadMoreView(new CustomLoadMoreView());
        artistAdapter.bindToRecyclerView(mBinding.resultRv);
        artistAdapter.setPreLoadNumber(5);

        worksAdapter = new SearchWorksAdapter();
        worksAdapter.setLoadMoreView(new CustomLoadMoreView());
        worksAdapter.bindToRecyclerView(mBinding.resultRv);
        worksAdapter.setPreLoadNumber(5);

        // The screen opens with history visible and results hidden.
        showResultView(false);

        pageLayout = new PageLayout.Builder(this)
                .initPage(mBinding.resultRv)
                .setEmptyResource(R.mipmap.empty_search_icon, R.string.empty_search)
                .setOnRetryListener(() -> {
                    // Retry reloads page 1 of whichever tab is currently active.
                    if (currentSearchIndex == 1) {
                        searchAlbum(false);
                    } else if (currentSearchIndex == 2) {
                        searchWorks(false);
                    } else if (currentSearchIndex == 3) {
                        searchArtist(false);
                    }
                })
                .create();
    }


    /**
     * Switches between the history panel and the results panel, keeping exactly one of them
     * visible.
     */
    private void showResultView(boolean showResult) {

        mBinding.historyRl.setVisibility(showResult ? View.GONE : View.VISIBLE);
        mBinding.resultLl.setVisibility(showResult ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListener() {

        // Only the keyboard's search action is handled. Returning false leaves the event
        // unconsumed, so the editor's default handling still runs.
        mBinding.searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchStr = mBinding.searchEt.getText().toString().trim();

                // Blank or whitespace-only input does nothing: no search and no history change.
                if (!TextUtils.isEmpty(searchStr)) {

                    // A query already in history keeps its existing position and is not moved to
                    // the front, but it is still searched.
                    if (historyList != null && !historyList.contains(searchStr)) {
                        // Keep at most 10 history entries, newest first
                        if (historyList.size() == 10) {
                            // Example: with ten entries, index 9 is dropped and the new query goes
                            // in at index 0, so the size stays ten.
                            historyList.remove(9);
                        }

                        historyList.add(0, searchStr);
                        SharedUtils.setSearchHistory(historyList);
                        // Re-reads storage, so the adapter shows the saved list and historyList is
                        // replaced by that fresh copy.
                        getHistoryData();
                    }

                    // Searches on the tab that is already active, starting again from page 1.
                    showSearchTab(currentSearchIndex, true);
                    KeyboardUtils.hideSoftInput(this);

                    // Records a "search" analytics event carrying the query under the key
                    // "keyworld".
                    Map<String, Object> map = new HashMap<>();
                    map.put("keyworld", searchStr);
                    map.put("describe", "搜索");
                    MobclickAgent.onEventObject(this, "search", map);
                }
            }
            return false;
        });

        mBinding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field returns to the history view. The result adapters keep their
                // rows until the next search replaces them.
                if (TextUtils.isEmpty(s)) {
                    showResultView(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping a history entry fills the field with it, moves the cursor to the end and
        // searches on the active tab.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            searchStr = ((HistoryAdapter) adapter).getItem(position);
            mBinding.searchEt.setText(searchStr);

            // A failure in setSelection is only printed; the finally block makes sure the search
            // and the keyboard hiding still happen.
            try {
                mBinding.searchEt.setSelection(searchStr.length());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                showSearchTab(currentSearchIndex, true);
                KeyboardUtils.hideSoftInput(this);
            }
        });

        albumAdapter.setOnLoadMoreListener(() -> {
            LogUtils.d("albumAdapter--LoadMore");
            // A zero-delay post runs the next-page request on a later message-loop pass, not
            // inside the adapter's load-more callback.
            mBinding.resultRv.postDelayed(() -> searchAlbum(true),
                    0);
        }, mBinding.resultRv);
        albumAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchAlbumBean.MatchesBean item = (SearchAlbumBean.MatchesBean) adapter.getItem(position);
            // A null item at that position is ignored, so no details screen opens.
            if (item != null) {
                AlbumDetailsActivity.startActivity(item.getCatalogue_id());
            }
        });

        worksAdapter.setOnLoadMoreListener(() -> {
            mBinding.resultRv.postDelayed(() -> searchWorks(true),
                    0);
        }, mBinding.resultRv);
        worksAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchWorks.Matches matches = (SearchWorks.Matches) adapter.getItem(position);
            if (matches != null) {
                // A works result opens album details with both the catalogue id and the work id;
                // an album result passes only the catalogue id.
                AlbumDetailsActivity.startActivity(matches.getCatalogue_id(), matches.getWork_id());
            }
        });

        artistAdapter.setOnLoadMoreListener(() -> {
            LogUtils.d("artistAdapter--LoadMore");
            mBinding.resultRv.postDelayed(() -> searchArtist(true),
                    0);
        }, mBinding.resultRv);
        artistAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchArtistBean.MatchesBean item = (SearchArtistBean.MatchesBean) adapter.getItem(position);

            // Starts from the artist's own id but prefers the id of the first extern entry when
            // that list is non-empty. A failure reading that entry keeps the artist's own id.
            String id = item.getId();
            if (!CollectionUtils.isEmpty(item.getExtern())) {
                try {
                    id = item.getExtern().get(0).getId();
                } catch (Exception e) {
                }
            }

            // Packs the id and name into the bean with an empty third field, adds the composer
            // flag and the fixed currentType value, then opens ClassifyArtistActivity with that
            // bundle.
            ClassifyContentBean contentBean = new ClassifyContentBean(id, item.getName(), "");

            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", contentBean);
            bundle.putBoolean("isComposer", item.isComposers());
            bundle.putInt("currentType", 277);

            ActivityUtils.startActivity(bundle, ClassifyArtistActivity.class);
        });

        mBinding.title.backIv.setOnClickListener(v -> {
            finish();
        });
        mBinding.clearIv.setOnClickListener(v -> {
            // Wipes stored history, then reloads it so the list shows as empty.
            SharedUtils.clearHistory();
            getHistoryData();
        });

        mBinding.albumTv.setOnClickListener(v -> {
            // Tab clicks switch the tab and immediately load page 1 using the last submitted
            // searchStr, which is empty before any search.
            showSearchTab(1, false);
        });
        mBinding.worksTv.setOnClickListener(v -> {
            showSearchTab(2, false);
        });
        mBinding.artistTv.setOnClickListener(v -> {
            showSearchTab(3, false);
        });

    }

    @Override
    protected void initData() {
        // Loads stored history once setup is done. This also fills historyList, which turns on
        // history saving.
        getHistoryData();
    }

    private void getHistoryData() {

        historyList = SharedUtils.getSearchHistory();
        historyAdapter.setNewData(historyList);
    }


    /**
     * Colors the chosen tab red and the others with the default text color, shows the results
     * panel, attaches that tab's adapter and loads page 1. The adapter is attached before the
     * request so the reply fills the list on screen.
     */
    private void showSearchTab(int tab, boolean isSearch) {

        currentSearchIndex = tab;

        mBinding.albumTv.setTextColor(tab == 1 ? ColorUtils.getColor(R.color.color_red) : ColorUtils.getColor(R.color.home_text_color));
        mBinding.worksTv.setTextColor(tab == 2 ? ColorUtils.getColor(R.color.color_red) : ColorUtils.getColor(R.color.home_text_color));
        mBinding.artistTv.setTextColor(tab == 3 ? ColorUtils.getColor(R.color.color_red) : ColorUtils.getColor(R.color.home_text_color));

        showResultView(true);

        if (currentSearchIndex == 1) {
            mBinding.resultRv.setAdapter(albumAdapter);
            searchAlbum(false);
        } else if (currentSearchIndex == 2) {
            mBinding.resultRv.setAdapter(worksAdapter);
            searchWorks(false);
        } else if (currentSearchIndex == 3) {
            mBinding.resultRv.setAdapter(artistAdapter);
            searchArtist(false);
        }
    }

    /**
     * Load-more advances the album page by one; any other call resets it to 1. Each request asks
     * for 20 items.
     */
    final void searchAlbum(boolean loadMore) {

        if (loadMore) {
            currentAlbumPage++;
        } else {
            currentAlbumPage = 1;
        }

        RetrofitClient.getInstance().getApiService(RetrofitClient.SEARCHBASEURL)
                .searchAlbum(searchStr, currentAlbumPage, 20, "all")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<SearchAlbumBean>(pageLayout, currentAlbumPage) {
                    @Override
                    public void onNext(SearchAlbumBean data) {
                        super.onNext(data);

                        LogUtils.d("searchAlbum--:" + currentAlbumPage + "/" + totalAlbumPage);

                        // Page 1 replaces the rows and computes the page total. Load-more is
                        // switched off if the rows don't fill the screen, and an empty result
                        // shows the empty state.
                        if (currentAlbumPage == 1) {
                            albumAdapter.setNewData(data.getMatches());
                            albumAdapter.disableLoadMoreIfNotFullPage();
                            if (CollectionUtils.isEmpty(data.getMatches())) {
                                pageLayout.showEmpty();
                            }

                            SearchAlbumBean.MetaBean meta = data.getMeta();
                            if (meta != null) {
                                // Rounds up total/20. Example: a total of 45 gives 45/20 = 2 with
                                // remainder 5, so 3 pages; a total of 40 gives exactly 2.
                                totalAlbumPage = meta.getTotal() / 20;
                                if (meta.getTotal() % 20 > 0) {
                                    totalAlbumPage++;
                                }
                            }
                        } else if (currentAlbumPage >= totalAlbumPage) {
                            albumAdapter.addData(data.getMatches());
                            albumAdapter.loadMoreEnd();
                            LogUtils.d("loadMoreEnd");
                        } else {
                            albumAdapter.addData(data.getMatches());
                            albumAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolling the page back makes the next load-more ask for the same page
                        // again. A failed page-1 load leaves the counter at 1.
                        if (loadMore) {
                            currentAlbumPage--;
                        }
                        albumAdapter.loadMoreFail();
                    }
                });

    }

    /**
     * Pages the same way as searchAlbum: 20 items per request, asking for composer and artist
     * matches.
     */
    final void searchArtist(boolean loadMore) {

        if (loadMore) {
            currentArtistPage++;
        } else {
            currentArtistPage = 1;
        }

        RetrofitClient.getInstance().getApiService(RetrofitClient.SEARCHBASEURL)
                .searchArtist(searchStr, currentArtistPage, 20, "composer,artist", "all")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<SearchArtistBean>(pageLayout, currentArtistPage) {
                    @Override
                    public void onNext(SearchArtistBean data) {
                        super.onNext(data);

                        // Same handling as albums: page 1 replaces the rows and sets the total;
                        // later pages append and either end or complete load-more.
                        if (currentArtistPage == 1) {
                            artistAdapter.setNewData(data.getMatches());
                            artistAdapter.disableLoadMoreIfNotFullPage();
                            if (CollectionUtils.isEmpty(data.getMatches())) {
                                pageLayout.showEmpty();
                            }

                            SearchArtistBean.MetaBean meta = data.getMeta();
                            if (meta != null) {
                                totalArtistPage = meta.getTotal() / 20;
                                if (meta.getTotal() % 20 > 0) {
                                    totalArtistPage++;
                                }
                            }
                        } else if (currentArtistPage >= totalArtistPage) {
                            artistAdapter.addData(data.getMatches());
                            artistAdapter.loadMoreEnd();
                        } else {
                            artistAdapter.addData(data.getMatches());
                            artistAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Logs the error text before the page rollback and the load-more failure
                        // state.
                        LogUtils.d(e.toString());
                        if (loadMore) {
                            currentArtistPage--;
                        }
                        artistAdapter.loadMoreFail();
                    }
                });

    }

    /**
     * Sends the page number as a string and no page size, yet the total page count is still
     * derived by dividing by 20.
     */
    final void searchWorks(boolean loadMore) {

        if (loadMore) {
            currentWorkPage++;
        } else {
            currentWorkPage = 1;
        }

        RetrofitClient.getInstance().getApiService(RetrofitClient.SEARCHBASEURL)
                .searchWorks(searchStr, String.valueOf(currentWorkPage))
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<SearchWorks>(pageLayout, currentWorkPage) {
                    @Override
                    public void onNext(SearchWorks data) {
                        super.onNext(data);

                        // A null reply skips every update, including the adapter's load-more
                        // state.
                        if (data != null) {

                            List<SearchWorks.Matches> searchList = data.getMatches();

                            if (currentWorkPage == 1) {
                                worksAdapter.setNewData(searchList);
                                worksAdapter.disableLoadMoreIfNotFullPage();
                                if (CollectionUtils.isEmpty(searchList)) {
                                    pageLayout.showEmpty();
                                }

                                SearchWorks.Meta meta = data.getMeta();
                                if (meta != null) {
                                    // Same rounding up as albums, e.g. a total of 21 gives 1 full
                                    // page plus a remainder of 1, so 2 pages.
                                    totalWorkPage = meta.getTotal() / 20;
                                    if (meta.getTotal() % 20 > 0) {
                                        totalWorkPage++;
                                    }
                                }
                            } else if (currentWorkPage >= totalWorkPage) {
                                worksAdapter.addData(searchList);
                                worksAdapter.loadMoreEnd();
                            } else {
                                worksAdapter.addData(searchList);
                                worksAdapter.loadMoreComplete();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment so a retried load-more requests the same works page
                        // again.
                        if (loadMore) {
                            currentWorkPage--;
                        }
                        worksAdapter.loadMoreFail();
                    }
                });
    }
}
