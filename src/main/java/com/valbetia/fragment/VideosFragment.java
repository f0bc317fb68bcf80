/*
 * Shows a horizontal row of video types above a paged list of the videos for the selected type.
 * Startup calls getTypeList, which drops entries whose PARENTID is "-1", fills typeList and then
 * loads page 1 of the first type through getVideoList(). Switching type through getVideoList(int)
 * resets paging, and the scroll listener fetches further pages as the list nears its end. Each
 * video request records the type and page it was made for, and its reply is dropped if either has
 * changed since, so a reply meant for an earlier type cannot land in the current list. The title
 * bar starts the activity's camera permission check or opens a search fragment.
 */
package com.valbetia.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.VideosDetailActivity;
import com.valbetia.adapter.VideoInfoAdapter;
import com.valbetia.adapter.VideoTypeAdapter;
import com.valbetia.bean.HomepageRecommentVideoInfo;
import com.valbetia.bean.KukeVideoPageDataInfo;
import com.valbetia.bean.KukeVideoTopTypeDataInfo;
import com.valbetia.bean.ReturnTotalVideoInfo;
import com.valbetia.bean.ReturnVideoTypeTopInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.Log;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.valbetia.widget.SpaceItemDecoration;
import com.tencent.open.utils.Global;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosFragment extends BaseFragment implements View.OnClickListener{

    private HomepageActivity activity;

    private View view;

    private SimpleDraweeView loadingImg;
    private RelativeLayout loadingLayout,titleQRScanBtn,titleSearchBtn;
    private KukeChineseTextView failLayout, titleNameTV;

    private PullToRefreshListView videoLV;
    private RecyclerView recyclerView;

    // 视频分类列表
    private List<KukeVideoTopTypeDataInfo> typeList = new ArrayList<>();
    // 视频详情列表
    private List<HomepageRecommentVideoInfo> videoList = new ArrayList<>();

    private VideoTypeAdapter typeAdapter;//视频分类适配器
    private VideoInfoAdapter videoListAdapter;//视频的适配器

    private KukeVideoTopTypeDataInfo currentTypeInfo;//当前被选择的视频分类
    /**
     * Index into typeList of the chosen type; getVideoList() reads it to pick the STYLEID it
     * requests, and it is public so code outside this class can read it.
     */
    public int currentTypeChoosePosition = 0;/**当前被选择的视频类型位置*/

    /**
     * Next page to request; reset to 1 on a type change and incremented after each successful
     * reply that carries data.
     */
    private int currentPageNo = 1;//分页获取列表数据，当前页码
    /**
     * Set from each reply's totalPage; it is 0 until the first reply, which keeps the scroll
     * listener idle.
     */
    private int totalPage = 0;//分页获取列表数据，总的页面数
    /**
     * Blocks repeat scroll-triggered requests while one is pending; only replies that pass the
     * stale-reply check clear it.
     */
    private boolean isLoadingNewList = false;

    public static VideosFragment newInstance(Bundle data) {
        VideosFragment fragment = new VideosFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_videos;
    }

    @Override
    protected void onFirstUserVisible() {
        Log.e("VideosFragment","VideosFragment onFirstUserVisible");
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void initViewsAndEvents(View view) {
        Log.e("VideosFragment","VideosFragment initViewsAndEvents");
        this.view = view;
        activity = (HomepageActivity)getActivity();
        // The activity-level loading view covers the screen until the type list replies; later
        // video loads use this fragment's own loading layout.
        activity.showLoadingView(getClass().getName());
        setupView();
        loadData();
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
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    private void setupView(){
        failLayout = (KukeChineseTextView) view.findViewById(R.id.fail_tv);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        loadingImg = (SimpleDraweeView) view.findViewById(R.id.loading_img);

        titleQRScanBtn = (RelativeLayout)view.findViewById(R.id.title_qr_layout);
        titleSearchBtn = (RelativeLayout)view.findViewById(R.id.title_search_layout);
        titleNameTV = (KukeChineseTextView)view.findViewById(R.id.title_tv);

        videoLV = (PullToRefreshListView)view.findViewById(R.id.homepage_video_listview);
        recyclerView = (RecyclerView) view.findViewById(R.id.homepage_video_reclv);

        // Resources are read only while attached; the type row is laid out horizontally, with a
        // fixed pixel gap between items.
        if(isAdded()){
            titleNameTV.setText(getResources().getString(R.string.homepage_video));

            LinearLayoutManager mlayoutManager = new LinearLayoutManager(getActivity());
            mlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp17);
            recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            recyclerView.setLayoutManager(mlayoutManager);
        }
        // The adapter is built on videoList itself, so changes to the list show after
        // notifyDataSetChanged.
        videoListAdapter = new VideoInfoAdapter(getActivity(),videoList);
        videoLV.setAdapter(videoListAdapter);
    }

    private void loadData(){
        // Each full load starts from the first type.
        currentTypeChoosePosition = 0;
        //获取视频分类
        getTypeList();
    }

    private void setListeners(){
        titleQRScanBtn.setOnClickListener(this);
        titleSearchBtn.setOnClickListener(this);

        // Pull gestures are off, so paging comes only from the scroll listener.
        videoLV.setMode(PullToRefreshBase.Mode.DISABLED);
        videoLV.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean mLastItemVisible = false;
                if (totalItemCount > 0) {
                    // Near the end once the visible rows come within 10 of the total: 20 rows with
                    // first visible 8 and 5 visible gives 13 >= 10.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount-10) {
                        mLastItemVisible = true;
                    }
                }
                if (mLastItemVisible && !isLoadingNewList) {
                    // Another page is fetched while currentPageNo has not passed totalPage. Once
                    // the last page has loaded, currentPageNo is totalPage + 1, and the else
                    // branch only closes the indicator and, at the very bottom, shows the
                    // last-page toast.
                    if (currentPageNo <= totalPage && totalPage > 1) {
                        isLoadingNewList = true;
                        getVideoList();
                    }else if(totalPage > 0){
                        videoLV.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videoLV.onRefreshComplete();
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

        videoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row index is shifted down by one to match the position in videoList.
                bundle.putParcelable("videoinfo", videoList.get(position-1));
                activity.startActivity(VideosDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_qr_layout:
                activity.checkCameraPermission();
                break;
            case R.id.title_search_layout:
                activity.replaceFragment(this,SearchFragment.newInstance(null));
                break;

        }
    }

    /**
     * Fetches the video types. Success with data fills typeList, builds a new type adapter and
     * starts the first video page; an empty list or a network failure shows the activity's fail
     * view, whose retry calls this method again. A false flag only shows the server's message.
     */
    private void getTypeList(){
        KukeNetworkManager.getVideoType(new Callback<ReturnVideoTypeTopInfo>() {
            @Override
            public void onResponse(Call<ReturnVideoTypeTopInfo> call, Response<ReturnVideoTypeTopInfo> response) {
                activity.hideLoadingView();
                ReturnVideoTypeTopInfo returnvideoTypeTopInfo = response.body();
                if(returnvideoTypeTopInfo == null){//访问服务器错误
                    ToastUtil.showRequestErrorToast(VideosFragment.this);
                    return;
                }
                if(!returnvideoTypeTopInfo.isFlag()){
                    ToastUtil.showShortToast(activity,returnvideoTypeTopInfo.getMsg());
                }else{
                    List<KukeVideoTopTypeDataInfo> data = returnvideoTypeTopInfo.getData();
                    if(!CommonUtil.isListEmpty(data)) {
                        // Removes entries whose PARENTID is "-1" in place. Stepping i back after
                        // each removal keeps the next element, which shifts into slot i, from
                        // being skipped.
                        for(int i = 0;i < data.size();i++) {
                            KukeVideoTopTypeDataInfo temp = data.get(i);
                            String parent = temp.getPARENTID();
                            if(parent.equals("-1")) {
                                data.remove(i);
                                i --;
                            }
                        }
                        typeList.clear();
                        typeList.addAll(data);
                        // A new adapter is built on each successful load and given this fragment
                        // along with typeList.
                        typeAdapter = new VideoTypeAdapter(getActivity(),VideosFragment.this,typeList);
                        recyclerView.setAdapter(typeAdapter);
                        // If filtering removed every entry, no video page is requested.
                        if(!typeList.isEmpty()){
                            getVideoList();
                        }
                    }else{
                        activity.showFailView(VideosFragment.this.getClass().getName(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getTypeList();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnVideoTypeTopInfo> call, Throwable t) {
                activity.hideLoadingView();
                activity.showFailView(VideosFragment.this.getClass().getName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTypeList();
                    }
                });
            }
        });
    }

    /**
     * Switches to the type at typePos; choosing the type already selected does nothing. The type
     * adapter is refreshed after the index changes, and the reset page makes the coming reply
     * clear the old list.
     */
    public void getVideoList(int typePos){
        if(currentTypeChoosePosition != typePos){
            currentPageNo = 1;
            currentTypeChoosePosition = typePos;
            typeAdapter.notifyDataSetChanged();

            getVideoList();
        }
    }

    public void getVideoList(){
        // Only the first page of a type shows the fragment's loading layout; later pages load
        // without it.
        if(currentPageNo == 1){

            showLoadingView();
        }

        currentTypeInfo = typeList.get(currentTypeChoosePosition);
        // The type and page are captured so the callbacks can tell whether the reply is still
        // wanted. If the user moves from type 0 to type 2 while page 3 of type 0 is loading, the
        // index becomes 2 and currentPageNo 1, so that reply is dropped.
        final int requestTypePos = currentTypeChoosePosition;
        final int requestPageNo = currentPageNo;
        // Requests page currentPageNo for the selected type's STYLEID; "createTime" and the other
        // fixed arguments are the same on every call.
        KukeNetworkManager.getVideoList(currentTypeInfo.getSTYLEID(), "createTime", 0 ,currentPageNo, 20, new Callback<ReturnTotalVideoInfo>() {

            @Override
            public void onResponse(Call<ReturnTotalVideoInfo> call, Response<ReturnTotalVideoInfo> response) {
                if(requestTypePos != currentTypeChoosePosition || requestPageNo != currentPageNo){
                    return;
                }
                // For a reply to the current request, the guard is cleared first so scrolling can
                // request again whatever the outcome.
                isLoadingNewList = false;
                hideLoadingView();
                videoLV.onRefreshComplete();

                ReturnTotalVideoInfo returnVideoInfo = response.body();
                // A missing body on the first page brings up the fail view; on later pages it only
                // shows a toast. currentPageNo is left as it is, so a retry asks for the same
                // page.
                if(returnVideoInfo == null){//访问服务器错误
                    if(currentPageNo == 1){
                        hideLoadingView();
                        showFailView();
                    }else{
                        ToastUtil.showRequestErrorToast(VideosFragment.this);
                    }
                    return;
                }
                if(!returnVideoInfo.isFlag()){
                    ToastUtil.showShortToast(getActivity(),returnVideoInfo.getMsg());
                }else{
                    KukeVideoPageDataInfo dataInfo = returnVideoInfo.getData();
                    if(dataInfo != null){
                        totalPage = dataInfo.getTotalPage();
                        // Page 1 empties the list before appending, so a type switch or a retry
                        // replaces what was shown.
                        if(currentPageNo == 1){
                            videoList.clear();
                            videoListAdapter.notifyDataSetChanged();
                        }
                        // Incremented before the items are added, so a currentPageNo of 2 below
                        // means the first page has just arrived.
                        currentPageNo++;
                        List<HomepageRecommentVideoInfo> list = dataInfo.getData();
                        if(!CommonUtil.isListEmpty(list)){
                            videoList.addAll(list);
                            // After the first page the adapter is set on the list again; later
                            // pages go through setInfos with the same list.
                            if(currentPageNo == 2){
                                videoLV.setAdapter(videoListAdapter);
                                videoListAdapter.notifyDataSetChanged();
                            }else{
                                videoListAdapter.setInfos(videoList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnTotalVideoInfo> call, Throwable t) {
                Log.e("VideosFragment",t.getMessage());
                // A stale failure is ignored the same way as a stale reply, so it cannot put the
                // fail view over another type's list.
                if(requestTypePos != currentTypeChoosePosition || requestPageNo != currentPageNo){
                    return;
                }
                isLoadingNewList = false;
                videoLV.onRefreshComplete();
                if(currentPageNo == 1){
                    hideLoadingView();
                    showFailView();
                }else{
                    ToastUtil.showRequestErrorToast(VideosFragment.this);
                }
            }

        });
    }

    private void showLoadingView(){
        failLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        DraweeController mDraweeController = Fresco
                .newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                // 设置加载的图片
                .setUri(Uri.parse("res://" + Global.getPackageName() + "/2130903109"))
                .build();
        loadingImg.setController(mDraweeController);
    }

    private void hideLoadingView(){
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * The fail text doubles as a retry button: tapping it requests the current type and page again
     * and brings the loading layout back.
     */
    private void showFailView(){
        failLayout.setVisibility(View.VISIBLE);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVideoList();
                failLayout.setVisibility(View.GONE);
                showLoadingView();
            }
        });
    }

    private void hideFailView(){
        failLayout.setVisibility(View.GONE);
    }

}
