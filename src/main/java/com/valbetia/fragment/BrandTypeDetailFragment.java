/*
 * Shows one brand's albums in a three-column grid, under a header that holds the brand description
 * and two sort tabs: one sorts by creation time, the other by page views. It also lets a logged-in
 * user subscribe to or unsubscribe from the brand. Setup builds the views, reads the BrandInfo
 * from the arguments, fetches the first time-sorted page and, when a user id is present, checks
 * the current subscription. Each tab keeps its own album list, next page number and total page
 * count, and the adapter points at the list of the selected tab. Scrolling near the end asks for
 * that tab's next page, guarded by isLoadingNewList. For subscription, isCollected holds the
 * server state and isShowCollected holds the icon state the user toggled; a request is sent only
 * when the two differ.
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
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.adapter.RecordsTypeDetailAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.BrandAndAlbumList;
import com.valbetia.bean.BrandInfo;
import com.valbetia.bean.KukeAlbumPageDataInfo;
import com.valbetia.bean.ReturnBrandWithAlbumList;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.Log;
import com.valbetia.utils.NoDoubleClick;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.tencent.open.utils.Global;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by HomepageActivity, because getActivity() is cast to it and used for navigation,
 * login redirects and toasts.
 */
public class BrandTypeDetailFragment extends BaseFragment implements View.OnClickListener {

    private View view, headerView;
    private Button mBack;
    private HomepageActivity activity;
    private KukeChineseTextView mTitlename, mEditor, typeDescTV, mIntime, mInheat;
    private ImageView mSubscription;
    private PullToRefreshRecyclerView mRecyclerView;
    private ValbeTiaApplication application;
    private RecordsTypeDetailAdapter mAdapter;
    private BrandInfo typeInfo;

    private TextView mIntimeline, mInheatline;
    /**
     * Albums fetched for the time tab, appended page by page. They are kept when the user switches
     * tabs, so returning to this tab shows them again without a request.
     */
    private List<AlbumInfo> timeAlbumList = new ArrayList<>();
    private List<AlbumInfo> pvAlbumList = new ArrayList<>();
    /**
     * Next page to request for the time tab. It starts at 1 and goes up by one only after a
     * successful page, so it also tells whether any page has loaded yet.
     */
    private int timeCurrentPageNo = 1;
    /**
     * Stays zero until the first time-sorted page arrives, so the scroll listener shows no
     * last-page toast before any data exists.
     */
    private int timeTotalPage = 0;
    /**
     * Paging counters for the page-view tab, kept apart from the time tab's so each tab resumes
     * where it stopped.
     */
    private int pvCurrentPageNo = 1;
    private int pvTotalPage = 0;

    private RelativeLayout loadingLayout;
    private SimpleDraweeView loadingImg; // 加载动画
    private KukeChineseTextView failLayout; //加载失败显示

    /**
     * Chooses which list the adapter, the scroll listener, item clicks and the fail-view retry
     * work on; true means the time tab.
     */
    private boolean isShowTimeAlbumsView = true;
    private boolean isCollected = false;// 原始值，从服务端返回的收藏值，进入页面check接口返回时赋初始值
    private boolean isShowCollected = false;// 线上值 true代表收藏状态 在操作订阅的前端隐藏值
    /**
     * Set before a next-page request and cleared on every response, failure and early-return path,
     * so repeated scroll callbacks do not fire overlapping requests.
     */
    private boolean isLoadingNewList = false;
    private static final int SHOW_CONTENT_NONE_STATE = 0;
    private static final int SHRINK_UP_STATE = 1;
    private static final int SPREAD_STATE = 2;
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;
    private static int mState = SHRINK_UP_STATE;

