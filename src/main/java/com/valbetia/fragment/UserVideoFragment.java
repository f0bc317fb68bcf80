/*
 * Shows a paged list of videos fetched with the signed-in user's uid and ssoid through
 * KukeNetworkManager.getFavoriteVideo. Each onResume restarts at page 1; the reply callback clears
 * the list on page 1, appends each page and advances currentPage, and the scroll listener asks for
 * the next page as the view nears the end. currentPage, totalPage and isLoadingNewList are shared
 * by onResume, the scroll listener and the callbacks, with isLoadingNewList stopping scrolling
 * from starting a second request while one is pending. Tapping a row opens its detail unless the
 * video is marked off shelf, and the editor button hands the loaded list to the editor screen.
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
import com.valbetia.activity.UserVideoEditorActivity;
import com.valbetia.activity.VideosDetailActivity;
import com.valbetia.adapter.UserVideoAdapter;
import com.valbetia.bean.HomepageRecommentVideoInfo;
import com.valbetia.bean.KukeUserVideoInfo;
import com.valbetia.bean.ReturnUserVideoInfo;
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

public class UserVideoFragment extends BaseFragment implements View.OnClickListener{

    private HomepageActivity activity;
    private ValbeTiaApplication application;

    private View view;
    private Button mBack;
    private KukeChineseTextView mTitlename,mEditor;
    private TextView no_data;
    private PullToRefreshListView mVideolv;
    private UserVideoAdapter mAdapter;

    // 收藏的视频
    private List<HomepageRecommentVideoInfo> videolist = new ArrayList<>();

    /**
     * Page the next request will fetch; the success path increments it, so after pages 1 and 2
     * have loaded it holds 3.
     */
    private int currentPage = 1;//分页获取列表数据，当前页码
    /**
     * Taken from the server's pageCount on each successful reply; it stays 0 until one arrives,
     * and while it is 0 the scroll listener does nothing.
     */
    private int totalPage = 0;//分页获取列表数据，总的页面数
    /**
     * Set while a page request is pending so scroll events do not start another; both callbacks
     * clear it.
     */
    private boolean isLoadingNewList = false;

    public static UserVideoFragment newInstance(Bundle data) {
        UserVideoFragment fragment = new UserVideoFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_uservideo;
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
        // Each return to this screen reloads from page 1, so the reply clears the old list instead
        // of appending to it. Setting the flag first stops the scroll listener from firing a
        // second request meanwhile.
        currentPage = 1;
        isLoadingNewList = true;
        getFavoriteVideo();
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    protected void initViewsAndEvents(View view) {
        this.view = view;
        application = ValbeTiaApplication.getApplication();
        activity = (HomepageActivity) getActivity();
        // The activity's loading view stays up until the first reply, because both callbacks call
        // hideLoadingView.
        activity.showLoadingView(getClass().getName());
        setupView();
        initData();
        setListeners();

        TCAgent.onPageStart(getContext(), getClass().getName());
    }

    @Override
    protected void DetoryViewAndThing() {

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
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        mVideolv = (PullToRefreshListView) view.findViewById(R.id.video_lv);
        no_data = (TextView) view.findViewById(R.id.no_data);
        // The editor button and the no-data text both start hidden; the first successful reply
        // decides which of them to show.
        mEditor.setVisibility(View.GONE);
        no_data.setVisibility(View.GONE);
    }

    private void initData() {
        if (isAdded()) {
            mTitlename.setText(getResources().getString(R.string.user_myvideo));
        }

        // The adapter is built on videolist itself, and later setInfos calls pass that same list
        // back.
        mAdapter = new UserVideoAdapter(getActivity(),videolist);
        mVideolv.setAdapter(mAdapter);
    }

    private void setListeners(){
        mBack.setOnClickListener(this);
        mEditor.setOnClickListener(this);

        // Pull gestures are turned off, so paging is driven only by the scroll listener below.
        mVideolv.setMode(PullToRefreshBase.Mode.DISABLED);
        mVideolv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean mLastItemVisible = false;
                if (totalItemCount > 0) {
                    // Treats the end as near once the visible rows reach within 10 of the total:
                    // with 30 rows, first visible 14 and 7 visible, 21 >= 20 is true.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount-10) {
                        mLastItemVisible = true;
                    }
                }
                if (mLastItemVisible && !isLoadingNewList) {
                    // More pages remain while currentPage has not passed totalPage: with totalPage
                    // 3 and pages 1 and 2 loaded, currentPage is 3 and page 3 is fetched. A
                    // single-page result never fetches again.
                    if (currentPage <= totalPage && totalPage > 1) {
                        isLoadingNewList = true;
                        getFavoriteVideo();
                    }else if(totalPage > 0){
                        mVideolv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVideolv.onRefreshComplete();
                            }
                        }, 1000);
                        if(firstVisibleItem + visibleItemCount >= totalItemCount){
                            ToastUtil.showShortToast(activity,getResources().getString(R.string.last_page));
                        }
                        isLoadingNewList = false;
                    }
                }
            }
        });

        mVideolv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Shifts the row index down by one before the lookup, so row 1 maps to the first
                // entry of videolist.
                checkVideoOffShelve(position-1);
            }
        });
    }

    /**
     * Opens the detail screen for the video at position; an empty list or an index at or beyond
     * its size is ignored.
     */
    private void checkVideoOffShelve(int position) {
        if(!CommonUtil.isListEmpty(videolist)
                && position < videolist.size()) {
            HomepageRecommentVideoInfo videoInfo = videolist.get(position);
            String showable = videoInfo.getIsshow();
            // An empty isshow, or any value other than "0", lets the video open; only "0" shows
            // the off-shelf toast.
            if (StringUtil.isEmpty(showable) || !showable.equals("0")) {
                Bundle bundle = new Bundle();
                // The detail screen receives source_id as catalogueid, written onto the same entry
                // that videolist holds.
                videoInfo.setCatalogueid(videoInfo.getSource_id());
                bundle.putParcelable("videoinfo", videoInfo);
                activity.startActivity(VideosDetailActivity.class, bundle);
            } else {
                if (isAdded()) {
                    ToastUtil.showShortToast(getActivity(), getActivity().getResources().getString(R.string.off_shelve));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back:
                getActivity().onBackPressed();
                break;
            case R.id.include_editor:
                // The editor opens only when at least one video is loaded; the cast holds because
                // videolist is created as an ArrayList.
                if(!CommonUtil.isListEmpty(videolist)){
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("videolist", (ArrayList<? extends Parcelable>) videolist);
                    ((HomepageActivity) getActivity()).startActivity(UserVideoEditorActivity.class, bundle);
                }
                break;
        }
    }

    public void getFavoriteVideo(){
        // Requests page currentPage for the user held in application.userInfo; the callbacks below
        // handle the reply.
        KukeNetworkManager.getFavoriteVideo(application.userInfo.getUid(), application.userInfo.getSsoid(), currentPage, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Indicators are cleared and the scroll guard released before the body is checked,
                // so every outcome leaves scrolling able to try again.
                activity.hideLoadingView();
                mVideolv.onRefreshComplete();
                isLoadingNewList = false;
                ReturnUserVideoInfo info = (ReturnUserVideoInfo) response.body();
                if(info == null){
                    if (isAdded()) {
                        ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_requestfail));
                    }
                    return;
                }
                // A false flag with code "NOMALLOGIN" leaves this screen and opens the login
                // screen. Any other code only shows the server's message, and currentPage is not
                // advanced.
                if(!info.isFlag()){//登录已过期，跳转至登录界面
                    if("NOMALLOGIN".equals(info.getCode())){
                        if (!isAdded()) return;
                        getActivity().onBackPressed();
                        activity.startActivity(LoginActivity.class,null);
                    }else{
                        ToastUtil.showShortToast(getActivity(),info.getMsg());
                    }
                }else{
                    KukeUserVideoInfo dataInfo = info.getData();
                    if(dataInfo != null) {
                        // totalPage is refreshed from every successful page, not only the first.
                        totalPage = dataInfo.getPageCount();
                        // Page 1 replaces the list, which is how a reload on resume discards what
                        // was shown before.
                        if(currentPage == 1){
                            videolist.clear();
                        }

                        List<HomepageRecommentVideoInfo> list = dataInfo.getResultList();
                        // This check runs for every page. A null list takes the else branch and
                        // keeps the editor visible. Only an empty list with nothing already loaded
                        // shows the no-data text.
                        if(list != null && list.size() == 0 && videolist.isEmpty()){
                            mEditor.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }else{
                            mEditor.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                        }
                        if (!CommonUtil.isListEmpty(list)) {
                            videolist.addAll(list);
                        }
                        mAdapter.setInfos(videolist);
                        // Advances even when the page held no items, so the next scroll asks for
                        // the following page.
                        currentPage++;
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                activity.hideLoadingView();
                mVideolv.onRefreshComplete();
                isLoadingNewList = false;
                // Only a failed first page shows the activity's fail view, whose retry calls
                // getFavoriteVideo again with currentPage still 1. A failed later page only shows
                // a toast and leaves currentPage unchanged, so the next scroll retries that page.
                if(currentPage == 1){
                    activity.showFailView(UserVideoFragment.this.getClass().getName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getFavoriteVideo();
                        }
                    });
                }
                if (isAdded()) {
                    ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_requestfail));
                }
            }

        });
    }

}
