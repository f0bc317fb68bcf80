/*
 * Shows the signed-in user's folders in one pull-to-refresh list with two tabs, music folders and
 * album folders. Each tab has its own cached list and page counters, and both share one adapter. A
 * tab tap or onResume calls getMusicFolderList or getAlbumFolderList with false, which reuses a
 * non-empty cached list or else requests the current page; scrolling near the end calls them with
 * true to fetch the next page. The isShowAlbumFolderView flag decides which tab owns the adapter
 * and lets late callbacks for the other tab be dropped, while isLoadingNewList stops repeated
 * scroll events from starting a second request before the first returns.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.CreateFolderActivity;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.UserFolderEditorActivity;
import com.valbetia.adapter.UserFolderAdapter;
import com.valbetia.bean.FolderInfo;
import com.valbetia.bean.FolderPageDataInfo;
import com.valbetia.bean.ReturnFolderListInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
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
 * 个人中心页面  收藏夹页面
 */
public class UserFolderFragment extends BaseFragment implements View.OnClickListener {
    // ui controls
    private ValbeTiaApplication application;
    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;
    private KukeChineseTextView mMovement;
    private TextView mMovementline;
    private KukeChineseTextView mAlbum;
    private TextView mAlbumline;
    private ImageView mAddtofolder;
    private PullToRefreshListView folderListView;
    private UserFolderAdapter mAdapter;// 收藏夹数据adapter
    private View view;
    /**
     * Host activity, cast on setup; the loading view, fail view and every screen launch go through
     * it, so this fragment must be attached to a HomepageActivity.
     */
    private HomepageActivity activity;

    /**
     * Each list gathers every page fetched so far for its tab; it is cleared when page one arrives
     * or on resume, and the click handlers index into whichever list matches
     * isShowAlbumFolderView.
     */
    private List<FolderInfo> albumFolderList = new ArrayList<FolderInfo>();//专辑收藏夹列表
    private List<FolderInfo> musicFolderList = new ArrayList<FolderInfo>();//音乐收藏夹列表
    /**
     * Holds the next page to request, not the last one shown: it starts at 1 and is advanced after
     * each successful response, so after page 1 of 3 arrives it is 2.
     */
    private int musicFolderCurrentPageNo = 1;// 收藏夹数据当前页
    /**
     * Stays 0 until the first successful response, which keeps the scroll handler from paging or
     * showing the last-page toast before anything has loaded.
     */
    private int musicFolderTotalPage = 0; // 收藏夹数据总页码
    private int albumFolderCurrentPageNo = 1;//专辑收藏夹当前页
    private int albumFolderTotalPage = 0;//专辑收藏夹数据总页码
    /**
     * False means the music tab, the default; the network callbacks also check this flag and drop
     * their results once the user has switched to the other tab.
     */
    private boolean isShowAlbumFolderView = false;//标记是展示专辑收藏夹还是音乐收藏夹
    /**
     * Set before a scroll-triggered fetch and cleared in every callback or early return, so the
     * many onScroll calls made while a page is in flight start only one request.
     */
    private boolean isLoadingNewList = false;//标示正在加载新列表

