/*
 * Edit mode for a list of songs received through the intent. The user checks rows, then adds the
 * checked songs to a folder or to the play list, or removes them from favourites on the server.
 * checkList and lcodeList run parallel to singleInfoList by row position. checkedLcodeList and
 * checkedMusicList run parallel to each other, in the order rows were checked. clickItem,
 * selectAll and resetCheckList keep both pairs aligned before the adapter redraws, and a
 * successful unfavourite request trims singleInfoList and rebuilds every selection list from it.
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
import com.valbetia.adapter.UserSingleEditorAdapter;
import com.valbetia.bean.MusicInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.db.KukeDBManager;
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
 * FileName: UserSingleEditorActivity
 * Profile: 个人中心 -- 我的单曲 -- 编辑
 */
public class UserSingleEditorActivity extends BaseActivity implements View.OnClickListener{

	private Button mBack;
	private KukeChineseTextView mTitlename;
	private KukeChineseTextView mEditor;
	private ListView mSingleeditorlv;
	
	//全选图标
	private ImageView selectAllImg;
	//全选、加入文件夹、加入播放列表、删除
	private KukeChineseTextView selectAllTV, addToFolderTV, addToPlayListTV, deleteTV;
	//单曲列表
	private List<MusicInfo> singleInfoList = new ArrayList<MusicInfo>();
	//适配器
	private UserSingleEditorAdapter mAdapter;
	//lcode列表
	private List<String> lcodeList = new ArrayList<String>();
	//选中状态列表
	public List<Boolean> checkList = new ArrayList<Boolean>();//用于存放checkbox的选中情况
	//选中的单个lcode
	private List<String> checkedLcodeList = new ArrayList<String>();
	//选中的单曲
	private List<MusicInfo> checkedMusicList = new ArrayList<MusicInfo>();
	//application
	private ValbeTiaApplication application;
	//db
	private KukeDBManager kukeDBManager;
	//要请求的关联id
	private String source_id;
	
	/**
	 * The order matters: initData and setListeners both use the views that setupView looks up, so
	 * setupView must run first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usersingleeditor);
		setupView();
		initData();
		setListeners();
		// Paired with onPageEnd in onDestroy, both keyed by the class name.
		TCAgent.onPageStart(UserSingleEditorActivity.this, this.getClass().getName());
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    TCAgent.onPageEnd(UserSingleEditorActivity.this, this.getClass().getName());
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
		mSingleeditorlv = (ListView) findViewById(R.id.singleeditor_lv);
		
		selectAllImg = (ImageView) findViewById(R.id.includebottom_loopimg);
		selectAllTV = (KukeChineseTextView) findViewById(R.id.includebottom_checkall);
		addToFolderTV = (KukeChineseTextView) findViewById(R.id.includebottom_addfolder);
		addToPlayListTV = (KukeChineseTextView) findViewById(R.id.includebottom_addplaylist);
		deleteTV = (KukeChineseTextView) findViewById(R.id.includebottom_delete);
	}

	/**
	 * resetCheckList runs before the adapter is built, so checkList and lcodeList already hold one
	 * entry per row when rows are first drawn.
	 */
	private void initData() {
		
		application = ValbeTiaApplication.getApplication();
		kukeDBManager = application.getKukeDBManager();
		
		//接收一个单曲列表
		Bundle bundle = this.getIntent().getExtras();
		// Without the "singlelist" extra, singleInfoList stays the empty list it was initialised
		// with, and no rows are shown.
		if (bundle != null && bundle.containsKey("singlelist")) {
			singleInfoList = bundle.getParcelableArrayList("singlelist");
		}
		
		mTitlename.setText(getResources().getString(R.string.user_mysingle));
		mEditor.setVisibility(View.GONE);
		
		//初始化选中状态
		resetCheckList();
		//初始化适配器
		mAdapter = new UserSingleEditorAdapter(UserSingleEditorActivity.this, singleInfoList);
		mSingleeditorlv.setAdapter(mAdapter);
		
	}

