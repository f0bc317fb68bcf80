/*
 * Shows a search screen that switches between a persisted search history list and a tabbed, paged
 * list of music, artist and album results for the current keyword. Submitting a keyword or tapping
 * a history entry resets all paging state, shows the result layout and fetches music first; the
 * tab buttons then either reuse a cached result list or fetch its first page through
 * KukeNetworkManager. A scroll listener asks for the next page of the active tab near the list
 * end, and the isLoadingNewList flag keeps such requests from overlapping. Result rows either
 * queue a track into the application's playing list or open an artist or album detail fragment. A
 * broadcast receiver registered on the host activity redraws the music rows when the player
 * reports a change.
 */
package com.valbetia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.adapter.SearchHistoryAdapter;
import com.valbetia.adapter.SearchResultAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.MusicInfo;
import com.valbetia.bean.MusicianInfo;
import com.valbetia.bean.ReturnSearchAlbumInfo;
import com.valbetia.bean.ReturnSearchArtistInfo;
import com.valbetia.bean.ReturnSearchMusicInfo;
import com.valbetia.bean.SearchAlbumInfo;
import com.valbetia.bean.SearchArtistInfo;
import com.valbetia.bean.SearchMusicInfo;
import com.valbetia.bean.SearchMusicPageInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.Log;
import com.valbetia.utils.NoDoubleItemClick;
import com.valbetia.utils.SharePreferenceUtil;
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
 * @ClassName SearchFragment
 * @Function 搜索页面
 */

public class SearchFragment extends BaseFragment implements View.OnClickListener,TextWatcher{

    private View view;
    /**
     * Host activity, cast in initViewsAndEvents; used for keyboard handling, broadcast
     * registration, navigation and the playing-list refresh.
     */
    private HomepageActivity activity;
    private ValbeTiaApplication application;

    private Button backBtn;//返回按钮
    //搜索视图布局
    private RelativeLayout searchHistoryLayout,searchResultLayout;//搜索历史列表整体布局、搜索结果整体布局
    //搜索内容输入框、搜索按钮、清空搜索历史按钮
    private EditText searchInputEditText;
    private KukeChineseTextView searchTV,clearSearchTV;
    //搜索历史标题、列表
    private KukeChineseTextView searchHistoryTv;
    private ListView searchHistoryListView;
    private TextView searchLineTv;
    private ImageView searchCleanImg;
    /**
     * In-memory copy of the persisted history, oldest at index 0 and newest appended at the end.
     * It is reassigned from SharePreferenceUtil in several places, so after each reassignment the
     * adapter has to be handed the new list through setData.
     */
    private List<String> historyList = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    //搜索结果类型
    private RelativeLayout musicTypeLayout,albumTypeLayout,artistTypeLayout;
    private ImageView musicTypeLine,artistTypeLine,albumTypeLine;
    //搜索结果列表：当前结果类型（0:音乐1:艺人2:专辑）；默认-1未选中
    private int currentResultTypePosition = -1;
    private PullToRefreshListView searchResultListView;
    /**
     * One adapter per result tab, each bound to its own list below; switching tabs swaps which
     * adapter the result list view uses instead of reloading data.
     */
    private SearchResultAdapter musicAdapter,albumAdapter,artistAdapter;
    //当前搜索的内容；当前搜索结果列表页码、总页数
    private String searchString = "";
    /**
     * For each tab, the current page is the next page to request, starting at 1 and incremented
     * after each non-empty response; the total is the page count from the last response, with 0
     * meaning no count has arrived yet.
     */
    private int currentMusicPage = 1,totalMusicPage = 0,currentArtistPage = 1,totalArtistPage = 0,currentAlbumPage = 1,totalAlbumPage = 0;
    //音乐、艺人、专辑搜索结果数据集合
    private List<SearchMusicInfo> musicList = new ArrayList<>();
    private List<SearchArtistInfo> artistList = new ArrayList<>();
    private List<SearchAlbumInfo> albumList = new ArrayList<>();

    /**
     * Non-null only while registered, which lets register and unregister be called repeatedly
     * without double registration or unregistering twice.
     */
    private KukeMediaPlayerReceiver mReceiver;
    /**
     * Set to true when a music row is tapped and back to false when a type-0 player broadcast
     * arrives; public so objects holding this fragment, such as the adapters given it at
     * construction, can read it.
     */
    public boolean refreshFromUI = false;
    /**
     * Track code of the music row last tapped, kept together with refreshFromUI.
     */
    public String currentLcode;
    /**
     * 是否正在加载搜索结果
     */
    private boolean isLoadingNewList = false;

