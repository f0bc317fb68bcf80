/*
 * Shows one musician's albums in a three-column grid and lets a logged-in user subscribe to or
 * unsubscribe from that musician. initViewsAndEvents binds the views, reads the musician from the
 * arguments, requests the first page sorted by creation time, and then attaches the click
 * handlers. Each sort order, by time and by page views, keeps its own album list, next-page number
 * and total page count. isShowTimeAlbumsView picks which list the adapter shows, and
 * isLoadingNewList stops the scroll listener from starting overlapping page requests. For
 * subscriptions, isCollected follows the server while isShowCollected follows the icon the user
 * toggled, and the gap between them decides which request is sent.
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
import com.valbetia.bean.KukeAlbumPageDataInfo;
import com.valbetia.bean.MusicianAndAlbumList;
import com.valbetia.bean.MusicianInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnMusicianWithAlbumList;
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
 * @ClassName MusicianTypeDetailFragment
 * @Description 艺人界面
 */
public class MusicianTypeDetailFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Header row inflated in setupView that holds the sort tabs and the description text. It is
     * handed to the adapter, and the span lookup gives the header's position the full grid width.
     */
    private View headerView;
    
    //个人信息
    private MusicianInfo typeInfo;

    //专辑列表
    private List<AlbumInfo> timeAlbumList = new ArrayList<>();
    /**
     * Each list is filled only by its own loader: it is cleared when page 1 arrives and appended
     * to on later pages, so switching tabs reuses whatever was already loaded.
     */
    private List<AlbumInfo> pvAlbumList = new ArrayList<>();

    /**
     * Parsed with Integer.valueOf from the musician's type string and sent with every album
     * request. A non-numeric value would throw NumberFormatException.
     */
    private int musicianType = 0;
    /**
     * Holds the next page to request, starting at 1, and is raised after each successful page. The
     * total stays 0 until the first response arrives. For example, with a total of 3, loading
     * pages 1, 2 and 3 leaves it at 4, which is greater than 3, so paging stops.
     */
    private int timeCurrentPageNo = 1;
    private int timeTotalPage = 0;
    private int pvCurrentPageNo = 1;
    private int pvTotalPage = 0;

    /**
     * Cast from getActivity(), so this fragment must be hosted by a HomepageActivity or the cast
     * throws ClassCastException.
     */
    private HomepageActivity activity;

    private ValbeTiaApplication application;

    // 最多显示固定的两行数据
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;
    // 记录文本由伸缩到完全的两个状态
    private static final int SHRINK_UP_STATE = 1;
    private static final int SPREAD_STATE = 2;
    private static int mState = SHRINK_UP_STATE;

    /**
     * Set to true when the time-sorted list is on screen and false for the page-view list. Loaders
     * and the item click handler both read it to pick their list.
     */
    private boolean isShowTimeAlbumsView = true;
    //是否收藏
    private boolean isCollected = false;
    /**
     * Tracks the icon state the user last toggled, which can differ from isCollected until a
     * request finishes and refreshCollectView copies isCollected back into it.
     */
    private boolean isShowCollected = false;

    /**
     * UI控件
     **/
    private SimpleDraweeView loadingImg;// 加载动画图片
    private Button mBack;// 返回按钮
    private KukeChineseTextView mTitlename, mInheat, mIntime, typeDescTV, mEditor;// 列表头内容
    private TextView mIntimeline, mInheatline;

    private ImageView mSubscription;// 订阅
    private RelativeLayout loadingLayout;// 加载提示页面
    private KukeChineseTextView failLayout;// 失败页面

    private PullToRefreshRecyclerView mRecyclerView;//PullToRefreshRecyclerView
    private RecordsTypeDetailAdapter mAdapter;

    /**
     * view
     **/
    private View view;

    /**
     * Set before a next-page request and cleared in every callback and early-return path, so a
     * scroll event that lands mid-request does not start a second one.
     */
    private boolean isLoadingNewList = false;

    /**
     * 为子Fragment的newInstance提供简易实现，可有效提高阅读性
     */
    public static MusicianTypeDetailFragment newInstance(Bundle bundle) {
    	// The caller's bundle is expected to carry a MusicianInfo parcelable under the key
    	// "musicanInfo", which initData reads.
    	MusicianTypeDetailFragment fragment = new MusicianTypeDetailFragment();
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

    @Override
    protected void initViewsAndEvents(View view) {
        // Stored before setupView because setupView looks up every widget through this field.
        this.view = view;
        application = ValbeTiaApplication.getApplication();
        activity = (HomepageActivity) getActivity();
        activity.currentShowFragmentName = getClass().getName();
        setupView();
        initData();
        setListeners();

        // Page-start analytics event, paired with the page-end event sent in onDestroy.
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
        // A second analytics page timer, tied to resume and pause rather than to the fragment's
        // lifetime.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    protected void DetoryViewAndThing() {

    }

    /**
     * @return void
     * @Title:setupView
     * @Description:初始化view
     */
    private void setupView() {
        failLayout = (KukeChineseTextView) view.findViewById(R.id.fail_tv);
        loadingLayout = (RelativeLayout) view
                .findViewById(R.id.loading_layout);
        loadingImg = (SimpleDraweeView) view
                .findViewById(R.id.loading_img);

        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view
                .findViewById(R.id.include_titlename);
        mSubscription = (ImageView) view
                .findViewById(R.id.include_subscription);
        mEditor = (KukeChineseTextView) view
                .findViewById(R.id.include_editor);

        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.pulltorefresh_recyclerview);
        // attachToRoot is false so the header gets layout params from the RecyclerView without
        // being added to it; the adapter places it as a row.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_classify_detail_header, mRecyclerView, false);
        typeDescTV = (KukeChineseTextView) headerView.findViewById(R.id.recordstypedetail_textcontent);
        mIntime = (KukeChineseTextView) headerView
                .findViewById(R.id.recordstypedetail_intime);
        mInheat = (KukeChineseTextView) headerView
                .findViewById(R.id.recordstypedetail_inheat);
        mIntimeline = (TextView) headerView.findViewById(R.id.recordstypedetail_intimeline);
        mInheatline = (TextView) headerView.findViewById(R.id.recordstypedetail_inheatline);
        //设置不允许下拉
        mRecyclerView.setSwipeEnable(false);
        //用 GridLayoutManager 创建网格列表
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(manager);
        // The header spans all three columns and each album takes one. mAdapter is only assigned
        // in initData, so this lookup depends on no layout pass running before then.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
    }

    /**
     * @return void
     * @Title:initData
     * @Description:初始化UI
     */
    private void initData() {
        // Reassigned here as well, so initData works even without the earlier assignment.
        activity = (HomepageActivity) getActivity();

        mSubscription.setVisibility(View.VISIBLE);
        mEditor.setVisibility(View.GONE);
        // getResources() below throws when the fragment is detached, so the rest of the setup is
        // skipped in that case.
        if (!isAdded()) {
            return;
        }

        // The time tab starts highlighted to match the default isShowTimeAlbumsView of true.
        mIntime.setTextColor(getResources().getColor(R.color.color_red));
        mIntimeline.setBackgroundColor(getResources().getColor(R.color.color_red));

        Bundle bundle = getArguments();
        // Without the "musicanInfo" argument, typeInfo stays null and no album or subscription
        // request starts.
        if (bundle != null && bundle.containsKey("musicanInfo")) {
            typeInfo = bundle.getParcelable("musicanInfo");
            mTitlename.setText(typeInfo.getFullName());
            typeDescTV.setVisibility(View.GONE);
            musicianType = Integer.valueOf(typeInfo.getMusicianType());
            // The list is still empty here, so the early-return cache path is skipped and page
            // timeCurrentPageNo (1) is requested.
            getAlbumListByTime(false);
        }

        // The subscription check only runs for a logged-in user. Otherwise the icon keeps its
        // layout default.
        if (application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
            checkMusicianCollect();
        }

        // The adapter starts on the time list reference, and each later setInfos call swaps in
        // whichever list is current.
        mAdapter = new RecordsTypeDetailAdapter(null, null, this, getActivity(), timeAlbumList, headerView);
        mRecyclerView.setAdapter(mAdapter);

        // 接近列表底部时加载下一页
        mRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Triggers ten items before the end. For example, with 31 items (header plus 30
                // albums), first visible 15 and 6 visible, 15 + 6 = 21 >= 31 - 10, so the next
                // page loads.
                boolean mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 10);
                if (mLastItemVisible && !isLoadingNewList) {
                    if (isShowTimeAlbumsView) {
                        // A next page exists only while the next page number is within the total
                        // reported by the server.
                        if (timeCurrentPageNo <= timeTotalPage) {
                            // 加载下一页数据
                            isLoadingNewList = true;
                            getAlbumListByTime(true);
                        } else {
                            // 已是最后一页
                            if (timeTotalPage > 0) {
                                // The last-page toast shows only when the final item is actually
                                // visible, not merely within the ten-item threshold.
                                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.last_page));
                                }
                                // When the total is still 0 because the first page has not
                                // returned, nothing happens here.
                                isLoadingNewList = false;
                            }
                        }
                    } else {
                        if (pvCurrentPageNo <= pvTotalPage) {
                            isLoadingNewList = true;
                            getAlbumListByPv(true);
                        } else {
                            // 已是最后一页
                            if (pvTotalPage > 0) {
                                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.last_page));
                                }
                                isLoadingNewList = false;
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * @return void
     * @Title:setListeners
     * @Description:添加监听事件
     */
    private void setListeners() {
        mBack.setOnClickListener(this);
        // onClicking flips the shown icon on each tap. onClickFinish then sends a request only
        // when that shown state differs from isCollected, so if the flags end up equal, no request
        // is sent.
        mSubscription.setOnClickListener(new NoDoubleClick() {
            @Override
            protected void onClickFinish(View v) {
                // 检查登录
                if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
                    // Users who are not logged in are sent to the login screen and no subscription
                    // request is made.
                    activity.startActivity(LoginActivity.class, null);
                    return;
                }
                // 收藏艺人
                if (isCollected && !isShowCollected) {
                    cancelCollectMusician();
                } else if (!isCollected && isShowCollected) {
                    getSubscribeAdd();
                }
            }

            @Override
            protected void onClicking(View v) {
                //先检查登录
                if (application.userInfo == null || StringUtil.isEmpty(application.userInfo.getUid())) {
                    return;
                }
                if (!isAdded()) {
                    return;
                }
                // The icon is changed right away, before any server reply. refreshCollectView
                // later resets it from isCollected.
                if (isShowCollected) {
                    isShowCollected = false;
                    mSubscription.setBackground(getResources().getDrawable(R.mipmap.includetitle_uncollect));
                } else {
                    isShowCollected = true;
                    mSubscription.setBackground(getResources().getDrawable(R.mipmap.includetitle_subscription));
                }
            }
        });
        mIntime.setOnClickListener(this);
        mInheat.setOnClickListener(this);
    }

    // Item Click方法
    public void recyclerViewItemClick(int position) {
    	//跳转到专辑详情
        Bundle bundle = new Bundle();
        // The item comes from whichever list the adapter is currently showing, so the position
        // must index into that list.
        if (isShowTimeAlbumsView) {
            bundle.putParcelable("albumInfo", timeAlbumList.get(position));
        } else {
            bundle.putParcelable("albumInfo", pvAlbumList.get(position));
        }
    	// Opens the album detail screen through the host activity, passing this fragment as the
    	// one being replaced.
    	activity.replaceFragment(this, RecordsDetailFragment.newInstance(bundle));
    }

    // 按钮点击Listener
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Highlights the time tab, points the adapter at the cached time list, and loads page
            // 1 only if that list is still empty.
            case R.id.recordstypedetail_intime:
                // 按时间排序
                if (!isAdded()) {
                    return;
                }
                mIntime.setTextColor(getResources().getColor(R.color.color_red));
                mIntimeline.setBackgroundResource(R.color.color_red);
                mInheat.setTextColor(getResources().getColor(R.color.color_gray));
                mInheatline.setBackgroundResource(R.color.color_gray);
                isShowTimeAlbumsView = true;
                mAdapter.setInfos(timeAlbumList);
                getAlbumListByTime(false);
                break;
            // Same as the time tab, but for the page-view list, which is first fetched the first
            // time this tab is chosen.
            case R.id.recordstypedetail_inheat:
                if (!isAdded()) {
                    return;
                }
                mIntime.setTextColor(getResources().getColor(R.color.color_gray));
                mIntimeline.setBackgroundResource(R.color.color_gray);
                mInheat.setTextColor(getResources().getColor(R.color.color_red));
                mInheatline.setBackgroundResource(R.color.color_red);
                isShowTimeAlbumsView = false;
                mAdapter.setInfos(pvAlbumList);
                getAlbumListByPv(false);
                break;
            case R.id.include_back:
                // 左上角back按钮
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 艺人的所有专辑 - 加载专辑列表 时间排序
     *
     * @return void
     * @Title:getAlbumListByTime
     */
    private void getAlbumListByTime(boolean isPullToRefresh) {
        // A false argument means "show this list" and reuses cached data when there is any. A true
        // argument means "load the next page".
        if (!isPullToRefresh) {
            if (!CommonUtil.isListEmpty(timeAlbumList)) {
                isLoadingNewList = false;
                mAdapter.setInfos(timeAlbumList);
                return;
            }
        } else {
            // A next-page call past the last page clears the loading flag and returns without a
            // request.
            if (timeCurrentPageNo > timeTotalPage) {
                isLoadingNewList = false;
                return;
            }
        }

        // Requests one page sorted by "createTime" for this musician. typeInfo must be non-null at
        // this point.
        KukeNetworkManager.getAlbumsByMusician(typeInfo.getMusicianId(), musicianType, "createTime", 0,
                timeCurrentPageNo, new Callback<ReturnMusicianWithAlbumList>() {
                    @Override
                    public void onResponse(Call<ReturnMusicianWithAlbumList> call, Response<ReturnMusicianWithAlbumList> response) {
                        // Cleared before the isAdded check so the flag cannot stay set if the
                        // fragment was detached during the request.
                        isLoadingNewList = false;
                        if (!isAdded()) {
                            return;
                        }
                        hideLoadingView();
                        ReturnMusicianWithAlbumList returnMusicianWithAlbumList = response.body();

                        // A failure on page 1 shows the full-screen retry view. A failure on a
                        // later page only shows a toast and keeps the albums already loaded.
                        if (returnMusicianWithAlbumList == null) {
                            if (timeCurrentPageNo == 1) {
                                showFailView();
                            } else {
                                ToastUtil.showRequestErrorToast(MusicianTypeDetailFragment.this);
                            }
                        } else if (!returnMusicianWithAlbumList.isFlag()) {
                            if (timeCurrentPageNo == 1) {
                                showFailView();
                            } else {
                                ToastUtil.showShortToast(activity, returnMusicianWithAlbumList.getMsg());
                            }
                        } else {
                            MusicianAndAlbumList musicianAndAlbumList = returnMusicianWithAlbumList.getData();
                            if (musicianAndAlbumList != null) {
                                // typeInfo is replaced with the server's copy of the musician. If
                                // that copy is null, this loader ignores the page data.
                                typeInfo = musicianAndAlbumList.getMusician();

                                // The description is set to the placeholder string, though
                                // initData hid this view.
                                typeDescTV.setText(getResources().getString(R.string.description_null));
                                if (typeInfo != null) {
                                    //判断艺人类型
                                    musicianType = Integer.valueOf(typeInfo.getMusicianType());
                                    KukeAlbumPageDataInfo albumPageDataInfo = musicianAndAlbumList.getPageData();
                                    if (albumPageDataInfo != null) {
                                        timeTotalPage = albumPageDataInfo.getTotalPage();
                                        // Clearing on page 1 keeps a retry of the first page from
                                        // appending duplicates.
                                        if (timeCurrentPageNo == 1) {
                                            timeAlbumList.clear();
                                        }
                                        // The next page number goes up before the items are
                                        // appended. This value is what the scroll listener
                                        // compares with timeTotalPage.
                                        timeCurrentPageNo++;
                                        timeAlbumList.addAll(albumPageDataInfo.getData());
                                        // The user may have switched tabs while this request ran,
                                        // so the adapter is only updated if the time list is still
                                        // on screen.
                                        if (isShowTimeAlbumsView) {
                                            mAdapter.setInfos(timeAlbumList);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnMusicianWithAlbumList> call, Throwable t) {
                        isLoadingNewList = false;
                        if (!isAdded()) {
                            return;
                        }
                        if (timeCurrentPageNo == 1) {
                            showFailView();
                        } else {
                            ToastUtil.showRequestErrorToast(MusicianTypeDetailFragment.this);
                        }
                    }
                });
    }

    /**
     * 艺人的所有专辑 - 加载专辑列表 访问排序
     *
     * @return void
     * @Title:getAlbumListByPv
     */
    private void getAlbumListByPv(boolean isPullToRefresh) {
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

        // Same flow as the time loader but sorted by the "pv_" key, with its own page counters and
        // list.
        KukeNetworkManager.getAlbumsByMusician(typeInfo.getMusicianId(), musicianType, "pv_", 0, pvCurrentPageNo,
                new Callback<ReturnMusicianWithAlbumList>() {

                    @Override
                    public void onResponse(Call<ReturnMusicianWithAlbumList> call, Response<ReturnMusicianWithAlbumList> response) {
                        isLoadingNewList = false;
                        if (!isAdded()) {
                            return;
                        }
                        hideLoadingView();
                        ReturnMusicianWithAlbumList returnMusicianWithAlbumList = response.body();

                        if (returnMusicianWithAlbumList == null) {
                            if (pvCurrentPageNo == 1) {
                                showFailView();
                            } else {
                                ToastUtil.showRequestErrorToast(MusicianTypeDetailFragment.this);
                            }
                        } else if (!returnMusicianWithAlbumList.isFlag()) {
                            if (pvCurrentPageNo == 1) {
                                showFailView();
                            } else {
                                ToastUtil.showShortToast(activity, returnMusicianWithAlbumList.getMsg());
                            }
                        } else {
                            MusicianAndAlbumList musicianAndAlbumList = returnMusicianWithAlbumList.getData();
                            if (musicianAndAlbumList != null) {
                                typeInfo = musicianAndAlbumList.getMusician();

                                typeDescTV.setText(getResources().getString(R.string.description_null));
                                //判断艺人类型
                                if (typeInfo != null) {
                                    // Unlike the time loader, page data here is processed even
                                    // when the returned musician is null.
                                    musicianType = Integer.valueOf(typeInfo.getMusicianType());
                                }
                                KukeAlbumPageDataInfo albumPageDataInfo = musicianAndAlbumList.getPageData();
                                if (albumPageDataInfo != null) {
                                    pvTotalPage = albumPageDataInfo.getTotalPage();
                                    if (pvCurrentPageNo == 1) {
                                        pvAlbumList.clear();
                                    }
                                    pvCurrentPageNo++;
                                    pvAlbumList.addAll(albumPageDataInfo.getData());
                                    // The list is pushed to the adapter only if the page-view tab
                                    // is still selected when the reply arrives.
                                    if (!isShowTimeAlbumsView) {
                                        mAdapter.setInfos(pvAlbumList);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnMusicianWithAlbumList> call, Throwable t) {
                        isLoadingNewList = false;
                        if (!isAdded()) {
                            return;
                        }
                        if (pvCurrentPageNo == 1) {
                            showFailView();
                        } else {
                            ToastUtil.showRequestErrorToast(MusicianTypeDetailFragment.this);
                        }
                    }
                });
    }

    /**
     * @return void
     * @Title:showLoadingView
     * @Description:显示加载提示框
     */
    private void showLoadingView() {
        failLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        // Builds an auto-playing animated image from an app resource URI for the loading spinner.
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + Global.getPackageName() + "/2130903109"))
                .build();
        loadingImg.setController(mDraweeController);
    }

    /**
     * @return void
     * @Title:hideLoadingView
     * @Description:隐藏加载提示框
     */
    private void hideLoadingView() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * @return void
     * @Title:showFailView
     * @Description:加载失败显示的文案
     */
    private void showFailView() {
        failLayout.setVisibility(View.VISIBLE);
        // Retrying reloads the current tab: with an empty list it requests the page at the current
        // page number, otherwise it just shows the cached list again. The loading view is then
        // shown.
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载专辑列表
                if (isShowTimeAlbumsView) {
                    getAlbumListByTime(false);
                } else {
                    getAlbumListByPv(false);
                }
                failLayout.setVisibility(View.GONE);
                showLoadingView();
            }
        });
    }

    /**
     * @return void
     * @Title:hideFailView
     * @Description:隐藏加载失败文案
     */
    private void hideFailView() {
        failLayout.setVisibility(View.GONE);
    }

    
    /**  添加收藏  */
    public void getSubscribeAdd() {
        // Reached from the subscribe click handler only after the login check, since it reads
        // userInfo directly.
        KukeNetworkManager.getSubscribeAdd(application.userInfo.getUid(),
                application.userInfo.getSsoid(), typeInfo.getMusicianId(), 71, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        ReturnCreateFolderInfo returnSubscribeInfo = (ReturnCreateFolderInfo) response
                                .body();
                        if (returnSubscribeInfo == null) {
                            if (isAdded()) {
                                ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddfail));
                            }
                        } else if (!returnSubscribeInfo.isFlag()) {
                            // The "NOMALLOGIN" code is treated as an expired login and opens the
                            // login screen.
                            if ("NOMALLOGIN".equals(returnSubscribeInfo.getCode())) {
                                activity.startActivity(LoginActivity.class, null);
                            } else {
                                if (isAdded()) {
                                    ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddfail));
                                }
                            }
                        } else {
                            if (isAdded()) {
                                ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddsuccess));
                            }
                            // The server confirmed the subscription, so isCollected now matches
                            // the icon.
                            isCollected = true;
                            refreshCollectView();
                        }
                        // Runs after every reply, so on failure the icon snaps back to the
                        // unchanged isCollected.
                        refreshCollectView();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Log.e("MusicianTypeDetailFragment", t.getMessage());
                        if (isAdded()) {
                            ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_favouriteaddfail));
                        }
                        refreshCollectView();
                    }
                });
    }

    /**  检查是否已收藏  */
    private void checkMusicianCollect() {
        // Asks the server whether this user already subscribes to the musician, with the same
        // arguments as the add and cancel requests.
        KukeNetworkManager.checkSubscribe(application.userInfo.getUid(),
                application.userInfo.getSsoid(), typeInfo.getMusicianId(), 71, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        ReturnCreateFolderInfo returnCreateFolderInfo = (ReturnCreateFolderInfo) response.body();
                        // Only sets true. If the musician is not subscribed, isCollected keeps its
                        // default of false.
                        if (returnCreateFolderInfo != null && returnCreateFolderInfo.isFlag()) {
                            isCollected = true;
                        }
                        refreshCollectView();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // On a network failure the icon is redrawn from the current isCollected.
                        refreshCollectView();
                    }
                });
    }

    /**
     * Copies isCollected into isShowCollected and redraws the icon, so the next tap compares
     * against confirmed server state.
     */
    private void refreshCollectView() {
        if (!isAdded()) {
            return;
        }

        isShowCollected = isCollected;
        if (isCollected) {
            mSubscription.setBackground(getResources().getDrawable(R.mipmap.includetitle_subscription));
        } else {
            mSubscription.setBackground(getResources().getDrawable(R.mipmap.includetitle_uncollect));
        }
    }

    /**  取消收藏艺人 */
    private void cancelCollectMusician() {
        // Unsubscribes the musician. Called only from the click handler after the login check.
        KukeNetworkManager.getSubscribeCancel(application.userInfo.getUid(),
                application.userInfo.getSsoid(), typeInfo.getMusicianId(), 71, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        ReturnCreateFolderInfo returnSubscribeInfo = (ReturnCreateFolderInfo) response
                                .body();
                        if (returnSubscribeInfo == null) {
                            ToastUtil.showRequestErrorToast(MusicianTypeDetailFragment.this);
                        } else if (!returnSubscribeInfo.isFlag()) {
                            if ("NOMALLOGIN".equals(returnSubscribeInfo.getCode())) {
                                activity.startActivity(LoginActivity.class, null);
                            } else {
                                if (isAdded()) {
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.toast_favouritecancelfail));
                                }
                            }
                        } else {
                            if (isAdded()) {
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.toast_favouritecancelsuccess));
                            }
                            // The cancel is confirmed, so the flag is cleared and the icon is
                            // redrawn as uncollected.
                            isCollected = false;
                            refreshCollectView();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Log.e("UserVideoEditorActivity", t.getMessage());
                        //取消收藏失败
                        ToastUtil.showRequestErrorToast(MusicianTypeDetailFragment.this);
                    }
                });
    }

}
