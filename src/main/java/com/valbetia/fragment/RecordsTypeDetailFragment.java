/*
 * Shows the albums of one record category in a three-column grid under a header, sorted either by
 * time or by play count, and loads them page by page from the network. initViewsAndEvents finds
 * the views, reads the category from the arguments and starts the first time-sorted request. The
 * scroll listener asks for the next page near the end of the list, and the header's two tabs
 * switch the sort order, each switch clearing both lists and page counters. When the category name
 * contains the minzu string, a letter index on the right filters requests by letter; the first
 * response with letter counts fills that index and may move the request to the first letter that
 * has data. All four request methods share requestGeneration, isLoading and the page counters, and
 * drop any response sent before the latest reset.
 */
package com.valbetia.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.adapter.RecordsTypeDetailAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.KukeAlbumInfo;
import com.valbetia.bean.KukeAlbumPageDataInfo;
import com.valbetia.bean.KukeMinZuAlbumInfo;
import com.valbetia.bean.RecordTypeWithAlbumInfo;
import com.valbetia.bean.ReturnFinalMinZuTypeAlbumList;
import com.valbetia.bean.ReturnFinalTypeWithAlbumList;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.valbetia.widget.LetterIndexView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.tencent.open.utils.Global;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 留声机分页详情页
 */

