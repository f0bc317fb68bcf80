/*
 * Shows the signed-in user's favorite albums as a paged list loaded from the network. onResume
 * resets to page 1 and calls getFavoriteAlbum, and a scroll listener asks for the next page as the
 * list nears its end. Each successful reply clears albumlist first when it is for page 1, appends
 * the results, passes the list to the adapter and advances currentPage. favoriteRequestId tags
 * every request so that only the newest callback changes state, and isLoadingNewList stops the
 * scroll listener from starting a second page load while one is pending. Tapping an album opens
 * RecordsDetailFragment unless its showable flag is "0".
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.UserAlbumEditorActivity;
import com.valbetia.adapter.UserAlbumAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.KukeUserAlbumInfo;
import com.valbetia.bean.ReturnUserAlbumInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建名称：UserAlbumFragment
 * 功能类用：用户专辑
 **/
public class UserAlbumFragment extends BaseFragment implements View.OnClickListener {
    private Button mBack; //返回按钮
    private KukeChineseTextView mTitlename; //页面标题
    private KukeChineseTextView mEditor; //编辑
    private TextView no_data;

    private PullToRefreshListView mAlbumlv;
    private UserAlbumAdapter mAdapter;

    private View view;
    /**
     * Cached in initViewsAndEvents, and the network callbacks use it to hide the loading view or
     * show the failure view.
     */
    private HomepageActivity activity;
    private ValbeTiaApplication application;

    /**
     * Holds every page loaded so far; it is assigned only here, so the ArrayList cast in onClick
     * always holds.
     */
    private List<AlbumInfo> albumlist = new ArrayList<AlbumInfo>();
    /**
     * 1-based number of the next page to request; it moves forward only after a successful reply
     * that carries data.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first successful reply; the scroll listener does nothing while it is 0.
     */
    private int totalPage = 0;
    private boolean isLoadingNewList = false; //标识是否正在加载新的数据
    /**
     * Example: if requests 1 and 2 are both in flight, the field is 2, so request 1's reply
     * returns without touching the list.
     */
    private int favoriteRequestId = 0; //最近一次请求的序号，旧请求的回调被忽略

    public static UserAlbumFragment newInstance(Bundle bundle) {
        UserAlbumFragment fragment = new UserAlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_useralbum;
    }

    @Override
    protected void DetoryViewAndThing() {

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
    public void onResume() {
        // Resetting to page 1 makes the reply clear albumlist, so every resume reloads the list
        // from the start instead of appending duplicates.
        currentPage = 1;
        getFavoriteAlbum();
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    protected void initViewsAndEvents(View contentView) {
        view = contentView;
        application = ValbeTiaApplication.getApplication();
        activity = (HomepageActivity) getActivity();
        // Hidden again by whichever callback of the first request runs while the fragment is
        // added.
        activity.showLoadingView(this.getClass().getName());
        setupView();
        initData();
        setListeners();
        TCAgent.onPageStart(getContext(), this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back: //返回
                getActivity().onBackPressed();
                break;
            case R.id.include_editor:
                // Does nothing while no albums have been loaded; otherwise the whole list goes to
                // the editor activity in a bundle.
                if (!CommonUtil.isListEmpty(albumlist)) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("albumlist", (ArrayList<? extends Parcelable>) albumlist);
                    ((HomepageActivity) getActivity()).startActivity(UserAlbumEditorActivity.class, bundle);
                }
                break;
        }
    }

    //初始化控件
    private void setupView() {
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);

        mAlbumlv = (PullToRefreshListView) view.findViewById(R.id.album_lv);
        no_data = (TextView) view.findViewById(R.id.no_data);
        no_data.setVisibility(View.GONE);

        // Stays hidden until a reply with a non-empty result makes it visible.
        mEditor.setVisibility(View.GONE);
    }

    //初始化数据
    private void initData() {
        mTitlename.setText(getResources().getString(R.string.user_myalbum));
        mAdapter = new UserAlbumAdapter(getActivity(), albumlist);
        mAlbumlv.setAdapter(mAdapter);
    }

