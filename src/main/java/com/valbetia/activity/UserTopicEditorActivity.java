/*
 * Edit mode for the user's favourite topics received through the intent: rows can be checked one
 * by one or all at once, and the checked topics are then removed from favourites on the server.
 * checkList and lcodeList run parallel to topicInfolist by position, holding each row's flag and
 * item id. checkedLcodeList and checkedMusicList hold the checked ids and topics in the order they
 * were checked. The folder and play-list buttons are hidden, and onClick acts only on back,
 * select-all and delete. After a successful request the checked topics leave the list and every
 * selection list is rebuilt.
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
import com.valbetia.adapter.UserTopicEditorAdapter;
import com.valbetia.bean.HomepageRecommendTopicInfo;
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

/**
 * FileName: UserTopicEditorActivity
 * Profile: 个人中心 -- 我的专题 -- 编辑
 */
public class UserTopicEditorActivity extends BaseActivity implements View.OnClickListener{
	
	private Button mBack;
	private KukeChineseTextView mTitlename;
	private KukeChineseTextView mEditor;
	private ListView mTopiceditorlv;
	
	//全选图标
	private ImageView selectAllImg;
	//全选、加入播放列表、加入文件夹、删除
	private KukeChineseTextView selectAllTV, addToPlayListTV, addToFolderTV, deleteTV;
	//专题列表
	private List<HomepageRecommendTopicInfo> topicInfolist = new ArrayList<HomepageRecommendTopicInfo>();
	//适配器
	private UserTopicEditorAdapter mAdapter;
	//application
	private ValbeTiaApplication application;
	//专题id列表
	private List<String> lcodeList = new ArrayList<String>();
	//选中状态列表
	public List<Boolean> checkList = new ArrayList<Boolean>();//用于存放checkbox的选中情况
	//选中的专题id
	private List<String> checkedLcodeList = new ArrayList<String>();
	//选中的专题
	private List<HomepageRecommendTopicInfo> checkedMusicList = new ArrayList<HomepageRecommendTopicInfo>();
	
	/**
	 * setupView must run before initData and setListeners, because both use the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usertopiceditor);
		setupView();
		initData();
		setListeners();
		TCAgent.onPageStart(UserTopicEditorActivity.this, this.getClass().getName());
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    TCAgent.onPageEnd(UserTopicEditorActivity.this, this.getClass().getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void setupView() {
		
		mBack = (Button) findViewById(R.id.include_back);
		mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
		mEditor = (KukeChineseTextView) findViewById(R.id.include_editor);
		mTopiceditorlv = (ListView) findViewById(R.id.topiceditor_lv);
		
		selectAllImg = (ImageView) findViewById(R.id.includebottom_loopimg);
		selectAllTV = (KukeChineseTextView) findViewById(R.id.includebottom_checkall);
		addToPlayListTV = (KukeChineseTextView) findViewById(R.id.includebottom_addplaylist);
		addToFolderTV = (KukeChineseTextView) findViewById(R.id.includebottom_addfolder);
		deleteTV = (KukeChineseTextView) findViewById(R.id.includebottom_delete);
	}

	private void initData() {
		
		application = ValbeTiaApplication.getApplication();
		
		Bundle bundle = this.getIntent().getExtras();
		// Without the "topiclist" extra the list stays empty and no rows are shown.
		if (bundle != null && bundle.containsKey("topiclist")) {
			topicInfolist = bundle.getParcelableArrayList("topiclist");
		}
		
		mTitlename.setText(getResources().getString(R.string.personalpage_mytopic));
		
		mEditor.setVisibility(View.GONE);
		// Only select-all and delete act on topics here, so the folder and play-list buttons are
		// hidden.
		addToFolderTV.setVisibility(View.GONE);
		addToPlayListTV.setVisibility(View.GONE);
		
		//初始化选择列表
		if (!CommonUtil.isListEmpty(topicInfolist)) {
			// Adds one false flag and one item id per topic, in list order. lcodeList starts empty
			// because initData runs only from onCreate.
			checkList.clear();
			for(HomepageRecommendTopicInfo info : topicInfolist){
				checkList.add(false);
				lcodeList.add(info.getItemId());
			}
		}
		
		mAdapter = new UserTopicEditorAdapter(UserTopicEditorActivity.this, topicInfolist);
		mTopiceditorlv.setAdapter(mAdapter);
		
	}

	private void setListeners() {
		
		mBack.setOnClickListener(this);
		selectAllImg.setOnClickListener(this);
		selectAllTV.setOnClickListener(this);
		addToPlayListTV.setOnClickListener(this);
		deleteTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// No case matches the play-list id, so its click falls through to default.
		switch (v.getId()) {
		case R.id.includebottom_loopimg://选择所有的回调
			selectAll();
			break;
		case R.id.includebottom_checkall://选择所有的回调
			selectAll();
			break;
		case R.id.includebottom_delete://取消收藏
			// Removing favourites needs a logged-in user id; without one the login screen opens
			// instead.
			if (application == null || StringUtil.isEmpty(application.userInfo.getUid())) {
				startActivity(new Intent(UserTopicEditorActivity.this, LoginActivity.class));
				return ;
			}
			cancelCollectTopic();
			break;
		case R.id.include_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Toggles the row at position, using checkList for the current state and checkedLcodeList to
	 * guard each change. A row whose item id matches an already checked row cannot be checked.
	 */
	public void clickItem(int position) {

		String lcode = topicInfolist.get(position).getItemId();
		if (checkList.get(position)) {
			if (checkedLcodeList.contains(lcode)) {
				checkList.set(position, false);
				// Removes by the int index of the id in the parallel checked-id list. This must
				// happen before the id itself is removed, or indexOf would give -1 and the removal
				// would throw.
				checkedMusicList.remove(checkedLcodeList.indexOf(lcode));
				checkedLcodeList.remove(lcode);
				mAdapter.notifyDataSetChanged();
			}
			if (checkedMusicList.size() != topicInfolist.size()) {
				selectAllImg.setBackground(getResources().getDrawable((R.mipmap.selectedimg_default)));
			}
		} else {
			if (!checkedLcodeList.contains(lcode)) {
				checkList.set(position, true);
				checkedLcodeList.add(lcode);
				checkedMusicList.add(topicInfolist.get(position));
				mAdapter.notifyDataSetChanged();
			}
			// The pressed select-all image appears only when every row is checked.
			if (checkedMusicList.size() == topicInfolist.size()) {
				selectAllImg.setBackground(getResources().getDrawable((R.mipmap.selectedimg_press)));
			}
		}
	}
	
