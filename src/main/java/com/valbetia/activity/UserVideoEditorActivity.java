/*
 * Lets the user tick videos from a list passed in the intent under "videolist", or select them
 * all, and then remove the ticked ones from favourites with a network request. Row state lives in
 * parallel lists: checkList and lcodeList hold one flag and one source id per row in videoInfoList
 * order. checkedLcodeList and checkedMusicList hold the selected ids and items in matching order.
 * clickItem and selectAll keep these lists consistent with one another. After a successful removal
 * they are rebuilt from the remaining rows. TalkingData page timing brackets onCreate and
 * onDestroy, and Umeng timing brackets resume and pause.
 */
package com.valbetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.adapter.UserVideoEditorAdapter;
import com.valbetia.bean.HomepageRecommentVideoInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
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

public class UserVideoEditorActivity extends BaseActivity implements View.OnClickListener{
	
	private List<HomepageRecommentVideoInfo> videoInfoList = new ArrayList<HomepageRecommentVideoInfo>();
	private List<String> lcodeList = new ArrayList<>();
	/**
	 * One flag per row at the same index as videoInfoList; it is public and is refilled whenever
	 * the rows change.
	 */
	public List<Boolean> checkList = new ArrayList<>();
	/**
	 * Index i here matches index i in checkedMusicList; clickItem relies on this to remove both
	 * entries together.
	 */
	private List<String> checkedLcodeList = new ArrayList<String>();//选中标识
	private List<HomepageRecommentVideoInfo> checkedMusicList = new ArrayList<HomepageRecommentVideoInfo>();//选中歌曲，删除用
	private UserVideoEditorAdapter mAdapter;
	
	//视频收藏功能
	private Button mBack;
	private KukeChineseTextView mTitlename,mEditor;
    private ListView mVideoeditorlv;
    private ImageView selectAllImg;//全选
    private KukeChineseTextView selectAllTV;
    private KukeChineseTextView deleteTV;
    /**
     * Holds the comma-joined ids of the last removal request.
     */
    private String source_id;
    private ValbeTiaApplication application;
    