    //初始化监听事件
    private void setListeners() {
        mBack.setOnClickListener(this);
        mEditor.setOnClickListener(this);
        // Pull gestures are turned off, so paging is driven only by the scroll listener below.
        mAlbumlv.setMode(PullToRefreshBase.Mode.DISABLED);
        /**
         * PullToRefreshlistview加载更多只能监听滚动事件，PullToRefreshBase.OnRefreshListener没有
         */
        mAlbumlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row is within ten rows of the end; for example, 25
                // rows with 6 visible from row 10 gives 16 >= 15, so it is true.
                boolean mLastItemVisible = (totalItemCount > 0)
                        && (firstVisibleItem + visibleItemCount >= totalItemCount - 10);//listview 接近底部时开始加载下一页
                if (mLastItemVisible && !isLoadingNewList) {
                    // Example: with totalPage 3, once pages 1 to 3 have loaded, currentPage is 4,
                    // so this branch is skipped and the last-page branch runs.
                    if (currentPage <= totalPage && totalPage > 1) {
                        isLoadingNewList = true;
                        getFavoriteAlbum();
                    } else if (totalPage > 0) {
                        //刷新View
                        mAlbumlv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAlbumlv.onRefreshComplete();
                            }
                        }, 1000);
                        // On the last page, or when there is only one page, the refresh indicator
                        // is closed a second later, and the last-page toast appears only when the
                        // final row is really in view, not merely within the ten-row margin.
                        if ((firstVisibleItem + visibleItemCount) >= (totalItemCount)) {
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.last_page));
                        }
                        isLoadingNewList = false;
                    }
                }
            }
        });

        mAlbumlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An index outside the list is ignored by checkAlbumOffShelve, as is any click on
                // an empty list.
                checkAlbumOffShelve(position - 1);//减1是因为加了头布局
            }
        });
    }

    /**
     * 功能： 判断当前点击的专辑是否被下架
     */
    private void checkAlbumOffShelve(int position) {
        if (!CommonUtil.isListEmpty(albumlist)) {
            if (position < albumlist.size()) {
                AlbumInfo currentClickedAlbumInfo = albumlist.get(position);
                String showable = currentClickedAlbumInfo.getShowable();//是否显示0不显示 1显示
                // Only the exact value "0" blocks the album; a null, empty or any other value
                // opens the detail page.
                if (!StringUtil.isEmpty(showable) && showable.equals("0")) {
                    if (isAdded())
                        ToastUtil.showShortToast(getActivity(), getActivity().getResources().getString(R.string.off_shelve));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("albumInfo", albumlist.get(position));
                    activity.replaceFragment(UserAlbumFragment.this, RecordsDetailFragment.newInstance(bundle));
                }
            }
        }
    }

    /**
     * 功能： 获取收藏的专辑
     */
    public void getFavoriteAlbum() {
        // Pre-increment makes this call's id equal to the field, so any later call raises the
        // field and silences this call's callbacks.
        final int requestId = ++favoriteRequestId;
        KukeNetworkManager.getFavoriteAlbum(application.userInfo.getUid(), application.userInfo.getSsoid(), currentPage, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (requestId != favoriteRequestId) return; //已被更新的请求取代
                // Cleared before the isAdded check, so a detached fragment does not leave the
                // paging flag stuck at true.
                isLoadingNewList = false;
                if (isAdded()) {
                    activity.hideLoadingView();
                    mAlbumlv.onRefreshComplete();
                    ReturnUserAlbumInfo returnUserAlbumInfo = (ReturnUserAlbumInfo) response.body();
                    if (returnUserAlbumInfo == null) {
                        if (isAdded())
                            ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_requestfail));
                    } else {
                        if (!returnUserAlbumInfo.isFlag()) {
                            // On a not-logged-in code, this screen is left and the login screen is
                            // opened; any other failure code only shows the server's message.
                            if ("NOMALLOGIN".equals(returnUserAlbumInfo.getCode())) { //未登录
                                getActivity().onBackPressed();
                                activity.startActivity(LoginActivity.class, null); //直接跳转到登录界面
                            } else {
                                ToastUtil.showShortToast(getActivity(), returnUserAlbumInfo.getMsg());
                            }
                        } else {
                            KukeUserAlbumInfo kukeUserAlbumInfo = returnUserAlbumInfo.getData();
                            if (kukeUserAlbumInfo != null) {
                                // Refreshed from every successful page, so a change in the
                                // server's page count is picked up.
                                totalPage = kukeUserAlbumInfo.getPageCount();
                                // A page 1 reply replaces the list contents, while later pages are
                                // appended after the existing items.
                                if (currentPage == 1) {
                                    albumlist.clear();
                                }
                                List<AlbumInfo> list = kukeUserAlbumInfo.getResultList();
                                // An empty result shows the no-data text and hides the editor; a
                                // null or non-empty result shows the editor and hides the text.
                                if (list != null && list.size() == 0) {
                                    mEditor.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                } else {
                                    mEditor.setVisibility(View.VISIBLE);
                                    no_data.setVisibility(View.GONE);
                                }
                                if (!CommonUtil.isListEmpty(list))
                                    albumlist.addAll(list);
                                mAdapter.setInfos(albumlist);
                                // Because this is the only place currentPage advances, a failed or
                                // rejected reply requests the same page again next time.
                                currentPage++;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (requestId != favoriteRequestId) return; //已被更新的请求取代
                isLoadingNewList = false;
                if (isAdded()) {
                    activity.hideLoadingView();
                    mAlbumlv.onRefreshComplete();
                    // The retry view appears only when page 1 failed; its click calls
                    // getFavoriteAlbum with a fresh request id.
                    if (currentPage == 1)
                        activity.showFailView(UserAlbumFragment.this.getClass().getName(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) { //点击刷新
                                getFavoriteAlbum();
                            }
                        });
                    // The failure toast is shown for every page, not only page 1.
                    if (isAdded())
                        ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_requestfail));

                }
            }
        });
    }
}