	private void setListeners() {
		
		mBack.setOnClickListener(this);
		selectAllImg.setOnClickListener(this);
		selectAllTV.setOnClickListener(this);
		addToPlayListTV.setOnClickListener(this);
		deleteTV.setOnClickListener(this);
		addToFolderTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// The select-all icon and its label both lead to the same toggle.
		switch (v.getId()) {
		case R.id.includebottom_loopimg://全选
			selectAll();
			break;
		case R.id.includebottom_checkall://全选
			selectAll();
			break;
		case R.id.includebottom_addfolder://添加到文件夹
			addToFolder();
			break;
		case R.id.includebottom_delete://删除
			// Unfavouriting needs a logged-in user id; without one the login screen opens and no
			// request is sent.
			if (application == null || StringUtil.isEmpty(application.userInfo.getUid())) {
				startActivity(new Intent(UserSingleEditorActivity.this, LoginActivity.class));
				return ;
			}
			getCancleFavourite();
			break;
		case R.id.includebottom_addplaylist://添加到播放列表
			// getPlayMusicList repeats this empty check, and either check shows the same toast.
			if (CommonUtil.isListEmpty(checkedMusicList)) {
				ToastUtil.showShortToast(UserSingleEditorActivity.this, getResources().getString(R.string.delete_list_null));
				return;
			}
			getPlayMusicList();
			break;
		case R.id.include_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 添加选中的单曲到播放列表
	 */
	private void getPlayMusicList() {
		if (CommonUtil.isListEmpty(checkedMusicList)) {
			ToastUtil.showShortToast(UserSingleEditorActivity.this, getResources().getString(R.string.delete_list_null));
		} else {
			List<MusicInfo> playList = new ArrayList<MusicInfo>();
			for (int i = 0; i < checkedMusicList.size(); i++) {
				MusicInfo currentMusicInfo = checkedMusicList.get(i);
				String showable = currentMusicInfo.getShowable();
				// A song joins the play list only when its showable value is empty or "1"; for
				// example, checked songs with "1", "" and "0" yield a list of the first two.
				if (StringUtil.isEmpty(showable) || showable.equals("1")) {
					playList.add(currentMusicInfo);
				}
			}
			// If every checked song was filtered out, a different toast is shown and the play list
			// is left untouched.
			if (CommonUtil.isListEmpty(playList)) {
				ToastUtil.showShortToast(this, getResources().getString(R.string.off_shelve_music_list));
			} else {
				application.addMusicListToPlayList(playList);
			}
		}
    }
	
	/**
	 * Toggles the row at position. checkList decides whether the row is being unchecked or
	 * checked, and the lookup in checkedLcodeList guards each change. Because the guard compares
	 * lcodes, a row whose lcode matches an already checked row cannot be checked.
	 */
	public void clickItem(int position) {

		String lcode = singleInfoList.get(position).getLcode();
		if (checkList.get(position)) {
			if (checkedLcodeList.contains(lcode)) {
				checkList.set(position, false);
				// indexOf returns an int, so this removes by index from the parallel
				// checkedMusicList. It must run before the lcode is removed; otherwise indexOf
				// would return -1 and the removal would throw.
				checkedMusicList.remove(checkedLcodeList.indexOf(lcode));
				checkedLcodeList.remove(lcode);
				mAdapter.notifyDataSetChanged();
			}
			// Unchecking any row leaves less than a full selection, so the select-all icon returns
			// to its default image.
			if (checkedMusicList.size() != singleInfoList.size()) {
				selectAllImg.setBackground(getResources().getDrawable((R.mipmap.selectedimg_default)));
			}
		} else {
			if (!checkedLcodeList.contains(lcode)) {
				checkList.set(position, true);
				checkedLcodeList.add(lcode);
				checkedMusicList.add(singleInfoList.get(position));
				mAdapter.notifyDataSetChanged();
			}
			// The pressed select-all image appears only once the checked count reaches the list
			// size.
			if (checkedMusicList.size() == singleInfoList.size()) {
				selectAllImg.setBackground(getResources().getDrawable((R.mipmap.selectedimg_press)));
			}
		}
	}
	
	/**
	 * 全选
	 */
	private void selectAll() {
		
		// A full selection, judged by comparing the checked count with lcodeList, makes this call
		// clear everything; otherwise every row is checked. With an empty list both sizes are 0,
		// so the clear branch runs.
		if (checkedLcodeList != null && checkedLcodeList.size() == lcodeList.size()) {
			resetCheckList();
			selectAllImg.setBackground(getResources().getDrawable((R.mipmap.selectedimg_default)));
			mAdapter.notifyDataSetChanged();
		} else {
			// Clearing before addAll stops rows that were already checked from appearing twice.
			// Copying both source lists keeps the checked lists in row order and aligned.
			checkedLcodeList.clear();
			checkedMusicList.clear();
			checkedMusicList.addAll(singleInfoList);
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
	private void getCancleFavourite() {
		
		if (CommonUtil.isListEmpty(checkedLcodeList)) {
			ToastUtil.showShortToast(UserSingleEditorActivity.this, getResources().getString(R.string.delete_list_null));
		} else {
			// Joins the checked lcodes with commas and cuts the trailing one, e.g. ["a","b"] gives
			// "a,b," then "a,b". The empty check above guarantees at least one character to cut.
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < checkedLcodeList.size(); i++) {
				sb.append(checkedLcodeList.get(i) + ",");
			}
	        source_id = sb.toString().substring(0, sb.toString().length()-1);
	        
	        // The 2 is passed as given. The callback reads checkedMusicList when the response
	        // arrives, not as it was when the request was sent.
	        KukeNetworkManager.getFavouriteCancle(application.userInfo.getUid(), application.userInfo.getSsoid(), source_id, 2, new Callback() {

				@Override
				public void onResponse(Call call, Response response)
				{
					ReturnCreateFolderInfo returnFavouriteInfo = (ReturnCreateFolderInfo) response.body();
					// A null body is treated as a failed request.
					if (returnFavouriteInfo == null) {
						ToastUtil.showShortToast(UserSingleEditorActivity.this, getResources().getString(R.string.toast_requestfail));
						return ;
					}
					if (!returnFavouriteInfo.isFlag()) {
		                // A refusal with code "NOMALLOGIN" opens the login screen; any other
		                // refusal shows the server's message. In both cases the list and the
		                // selection stay unchanged.
		                if ("NOMALLOGIN".equals(returnFavouriteInfo.getCode())) {
		                	startActivity(new Intent(UserSingleEditorActivity.this, LoginActivity.class));
		                } else {
		                	ToastUtil.showShortToast(UserSingleEditorActivity.this, returnFavouriteInfo.getMsg());
		                }
		                return ;
					}
					ToastUtil.showShortToast(UserSingleEditorActivity.this, getResources().getString(R.string.toast_favouritecancelsuccess));
					for (int i = 0; i < checkedMusicList.size(); i++) {
						// List.remove(Object) drops the first element equal to each checked song.
						singleInfoList.remove(checkedMusicList.get(i));
					}
					// Rebuilds checkList and lcodeList from the shortened list and clears the
					// checked lists, so positions match the remaining rows before the adapter
					// receives the list.
					resetCheckList();
					selectAllImg.setBackground(getResources().getDrawable((R.mipmap.selectedimg_default)));
					mAdapter.setInfos(singleInfoList);
				}

				@Override
				public void onFailure(Call call, Throwable t)
				{
					Log.e("UserVideoEditorActivity", t.getMessage());
					ToastUtil.showShortToast(UserSingleEditorActivity.this, getResources().getString(R.string.toast_requestfail));
				}

			});
		}
	}
	
	/**
	 * 重置全选
	 */
	private void resetCheckList() {
		
		// Clears both checked lists, then rebuilds checkList (all false) and lcodeList with one
		// entry per song, in singleInfoList order. When singleInfoList is empty, all four lists
		// stay empty.
		checkedLcodeList.clear();
		checkedMusicList.clear();
		checkList.clear();
		lcodeList.clear();
		if (!CommonUtil.isListEmpty(singleInfoList)) {
			for(MusicInfo info : singleInfoList){
				checkList.add(false);
				lcodeList.add(info.getLcode());
			}
		}
	}
	
	/**
	 * 添加到文件夹
	 */
	private void addToFolder() {
		
		if (CommonUtil.isListEmpty(checkedMusicList)) {
			ToastUtil.showShortToast(UserSingleEditorActivity.this, getResources().getString(R.string.delete_list_null));
		} else {
			// Builds "lcode|itemcode" pairs joined by commas and skips songs whose showable value
			// is neither empty nor "1"; e.g. two kept songs give "L1|I1,L2|I2".
			String codes = "";
			for (int i = 0; i < checkedMusicList.size(); i++) {
				MusicInfo info = checkedMusicList.get(i);
				String showable = info.getShowable();
				if (StringUtil.isEmpty(showable) || showable.equals("1")) {
					// codes is empty only before the first kept song, which decides whether a
					// comma separator is needed.
					if (StringUtil.isEmpty(codes)) {
						codes = codes + info.getLcode() + "|" + info.getItemcode();
					} else {
						codes = codes + "," + info.getLcode() + "|" + info.getItemcode();
					}
				}
			}
			if (StringUtil.isEmpty(codes)) {
				ToastUtil.showShortToast(UserSingleEditorActivity.this, getResources().getString(R.string.off_shelve_music_list));
			} else {
				Intent intent = new Intent(UserSingleEditorActivity.this, FolderListActivity.class);
				// Type 1 and the joined codes are handed to FolderListActivity as extras.
				intent.putExtra("type", 1);
				intent.putExtra("codeList", codes);
				startActivity(intent);
			}
		}
	}
}
