/*
 * Displays one user folder as a paged list of either albums or tracks, chosen by the
 * "isAlbumFolder" argument, for the folder passed as "folderInfo". Each onResume resets paging to
 * page 1 and fetches it through KukeNetworkManager. The scroll listener then asks for later pages
 * while currentPage, totalPage and isLoadingNewList allow it, and each successful callback appends
 * rows and advances currentPage. Tapping a row refuses an item whose showable is "0"; otherwise it
 * opens the album detail fragment or hands a filtered play list to the application. The editor
 * button passes the loaded list to an editor activity.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.UserFolderAlbumDetailEditorActivity;
import com.valbetia.activity.UserFolderMusicDetailEditorActivity;
import com.valbetia.adapter.UserFolderAlbumDetailAdapter;
import com.valbetia.adapter.UserFolderMusicDetailAdapter;
import com.valbetia.bean.AlbumFolderPageInfo;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.FolderInfo;
import com.valbetia.bean.MusicFolderPageInfo;
import com.valbetia.bean.MusicInfo;
import com.valbetia.bean.ReturnAlbumFolderDetailInfo;
import com.valbetia.bean.ReturnMusicFolderDetailInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.Log;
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
 * The host must be a HomepageActivity: initData casts getActivity() to it, and navigation, fail
 * views and editor launches all go through that instance.
 */
public class UserFolderDetailFragment extends BaseFragment implements View.OnClickListener
{
    private UserFolderAlbumDetailAdapter albumAdapter;
    private Button mBack;
    private KukeChineseTextView mTitlename,mEditor;
    private PullToRefreshListView mFolderdetaillv;
    private HomepageActivity activity;
    private UserFolderMusicDetailAdapter musicAdapter;
    private ValbeTiaApplication application;
    /**
     * Read from the arguments in initData. It decides which adapter, fetch method, click handler
     * and editor activity are used everywhere else.
     */
    private boolean isAlbumFolder = false;
    private FolderInfo folderInfo;
    /**
     * Backing rows for the album adapter. A page 1 response clears it and later pages append, so
     * it holds the pages in the order they were loaded.
     */
    private List<AlbumInfo> albumInfos = new ArrayList<AlbumInfo>();
    private List<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
    /**
     * One-based number of the next page to request. A successful response increments it; a failed
     * or flagged-false response leaves it unchanged, so the same page is asked for again.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest successful response. It stays 0 until then, which keeps the
     * scroll listener from either paging or showing the last-page toast.
     */
    private int totalPage = 0;
    /**
     * True while a request is in flight. Both callbacks reset it first, before their isAdded
     * check, so a response that arrives after detach still releases the guard.
     */
    private boolean isLoadingNewList = false;

    /**
     * Expects a Bundle holding the boolean "isAlbumFolder" and the Parcelable "folderInfo";
     * without "folderInfo" nothing is loaded.
     */
    public static UserFolderDetailFragment newInstance(Bundle arg) {
        UserFolderDetailFragment fragment = new UserFolderDetailFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * The visibility hooks are left empty; all loading starts from onResume.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void DetoryViewAndThing() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_userfolderdetail;
    }

    @Override
    public void onResume() {
        // Resetting to page 1 makes the next successful response clear the list instead of
        // appending, so the folder reloads in place without duplicate rows. Setting the loading
        // flag first stops scroll events from sending a second request for the same page. This
        // relies on setupView having run already, because initData writes to mTitlename and
        // mFolderdetaillv.
        currentPage =1;
        isLoadingNewList = true;
        initData();
        super.onResume();
        // Page-start analytics here pair with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getName());
    }

    /**
     * Root view kept from initViewsAndEvents so setupView can look up its children.
     */
    private View view;