    /**
     * The bundle should carry a BrandInfo parcelable under "brandInfo"; without it initData
     * requests nothing and typeInfo stays null.
     */
    public static BrandTypeDetailFragment newInstance(Bundle bundle) {
        BrandTypeDetailFragment mAlbum = new BrandTypeDetailFragment();
        mAlbum.setArguments(bundle);
        return mAlbum;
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

    @Override
    protected void initViewsAndEvents(View view) {
        // setupView finds the views that initData fills, and initData creates the mAdapter that
        // the span lookup and the click handlers read, so these three calls must keep this order.
        this.view = view;
        application = ValbeTiaApplication.getApplication();
        activity = (HomepageActivity) getActivity();
        // Records this fragment's class name on the host activity as the fragment currently shown.
        activity.currentShowFragmentName = BrandTypeDetailFragment.this.getClass().getName();
        setupView();
        initData();
        setListeners();
        // Pairs with the onPageEnd call in onDestroy, so the analytics page spans the fragment's
        // whole life.
        TCAgent.onPageStart(getContext(), BrandTypeDetailFragment.this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), BrandTypeDetailFragment.this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so this analytics page counts only the time the
        // fragment is resumed.
        MobclickAgent.onPageStart(BrandTypeDetailFragment.this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BrandTypeDetailFragment.this.getClass().getName());
    }

    @Override
    protected void DetoryViewAndThing() {

    }

    private void setupView() {
        failLayout = (KukeChineseTextView) view.findViewById(R.id.fail_tv);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        loadingImg = (SimpleDraweeView) view.findViewById(R.id.loading_img);
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mSubscription = (ImageView) view.findViewById(R.id.include_subscription);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.pulltorefresh_recyclerview);
        // The header is inflated against the recycler for its layout params but not attached to
        // it; initData hands it to the adapter.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_classify_detail_header, mRecyclerView, false);
        typeDescTV = (KukeChineseTextView) headerView.findViewById(R.id.recordstypedetail_textcontent);
        mIntime = (KukeChineseTextView) headerView.findViewById(R.id.recordstypedetail_intime);
        mInheat = (KukeChineseTextView) headerView.findViewById(R.id.recordstypedetail_inheat);
        mIntimeline = (TextView) headerView.findViewById(R.id.recordstypedetail_intimeline);
        mInheatline = (TextView) headerView.findViewById(R.id.recordstypedetail_inheatline);
        // Swipe is turned off, so further pages load only through the scroll listener set in
        // setListeners.
        mRecyclerView.setSwipeEnable(false);

        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(manager);
        // A header position spans all three columns and each album takes one column, so the header
        // sits full width above rows of three albums. mAdapter is read only when the layout runs,
        // after initData has created it.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
        // The loading view stays up until the first album response calls hideLoadingView.
        showLoadingView();
    }