    /**
     * 获得Fragment的实例
     */
    public static UserFolderFragment newInstance(Bundle bundle) {
        UserFolderFragment userFolderFragment = new UserFolderFragment();
        userFolderFragment.setArguments(bundle);
        return userFolderFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_userfolder;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        view = rootView;
        application = ValbeTiaApplication.getApplication();
        activity = (HomepageActivity) getActivity();
        // Shown before any request is made; a fetch path later hides it, or a first-page failure
        // replaces it with the fail view.
        activity.showLoadingView(getClass().getName());// 显示loading页面
        // setupView must run first because initData and setListeners use the views it finds.
        setupView();
        initData();
        setListeners();
        TCAgent.onPageStart(getContext(), this.getClass().getName());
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
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), this.getClass().getName());
    }

    /**
     * 初始化控件
     */
    private void setupView() {
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        mMovement = (KukeChineseTextView) view.findViewById(R.id.folder_movement);
        mMovementline = (TextView) view.findViewById(R.id.folder_movementline);
        mAlbum = (KukeChineseTextView) view.findViewById(R.id.folder_album);
        mAlbumline = (TextView) view.findViewById(R.id.folder_albumline);
        mAddtofolder = (ImageView) view.findViewById(R.id.folder_addtofolder);
        folderListView = (PullToRefreshListView) view.findViewById(R.id.folder_lv);
    }

    private void initData() {
        activity = (HomepageActivity) getActivity();
        if (isAdded()) {
            mTitlename.setText(getResources().getString(R.string.personalpage_myclencher));
            mMovement.setTextColor(getResources().getColor(R.color.color_red));// 运动两个字
        }
        mMovementline.setBackgroundResource(R.color.color_red);// 下面的杠
        // The adapter starts on the album list object, but every fetch path hands the active tab's
        // list to mAdapter.setInfos, so the rows shown follow the tab.
        mAdapter = new UserFolderAdapter(getActivity(), albumFolderList);// 加载数据
        folderListView.setAdapter(mAdapter);
    }

    /**
     * 注册控件的监听
     */
    private void setListeners() {
        mBack.setOnClickListener(this);
        mEditor.setOnClickListener(this);
        mMovement.setOnClickListener(this);
        mAlbum.setOnClickListener(this);
        mAddtofolder.setOnClickListener(this);
        // With both gestures off, later pages are loaded only by the scroll listener below.
        folderListView.setMode(PullToRefreshBase.Mode.DISABLED);// 设置刷新模式为禁止下拉刷新上拉加载
        folderListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts as near the end once the last visible row is within 10 of the total:
                // totalItemCount 30, firstVisibleItem 15 and visibleItemCount 6 give 21 >= 20, so
                // loading starts before the real end is reached. An empty list never triggers it.
                boolean mLastItemVisible = (totalItemCount > 0) && ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 10));
                if (mLastItemVisible && !isLoadingNewList) {
                    if (isShowAlbumFolderView) {
                        // A page is fetched only while the next page number does not pass the
                        // total and there is more than one page; with a total of 3 and a counter
                        // of 4 the else branch runs instead. A total of 0 means nothing has loaded
                        // yet, so neither branch runs.
                        if (albumFolderCurrentPageNo <= albumFolderTotalPage && albumFolderTotalPage > 1) {
                            isLoadingNewList = true;
                            getAlbumFolderList(true);
                        } else if (albumFolderTotalPage > 0) {
                            folderListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    folderListView.onRefreshComplete();
                                }
                            }, 1000);// 1s后再关闭加载更多组建

                            // 滑到最后一个item时提示已是最后一页
                            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                ToastUtil.showShortToast(activity, (getResources().getString(R.string.last_page)));
                            }
                            isLoadingNewList = false;
                        }
                    } else {
                        // Same paging rule as the album branch, applied to the music tab's
                        // counters.
                        if (musicFolderCurrentPageNo <= musicFolderTotalPage && musicFolderTotalPage > 1) {
                            isLoadingNewList = true;
                            getMusicFolderList(true);
                        } else if (musicFolderTotalPage > 0) {
                            folderListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    folderListView.onRefreshComplete();
                                }
                            }, 1000);// 1s后再关闭加载更多组建

                            // 滑到最后一个item时提示已是最后一页
                            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                ToastUtil.showShortToast(activity, (getResources().getString(R.string.last_page)));
                            }
                            isLoadingNewList = false;
                        }
                    }
                }
            }
        });

        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list counts one leading row ahead of the data, so position 1 maps to the
                // first folder at index 0.
                int realPosition = position - 1;
                Bundle bundle = new Bundle();
                // The detail fragment receives the tapped folder and whether it is an album
                // folder, both chosen by the active tab.
                if (isShowAlbumFolderView) {
                    bundle.putBoolean("isAlbumFolder", true);
                    bundle.putParcelable("folderInfo", albumFolderList.get(realPosition));
                } else {
                    bundle.putBoolean("isAlbumFolder", false);
                    bundle.putParcelable("folderInfo", musicFolderList.get(realPosition));
                }
                ((HomepageActivity) getActivity()).replaceFragment(UserFolderFragment.this, UserFolderDetailFragment.newInstance(bundle));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.folder_addtofolder:
                // 添加收藏夹
                jumpToCreateFolderDialog();
                break;
            case R.id.folder_movement:
                // 音乐收藏夹
                if (isAdded()) {
                    // Switching tabs recolors both labels and underlines. It then shows the cached
                    // music list if that list has rows, and otherwise requests the current page.
                    isShowAlbumFolderView = false;
                    mMovement.setTextColor(getResources().getColor(R.color.color_red));
                    mMovementline.setBackgroundResource(R.color.color_red);
                    mAlbum.setTextColor(getResources().getColor(R.color.color_gray));
                    mAlbumline.setBackgroundResource(R.color.color_gray);

                    getMusicFolderList(false);// 获取音乐收藏夹数据
                }
                break;
            case R.id.folder_album:
                // 专辑收藏夹
                if (isAdded()) {
                    // Mirror of the music case: red marks the active album tab, and its cached
                    // list is reused when not empty.
                    isShowAlbumFolderView = true;
                    mMovement.setTextColor(getResources().getColor(R.color.color_gray));
                    mMovementline.setBackgroundResource(R.color.color_gray);
                    mAlbum.setTextColor(getResources().getColor(R.color.color_red));
                    mAlbumline.setBackgroundResource(R.color.color_red);

                    getAlbumFolderList(false);// 获取专辑收藏夹数据
                }
                break;
            case R.id.include_back:
                // 返回按钮
                getActivity().onBackPressed();
                break;
            // 삭제하기 수정하기
            case R.id.include_editor:
                // The editor receives the active tab's whole list, and an empty list opens
                // nothing. The cast holds because both lists are created as ArrayList.
                if (isShowAlbumFolderView) {

                    if (!CommonUtil.isListEmpty(albumFolderList)) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("folderlist", (ArrayList<? extends Parcelable>)
                                albumFolderList);
                        ((HomepageActivity) getActivity()).startActivity(UserFolderEditorActivity.class,
                                bundle);
                    }
                } else {
                    if (!CommonUtil.isListEmpty(musicFolderList)) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("folderlist", (ArrayList<? extends Parcelable>)
                                musicFolderList);
                        ((HomepageActivity) getActivity()).startActivity(UserFolderEditorActivity.class,
                                bundle);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取音专辑收藏夹数据
     */
    private void getAlbumFolderList(final boolean isPullToRefresh) {
        // With false (tab switch, resume, retry), a non-empty cached list is shown with no request
        // and the loading state is cleared. With true (scroll paging), the request is skipped once
        // the next page number has passed the total. Otherwise the current page is requested and
        // handled in the callback below.
        if (!isPullToRefresh) {
            if (!CommonUtil.isListEmpty(albumFolderList)) {
                mAdapter.setInfos(albumFolderList);
                // 隐藏loading页面
                activity.hideLoadingView();
                folderListView.onRefreshComplete();
                isLoadingNewList = false;
                return;
            }
        } else {
            if (albumFolderCurrentPageNo > albumFolderTotalPage) {
                activity.hideLoadingView();
                folderListView.onRefreshComplete();
                isLoadingNewList = false;
                return;
            }
        }
        // Requests page albumFolderCurrentPageNo sorted by createTime for the uid and ssoid in
        // application.userInfo, which must be set before this fragment loads; the other arguments
        // are passed as they stand.
        KukeNetworkManager.getAlbumFolderList(application.userInfo.getUid(),
                application.userInfo.getSsoid(), 2, albumFolderCurrentPageNo, "createTime",
                0, new Callback<ReturnFolderListInfo>() {
                    @Override
                    public void onResponse(Call<ReturnFolderListInfo> call, Response<ReturnFolderListInfo> response) {
                        // Cleared before the tab check, so a late response for a tab no longer
                        // shown still lets paging resume.
                        isLoadingNewList = false;
                        if (!isShowAlbumFolderView) return;
                        activity.hideLoadingView();
                        folderListView.onRefreshComplete();
                        ReturnFolderListInfo folderListReponse = response.body();
                        if (folderListReponse == null) {
                            if (isAdded()) {
                                ToastUtil.showShortToast(getActivity(), getResources()
                                        .getString(R.string.toast_requestfail));
                            }
                            return;
                        }
                        if (!folderListReponse.isFlag()) {
                            // A NOMALLOGIN code leaves this page first and then opens the login
                            // screen; any other failure code shows the server's message.
                            if ("NOMALLOGIN".equals(folderListReponse.getCode())) {// 没有登录
                                if (!isAdded()) return;
                                getActivity().onBackPressed();
                                activity.startActivity(LoginActivity.class, null);
                            } else {
                                ToastUtil.showShortToast(activity, folderListReponse.getMsg());
                            }
                        } else {
                            FolderPageDataInfo folderPageDataInfo = folderListReponse.getData();
                            if (folderPageDataInfo != null) {
                                // Records the total, clears the list only when page one arrives,
                                // then advances the counter and appends. After page 1 of 3 the
                                // counter is 2 and the list holds page 1's rows.
                                albumFolderTotalPage = folderPageDataInfo.getTotalPage();
                                // 加载第一页时清除列表中的数据
                                if (albumFolderCurrentPageNo == 1)
                                    albumFolderList.clear();
                                albumFolderCurrentPageNo++;
                                albumFolderList.addAll(folderPageDataInfo.getResultList());
                                mAdapter.setInfos(albumFolderList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnFolderListInfo> call, Throwable t) {
                        isLoadingNewList = false;
                        if (!isShowAlbumFolderView)
                            return;
                        folderListView.onRefreshComplete();
                        // Only a failure while the counter is still 1, with nothing loaded, swaps
                        // in the fail view. Its retry calls with false, so it passes through the
                        // cached-list check; failures on later pages keep the rows already shown
                        // and only show the toast.
                        if (albumFolderCurrentPageNo == 1)
                            activity.showFailView(UserFolderFragment.this.getClass().getName(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getAlbumFolderList(false);
                                }
                            });
                        if (isAdded()) {
                            ToastUtil.showShortToast(getActivity(), getResources()
                                    .getString(R.string.toast_requestfail));
                        }
                    }
                });
    }

    /**
     * 获取音乐收藏夹数据
     */
    private void getMusicFolderList(final boolean isPullToRefresh) {
        // Same flow as getAlbumFolderList, using the music tab's list and counters.
        if (!isPullToRefresh) {
            if (!CommonUtil.isListEmpty(musicFolderList)) {
                mAdapter.setInfos(musicFolderList);
                // 隐藏loading页面
                activity.hideLoadingView();
                folderListView.onRefreshComplete();
                isLoadingNewList = false;
                return;
            }
        } else {
            if (musicFolderCurrentPageNo > musicFolderTotalPage) {
                activity.hideLoadingView();
                folderListView.onRefreshComplete();
                isLoadingNewList = false;
                return;
            }
        }
        // Requests page musicFolderCurrentPageNo sorted by createTime for the user in
        // application.userInfo.
        KukeNetworkManager.getMusicFolderList(application.userInfo.getUid(),
                application.userInfo.getSsoid(), musicFolderCurrentPageNo, "createTime",
                0, new Callback<ReturnFolderListInfo>() {
                    @Override
                    public void onResponse(Call<ReturnFolderListInfo> call, Response<ReturnFolderListInfo> response) {
                        isLoadingNewList = false;
                        // Responses that arrive after a switch to the album tab are dropped, but
                        // only after the loading flag has been reset.
                        if (isShowAlbumFolderView) return;
                        activity.hideLoadingView();
                        folderListView.onRefreshComplete();
                        ReturnFolderListInfo folderListReponse = response.body();
                        if (folderListReponse == null) {
                            if (isAdded()) {
                                ToastUtil.showShortToast(getActivity(), getResources()
                                        .getString(R.string.toast_requestfail));
                            }
                        } else if (!folderListReponse.isFlag()) {
                            // On NOMALLOGIN only the login screen is opened; unlike the album
                            // path, this fragment is not popped first.
                            if ("NOMALLOGIN".equals(folderListReponse.getCode())) {// 没有登录
                                activity.startActivity(LoginActivity.class, null);
                            } else {
                                ToastUtil.showShortToast(activity, folderListReponse.getMsg());
                            }
                        } else {
                            FolderPageDataInfo folderPageDataInfo = folderListReponse.getData();
                            if (folderPageDataInfo != null) {
                                // Same page bookkeeping as the album path: clear on page one,
                                // advance the counter, append, then refresh the adapter.
                                musicFolderTotalPage = folderPageDataInfo.getTotalPage();
                                // 加载第一页时清除列表中的数据
                                if (musicFolderCurrentPageNo == 1)
                                    musicFolderList.clear();
                                musicFolderCurrentPageNo++;
                                musicFolderList.addAll(folderPageDataInfo.getResultList());
                                mAdapter.setInfos(musicFolderList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnFolderListInfo> call, Throwable t) {
                        isLoadingNewList = false;
                        if (isShowAlbumFolderView) return;
                        folderListView.onRefreshComplete();
                        // As in the album path, the fail view appears only when no page has
                        // loaded, and its retry goes back through the cached-list check.
                        if (musicFolderCurrentPageNo == 1) {
                            activity.showFailView(UserFolderFragment.this.getClass().getName(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getMusicFolderList(false);
                                }
                            });
                        }
                        if (isAdded()) {
                            ToastUtil.showShortToast(getActivity(), getResources()
                                    .getString(R.string.toast_requestfail));
                        }
                    }
                });
    }

    @Override
    protected void DetoryViewAndThing() {
    }

    /**
     * 跳转到到新建收藏夹对话框
     */
    private void jumpToCreateFolderDialog() {
        Bundle bundle = new Bundle();
        // Passes type 2 for the album tab and 1 for the music tab, so the creation screen knows
        // which tab is active.
        if (isShowAlbumFolderView)
            bundle.putInt("type", 2);
        else
            bundle.putInt("type", 1);
        activity.startActivity(CreateFolderActivity.class, bundle);
    }

    @Override
    public void onResume() {
        // Each resume resets the visible tab to page one and clears its list, so the false call
        // below always misses the cache and reloads from the server; the other tab keeps its
        // cached rows.
        if (isShowAlbumFolderView) {
            albumFolderCurrentPageNo = 1;
            albumFolderList.clear();
            getAlbumFolderList(false);
        } else {
            musicFolderCurrentPageNo = 1;
            musicFolderList.clear();
            getMusicFolderList(false);

        }
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName()); //统计页面
    }
}