    @Override
    protected void initViewsAndEvents(View rootView) {
        this.view = rootView;
        application = ValbeTiaApplication.getApplication();
        setupView();
        setListeners();
        // TCAgent page tracking starts once per view creation and ends in onDestroy, unlike the
        // Mobclick pair, which follows resume and pause.
        TCAgent.onPageStart(getContext(), getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    private void setupView() {
        mBack = (Button)view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        mFolderdetaillv = (PullToRefreshListView) view.findViewById(R.id.folderdetail_lv);
    }

    private void initData() {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (HomepageActivity) getActivity();
        Bundle args = getArguments();
        // When the key is absent, the field keeps its previous value (false on a fresh instance),
        // so the folder is treated as a track folder.
        if (args != null && args.containsKey("isAlbumFolder")) {
            isAlbumFolder = args.getBoolean("isAlbumFolder");
        }
        // Without a folderInfo argument no request is sent, so isLoadingNewList stays true from
        // onResume and the scroll listener never fetches.
        if (args != null && args.containsKey("folderInfo")) {
            folderInfo = args.getParcelable("folderInfo");
            mTitlename.setText(folderInfo.getFoldername());
            if (isAlbumFolder) {
                // A new adapter is built on every resume over the same list field. The list keeps
                // its old rows until the page 1 response clears it.
                albumAdapter = new UserFolderAlbumDetailAdapter(getActivity(), albumInfos);
                mFolderdetaillv.setAdapter(albumAdapter);
                getAlbumFolderDetail();
            } else {
                musicAdapter = new UserFolderMusicDetailAdapter(getActivity(), musicInfos);
                mFolderdetaillv.setAdapter(musicAdapter);
                getMusicFolderDetail();
            }
        }
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        mEditor.setOnClickListener(this);
        // Pull gestures are turned off, so further pages come only from the scroll listener below.
        mFolderdetaillv.setMode(PullToRefreshBase.Mode.DISABLED);

        mFolderdetaillv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // set once the last-page toast is shown, cleared when the last row leaves the screen
            private boolean lastPageNotified = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                boolean mLastItemVisible = false;
                // Any scroll that leaves the final row off screen re-arms the last-page toast.
                if (firstVisibleItem + visibleItemCount < totalItemCount) {
                    lastPageNotified = false;
                }

                // start loading the next page when within 10 items of the end
                if (totalItemCount > 0) {
                    // Example: totalItemCount 30, firstVisibleItem 15 and visibleItemCount 6 give
                    // 21, which is at least 20, so the flag is set. With firstVisibleItem 10 the
                    // sum is 16, and nothing happens.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 10) {
                        mLastItemVisible = true;
                    }
                }
                // isLoadingNewList keeps a new request from being sent on every scroll callback
                // while one is still in flight.
                if (mLastItemVisible && !isLoadingNewList) {
                    if (isAlbumFolder) {
                        // currentPage already points one past the last loaded page. With totalPage
                        // 3, pages 2 and 3 are fetched and page 4 fails the test; a single-page
                        // folder (totalPage 1) never fetches more.
                        if (currentPage <= totalPage && totalPage > 1) {
                            isLoadingNewList = true;
                            getAlbumFolderDetail();
                        } else {
                            // Reached once every page is loaded. totalPage 0, meaning nothing has
                            // loaded yet, skips it.
                            if (totalPage > 0 && !lastPageNotified) {
                                // Completes the pull-to-refresh view's refresh state one second
                                // later.
                                mFolderdetaillv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFolderdetaillv.onRefreshComplete();
                                    }
                                }, 1000);
                                // Unlike the 10-row window, the toast waits until the final row
                                // itself is on screen. It then fires only once until
                                // lastPageNotified is cleared.
                                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                    lastPageNotified = true;
                                    ToastUtil.showShortToast(activity,
                                                             getResources().getString(
                                                                     R.string.last_page));
                                }
                                isLoadingNewList = false;
                            }
                        }
                    } else {
                        // Same paging rule as the album branch, applied to the track list and its
                        // fetch.
                        if (currentPage <= totalPage && totalPage > 1) {
                            isLoadingNewList = true;
                            getMusicFolderDetail();
                        } else {
                            if (totalPage > 0 && !lastPageNotified) {
                                mFolderdetaillv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFolderdetaillv.onRefreshComplete();
                                    }
                                }, 1000);
                                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                    lastPageNotified = true;
                                    ToastUtil.showShortToast(activity,
                                                             getResources().getString(
                                                                     R.string.last_page));
                                }
                                isLoadingNewList = false;
                            }
                        }
                    }
                }
            }
        });

        mFolderdetaillv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh list has a header row before the data
                int newPosition = position - 1;
                if (isAlbumFolder) {
                    checkAlbumOffShelve(newPosition);
                } else {
                    checkMusicOffShelve(newPosition);
                }
            }

        });
    }

    /**
     * Opens the tapped album unless the server marks it unavailable with showable "0". Any other
     * value, including null or empty, counts as available. Positions at or past the end of the
     * list are ignored.
     */
    private void checkAlbumOffShelve(int position) {
        if (!CommonUtil.isListEmpty(albumInfos) && position < albumInfos.size()) {
            AlbumInfo currentClickedAlbumInfo = albumInfos.get(position);
            String showable = currentClickedAlbumInfo.getShowable();
            if (!StringUtil.isEmpty(showable) && showable.equals("0")) {
                // The toast reads resources through getActivity(), which is only attached while
                // isAdded is true.
                if (isAdded()) {
                    ToastUtil.showShortToast(getActivity(), getActivity().getResources()
                            .getString(R.string.off_shelve));
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("albumInfo", albumInfos.get(position));
                // The detail fragment receives the album under the "albumInfo" key.
                activity.replaceFragment(this, RecordsDetailFragment.newInstance(bundle));
            }
        }
    }

    /**
     * Uses the same showable rule as for albums. An available track starts playback through
     * getPlayMusicList instead of opening a fragment.
     */
    private void checkMusicOffShelve(int position) {
        if (!CommonUtil.isListEmpty(musicInfos) && position < musicInfos.size()) {
            String showable = musicInfos.get(position).getShowable();
            if (!StringUtil.isEmpty(showable) && showable.equals("0")) {
                if (isAdded()) {
                    ToastUtil.showShortToast(getActivity(), getActivity().getResources()
                            .getString(R.string.off_shelve));
                }
            } else {
                getPlayMusicList(position);

            }
        }
    }

    /**
     * Builds the play list from every loaded track that is playable, plus the tapped one, so
     * off-shelf tracks are skipped during playback. Example: showable values "1", "0", "1" with
     * index 2 tapped give a two-track list and a start index of 1. Matching is by lcode, so if a
     * later listed track shares the tapped lcode, that later index wins.
     */
    private void getPlayMusicList(int position){
        String currentLcode = musicInfos.get(position).getLcode();
        // The tapped track always joins the play list, so this initial index is replaced below.
        // The filter otherwise admits only an empty showable or "1".
        int newPosition = position;
        List<MusicInfo> playList = new ArrayList<MusicInfo>();
        for(int i = 0; i < musicInfos.size(); i++){
            MusicInfo currentMusicInfo = musicInfos.get(i);
            String showable = currentMusicInfo.getShowable();
            if (StringUtil.isEmpty(showable) || showable.equals("1") || i == position) {
                playList.add(currentMusicInfo);
                // position of the clicked track within the filtered play list
                if (currentLcode.equals(currentMusicInfo.getLcode())) {
                    newPosition = playList.size() - 1;
                }
            }
        }

        // The application receives the filtered list and the tapped track's index within that
        // list, not its index in musicInfos.
        application.refreshPlayList(activity, playList, newPosition, false);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.include_back:
                // The back button delegates to the activity's back handling.
                getActivity().onBackPressed();
                break;
            case R.id.include_editor:
                // The editor opens only when rows are loaded; with an empty list the tap does
                // nothing.
                if (isAlbumFolder) {
                    if (!CommonUtil.isListEmpty(albumInfos)) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("folderInfo", folderInfo);
                        // The cast holds because the field is only ever assigned an ArrayList.
                        // Every page loaded so far goes under "albumList".
                        bundle.putParcelableArrayList("albumList",
                                                      (ArrayList<? extends Parcelable>) albumInfos);
                        activity.startActivity(UserFolderAlbumDetailEditorActivity.class, bundle);
                    }
                } else {
                    if (!CommonUtil.isListEmpty(musicInfos)) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("folderInfo", folderInfo);
                        // Same as the album branch, but the tracks go under "musicList" to the
                        // track editor.
                        bundle.putParcelableArrayList("musicList",
                                                      (ArrayList<? extends Parcelable>) musicInfos);
                        activity.startActivity(UserFolderMusicDetailEditorActivity.class, bundle);
                    }
                }

                break;
        }
    }

    /**
     * Requests page currentPage of this folder with the logged-in user's uid and ssoid. A failure
     * on page 1 shows the activity's fail view, whose retry calls this method again with
     * currentPage still 1. Failures on later pages only show a toast.
     */
    private void getAlbumFolderDetail() {
        KukeNetworkManager.getAlbumFolderDetail(application.userInfo.getUid(),
                                                application.userInfo.getSsoid(), folderInfo.getId(), currentPage, new Callback<ReturnAlbumFolderDetailInfo>() {
                    @Override
                    public void onResponse(Call<ReturnAlbumFolderDetailInfo> call, Response<ReturnAlbumFolderDetailInfo> response) {
                        isLoadingNewList = false;
                        if (isAdded()) {
                            ReturnAlbumFolderDetailInfo returnAlbumFolderDetailInfo = response.body();
                            // A null body, which Retrofit returns for an unsuccessful HTTP status,
                            // is handled like a network failure.
                            if (returnAlbumFolderDetailInfo == null) {
                                // On page 1 there are no rows to fall back on, so the full fail
                                // view with a retry is shown. On later pages the loaded rows stay
                                // and only a toast appears.
                                if (currentPage == 1) {
                                    UserFolderDetailFragment.this.activity.showFailView(getClass().
                                            getName(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getAlbumFolderDetail();
                                        }
                                    });
                                } else {
                                    ToastUtil.showRequestErrorToast(
                                            UserFolderDetailFragment.this);
                                }
                            } else {
                                // A false flag shows the server's message. currentPage is not
                                // advanced, so the next scroll near the end requests the same page
                                // again.
                                if (!returnAlbumFolderDetailInfo.isFlag()) {
                                    ToastUtil.showShortToast(activity,
                                                             returnAlbumFolderDetailInfo.getMsg());
                                } else {
                                    AlbumFolderPageInfo albumFolderPageInfo
                                            = returnAlbumFolderDetailInfo.getData();
                                    if (albumFolderPageInfo != null) {
                                        // totalPage is refreshed on every page, so the scroll test
                                        // always uses the latest count from the server.
                                        totalPage = albumFolderPageInfo.getPageCount();
                                        List<AlbumInfo> albumList = albumFolderPageInfo.getResultList();
                                        // Clearing only for page 1 lets onResume reload the folder
                                        // in place, while later pages append.
                                        if (currentPage == 1) {
                                            albumInfos.clear();
                                        }
                                        // Advanced before the rows are appended. After page 1 it
                                        // reads 2, the next page the scroll listener will ask for.
                                        currentPage += 1;
                                        albumInfos.addAll(albumList);
                                        albumAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnAlbumFolderDetailInfo> call, Throwable t) {
                        isLoadingNewList = false;
                        if (isAdded()) {
                            // Logs the failure message under an empty tag before choosing between
                            // the fail view and the toast.
                            Log.e("", t.getMessage());
                            // Same page 1 check as onResponse: the retry listener calls the same
                            // fetch, and currentPage is still 1.
                            if (currentPage == 1) {
                                activity.showFailView(getClass().getName(),
                                                      new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(
                                                                  View v) {
                                                              getAlbumFolderDetail();
                                                          }
                                                      });
                            } else {
                                ToastUtil.showRequestErrorToast(
                                        UserFolderDetailFragment.this);
                            }

                        }
                    }
                });
    }

    /**
     * Track counterpart of getAlbumFolderDetail. It sends the same request parameters and uses the
     * same split between the page 1 fail view and later-page toasts, but fills musicInfos and
     * refreshes musicAdapter.
     */
    private void getMusicFolderDetail() {
        KukeNetworkManager.getMusicFolderDetail(application.userInfo.getUid(),application.userInfo.getSsoid(),
                                                folderInfo.getId(), currentPage,
                                                new Callback<ReturnMusicFolderDetailInfo>() {
                    @Override
                    public void onResponse(Call<ReturnMusicFolderDetailInfo> call, Response<ReturnMusicFolderDetailInfo> response) {
                        isLoadingNewList = false;
                        if (isAdded()) {
                            ReturnMusicFolderDetailInfo returnMusicFolderDetailInfo = response.body();
                            // A null body is treated as a failed request, as in the album fetch.
                            if (returnMusicFolderDetailInfo == null) {
                                if (currentPage == 1) {
                                    UserFolderDetailFragment.this.activity.showFailView(getClass()
                                            .getName(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getMusicFolderDetail();
                                        }
                                    });
                                } else {
                                    ToastUtil.showRequestErrorToast(
                                            UserFolderDetailFragment.this);
                                }
                            } else {
                                // A false flag only shows the server message. The page number
                                // stays put, so scrolling retries it.
                                if (!returnMusicFolderDetailInfo.isFlag()) {
                                    ToastUtil.showShortToast(activity,
                                                             returnMusicFolderDetailInfo.getMsg());
                                } else {
                                    MusicFolderPageInfo musicFolderPageInfo
                                            = returnMusicFolderDetailInfo.getData();
                                    if (musicFolderPageInfo != null) {
                                        totalPage = musicFolderPageInfo.getPageCount();
                                        List<MusicInfo> musicInfoList = musicFolderPageInfo
                                                .getResultList();
                                        // Same page 1 reset as for albums: after a resume, the
                                        // first response replaces the old tracks and the second
                                        // appends page 2.
                                        if (currentPage == 1) {
                                            musicInfos.clear();
                                        }
                                        currentPage += 1;
                                        musicInfos.addAll(musicInfoList);
                                        musicAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnMusicFolderDetailInfo> call, Throwable t) {
                        isLoadingNewList = false;
                        if (isAdded()) {
                            Log.e("", t.getMessage());
                            // Only a failed first page replaces the screen with the retry view; a
                            // failure while paging keeps the loaded tracks visible.
                            if (currentPage == 1) {
                                activity.showFailView(getClass().getName(),
                                                      new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(
                                                                  View v) {
                                                              getMusicFolderDetail();
                                                          }
                                                      });
                            } else {
                                ToastUtil.showRequestErrorToast(UserFolderDetailFragment.this);
                            }

                        }
                    }
                });
    }

}