public class RecordsTypeDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity: records the shown fragment's name, serves as the context for toasts, and
     * replaces this fragment with the album detail page.
     */
    private HomepageActivity activity;
    private View view;
    /**
     * mIntime and mInheat are the two sort tabs inside the header view, and typeDescTV shows the
     * category description there. mTitlename sits in the page's title bar.
     */
    private KukeChineseTextView mIntime, mInheat, mTitlename,typeDescTV;
    private ImageView mSubscription;
    private KukeChineseTextView mEditor;
    private LetterIndexView mRightlv;
    private Button mBack;
    private PullToRefreshRecyclerView mRecyclerView;
    /**
     * Inflated once and handed to the adapter. The span lookup gives it a full row of the grid.
     */
    private View headerView;
    private TextView mInheatline, centerTextView, mIntimeline;
    /**
     * Shows the failure state, and also acts as the retry button once showFailView gives it a
     * click listener.
     */
    private KukeChineseTextView failLayout;
    private SimpleDraweeView loadingImg;
    private RelativeLayout loadingLayout;
    //adapter
    private RecordsTypeDetailAdapter mAdapter;
    /**
     * Category read from the arguments. Its id is sent with every request and its name decides
     * whether letter-index mode is used. It stays null if the argument is missing.
     */
    private RecordTypeWithAlbumInfo typeInfo;

    /**
     * Accumulated pages for each sort order. The adapter is built over timeAlbumList, and after
     * each page it is handed whichever list matches the current tab via setInfos.
     */
    private List<AlbumInfo> timeAlbumList = new ArrayList<AlbumInfo>();
    private List<AlbumInfo> pvAlbumList = new ArrayList<AlbumInfo>();

    /**
     * Each CurrentPageNo is the next page to request: it starts at 1 and goes up after each parsed
     * response. Each TotalPage comes from the last response and stays 0 until one arrives. With a
     * total of 3, pages 1, 2 and 3 are fetched, the counter reaches 4, and paging stops because 4
     * > 3.
     */
    private int timeCurrentPageNo = 1;
    private int timeTotalPage = 0;
    private int pvCurrentPageNo = 1;
    private int pvTotalPage = 0;
    /**
     * True while the time tab is selected. It picks which list, which counters and which request
     * the scroll listener, the letter taps and the retry button use.
     */
    private boolean isShowTimeAlbumsView = true;
    /**
     * Set by the scroll listener before a load-more request and cleared by each callback that
     * passes the generation check, so a burst of scroll events sends only one request for a page.
     * Reset requests do not set it.
     */
    private boolean isLoading = false;
    /**
     * Raised by resetList, so responses to requests sent before the last reset are ignored.
     */
    private int requestGeneration = 0;
    /**
     * Letter sent with letter-index requests. setListCount may replace it with the first letter
     * that has a nonzero count.
     */
    private String rightString = "A";//右边列表默认是A开头的 国籍

    /**
     * After setListCount it holds one count for each entry of letters, in the same order (27
     * entries). It stays empty until a letter-index response carries a stats map.
     */
    public List<Integer> rightListItemNumList = new ArrayList<>();//右边列表每个字母的条目数
    /**
     * Index i here names the letter whose count is at position i of rightListItemNumList.
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Set to true after the first non-empty stats map is applied, so later responses neither
     * rebuild the counts nor move rightString. Nothing in this class sets it back to false.
     */
    private boolean isRightListChecked = false;

    /**
     * The bundle should carry a "typeWithAlbumInfo" parcelable. Without it, initData sends no
     * request.
     */
    public static RecordsTypeDetailFragment newInstance(Bundle bundle) {
        RecordsTypeDetailFragment fragment = new RecordsTypeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recordstypedetail;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * setupView must run before initData, because initData writes to the views that setupView
     * finds and creates the adapter that the span lookup reads.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        this.view = view;
        activity = (HomepageActivity) getActivity();
        activity.currentShowFragmentName = this.getClass().getName();
        setupView();
        initData();
        setListeners();
        // TCAgent page timing starts here and ends in onDestroy.
        TCAgent.onPageStart(getContext(), getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent page timing is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getName());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    protected void DetoryViewAndThing() {

    }

    /**
     * Finds the page and header views, sets up the grid and starts the loading animation, which
     * stays until the first request callback hides it. The header is inflated with attach set to
     * false because the adapter places it as a row.
     */
    private void setupView() {
        failLayout = (KukeChineseTextView) view.findViewById(R.id.fail_tv);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        loadingImg = (SimpleDraweeView) view.findViewById(R.id.loading_img);

        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mSubscription = (ImageView) view.findViewById(R.id.include_subscription);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        mRightlv = (LetterIndexView) view.findViewById(R.id.recordsindexright_lv);
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.pulltorefresh_recyclerview);
        centerTextView = (TextView) view.findViewById(R.id.recordstype_show_letter_in_center);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_classify_detail_header, mRecyclerView, false);
        typeDescTV = (KukeChineseTextView) headerView.findViewById(R.id.recordstypedetail_textcontent);
        mIntime = (KukeChineseTextView) headerView.findViewById(R.id.recordstypedetail_intime);
        mInheat = (KukeChineseTextView) headerView.findViewById(R.id.recordstypedetail_inheat);
        mIntimeline = (TextView) headerView.findViewById(R.id.recordstypedetail_intimeline);
        mInheatline = (TextView) headerView.findViewById(R.id.recordstypedetail_inheatline);
        // Pull-to-refresh swiping is turned off. New data comes only from reaching the end of the
        // list, a letter tap, a tab tap or a retry.
        mRecyclerView.setSwipeEnable(false);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);//SPAN_COUNT
        mRecyclerView.setLayoutManager(manager);

        // A header position takes all 3 columns and any other item takes one. The lookup reads
        // mAdapter when the grid lays out, and initData sets it before that.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
        showLoadingView();
    }

    /**
     * Reads the category, fills the title and description, starts the first time-sorted request,
     * highlights the time tab and creates the adapter.
     */
    private void initData() {
        activity = (HomepageActivity) getActivity();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("typeWithAlbumInfo")) {
                typeInfo = bundle.getParcelable("typeWithAlbumInfo");
                mTitlename.setText(typeInfo.getMdlName());
                String desc = typeInfo.getMdlDesc();
                // An empty description hides the description text, so the header shows only the
                // tabs.
                if(StringUtil.isEmpty(desc)){
                    if(isAdded()){
                        typeDescTV.setVisibility(View.GONE);
                    }
                }else{
                    typeDescTV.setText(desc);
                    typeDescTV.setVisibility(View.VISIBLE);
                }
                //默认进来现实时间排序
                getAlbumListByTime(true);
            }
        }
        // The subscription and editor controls in the title bar are hidden on this page.
        mSubscription.setVisibility(View.GONE);
        mEditor.setVisibility(View.GONE);

        if(isAdded()){
            mIntime.setTextColor(getResources().getColor(R.color.color_red));
        }
        mIntimeline.setBackgroundResource(R.color.color_red);
        // The adapter starts with timeAlbumList because time order is the default tab. It receives
        // this fragment so item taps can reach recyclerViewItemClick.
        mAdapter = new RecordsTypeDetailAdapter(this, null, null, getActivity(), timeAlbumList, headerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        mSubscription.setOnClickListener(this);
        mIntime.setOnClickListener(this);
        mInheat.setOnClickListener(this);
        // While a letter is touched, the index shows it in centerTextView.
        mRightlv.setTextViewDialog(centerTextView);

        // A letter tap reloads from page 1 with that letter if the counts are not known yet or if
        // the letter's count is above 0. Letters with a zero count are ignored. For example, with
        // C's count at position 2 equal to 0 nothing happens; with a count of 5, both lists are
        // emptied and the current tab's request runs again with rightString set to "C".
        mRightlv.setUpdateListView(new LetterIndexView.UpdateListView() {
            @Override
            public void updateListView(String currentChar, final int currentPosition) {
                if ((!CommonUtil.isListEmpty(rightListItemNumList)) && rightListItemNumList.get(currentPosition) > 0) {
                    timeCurrentPageNo = 1;
                    pvCurrentPageNo = 1;
                    rightString = currentChar;
                    timeAlbumList.clear();
                    pvAlbumList.clear();
                    // Notifying right away empties the grid while the new letter's first page is
                    // loading.
                    mAdapter.notifyDataSetChanged();
                    if (isShowTimeAlbumsView) {
                        getAlbumListByTime(true);
                    } else {
                        getAlbumListByPv(true);
                    }
                } else if (CommonUtil.isListEmpty(rightListItemNumList)) {
                    timeCurrentPageNo = 1;
                    pvCurrentPageNo = 1;
                    rightString = currentChar;
                    timeAlbumList.clear();
                    pvAlbumList.clear();
                    mAdapter.notifyDataSetChanged();
                    if (isShowTimeAlbumsView) {
                        getAlbumListByTime(true);
                    } else {
                        getAlbumListByPv(true);
                    }
                }
            }
        });

        mRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            // Runs on scroll and decides whether to fetch the next page of the current tab.
            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean mLastItemVisible = false;
                // 距离底部不足10个条目时视为到达底部，加载下一页
                if (totalItemCount > 0) {
                    // The end counts as near once fewer than 10 items lie past the visible ones.
                    // With 60 items in all, a first visible of 45 and 6 visible items, 51 >= 50,
                    // so the next page is requested.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 10) {
                        mLastItemVisible = true;
                    }
                }
                if (mLastItemVisible && !isLoading) {
                    if (isShowTimeAlbumsView) {
                        // More pages remain while the next page number is not above the total.
                        if (timeCurrentPageNo <= timeTotalPage) {
                            isLoading = true;
                            getAlbumListByTime(false);
                        } else {
                            // A total above 0 means at least one page has arrived. The last-page
                            // toast only shows when the final item is actually on screen (first +
                            // visible >= total), not merely within the 10-item margin.
                            if (timeTotalPage > 0) {
                                if (firstVisibleItem + visibleItemCount >= totalItemCount)
                                    ToastUtil.showShortToast(activity,
                                            getResources().getString(R.string.last_page));
                                isLoading = false;
                            }
                        }
                    } else {
                        if (pvCurrentPageNo <= pvTotalPage) {
                            isLoading = true;
                            getAlbumListByPv(false);
                        } else {
                            if (pvTotalPage > 0) {
                                if (firstVisibleItem + visibleItemCount >= totalItemCount)
                                    ToastUtil.showShortToast(activity,
                                            getResources().getString(R.string.last_page));
                                isLoading = false;
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * position is used as an index into the current tab's list. If it is out of range, the detail
     * fragment still opens, with an empty bundle.
     */
    public void recyclerViewItemClick(int position) {
        Bundle bundle = new Bundle();
        if (isShowTimeAlbumsView) {
            if (!CommonUtil.isListEmpty(timeAlbumList) && timeAlbumList.size() > position) {
                bundle.putParcelable("albumInfo", timeAlbumList.get(position));
            }
        } else {
            if (!CommonUtil.isListEmpty(pvAlbumList) && pvAlbumList.size() > position) {
                bundle.putParcelable("albumInfo", pvAlbumList.get(position));
            }
        }
        activity.replaceFragment(this, RecordsDetailFragment.newInstance(bundle));
    }

    /**
     * Each tab recolors both tabs and their underlines, then reloads its order from page 1.
     * Because that request resets, both lists and counters clear and older in-flight responses are
     * dropped. Tapping the tab that is already selected reloads it too.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recordstypedetail_intime:
                if (R.id.recordstypedetail_intime == v.getId()) {
                    if (isAdded()) {
                        mIntime.setTextColor(getResources().getColor(R.color.color_red));
                        mIntimeline.setBackgroundResource(R.color.color_red);
                        mInheat.setTextColor(getResources().getColor(R.color.color_gray));
                        mInheatline.setBackgroundResource(R.color.color_gray);
                        isShowTimeAlbumsView = true;
                        // The reset clears the lists before notifyDataSetChanged, so the grid
                        // shows empty until the response calls setInfos.
                        getAlbumListByTime(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.recordstypedetail_inheat:
                if (R.id.recordstypedetail_inheat == v.getId()) {
                    if (isAdded()) {
                        mIntime.setTextColor(getResources().getColor(R.color.color_gray));
                        mIntimeline.setBackgroundResource(R.color.color_gray);
                        mInheat.setTextColor(getResources().getColor(R.color.color_red));
                        mInheatline.setBackgroundResource(R.color.color_red);
                        isShowTimeAlbumsView = false;
                        getAlbumListByPv(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.include_back:
                if (R.id.include_back == v.getId()) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    /**
     * Letter-index mode applies when the category name contains the R.string.minzu text. As a side
     * effect, each call shows or hides the letter index, so every request sets its visibility
     * again.
     */
    private boolean isMinZu() {
        boolean flag = false;
        if (typeInfo != null && typeInfo.getMdlName().contains(getString(R.string.minzu))) {
            flag = true;
            mRightlv.setVisibility(View.VISIBLE);//右边列表展示
        } else {
            mRightlv.setVisibility(View.GONE);//右边列表消失
        }
        return flag;
    }

    /**
     * 获取该分类下面的record, 时间维度
     */
    private void getAlbumListByTime(boolean isResetList) {
        if (isResetList) {
            resetList();
        }
        if (isMinZu()) {
            getAlbumsByTimeAndCountry();
        } else {
            getAlbumsByTime();
        }
    }

    /**
     * Clears both sort orders whatever the current tab, so switching tabs always refetches.
     * Raising requestGeneration makes every callback already in flight return at once.
     */
    private void resetList() {
        pvAlbumList.clear();
        timeAlbumList.clear();
        pvCurrentPageNo = 1;
        pvTotalPage = 0;
        timeCurrentPageNo = 1;
        timeTotalPage = 0;
        requestGeneration++;
    }

    /**
     * Requests page timeCurrentPageNo sorted by "createTime". The generation captured here is
     * compared in the callbacks to detect a reset that happened in the meantime.
     */
    private void getAlbumsByTime() {
        final int generation = requestGeneration;
        KukeNetworkManager.getAlbumsByType(typeInfo.getMdlId(), "createTime", 0, timeCurrentPageNo, new Callback<ReturnFinalTypeWithAlbumList>() {
            @Override
            public void onResponse(Call<ReturnFinalTypeWithAlbumList> call, Response<ReturnFinalTypeWithAlbumList> response) {
                // A stale response leaves isLoading, the views and the counters as they are.
                if (generation != requestGeneration) return;
                isLoading = false;
                // Views and resources are only touched while the fragment is still added to its
                // activity.
                if(isAdded()){
                    hideLoadingView();
                    ReturnFinalTypeWithAlbumList returnFinalTypeWithAlbumList = response.body();
                    // A missing body on page 1 shows the full-page retry view. On a later page
                    // only a toast shows, and the items already loaded stay.
                    if (returnFinalTypeWithAlbumList == null) {
                        if (timeCurrentPageNo == 1) {
                            showFailView();
                        } else {
                            ToastUtil.showRequestErrorToast(RecordsTypeDetailFragment.this);
                        }
                    } else {
                        boolean flag = returnFinalTypeWithAlbumList.isFlag();
                        if (!flag) {
                            if (timeCurrentPageNo == 1) {
                                showFailView();
                            } else {
                                ToastUtil.showShortToast(activity, returnFinalTypeWithAlbumList.getMsg());
                            }
                        } else {
                            KukeAlbumInfo kukeAlbumInfo = returnFinalTypeWithAlbumList.getData();
                            if (kukeAlbumInfo != null) {
                                KukeAlbumPageDataInfo albumPageDataInfo = kukeAlbumInfo.getPageData();
                                if (albumPageDataInfo != null) {
                                    // The counter goes up even when the page has no items, so an
                                    // empty page is not fetched again. Page 1 clears the list once
                                    // more before adding, so the first page never lands after
                                    // stale items.
                                    timeTotalPage = albumPageDataInfo.getTotalPage();
                                    if (timeCurrentPageNo == 1) {
                                        timeAlbumList.clear();
                                    }
                                    timeCurrentPageNo++;
                                    if (!CommonUtil.isListEmpty(albumPageDataInfo.getData())) {
                                        timeAlbumList.addAll(albumPageDataInfo.getData());
                                        mAdapter.setInfos(timeAlbumList);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnFinalTypeWithAlbumList> call, Throwable t) {
                if (generation != requestGeneration) return;
                isLoading = false;
                if(isAdded()){
                    hideLoadingView();
                    if (timeCurrentPageNo == 1) {
                        showFailView();
                    } else {
                        ToastUtil.showRequestErrorToast(RecordsTypeDetailFragment.this);
                    }
                }
            }
        });
    }

    /**
     * Same reset-then-dispatch logic as getAlbumListByTime, but for play-count order.
     */
    private void getAlbumListByPv(boolean isResetList) {
        if (isResetList) {
            resetList();
        }
        if (isMinZu()) {
            getAlbumsByPvAndCountry();
        } else {
            getAlbumsByPv();
        }
    }

    /**
     * Requests page pvCurrentPageNo sorted by "pv_", with the same generation check, failure
     * handling and paging as the time request.
     */
    private void getAlbumsByPv() {
        final int generation = requestGeneration;
        KukeNetworkManager.getAlbumsByType(typeInfo.getMdlId(), "pv_", 0, pvCurrentPageNo, new Callback<ReturnFinalTypeWithAlbumList>() {
            @Override
            public void onResponse(Call<ReturnFinalTypeWithAlbumList> call, Response<ReturnFinalTypeWithAlbumList> response) {
                if (generation != requestGeneration) return;
                isLoading = false;
                if(isAdded()){
                    hideLoadingView();
                    ReturnFinalTypeWithAlbumList returnFinalTypeWithAlbumList = response.body();
                    if (returnFinalTypeWithAlbumList == null) {
                        if (pvCurrentPageNo == 1) {
                            showFailView();
                        } else {
                            ToastUtil.showRequestErrorToast(RecordsTypeDetailFragment.this);
                        }
                    } else {
                        boolean flag = returnFinalTypeWithAlbumList.isFlag();
                        if (!flag) {
                            if (pvCurrentPageNo == 1) {
                                showFailView();
                            } else {
                                ToastUtil.showShortToast(activity, returnFinalTypeWithAlbumList.getMsg());
                            }
                        } else {
                            KukeAlbumInfo kukeAlbumInfo = returnFinalTypeWithAlbumList.getData();
                            if (kukeAlbumInfo != null) {
                                KukeAlbumPageDataInfo albumPageDataInfo = kukeAlbumInfo.getPageData();
                                if (albumPageDataInfo != null) {
                                    pvTotalPage = albumPageDataInfo.getTotalPage();
                                    if (pvCurrentPageNo == 1) {
                                        pvAlbumList.clear();
                                    }
                                    pvCurrentPageNo++;
                                    // Only null data is skipped here. setInfos runs for every
                                    // parsed page, so even an empty page hands pvAlbumList to the
                                    // adapter.
                                    if (albumPageDataInfo.getData() != null) {
                                        pvAlbumList.addAll(albumPageDataInfo.getData());
                                    }
                                    mAdapter.setInfos(pvAlbumList);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnFinalTypeWithAlbumList> call, Throwable t) {
                if (generation != requestGeneration) return;
                isLoading = false;
                if(isAdded()){
                    hideLoadingView();
                    if (pvCurrentPageNo == 1) {
                        showFailView();
                    } else {
                        ToastUtil.showRequestErrorToast(RecordsTypeDetailFragment.this);
                    }
                }
            }
        });
    }

    private void showLoadingView() {
        failLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + Global.getPackageName() + "/2130903109"))
                .build();
        loadingImg.setController(mDraweeController);
    }

    private void hideLoadingView() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Each call sets a new retry listener. A tap reloads the current tab from page 1, then swaps
     * the failure text for the loading view; the next callback hides the loading view again.
     */
    private void showFailView() {
        failLayout.setVisibility(View.VISIBLE);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowTimeAlbumsView) {
                    getAlbumListByTime(true);
                } else {
                    getAlbumListByPv(true);
                }
                hideFailView();
                showLoadingView();
            }
        });
    }

    private void hideFailView() {
        failLayout.setVisibility(View.GONE);
    }

    /**
     * 少数民族按时间排序
     */
    public void getAlbumsByTimeAndCountry() {
        final int generation = requestGeneration;
        KukeNetworkManager.getMinZuAlbums(typeInfo.getMdlId(), rightString, "lastTime", 0, timeCurrentPageNo, new Callback<ReturnFinalMinZuTypeAlbumList>() {
            @Override
            public void onResponse(Call<ReturnFinalMinZuTypeAlbumList> call, Response<ReturnFinalMinZuTypeAlbumList> response) {
                if (generation != requestGeneration) return;
                isLoading = false;
                if(isAdded()){
                    hideLoadingView();
                    ReturnFinalMinZuTypeAlbumList returnFinalTypeWithAlbumList = response.body();
                    if (returnFinalTypeWithAlbumList == null) {
                        if (timeCurrentPageNo == 1) {
                            showFailView();
                        } else {
                            ToastUtil.showRequestErrorToast(RecordsTypeDetailFragment.this);
                        }
                    } else {
                        boolean flag = returnFinalTypeWithAlbumList.isFlag();
                        if (!flag) {
                            if (timeCurrentPageNo == 1) {
                                showFailView();
                            } else {
                                ToastUtil.showShortToast(activity, returnFinalTypeWithAlbumList.getMsg());
                            }
                        } else {
                            KukeMinZuAlbumInfo minzuInfo = returnFinalTypeWithAlbumList.getData();
                            // Data that is null, even with flag true, is treated like a failure.
                            if (minzuInfo == null) {
                                if (timeCurrentPageNo == 1) {
                                    showFailView();
                                } else {
                                    ToastUtil.showShortToast(activity, returnFinalTypeWithAlbumList.getMsg());
                                }
                            } else {
                                HashMap<String, Integer> map = minzuInfo.getStt();
                                // The stats map is applied only on the first response that carries
                                // one. Later pages and tabs keep the index built from it.
                                if (map != null && !isRightListChecked) {
                                    //根据map设置右边的字母列表
                                    String requestedLetter = rightString;
                                    setListCount(map);
                                    // If setListCount moved rightString because the requested
                                    // letter had no items, this page belongs to the old letter. It
                                    // is discarded and page 1 is requested with the new letter.
                                    // For example, a request for "A" with counts A=0, B=0 and C=4
                                    // switches to "C". The reset raises the generation, and
                                    // isRightListChecked, now true, keeps the second response from
                                    // redirecting again.
                                    if (!requestedLetter.equals(rightString)) {
                                        getAlbumListByTime(true);
                                        return;
                                    }
                                }

                                // Page data is handled as in getAlbumsByTime. The adapter is only
                                // updated when the page has items.
                                KukeAlbumPageDataInfo albumPageDataInfo = minzuInfo.getPageData();
                                if (albumPageDataInfo != null) {
                                    timeTotalPage = albumPageDataInfo.getTotalPage();
                                    if (timeCurrentPageNo == 1) {
                                        timeAlbumList.clear();
                                    }
                                    timeCurrentPageNo++;
                                    if (!CommonUtil.isListEmpty(albumPageDataInfo.getData())) {
                                        timeAlbumList.addAll(albumPageDataInfo.getData());
                                        mAdapter.setInfos(timeAlbumList);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnFinalMinZuTypeAlbumList> call, Throwable t) {
                if (generation != requestGeneration) return;
                isLoading = false;
                if(isAdded()){
                    hideLoadingView();
                    if (timeCurrentPageNo == 1) {
                        showFailView();
                    } else {
                        ToastUtil.showRequestErrorToast(RecordsTypeDetailFragment.this);
                    }
                }
            }
        });
    }

    /**
     * 少数民族按热度排序
     */
    public void getAlbumsByPvAndCountry() {
        final int generation = requestGeneration;
        KukeNetworkManager.getMinZuAlbums(typeInfo.getMdlId(), rightString, "pv_", 0, pvCurrentPageNo, new Callback<ReturnFinalMinZuTypeAlbumList>() {
            @Override
            public void onResponse(Call<ReturnFinalMinZuTypeAlbumList> call, Response<ReturnFinalMinZuTypeAlbumList> response) {
                if (generation != requestGeneration) return;
                isLoading = false;
                if (isAdded()) {
                    hideLoadingView();
                    ReturnFinalMinZuTypeAlbumList returnFinalTypeWithAlbumList = response.body();
                    if (returnFinalTypeWithAlbumList == null) {
                        if (pvCurrentPageNo == 1) {
                            showFailView();
                        } else {
                            ToastUtil.showRequestErrorToast(RecordsTypeDetailFragment.this);
                        }
                    } else {
                        boolean flag = returnFinalTypeWithAlbumList.isFlag();
                        if (!flag) {
                            if (pvCurrentPageNo == 1) {
                                showFailView();
                            } else {
                                ToastUtil.showShortToast(activity, returnFinalTypeWithAlbumList.getMsg());
                            }
                        } else {
                            KukeMinZuAlbumInfo minzuInfo = returnFinalTypeWithAlbumList.getData();
                            if (minzuInfo == null) {
                                if (pvCurrentPageNo == 1) {
                                    showFailView();
                                } else {
                                    ToastUtil.showShortToast(activity, returnFinalTypeWithAlbumList.getMsg());
                                }
                            } else {
                                HashMap<String, Integer> map = minzuInfo.getStt();
                                if (map != null && !isRightListChecked) {
                                    //根据map设置右边的字母列表
                                    String requestedLetter = rightString;
                                    setListCount(map);
                                    // Restarting through getAlbumListByPv resets from page 1 under
                                    // the new letter and raises the generation.
                                    if (!requestedLetter.equals(rightString)) {
                                        getAlbumListByPv(true);
                                        return;
                                    }
                                }

                                KukeAlbumPageDataInfo albumPageDataInfo = minzuInfo.getPageData();
                                if (albumPageDataInfo != null) {
                                    pvTotalPage = albumPageDataInfo.getTotalPage();
                                    if (pvCurrentPageNo == 1) {
                                        pvAlbumList.clear();
                                    }
                                    pvCurrentPageNo++;
                                    if (!CommonUtil.isListEmpty(albumPageDataInfo.getData())) {
                                        pvAlbumList.addAll(albumPageDataInfo.getData());
                                        mAdapter.setInfos(pvAlbumList);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnFinalMinZuTypeAlbumList> call, Throwable t) {
                if (generation != requestGeneration) return;
                isLoading = false;
                if(isAdded()){
                    hideLoadingView();
                    if (pvCurrentPageNo == 1) {
                        showFailView();
                    } else {
                        ToastUtil.showRequestErrorToast(RecordsTypeDetailFragment.this);
                    }
                }
            }
        });
    }

    /*
    * 根据map属性计算并显示右边列表的字母
    * */
    private void setListCount(HashMap<String, Integer> map) {
        if (map != null && !map.isEmpty()) {
            rightListItemNumList.clear();
            rightListItemNumList.add(map.get("A"));
            rightListItemNumList.add(map.get("B"));
            rightListItemNumList.add(map.get("C"));
            rightListItemNumList.add(map.get("D"));
            rightListItemNumList.add(map.get("E"));
            rightListItemNumList.add(map.get("F"));
            rightListItemNumList.add(map.get("G"));
            rightListItemNumList.add(map.get("H"));
            rightListItemNumList.add(map.get("I"));
            rightListItemNumList.add(map.get("J"));
            rightListItemNumList.add(map.get("K"));
            rightListItemNumList.add(map.get("L"));
            rightListItemNumList.add(map.get("M"));
            rightListItemNumList.add(map.get("N"));
            rightListItemNumList.add(map.get("O"));
            rightListItemNumList.add(map.get("P"));
            rightListItemNumList.add(map.get("Q"));
            rightListItemNumList.add(map.get("R"));
            rightListItemNumList.add(map.get("S"));
            rightListItemNumList.add(map.get("T"));
            rightListItemNumList.add(map.get("U"));
            rightListItemNumList.add(map.get("V"));
            rightListItemNumList.add(map.get("W"));
            rightListItemNumList.add(map.get("X"));
            rightListItemNumList.add(map.get("Y"));
            rightListItemNumList.add(map.get("Z"));
            rightListItemNumList.add(map.get("#"));

            mRightlv.setItemCountList(rightListItemNumList);

            // Scans in A to Z then # order and stops at the first letter with a count above 0. For
            // counts A=0 and B=3 it picks "B".
            for (int i = 0; i < rightListItemNumList.size(); i++) {
                if (rightListItemNumList.get(i) > 0) {
                    rightString = letters[i];//记录有数据的列表第一个字母
                    mRightlv.updateLetterIndexView(rightString.charAt(0));
                    break;
                }
            }
            // Marks the index as built, so the letter-index callbacks skip this method from now
            // on.
            isRightListChecked = true;
        }
    }
}