	/**
	 * 选择全部
	 */
	private void selectAll() {
		
		// A full selection, judged by count, is cleared; the flags are reset in place and
		// lcodeList is left unchanged because the rows have not changed. With no topics both sizes
		// are 0, so this branch runs.
		if (checkedLcodeList != null && checkedLcodeList.size() == lcodeList.size()) {
			checkedLcodeList.clear();
			checkedMusicList.clear();
			for (int i = 0; i < checkList.size(); i++) {
				checkList.set(i, false);
			}
			selectAllImg.setBackground(getResources().getDrawable((R.mipmap.selectedimg_default)));
			mAdapter.notifyDataSetChanged();
		} else {
			// Clearing first and copying whole lists keeps the checked lists in row order and free
			// of duplicates.
			checkedLcodeList.clear();
			checkedMusicList.clear();
			checkedMusicList.addAll(topicInfolist);
			checkedLcodeList.addAll(lcodeList);
			for (int i = 0; i < checkList.size(); i++) {
				checkList.set(i, true);
			}
			selectAllImg.setBackground(getResources().getDrawable((R.mipmap.selectedimg_press)));
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 取消收藏
	 */
	private void cancelCollectTopic() {
		
		if (CommonUtil.isListEmpty(checkedLcodeList)) {
			ToastUtil.showShortToast(UserTopicEditorActivity.this, getResources().getString(R.string.delete_list_null));
		} else {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < checkedLcodeList.size(); i++) {
				sb.append(checkedLcodeList.get(i) + ",");
			}
	        // Joins the ids with commas and drops the trailing one, e.g. ["7","9"] becomes "7,9".
	        // The empty check above guarantees there is a comma to drop.
	        String source_id = sb.toString().substring(0, sb.toString().length()-1);
	        
	        // The 4 is passed as given. The callback reads the checked lists as they stand when
	        // the response arrives.
	        KukeNetworkManager.getFavouriteCancle(application.userInfo.getUid(), application.userInfo.getSsoid(), source_id, 4, new Callback() {

				@Override
				public void onResponse(Call call, Response response)
				{
					ReturnCreateFolderInfo returnFavouriteInfo = (ReturnCreateFolderInfo) response.body();
					if (returnFavouriteInfo == null) {
						ToastUtil.showShortToast(UserTopicEditorActivity.this, getResources().getString(R.string.toast_requestfail));
						return ;
					}
					if (!returnFavouriteInfo.isFlag()) {
		                // A refusal with code "NOMALLOGIN" opens login; other refusals show the
		                // server's message. Neither case changes the list.
		                if ("NOMALLOGIN".equals(returnFavouriteInfo.getCode())) {
		                	startActivity(new Intent(UserTopicEditorActivity.this, LoginActivity.class));
		                } else {
		                	ToastUtil.showShortToast(UserTopicEditorActivity.this, returnFavouriteInfo.getMsg());
		                }
		                return ;
					}
					ToastUtil.showShortToast(UserTopicEditorActivity.this, getResources().getString(R.string.toast_favouritecancelsuccess));
					
					for (int i = 0; i < checkedMusicList.size(); i++) {
						// List.remove(Object) drops the first topic equal to each checked one.
						topicInfolist.remove(checkedMusicList.get(i));
					}
					
					// Rebuilds the selection lists from the shortened topic list so that positions
					// match the remaining rows before the adapter redraws.
					checkedMusicList.clear();
					checkedLcodeList.clear();
					checkList.clear();
					lcodeList.clear();
					if (!CommonUtil.isListEmpty(topicInfolist)) {
						for(HomepageRecommendTopicInfo info : topicInfolist){
							checkList.add(false);
							lcodeList.add(info.getItemId());
						}
					}
					// Nothing is selected after the rebuild, so the select-all icon returns to its
					// default image.
					selectAllImg.setBackground(getResources().getDrawable((R.mipmap.selectedimg_default)));
					mAdapter.setInfos(topicInfolist);
				}

				@Override
				public void onFailure(Call call, Throwable t)
				{
					Log.e("UserVideoEditorActivity", t.getMessage());
					ToastUtil.showShortToast(UserTopicEditorActivity.this, getResources().getString(R.string.toast_requestfail));
				}
			});
		}
	}
}