    /**
     * Standard fragment factory: arguments go through setArguments so they survive fragment
     * re-creation.
     */
    public static SearchFragment newInstance(Bundle bundle){
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void onFirstUserVisible() {
        Log.e("RecordsFragment","RecordsFragment onFirstUserVisible");
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        Log.e("RecordsFragment","RecordsFragment initViewsAndEvents");
        // The activity is cast before setupView because setupView registers the broadcast receiver
        // on it; setupView must also run before loadData and addListeners, which use the views it
        // looks up.
        this.view = view;
        this.application = ValbeTiaApplication.getApplication();
        //获取首页活动实例对象
        this.activity = (HomepageActivity) getActivity();
        this.activity.currentShowFragmentName = this.getClass().getName();
        setupView();
        loadData();
        addListeners();
        TCAgent.onPageStart(getContext(), this.getClass().getName());
    }

    @Override
    protected void DetoryViewAndThing() {

    }

    @Override
    public void onDestroy() {
        // Unregisters here as well as in onPause; the null guard in unRegistReceiver makes the
        // second call a no-op.
        unRegistReceiver();
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), this.getClass().getName());
    }

    @Override
    public void onResume() {
        // Registers on every resume because onPause unregisters; the call does nothing if
        // setupView already registered the receiver.
        registReceiver();
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Unregistering while paused stops player broadcasts from reaching a fragment that is not
        // shown.
        unRegistReceiver();
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }
    /**
     * 初始化视图对象
     *
     */
    private void setupView() {
        backBtn = (Button) view.findViewById(R.id.include_back);
        //搜索历史整体布局、搜索结果整体布局
        searchHistoryLayout = (RelativeLayout) view.findViewById(R.id.search_history_rl);
        searchResultLayout = (RelativeLayout) view.findViewById(R.id.search_result_rl);
        //搜索输入框
        searchInputEditText = (EditText) view.findViewById(R.id.include_search_edittext);
        searchTV = (KukeChineseTextView) view.findViewById(R.id.include_search);
        clearSearchTV = (KukeChineseTextView)view.findViewById(R.id.search_clean);
        //搜索历史列表
        searchHistoryListView = (ListView) view.findViewById(R.id.search_historylv);
        searchHistoryTv = (KukeChineseTextView) view.findViewById(R.id.search_history);
        searchLineTv = (TextView) view.findViewById(R.id.search_line);
        searchCleanImg = (ImageView) view.findViewById(R.id.search_clean_img);
        //音乐、专辑、艺人类型选择按钮
        musicTypeLayout = (RelativeLayout) view.findViewById(R.id.searchresult_musictype_rl);
        albumTypeLayout = (RelativeLayout) view.findViewById(R.id.searchresult_albumtype_rl);
        artistTypeLayout = (RelativeLayout) view.findViewById(R.id.searchresult_artisttype_rl);
        //搜索结果列表
        searchResultListView = (PullToRefreshListView) view.findViewById(R.id.searchresult_lv);
        //音乐、专辑、艺人分类线
        musicTypeLine = (ImageView) view.findViewById(R.id.musictype_line);
        artistTypeLine = (ImageView) view.findViewById(R.id.artisttype_line);
        albumTypeLine = (ImageView) view.findViewById(R.id.albumtype_line);
        // Registers once the views exist, so the receiver is active on first display even before
        // onResume runs.
        registReceiver();
    }
    /**
     * 加载数据
     *
     */
    private void loadData() {
        //获取搜索历史记录
        historyList = SharePreferenceUtil.getSearchHistoryList();
        // The history title, divider, clear icon and clear button appear only when at least one
        // saved entry exists; the same rule is applied again after deletions and clears.
        if (historyList != null && historyList.size() > 0) {
            searchHistoryTv.setVisibility(View.VISIBLE);
            searchLineTv.setVisibility(View.VISIBLE);
            searchCleanImg.setVisibility(View.VISIBLE);
            clearSearchTV.setVisibility(View.VISIBLE);
        } else {
            searchHistoryTv.setVisibility(View.GONE);
            searchLineTv.setVisibility(View.GONE);
            searchCleanImg.setVisibility(View.GONE);
            clearSearchTV.setVisibility(View.GONE);
        }
        //显示搜索历史记录
        historyAdapter = new SearchHistoryAdapter(activity, this, historyList);
        searchHistoryListView.setAdapter(historyAdapter);

        //搜索结果列表
        musicAdapter = new SearchResultAdapter(activity,this,0,musicList,null,null);
        // The three result adapters get the type codes 0, 1 and 2, matching
        // currentResultTypePosition, and each is given only the list for its own type, with null
        // for the others.
        artistAdapter = new SearchResultAdapter(activity,this,1,null,artistList,null);
        albumAdapter = new SearchResultAdapter(activity,this,2,null,null,albumList);
        searchResultLayout.setVisibility(View.GONE);
        searchInputEditText.requestFocus();
        // Focuses the input and toggles the soft keyboard so the user can type right away; the
        // result layout stays hidden until a search is run.
        InputMethodManager imm = (InputMethodManager) searchInputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * 添加事件监听
     *
     */
    private void addListeners() {
        //返回按钮
        backBtn.setOnClickListener(this);
        //搜索按钮
        searchTV.setOnClickListener(this);
        //清空历史记录
        clearSearchTV.setOnClickListener(this);
        //音乐、艺人、专辑按钮监听
        musicTypeLayout.setOnClickListener(this);
        artistTypeLayout.setOnClickListener(this);
        albumTypeLayout.setOnClickListener(this);
        //输入框监听
        searchInputEditText.addTextChangedListener(this);
        //搜索历史列表点击事件
        searchHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A history tap closes the keyboard, resets the paging state of all three tabs, puts
            // the term in the input box and runs a fresh music search. Unlike checkInput, it does
            // not reorder or save the history.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                //收起输入框
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                //显示搜索结果
                searchString = historyList.get(position);
                // Clearing first makes searchMusic miss its cache branch and request page 1 for
                // the new term.
                clearLastSearchInfo();
                searchInputEditText.setText(searchString);
                showSearchResultLayout();
                searchMusic(false);
            }
        });
        // Pull gestures are off; more pages are loaded only by the scroll listener below, and
        // onRefreshComplete is still called to reset the widget's state.
        searchResultListView.setMode(PullToRefreshBase.Mode.DISABLED);
        //滚动到列表底部附近时加载更多数据
        searchResultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean mLastItemVisible = false;
                // Loading starts well before the real end. For example, with 40 rows and 8 visible
                // from row 23, 23 + 8 = 31 >= 40 - 10, so the next page is requested while 9 rows
                // remain unseen.
                if (totalItemCount > 0
                        && (firstVisibleItem + visibleItemCount >= totalItemCount-10)) {
                    mLastItemVisible = true;
                }
                // This check runs on every scroll event, so without the flag each small scroll
                // near the end would start another request for the same page.
                if (mLastItemVisible && !isLoadingNewList) {//不在加载新数据时才加载
                    //当前搜素音乐
                    if (currentResultTypePosition == 0) {
                        // With 45 results the total is 3 pages. After page 1 the current page is
                        // 2, and 2 <= 3 loads; after page 3 it is 4, so the next branch applies. A
                        // single-page result never loads more because the total must exceed 1.
                        if (currentMusicPage <= totalMusicPage && totalMusicPage > 1) {//加载数据
                            isLoadingNewList = true;
                            searchMusic(true);
                        } else if (totalMusicPage > 0){//不加载数据
                            // Reached when all pages are loaded; the widget's refresh state is
                            // reset after a one-second delay.
                            searchResultListView.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    searchResultListView.onRefreshComplete();
                                }
                            }, 1000);
                            // The last-page toast appears only when the final row is actually on
                            // screen, not already in the ten-row early zone.
                            if (firstVisibleItem + visibleItemCount >= totalItemCount){
                                ToastUtil.showShortToast(activity,getResources().getString(R.string.last_page));
                            }
                            isLoadingNewList = false;
                        } else if (totalMusicPage == 0){
                            // A zero total means the last music response had no page count, so a
                            // search-error toast is shown instead of loading.
                            searchResultListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchResultListView.onRefreshComplete();
                                }
                            }, 1000);
                            ToastUtil.showSearchErrorToast(SearchFragment.this);
                            isLoadingNewList = false;
                        }
                        //当前搜素艺人
                    } else if (currentResultTypePosition == 1){
                        // Artist tab, same three-way rule as music, using the artist page counters
                        // and searchArtist.
                        if (currentArtistPage <= totalArtistPage && totalArtistPage > 1) {
                            isLoadingNewList = true;
                            searchArtist(true);
                        } else if (totalArtistPage > 0){//不加载数据
                            searchResultListView.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    searchResultListView.onRefreshComplete();
                                }
                            }, 1000);
                            if (firstVisibleItem + visibleItemCount >= totalItemCount){
                                ToastUtil.showShortToast(activity,getResources().getString(R.string.last_page));
                            }
                            isLoadingNewList = false;
                        } else if (totalArtistPage == 0){
                            searchResultListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchResultListView.onRefreshComplete();
                                }
                            }, 1000);
                            ToastUtil.showSearchErrorToast(SearchFragment.this);
                            isLoadingNewList = false;
                        }
                        //当前搜素专辑
                    } else if (currentResultTypePosition == 2){
                        // Album tab, same rule again with the album counters and searchAlbum.
                        if (currentAlbumPage <= totalAlbumPage && totalAlbumPage > 1) {
                            isLoadingNewList = true;
                            searchAlbum(true);
                        } else if (totalAlbumPage > 0){//不加载数据
                            searchResultListView.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    searchResultListView.onRefreshComplete();
                                }
                            }, 1000);
                            if (firstVisibleItem + visibleItemCount >= totalItemCount){
                                ToastUtil.showShortToast(activity,getResources().getString(R.string.last_page));
                            }
                            isLoadingNewList = false;
                        } else if (totalAlbumPage == 0){
                            searchResultListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchResultListView.onRefreshComplete();
                                }
                            }, 1000);
                            ToastUtil.showSearchErrorToast(SearchFragment.this);
                            isLoadingNewList = false;
                        }
                    }
                }
            }
        });

        // NoDoubleItemClick gives two hooks here: onClicking handles highlighting and navigation,
        // while onClickFinish performs the playback step for music rows.
        searchResultListView.setOnItemClickListener(new NoDoubleItemClick() {
            @Override
            protected void onClickFinish(AdapterView<?> parent, View view, int position, long id) {
                // Both hooks lower the position by one before indexing the result lists, so list
                // row 1 maps to list entry 0.
                position = position-1;
                if (currentResultTypePosition == 0) {
                    // Only music rows act here, and only for a user with a non-empty uid; anyone
                    // else is sent to the login screen.
                    if (application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())){
                        SearchMusicInfo searchMusicInfo = musicList.get(position);

                        // The search result is copied field by field into a MusicInfo, the form
                        // the playing list holds, and appended to the end of the list.
                        List<MusicInfo> list = application.getPlayingList();
                        MusicInfo musicInfo = new MusicInfo();
                        musicInfo.setItemcode(searchMusicInfo.getItem_code());
                        musicInfo.setTitle(searchMusicInfo.getTitle());
                        musicInfo.setLcode(searchMusicInfo.getL_code());
                        musicInfo.setCtitle(searchMusicInfo.getCtitle());
                        musicInfo.setTrackDesc(searchMusicInfo.getTrack_desc());
                        musicInfo.setWorkDesc(searchMusicInfo.getWork_desc());

                        if (list != null){
                            list.add(musicInfo);
                        }
                        // Passing size - 1 selects the track that was just appended as the one to
                        // play.
                        application.refreshPlayList(activity, list,list.size()-1, false);
                    } else {
                        activity.startActivity(LoginActivity.class, null);
                    }
                }
            }

            @Override
            protected void onClicking(AdapterView<?> parent, View view, int position, long id) {
                position = position-1;
                if (currentResultTypePosition == 0) {
                    if (application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())){
                        SearchMusicInfo searchMusicInfo = musicList.get(position);
                        // A music row whose track code is empty is ignored, so the highlight state
                        // is left as it was.
                        if (searchMusicInfo != null && StringUtil.isEmpty(searchMusicInfo.getL_code())){
                            return;
                        }
                        // Records which track was tapped and redraws the music rows so the adapter
                        // can reflect the selection.
                        refreshFromUI = true;
                        currentLcode = searchMusicInfo.getL_code();
                        musicAdapter.notifyDataSetChanged();
                    }
                }else if (currentResultTypePosition == 1){
                    // Artist rows are converted into MusicianInfo, put in a Bundle under
                    // "musicanInfo" and opened in MusicianTypeDetailFragment in place of this
                    // fragment.
                    MusicianInfo musicanInfo = new MusicianInfo();
                    SearchArtistInfo searchArtistInfo = artistList.get(position);
                    musicanInfo.setLastName(searchArtistInfo.getLast_name());
                    musicanInfo.setMusicianId(searchArtistInfo.getArtist_id());
                    musicanInfo.setFirstName(searchArtistInfo.getFirst_name());
                    musicanInfo.setFullName(searchArtistInfo.getFull_name());
                    musicanInfo.setMusicianType(searchArtistInfo.getType());
                    Bundle musicianBundle = new Bundle();
                    musicianBundle.putParcelable("musicanInfo", musicanInfo);
                    activity.replaceFragment(SearchFragment.this,MusicianTypeDetailFragment.newInstance(musicianBundle));
                }else {
                    // Every other tab value (album) builds an AlbumInfo under the key "albumInfo"
                    // for RecordsDetailFragment.
                    AlbumInfo albumInfo = new AlbumInfo();
                    SearchAlbumInfo searchAlbumInfo = albumList.get(position);
                    albumInfo.setCtitle(searchAlbumInfo.getCtitle());
                    albumInfo.setTitle(searchAlbumInfo.getTitle());
                    albumInfo.setItemcode(searchAlbumInfo.getItem_code());
                    Bundle albumBundle = new Bundle();
                    albumBundle.putParcelable("albumInfo", albumInfo);
                    activity.replaceFragment(SearchFragment.this,RecordsDetailFragment.newInstance(albumBundle));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tab buttons call the search methods with false, so a tab that already holds results
        // is shown from its cached list without a new request.
        switch (v.getId()) {
            case R.id.include_back://返回事件
                activity.onBackPressed();
                break;
            case R.id.include_search://搜索事件
                checkInput();
                break;
            case R.id.search_clean://清空搜索记录
                cleanSearchHistory();
                break;
            case R.id.searchresult_musictype_rl://搜索结果类型事件 0
                searchMusic(false);
                break;
            case R.id.searchresult_artisttype_rl://搜索结果类型事件 1
                searchArtist(false);
                break;
            case R.id.searchresult_albumtype_rl://搜索结果类型事件 2
                searchAlbum(false);
                break;
            default:
                break;
        }
    }

    /**
     * 检查输入字符
     *
     */
    private void checkInput() {
        // The input is trimmed before use, so a term of only spaces is treated as empty and
        // nothing happens.
        searchString = searchInputEditText.getText().toString();//搜索关键字
        //过滤前后空格
        searchString = searchString.trim();
        if (!StringUtil.isEmpty(searchString)) {
            //收起输入框
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closes the soft keyboard so the results are not covered by it.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);

            //清空上次搜索信息
            clearLastSearchInfo();
            //保存至搜索历史
            for (int i=0;i < historyList.size();i ++){
                // An entry equal to the new term is removed before the term is appended, so
                // searching it again moves it to the newest end instead of adding a copy.
                String currentHistory = historyList.get(i);
                if (currentHistory.equals(searchString)){
                    historyList.remove(i);
                }
            }
            //数据集集合最多含有20个
            historyList.add(searchString);
            // History is capped at 20: appending a 21st entry drops index 0, the oldest.
            if (historyList != null && historyList.size()>20) {
                historyList.remove(0);
            }
            // The updated list is persisted right away, and the adapter is told to redraw, since
            // it holds this same list.
            SharePreferenceUtil.saveSearchHistory(historyList);
            historyAdapter.notifyDataSetChanged();
            //显示搜索结果
            showSearchResultLayout();
            // Each new keyword search opens the music tab first; the other tabs fetch only when
            // their buttons are pressed.
            searchMusic(false);
        }
    }
    /**
     * 清空上次关键词搜索信息
     *
     */
    private void clearLastSearchInfo() {
        // Pages go back to 1 and totals to 0, and the shared lists are emptied, which forces each
        // tab to fetch page 1 for the new term on its next use.
        currentMusicPage = 1;
        totalMusicPage = 0;
        currentArtistPage = 1;
        totalArtistPage = 0;
        currentAlbumPage = 1;
        totalAlbumPage = 0;

        musicList.clear();
        albumList.clear();
        artistList.clear();
    }
    /**
     * 删除单条历史记录
     *
     * @param position
     */
    public void deleteHistoryItem(int position) {
        // Out-of-range positions and an empty history are ignored.
        if(!CommonUtil.isListEmpty(historyList) && position < historyList.size()) {
            historyList.remove(position);
            SharePreferenceUtil.saveSearchHistory(historyList);

            if(historyList != null && historyList.size()>0){
                searchHistoryTv.setVisibility(View.VISIBLE);
                searchLineTv.setVisibility(View.VISIBLE);
                searchCleanImg.setVisibility(View.VISIBLE);
                clearSearchTV.setVisibility(View.VISIBLE);
            }else {
                searchHistoryTv.setVisibility(View.GONE);
                searchLineTv.setVisibility(View.GONE);
                searchCleanImg.setVisibility(View.GONE);
                clearSearchTV.setVisibility(View.GONE);
            }

            // The list is re-read from preferences after saving, and the adapter is pointed at
            // that copy.
            historyList = SharePreferenceUtil.getSearchHistoryList();
            historyAdapter.setData(historyList);
            historyAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 清空所有搜索历史
     *
     */
    private void cleanSearchHistory() {
        // Empties the in-memory list, persists the empty list, re-reads it and hides the history
        // header views to match.
        if(historyList != null) {
            historyList.clear();
        }
        SharePreferenceUtil.saveSearchHistory(historyList);
        historyList = SharePreferenceUtil.getSearchHistoryList();

        if(historyList != null && historyList.size()>0){
            searchHistoryTv.setVisibility(View.VISIBLE);
            searchLineTv.setVisibility(View.VISIBLE);
            searchCleanImg.setVisibility(View.VISIBLE);
            clearSearchTV.setVisibility(View.VISIBLE);
        }else {
            searchHistoryTv.setVisibility(View.GONE);
            searchLineTv.setVisibility(View.GONE);
            searchCleanImg.setVisibility(View.GONE);
            clearSearchTV.setVisibility(View.GONE);
        }

        historyAdapter.setData(historyList);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * With false and a non-empty cache, only re-shows the cached music results; otherwise requests
     * page currentMusicPage for searchString. The scroll listener passes true to append the next
     * page.
     */
    private void searchMusic(final boolean isPullToRefresh){
        // Showing from cache also resets the widget refresh state and the loading flag, so paging
        // can resume on this tab.
        if (!isPullToRefresh && !CommonUtil.isListEmpty(musicList)){
            currentResultTypePosition = 0;
            changeTypeBtnStatus();
            searchResultListView.setAdapter(musicAdapter);
            musicAdapter.notifyDataSetChanged();
            searchResultListView.onRefreshComplete();
            isLoadingNewList = false;
        } else {
            // The request is asynchronous; every piece of state below is updated only in the
            // callbacks.
            KukeNetworkManager.searchMusic(searchString, currentMusicPage, new Callback<ReturnSearchMusicInfo>() {
                @Override
                public void onResponse(Call<ReturnSearchMusicInfo> call, Response<ReturnSearchMusicInfo> response) {
                    // Both callbacks clear the loading flag first and mark music as the active
                    // tab, so the next page can be requested.
                    isLoadingNewList = false;
                    currentResultTypePosition = 0;
                    changeTypeBtnStatus();
                    searchResultListView.onRefreshComplete();
                    ReturnSearchMusicInfo returnSearchMusicInfo = response.body();
                    // No parsed body: a fresh search shows an empty music list, but only while the
                    // fragment is attached; a page load keeps the rows it already has.
                    if (returnSearchMusicInfo == null) {
                        if (isAdded() && !isPullToRefresh) {
                            musicList.clear();
                            musicAdapter.notifyDataSetChanged();
                            searchResultListView.setAdapter(musicAdapter);
                        }
                        ToastUtil.showSearchErrorToast(SearchFragment.this);
                    } else {
                        SearchMusicPageInfo searchMusicPageInfo = returnSearchMusicInfo.getMeta();
                        if (searchMusicPageInfo != null) {
                            int total = searchMusicPageInfo.getTotal();
                            // Page count from the total at 20 per page, rounded up: a total of 45
                            // gives 45 / 20 = 2, remainder 5, so 3 pages; a total of 40 gives
                            // exactly 2.
                            totalMusicPage = total / 20;
                            if (total % 20 > 0) {
                                totalMusicPage++;
                            }
                        } else if (!isPullToRefresh) {
                            // Without paging metadata, a fresh search shows an empty list and
                            // stops; a page load falls through and still appends the matches.
                            musicList.clear();
                            musicAdapter.notifyDataSetChanged();
                            searchResultListView.setAdapter(musicAdapter);
                            return;
                        }

                        // Page 1 replaces whatever the list held instead of appending to it.
                        if (currentMusicPage == 1) {
                            musicList.clear();
                        }

                        List<SearchMusicInfo> resultMusicList = returnSearchMusicInfo.getMatches();
                        // An empty first-page result shows an empty list and leaves the page
                        // counter at its current value.
                        if (CommonUtil.isListEmpty(resultMusicList) && !isPullToRefresh) {
                            musicList.clear();
                            musicAdapter.notifyDataSetChanged();
                            searchResultListView.setAdapter(musicAdapter);
                        } else {
                            // The counter moves past the page just received; a value of 2 means
                            // the first page has just arrived, so only then is the adapter
                            // attached to the view.
                            currentMusicPage++;
                            musicList.addAll(resultMusicList);
                            if (currentMusicPage == 2) {
                                searchResultListView.setAdapter(musicAdapter);
                            }
                            musicAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReturnSearchMusicInfo> call, Throwable t) {
                    isLoadingNewList = false;
                    currentResultTypePosition = 0;
                    changeTypeBtnStatus();
                    searchResultListView.onRefreshComplete();

                    // On a failed page 1 request, the music adapter is still attached so the tab
                    // shows its current rows, which may be none, next to the request-error toast.
                    if (currentMusicPage == 1) {
                        searchResultListView.setAdapter(musicAdapter);
                    }
                    musicAdapter.notifyDataSetChanged();
                    ToastUtil.showRequestErrorToast(SearchFragment.this);
                }
            });
        }
    }

    /**
     * 获取艺人信息
     *
     * @param isPullToRefresh
     */
    private void searchArtist(final boolean isPullToRefresh){
        // Artist version of searchMusic, with the same cache, paging and 20-per-page rules, using
        // the artist list, counters and adapter with tab code 1.
        if (!isPullToRefresh && !CommonUtil.isListEmpty(artistList)){
            currentResultTypePosition = 1;
            changeTypeBtnStatus();
            searchResultListView.setAdapter(artistAdapter);
            artistAdapter.notifyDataSetChanged();
            searchResultListView.onRefreshComplete();
            isLoadingNewList = false;
        } else {
            KukeNetworkManager.searchArtist(searchString,currentArtistPage,new Callback<ReturnSearchArtistInfo>() {
                @Override
                public void onResponse(Call<ReturnSearchArtistInfo> call, Response<ReturnSearchArtistInfo> response) {
                    isLoadingNewList = false;
                    currentResultTypePosition = 1;
                    changeTypeBtnStatus();
                    searchResultListView.onRefreshComplete();
                    ReturnSearchArtistInfo returnSearchArtistInfo = response.body();
                    if (returnSearchArtistInfo == null) {
                        if (isAdded() && !isPullToRefresh) {
                            artistList.clear();
                            artistAdapter.notifyDataSetChanged();
                            searchResultListView.setAdapter(artistAdapter);
                        }
                        // A null artist body shows the request-error toast, while the music method
                        // shows the search-error toast in the same case.
                        ToastUtil.showRequestErrorToast(SearchFragment.this);
                    } else {
                        // The artist response reuses SearchMusicPageInfo for its paging metadata;
                        // the page count is rounded up in the same way.
                        SearchMusicPageInfo searchArtistPageInfo = returnSearchArtistInfo.getMeta();
                        if (searchArtistPageInfo != null) {
                            int total = searchArtistPageInfo.getTotal();
                            totalArtistPage = total / 20;
                            if (total % 20 > 0) {
                                totalArtistPage++;
                            }
                        } else if (!isPullToRefresh) {
                            artistList.clear();
                            artistAdapter.notifyDataSetChanged();
                            searchResultListView.setAdapter(artistAdapter);
                            return;
                        }

                        if (currentArtistPage == 1) {
                            artistList.clear();
                        }

                        List<SearchArtistInfo> resultArtistInfo = returnSearchArtistInfo.getMatches();
                        if (CommonUtil.isListEmpty(resultArtistInfo) && !isPullToRefresh) {
                            artistList.clear();
                            artistAdapter.notifyDataSetChanged();
                            searchResultListView.setAdapter(artistAdapter);
                        } else {
                            currentArtistPage++;
                            artistList.addAll(resultArtistInfo);
                            if (currentArtistPage == 2) {
                                searchResultListView.setAdapter(artistAdapter);
                            }
                            artistAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReturnSearchArtistInfo> call, Throwable t) {
                    isLoadingNewList = false;
                    currentResultTypePosition = 1;
                    changeTypeBtnStatus();
                    // The adapter is attached only when page 1 failed; later page failures keep
                    // the rows already shown.
                    if (currentArtistPage == 1) {
                        searchResultListView.setAdapter(artistAdapter);
                    }
                    artistAdapter.notifyDataSetChanged();
                    searchResultListView.onRefreshComplete();
                    ToastUtil.showRequestErrorToast(SearchFragment.this);
                }
            });
        }
    }

    /**
     * 获取专辑信息
     *
     * @param isPullToRefresh
     */
    private void searchAlbum(final boolean isPullToRefresh){
        // Album version of the same flow with tab code 2, using the album list, counters and
        // adapter.
        if (!isPullToRefresh && !CommonUtil.isListEmpty(albumList)){
            currentResultTypePosition = 2;
            changeTypeBtnStatus();
            searchResultListView.setAdapter(albumAdapter);
            albumAdapter.notifyDataSetChanged();
            searchResultListView.onRefreshComplete();
            isLoadingNewList = false;
        } else {
            KukeNetworkManager.searchAlbum(searchString,currentAlbumPage,new Callback<ReturnSearchAlbumInfo>() {
                @Override
                public void onResponse(Call<ReturnSearchAlbumInfo> call, Response<ReturnSearchAlbumInfo> response) {
                    isLoadingNewList = false;
                    currentResultTypePosition = 2;
                    changeTypeBtnStatus();
                    searchResultListView.onRefreshComplete();
                    ReturnSearchAlbumInfo returnSearchAlbumInfo = response.body();
                    if (returnSearchAlbumInfo == null) {
                        if (isAdded() && !isPullToRefresh) {
                            albumList.clear();
                            albumAdapter.notifyDataSetChanged();
                            searchResultListView.setAdapter(albumAdapter);
                        }
                        ToastUtil.showRequestErrorToast(SearchFragment.this);
                    } else {
                        // Same 20-per-page rounding for albums, such as 21 results giving 2 pages.
                        SearchMusicPageInfo searchArtistPageInfo = returnSearchAlbumInfo.getMeta();
                        if (searchArtistPageInfo != null) {
                            int total = searchArtistPageInfo.getTotal();
                            totalAlbumPage = total / 20;
                            if (total % 20 > 0) {
                                totalAlbumPage++;
                            }
                        } else if (!isPullToRefresh) {
                            albumList.clear();
                            albumAdapter.notifyDataSetChanged();
                            searchResultListView.setAdapter(albumAdapter);
                            return;
                        }

                        if (currentAlbumPage == 1) {
                            albumList.clear();
                        }

                        List<SearchAlbumInfo> returnAlbumList = returnSearchAlbumInfo.getMatches();
                        if (CommonUtil.isListEmpty(returnAlbumList) && !isPullToRefresh) {
                            albumList.clear();
                            albumAdapter.notifyDataSetChanged();
                            searchResultListView.setAdapter(albumAdapter);
                        } else {
                            currentAlbumPage++;
                            albumList.addAll(returnAlbumList);
                            if (currentAlbumPage == 2) {
                                searchResultListView.setAdapter(albumAdapter);
                            }
                            albumAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReturnSearchAlbumInfo> call, Throwable t) {
                    isLoadingNewList = false;
                    currentResultTypePosition = 2;
                    changeTypeBtnStatus();
                    if (currentAlbumPage == 1) {
                        searchResultListView.setAdapter(albumAdapter);
                    }
                    albumAdapter.notifyDataSetChanged();
                    searchResultListView.onRefreshComplete();
                    ToastUtil.showRequestErrorToast(SearchFragment.this);
                }
            });
        }
    }
    /**
     * 显示搜索结果列表
     *
     */
    private void showSearchResultLayout() {
        // Only hides history and shows results; which list appears depends on the adapter that the
        // next search callback attaches.
        searchHistoryLayout.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 修改按钮显示状态
     *
     */
    private void changeTypeBtnStatus() {

        // Marks the active tab's line in red and the others in gray. getResources() throws
        // IllegalStateException when the fragment is not attached, which can happen if a network
        // callback arrives after it leaves, so that case is caught.
        try {
            //音乐
            if(currentResultTypePosition == 0) {
                musicTypeLine.setBackgroundColor(getResources().getColor(R.color.color_red));
            } else {
                musicTypeLine.setBackgroundColor(getResources().getColor(R.color.color_gray));
            }
            //艺人
            if(currentResultTypePosition == 1) {
                artistTypeLine.setBackgroundColor(getResources().getColor(R.color.color_red));
            } else {
                artistTypeLine.setBackgroundColor(getResources().getColor(R.color.color_gray));
            }
            //专辑
            if(currentResultTypePosition == 2) {
                albumTypeLine.setBackgroundColor(getResources().getColor(R.color.color_red));
            } else {
                albumTypeLine.setBackgroundColor(getResources().getColor(R.color.color_gray));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    /**
     * 注册广播，接收广播内容，判断当前歌曲播放状态，是否刷新列表
     *
     */
    private void registReceiver() {
        // The null check keeps a second registration from happening when both setupView and
        // onResume call this.
        if (mReceiver == null) {
            mReceiver = new KukeMediaPlayerReceiver();
            IntentFilter filter = new IntentFilter();
            // Only broadcasts carrying exactly this action string reach the receiver.
            filter.addAction("com.valbetia.kukemediaplayer.KUKEMEDIAPLAYERRECEIVER_ACTION");//只有持有相同的action的接受者才能接收此广播
            activity.registerReceiver(mReceiver, filter);
        }
    }
    /**
     * 取消注册广播
     *
     */
    private void unRegistReceiver() {
        // Clearing the field after unregistering lets the next registReceiver call register again.
        if (mReceiver != null) {
            activity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // History is re-read from preferences on every edit, so the list reflects deletions made
        // elsewhere.
        historyList = SharePreferenceUtil.getSearchHistoryList();
        // Emptying the box with saved history brings the history back and hides the results.
        if (TextUtils.isEmpty(s) && historyList.size() > 0){
            searchHistoryLayout.setVisibility(View.VISIBLE);
            searchHistoryTv.setVisibility(View.VISIBLE);
            searchLineTv.setVisibility(View.VISIBLE);
            searchCleanImg.setVisibility(View.VISIBLE);
            clearSearchTV.setVisibility(View.VISIBLE);
            historyAdapter.setData(historyList);
            historyAdapter.notifyDataSetChanged();
            searchResultLayout.setVisibility(View.GONE);
        }else if (TextUtils.isEmpty(s) && historyList.size() == 0){
            // An empty box with no saved history hides the history layout and leaves the result
            // layout as it was.
            searchHistoryLayout.setVisibility(View.GONE);
        } else {
            // While text is present, both layouts stay hidden until a search is submitted.
            searchHistoryLayout.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the player broadcast registered in registReceiver; as an inner class it can reach
     * the fragment's adapter and flags directly.
     */
    class KukeMediaPlayerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, which falls into the no-op default branch.
            int type = intent.getIntExtra("type", -1);
            ValbeTiaApplication.getCurrentPlayingMusicInfo();
            switch(type){
                case 0:
                    if (musicAdapter != null) {
                        // Type 0 clears the row selection flag and redraws the music rows, if the
                        // adapters have already been created.
                        refreshFromUI = false;
                        musicAdapter.notifyDataSetChanged();
                    }
                    break;
                default:

                    break;
            }
        }
    }
}