    private void initData() {
        activity = (HomepageActivity) getActivity();
        mSubscription.setVisibility(View.VISIBLE);
        mEditor.setVisibility(View.GONE);
        // The time tab starts selected: its label and underline are drawn red to match the initial
        // true value of isShowTimeAlbumsView.
        mIntime.setTextColor(getResources().getColor(R.color.color_red));//select
        mIntimeline.setBackgroundResource(R.color.color_red);
        Bundle mBundle = getArguments();
        if (mBundle != null && mBundle.containsKey("brandInfo")) {
            typeInfo = mBundle.getParcelable("brandInfo");
            mTitlename.setText(typeInfo.getDisplayName());
            String desc = typeInfo.getLabelDesc();
            if (!StringUtil.isEmpty(desc)) {
                typeDescTV.setVisibility(View.VISIBLE);
                typeDescTV.setText(desc);
            } else
                typeDescTV.setVisibility(View.GONE);
            // timeAlbumList is still empty at this point, so this always goes to the network for
            // the first time-sorted page.
            getAlbumListByTime(false);
        }
        // The adapter starts on timeAlbumList. The same list instance is filled later, and
        // setInfos is called again after each page.
        mAdapter = new RecordsTypeDetailAdapter(null, this, null, getActivity(), timeAlbumList, headerView);
        mRecyclerView.setAdapter(mAdapter);
        // The subscription is checked only when a user id exists; otherwise both flags stay false.
        if (application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
            checkBrandCollect();
        }
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        // For a logged-in user, onClicking flips only isShowCollected and the icon. onClickFinish
        // then compares isShowCollected with isCollected and sends at most one request. Example:
        // on a subscribed brand (isCollected true), one tap makes isShowCollected false and
        // cancelCollectBrand runs; two taps leave both true and nothing is sent.
        mSubscription.setOnClickListener(new NoDoubleClick() {
            @Override
            protected void onClickFinish(View v) {
                if (application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                    if (isCollected && !isShowCollected) {// 相同点击不请求网络防止频繁操作
                        cancelCollectBrand();
                    } else if (!isCollected && isShowCollected) {
                        getSubscribeAdd();
                    }
                } else {
                    // Without a user id the icon is left unchanged and the login screen opens
                    // instead.
                    activity.startActivity(LoginActivity.class, null);
                }
            }

            @Override
            protected void onClicking(View v) {
                if (application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
                    if (BrandTypeDetailFragment.this.isAdded()) {
                        if (isShowCollected) {
                            isShowCollected = false;
                            mSubscription.setBackground(getResources().getDrawable(R.mipmap.includetitle_uncollect));
                        } else {
                            isShowCollected = true;
                            mSubscription.setBackground(getResources().getDrawable(R.mipmap.includetitle_subscription));
                        }
                    }
                }
            }
        });
        mIntime.setOnClickListener(this);
        mInheat.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end counts as reached once the last visible item is within ten of the total,
                // so the next page is requested before the bottom. Example: totalItemCount 31,
                // firstVisibleItem 15, visibleItemCount 6 gives 21 >= 21, which triggers a load.
                boolean mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 10);
                if (mLastItemVisible && !isLoadingNewList) {
                    if (isShowTimeAlbumsView) {
                        // More pages remain while the next page number does not pass the total.
                        // Example: after page 3 of 3 the counter is 4, so the else branch runs.
                        if (timeCurrentPageNo <= timeTotalPage) {
                            isLoadingNewList = true;
                            getAlbumListByTime(true);
                        } else {
                            if (timeTotalPage > 0) {
                                isLoadingNewList = false;
                                // The last-page toast shows only when the very last item is on
                                // screen, not anywhere in the ten-item lead zone.
                                if (firstVisibleItem + visibleItemCount >= totalItemCount)
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.last_page));
                            }
                        }
                    } else {
                        // Same paging decision as above, using the page-view tab's counters.
                        if (pvCurrentPageNo <= pvTotalPage) {
                            isLoadingNewList = true;
                            getAlbumListByPv(true);
                        } else {
                            if (pvTotalPage > 0) {
                                isLoadingNewList = false;
                                if (firstVisibleItem + visibleItemCount >= totalItemCount)
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.last_page));
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * position is used directly as an index into the selected tab's list. That album is passed
     * under "albumInfo" to RecordsDetailFragment, which replaces this fragment.
     */
    public void recyclerViewItemClick(int position) {
        Bundle bundle = new Bundle();
        if (isShowTimeAlbumsView)
            bundle.putParcelable("albumInfo", timeAlbumList.get(position));
        else
            bundle.putParcelable("albumInfo", pvAlbumList.get(position));
        activity.replaceFragment(BrandTypeDetailFragment.this, RecordsDetailFragment.newInstance(bundle));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab click recolors both labels and underlines and points the adapter at that
            // tab's list. It then calls the loader without paging, which reaches the network only
            // while that list is still empty.
            case R.id.recordstypedetail_intime:
                if (BrandTypeDetailFragment.this.isAdded()) {
                    mIntime.setTextColor(getResources().getColor(R.color.color_red));
                    mIntimeline.setBackgroundResource(R.color.color_red);
                    mInheat.setTextColor(getResources().getColor(R.color.color_gray));//natural
                    mInheatline.setBackgroundResource(R.color.color_gray);
                    isShowTimeAlbumsView = true;
                    mAdapter.setInfos(timeAlbumList);
                    getAlbumListByTime(false);
                }
                break;
            case R.id.recordstypedetail_inheat:
                if (BrandTypeDetailFragment.this.isAdded()) {
                    mIntime.setTextColor(getResources().getColor(R.color.color_gray));
                    mIntimeline.setBackgroundResource(R.color.color_gray);
                    mInheat.setTextColor(getResources().getColor(R.color.color_red));//select
                    mInheatline.setBackgroundResource(R.color.color_red);
                    isShowTimeAlbumsView = false;
                    mAdapter.setInfos(pvAlbumList);
                    getAlbumListByPv(false);
                }
                break;
            case R.id.include_back:
                // Back is handed to the activity so the normal fragment back stack handles it.
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * With isPullToRefresh false, cached albums are reused if there are any, so only the first
     * load reaches the network. With true, the next page is fetched unless the counter has passed
     * the total. Both early returns clear isLoadingNewList so scrolling can ask again.
     */
    private void getAlbumListByTime(final boolean isPullToRefresh) {
        if (!isPullToRefresh) {
            if (!CommonUtil.isListEmpty(timeAlbumList)) {
                mAdapter.setInfos(timeAlbumList);
                isLoadingNewList = false;
                return;
            }
        } else {
            if (timeCurrentPageNo > timeTotalPage) {
                isLoadingNewList = false;
                return;
            }
        }
        // Asks for page timeCurrentPageNo of the brand's albums sorted by "createTime". The
        // counter is read now and advanced only after a successful page.
        KukeNetworkManager.getAlbumsByBrand(typeInfo.getLabelid(), "createTime", 0, timeCurrentPageNo, new Callback<ReturnBrandWithAlbumList>() {
            @Override
            public void onResponse(Call<ReturnBrandWithAlbumList> call, Response<ReturnBrandWithAlbumList> response) {
                try {
                    // The flag is cleared first, so every outcome, including an exception below,
                    // frees the scroll listener.
                    isLoadingNewList = false;
                    ReturnBrandWithAlbumList returnBrandWithAlbumList = response.body();
                    hideLoadingView();
                    if (returnBrandWithAlbumList == null) {
                        // On the first page nothing is shown yet, so a failure shows the retry
                        // view. On later pages the loaded albums stay and only a toast appears.
                        if (timeCurrentPageNo == 1)
                            showFailView();
                        else
                            ToastUtil.showRequestErrorToast(BrandTypeDetailFragment.this);
                    } else if (!returnBrandWithAlbumList.isFlag()) {
                        if (timeCurrentPageNo == 1)
                            showFailView();
                        else
                            ToastUtil.showShortToast(activity, returnBrandWithAlbumList.getMsg());
                    } else {
                        BrandAndAlbumList brandAndAlbumList = returnBrandWithAlbumList.getData();
                        // If data or page info is missing, nothing changes and the counter is not
                        // advanced, so the next scroll asks for the same page again.
                        if (brandAndAlbumList != null) {
                            KukeAlbumPageDataInfo albumPageDataInfo = brandAndAlbumList.getPageData();
                            if (albumPageDataInfo != null) {
                                // The server's total replaces timeTotalPage, and the counter moves
                                // to the page that follows.
                                timeTotalPage = albumPageDataInfo.getTotalPage();
                                timeCurrentPageNo++;
                                if (timeCurrentPageNo == 1)
                                    timeAlbumList.clear();
                                timeAlbumList.addAll(albumPageDataInfo.getData());
                                // The list grows even while the page-view tab is shown, but the
                                // adapter switches to it only if the time tab is selected.
                                if (isShowTimeAlbumsView)
                                    mAdapter.setInfos(timeAlbumList);
                            }
                        }
                    }
                } catch (Exception e) {
                    isLoadingNewList = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ReturnBrandWithAlbumList> call, Throwable t) {
                try {
                    isLoadingNewList = false;
                    // A network failure on the first page, while the fragment is attached, shows
                    // the retry view; any other failure shows a request-error toast.
                    if (BrandTypeDetailFragment.this.isAdded() && timeCurrentPageNo == 1)
                        showFailView();
                    else
                        ToastUtil.showRequestErrorToast(BrandTypeDetailFragment.this);
                } catch (Exception e) {
                    isLoadingNewList = false;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like getAlbumListByTime but uses the page-view counters and list, with "pv_" as the
     * sort key.
     */
    private void getAlbumListByPv(final boolean isPullToRefresh) {
        if (!isPullToRefresh) {
            if (!CommonUtil.isListEmpty(pvAlbumList)) {
                isLoadingNewList = false;
                mAdapter.setInfos(pvAlbumList);
                return;
            }
        } else {
            if (pvCurrentPageNo > pvTotalPage) {
                isLoadingNewList = false;
                return;
            }
        }
        // Asks for page pvCurrentPageNo of the brand's albums sorted by "pv_".
        KukeNetworkManager.getAlbumsByBrand(typeInfo.getLabelid(), "pv_", 0, pvCurrentPageNo, new Callback<ReturnBrandWithAlbumList>() {
            @Override
            public void onResponse(Call<ReturnBrandWithAlbumList> call, Response<ReturnBrandWithAlbumList> response) {
                try {
                    isLoadingNewList = false;
                    ReturnBrandWithAlbumList returnBrandWithAlbumList = response.body();
                    hideLoadingView();
                    if (returnBrandWithAlbumList == null) {
                        if (pvCurrentPageNo == 1)
                            showFailView();
                        else
                            ToastUtil.showRequestErrorToast(BrandTypeDetailFragment.this);
                    } else if (!returnBrandWithAlbumList.isFlag()) {
                        if (pvCurrentPageNo == 1)
                            showFailView();
                        else {
                            if (BrandTypeDetailFragment.this.isAdded())
                                ToastUtil.showShortToast(activity, returnBrandWithAlbumList.getMsg());
                        }
                    } else {
                        // Unlike the time tab, data and page info are read without null checks.
                        // Any exception thrown here is caught below, which clears the loading flag
                        // and leaves the counters as they were.
                        BrandAndAlbumList brandAndAlbumList = returnBrandWithAlbumList.getData();
                        KukeAlbumPageDataInfo albumPageDataInfo = brandAndAlbumList.getPageData();
                        // Same total update and counter advance as the time tab, applied to the
                        // page-view counters.
                        pvTotalPage = albumPageDataInfo.getTotalPage();
                        pvCurrentPageNo++;
                        if (pvCurrentPageNo == 1)
                            pvAlbumList.clear();
                        pvAlbumList.addAll(albumPageDataInfo.getData());
                        // The adapter is switched only while the page-view tab is selected.
                        if (!isShowTimeAlbumsView)
                            mAdapter.setInfos(pvAlbumList);
                    }
                } catch (Exception e) {
                    isLoadingNewList = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ReturnBrandWithAlbumList> call, Throwable t) {
                try {
                    isLoadingNewList = false;
                    if (BrandTypeDetailFragment.this.isAdded() && pvCurrentPageNo == 1)
                        showFailView();
                    else
                        ToastUtil.showRequestErrorToast(BrandTypeDetailFragment.this);
                } catch (Exception e) {
                    isLoadingNewList = false;
                    e.printStackTrace();
                }
            }
        });
    }

    private void showLoadingView() {
        failLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(Uri.parse("res://" + Global.getPackageName() + "/2130903109")).build();
        loadingImg.setController(mDraweeController);
    }

    /**
     * Called at the start of every successful album response, whatever the result turns out to be.
     */
    private void hideLoadingView() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Tapping the failure text retries the selected tab's first load. That tab's list is still
     * empty, since the fail view appears only while no page has loaded, so the non-paging call
     * goes to the network. The loading view is shown again until the response hides it.
     */
    private void showFailView() {
        failLayout.setVisibility(View.VISIBLE);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowTimeAlbumsView)
                    getAlbumListByTime(false);
                else
                    getAlbumListByPv(false);
                failLayout.setVisibility(View.GONE);
                showLoadingView();
            }
        });
    }

    private void hideFailView() {
        failLayout.setVisibility(View.GONE);
    }

    /**
     * Subscribes the user to this brand, using the same type code 11 as the check and cancel
     * calls. A "NOMALLOGIN" code opens login instead of showing a failure toast.
     */
    public void getSubscribeAdd() {
        KukeNetworkManager.getSubscribeAdd(application.userInfo.getUid(), application.userInfo.getSsoid(),
                typeInfo.getLabelid(), 11, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        ReturnCreateFolderInfo returnSubscribeInfo = (ReturnCreateFolderInfo) response.body();
                        if (returnSubscribeInfo == null) {
                            if (BrandTypeDetailFragment.this.isAdded())
                                ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddfail));
                        } else {
                            if (!returnSubscribeInfo.isFlag()) {
                                if ("NOMALLOGIN".equals(returnSubscribeInfo.getCode()))
                                    activity.startActivity(LoginActivity.class, null);
                                else {
                                    if (BrandTypeDetailFragment.this.isAdded())
                                        ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddfail));
                                }
                            } else {
                                if (BrandTypeDetailFragment.this.isAdded()) {
                                    ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddsuccess));
                                }
                                // isCollected is updated only on success. After a failure, the
                                // shown state goes back to isCollected and the icon is redrawn.
                                isCollected = true;
                                refreshCollectView();
                            }
                        }
                        isShowCollected = isCollected;
                        refreshCollectView();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if(BrandTypeDetailFragment.this.isAdded()) {
                            Log.e("BrandTypeDetailFragment", t.getMessage());
                            ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddfail));
                        }
                        isShowCollected = isCollected;
                        refreshCollectView();
                    }
                });
    }

    /**
     * Only a response with the flag set marks the brand as subscribed, in both flags. Any other
     * response leaves both false and draws the unsubscribed icon.
     */
    private void checkBrandCollect() {
        KukeNetworkManager.checkSubscribe(application.userInfo.getUid(), application.userInfo.getSsoid(), typeInfo.getLabelid(),
                11, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (BrandTypeDetailFragment.this.isAdded()) {
                                ReturnCreateFolderInfo returnCreateFolderInfo = (ReturnCreateFolderInfo) response.body();
                                if (returnCreateFolderInfo != null && returnCreateFolderInfo.isFlag()) {
                                    isCollected = true;
                                    isShowCollected = true;
                                }
                                refreshCollectView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        try {
                            if (BrandTypeDetailFragment.this.isAdded()) {
                                // A network failure leaves the brand treated as not subscribed.
                                isCollected = false;
                                refreshCollectView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The icon is drawn from isCollected, the server state, not from isShowCollected. The isAdded
     * guard matters because this runs from asynchronous callbacks that may arrive after the
     * fragment is detached.
     */
    private void refreshCollectView() {
        if (BrandTypeDetailFragment.this.isAdded()) {
            if (isCollected)
                mSubscription.setBackground(getResources().getDrawable(R.mipmap.includetitle_subscription));
            else
                mSubscription.setBackground(getResources().getDrawable(R.mipmap.includetitle_uncollect));
        }
    }

    // 取消订阅
    private void cancelCollectBrand() {
        // On success isCollected becomes false and the icon is redrawn. Any other outcome shows a
        // toast or opens login and leaves isCollected unchanged.
        KukeNetworkManager.getSubscribeCancel(application.userInfo.getUid(), application.userInfo.getSsoid(),
                typeInfo.getLabelid(), 11, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        ReturnCreateFolderInfo returnSubscribeInfo = (ReturnCreateFolderInfo) response.body();
                        if (returnSubscribeInfo == null) {
                            ToastUtil.showRequestErrorToast(BrandTypeDetailFragment.this);
                        } else {
                            if (!returnSubscribeInfo.isFlag()) {
                                if ("NOMALLOGIN".equals(returnSubscribeInfo.getCode()))
                                    activity.startActivity(LoginActivity.class, null);
                                else {
                                    if (BrandTypeDetailFragment.this.isAdded())
                                        ToastUtil.showShortToast(activity, getResources().getString(R.string.toast_favouritecancelfail));
                                }
                            } else {
                                if (BrandTypeDetailFragment.this.isAdded())
                                    ToastUtil.showShortToast(application, getResources().getString(R.string.toast_favouritecancelsuccess));
                                isCollected = false;
                                refreshCollectView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        ToastUtil.showRequestErrorToast(BrandTypeDetailFragment.this);
                    }
                });
    }

}