    private int currentPage = 1;//加载页码 
    private int totalPage = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uservideoeditor);
		setupView();
		initData();
        setListeners();
        // Paired with TCAgent.onPageEnd in onDestroy.
        TCAgent.onPageStart(this,this.getClass().getName());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//TalkingData：统计当前页面
		TCAgent.onPageEnd(this, this.getClass().getName());
	}
	
	/**
     * 界面开始，开始统计时长
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 界面暂停，停止统计时长
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
	private void setupView() {
		mBack = (Button) findViewById(R.id.include_back);
		mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
    	mEditor = (KukeChineseTextView) findViewById(R.id.include_editor);
    	mVideoeditorlv = (ListView) findViewById(R.id.videoeditor_lv);
    	selectAllImg = (ImageView) findViewById(R.id.videoeditor_loopimg);
    	selectAllTV = (KukeChineseTextView) findViewById(R.id.videoeditor_checkall);
    	deleteTV = (KukeChineseTextView) findViewById(R.id.videoeditor_delete);
    }
	
	/**
	 * Without the "videolist" extra the list stays empty, so the adapter shows nothing and no
	 * flags are built. Otherwise each row gets an unticked flag and its source id.
	 */
	private void initData(){
		application = ValbeTiaApplication.getApplication();
		Bundle b = getIntent().getExtras();
		if(b != null){
			if(b.containsKey("videolist")){
				videoInfoList = b.getParcelableArrayList("videolist");
			}
		}
		mTitlename.setText(getResources().getString(R.string.user_myvideo));
		mEditor.setVisibility(View.GONE);
		if(!CommonUtil.isListEmpty(videoInfoList)){
			checkList.clear();
			for(HomepageRecommentVideoInfo info : videoInfoList){
				checkList.add(false);
				lcodeList.add(info.getSource_id());
			}
		}
		mAdapter = new UserVideoEditorAdapter(UserVideoEditorActivity.this,videoInfoList);
		mVideoeditorlv.setAdapter(mAdapter);
		
	}
	
	private void setListeners() {
		mBack.setOnClickListener(this);
		selectAllImg.setOnClickListener(this);
		selectAllTV.setOnClickListener(this);
		deleteTV.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.videoeditor_loopimg:
			selectAll();
			break;
		case R.id.videoeditor_checkall:
			selectAll();
			break;
		case R.id.videoeditor_delete:
			//判断是否登陆
			if(application != null && !StringUtil.isEmpty(application.userInfo.getUid())){
				getCancleFavourite();
			}else {
				startActivity(new Intent(UserVideoEditorActivity.this,LoginActivity.class));
			}
			break;
		case R.id.include_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Toggles the selection at position and keeps the select-all icon in step. With 3 videos,
	 * ticking all three one by one brings checkedMusicList to size 3, which equals the row count,
	 * so the icon turns pressed. Unticking one drops the size to 2 and resets the icon.
	 */
	public void clickItem(int position){
		String source_id = videoInfoList.get(position).getSource_id();
		if(checkList.get(position)){
			if(checkedLcodeList.contains(source_id)){
				checkList.set(position, false);
				// The item is removed by index before its id is removed, because indexOf needs the
				// id still in checkedLcodeList to find the matching item.
				checkedMusicList.remove(checkedLcodeList.indexOf(source_id));
				checkedLcodeList.remove(source_id);
				mAdapter.notifyDataSetChanged();
			}
			if(checkedMusicList.size() != videoInfoList.size()) {
				selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
			}
			
		}else {
			if(!checkedLcodeList.contains(source_id)){
				checkList.set(position, true);
				checkedLcodeList.add(source_id);
				checkedMusicList.add(videoInfoList.get(position));
				mAdapter.notifyDataSetChanged();
			}
			if(checkedMusicList.size() == videoInfoList.size()) {
				selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
			}
		}
	}
	
    /**
     * 全选
     */
    private void selectAll() {
    	// If every row is already selected the selection is cleared; otherwise all rows are
    	// selected. With 5 rows and 2 ticked, all 5 become ticked. With no rows, 0 equals 0, so
    	// the clear branch runs.
    	if(checkedLcodeList != null && checkedLcodeList.size() == lcodeList.size()) {
    		checkedLcodeList.clear();
    		checkedMusicList.clear();
    		for(int i = 0; i < checkList.size(); i ++) {
    			checkList.set(i, false);
    		}
    		selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
    		mAdapter.notifyDataSetChanged();
    	}else {
    		checkedLcodeList.clear();
    		checkedMusicList.clear();
    		checkedMusicList.addAll(videoInfoList);
    		checkedLcodeList.addAll(lcodeList);
    		for(int i = 0; i < checkList.size(); i ++) {
    			checkList.set(i, true);
    		}
    		selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
    		mAdapter.notifyDataSetChanged();
    	}
    }
    
    //取消收藏
    private void getCancleFavourite (){
    	// An empty selection only shows a toast and makes no request.
    	if(CommonUtil.isListEmpty(checkedLcodeList)){
    		ToastUtil.showShortToast(UserVideoEditorActivity.this,getResources().getString(R.string.delete_list_null));
    	}else{
    		 StringBuilder sb =new StringBuilder();
    		 for(int i = 0; i < checkedLcodeList.size(); i++){
    			sb.append(checkedLcodeList.get(i)+",");
    		 }
    		 // Cuts the trailing comma, so the ids "101" and "205" become "101,205".
    		 source_id = sb.toString().substring(0,sb.toString().length()-1);
    		 KukeNetworkManager.getFavouriteCancle(application.userInfo.getUid(),
	         application.userInfo.getSsoid(), source_id, 3, new Callback() {

	             @Override
	             public void onResponse(Call call, Response response) {
	             	ReturnCreateFolderInfo returnFavouriteInfo = (ReturnCreateFolderInfo)response.body();
	             	// A missing response body is treated as a failed request.
	             	if(returnFavouriteInfo == null){
	             		ToastUtil.showShortToast(UserVideoEditorActivity.this, getResources().getString(R.string.toast_requestfail));
	             	}else {
	             		if(!returnFavouriteInfo.isFlag()){
	             			// The server code "NOMALLOGIN" sends the user to the login page; any
	             			// other refusal shows the cancel-failed toast.
	             			if("NOMALLOGIN".equals(returnFavouriteInfo.getCode())){
	             				//未登录时跳转到登录页
	             				startActivity(new Intent(UserVideoEditorActivity.this,LoginActivity.class));
	             			}else {
	             				ToastUtil.showShortToast(UserVideoEditorActivity.this, getResources().getString(R.string.toast_favouritecancelfail));
	             			}

	             		}else {
	             			ToastUtil.showShortToast(UserVideoEditorActivity.this, getResources().getString(R.string.toast_favouritecancelsuccess));
	             			//删除布局中的已选择的音乐
	             			for(int i = 0; i < checkedMusicList.size(); i++) {
	             				videoInfoList.remove(checkedMusicList.get(i));
	             			}
	             			checkedMusicList.clear();
	             			checkedLcodeList.clear();
	             			checkList.clear();
	             			lcodeList.clear();
	             			selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
	             			if(!CommonUtil.isListEmpty(videoInfoList)){
	             				for(HomepageRecommentVideoInfo info : videoInfoList){
	             					checkList.add(false);
	             					lcodeList.add(info.getSource_id());
	             				}
	             			}
	             			// The adapter receives the trimmed list and redraws it.
	             			mAdapter.setInfos(videoInfoList);
	             		}
	             	}
	             }

	             @Override
	             public void onFailure(Call call, Throwable t) {
	             	// On a transport failure the selection is kept, so the user can try the delete
	             	// again.
	             	Log.e("UserVideoEditorActivity", t.getMessage());
	             	ToastUtil.showShortToast(UserVideoEditorActivity.this, getResources().getString(R.string.toast_requestfail));
		         }
	         });
    	}
    }
    
}
