/*
 * Edit screen for the user's favourite albums: the user picks albums from a list, then removes
 * them from favourites in one request or sends the available ones on to a folder picker. The
 * albums arrive in the albumlist intent extra. initData builds two lists index-aligned with it:
 * lcodeList of item codes and checkList of selected flags. Selection changes go through clickItem
 * and selectAll, which keep checkedLcodeList and checkedAlbumList in the same order so that one
 * index serves both. After a successful delete, the callback drops the removed albums and rebuilds
 * the aligned lists from what remains.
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
import com.valbetia.adapter.UserAlbumEditorAdapter;
import com.valbetia.bean.AlbumInfo;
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

public class UserAlbumEditorActivity extends BaseActivity implements View.OnClickListener {

	private Button mBack;
	private KukeChineseTextView mTitlename;
	private KukeChineseTextView mEditor;
	private ListView mAlbumeditorlv;

	private ImageView selectAllImg;
	private KukeChineseTextView selectAllTV,addToPlayListTV,addToFolderTV,deleteTV;
	
	private ValbeTiaApplication application;
	private UserAlbumEditorAdapter mAdapter;
	/**
	 * Index i of albumInfoList, lcodeList and checkList describes the same album, so a change to
	 * one list has to be mirrored in the other two.
	 */
	private List<AlbumInfo> albumInfoList=new ArrayList<AlbumInfo>();//上层传递的数据
	private List<String> lcodeList=new ArrayList<String>();//lcode列表
	public List<Boolean> checkList=new ArrayList<Boolean>();//是否选择列表
	/**
	 * Kept in the same order as checkedAlbumList, so the position of a code here is the position
	 * of its album there.
	 */
	private List<String> checkedLcodeList=new ArrayList<String>();//选择lcode列表,删除时使用
	private List<AlbumInfo> checkedAlbumList=new ArrayList<AlbumInfo>();//添加到列表使用

	/**
	 * Holds the comma-joined codes sent with the last delete request.
	 */
	private String source_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_useralbumeditor);

		setupView();
		initData();
		setListeners();
		
		TCAgent.onPageStart(this, this.getClass().getName());
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    TCAgent.onPageEnd(this, this.getClass().getName());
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
		mAlbumeditorlv = (ListView) findViewById(R.id.albumeditor_lv);
		
		selectAllImg=(ImageView) findViewById(R.id.includebottom_loopimg);
		selectAllTV=(KukeChineseTextView) findViewById(R.id.includebottom_checkall);
		addToPlayListTV=(KukeChineseTextView) findViewById(R.id.includebottom_addplaylist);
		addToFolderTV=(KukeChineseTextView) findViewById(R.id.includebottom_addfolder);
		deleteTV=(KukeChineseTextView) findViewById(R.id.includebottom_delete);
		// No add-to-playlist action is offered here, which leaves select all, add to folder and
		// delete in the bottom bar.
		addToPlayListTV.setVisibility(View.GONE);
	}

	private void initData() {
		application=ValbeTiaApplication.getApplication();
		Bundle bundle = getIntent().getExtras();
		// Without this extra the list stays empty and the screen shows no albums.
		if (bundle != null && bundle.containsKey("albumlist")) {//拿上层传过来的列表
			albumInfoList = bundle.getParcelableArrayList("albumlist");
		}
		
		mTitlename.setText(getResources().getString(R.string.user_myalbum));
		mEditor.setVisibility(View.GONE);
		// Each album starts unselected, and its item code is stored at the same index so that
		// select-all can copy the whole list at once.
		if(!CommonUtil.isListEmpty(albumInfoList)){
			checkList.clear();
			for(AlbumInfo temp:albumInfoList){
				checkList.add(false);
				lcodeList.add(temp.getItemcode());
			}
		}
		mAdapter = new UserAlbumEditorAdapter(this,albumInfoList);
		mAlbumeditorlv.setAdapter(mAdapter);
	}

	private void setListeners() {
		this.mBack.setOnClickListener(this);
		this.selectAllImg.setOnClickListener(this);
		this.selectAllTV.setOnClickListener(this);
		this.addToFolderTV.setOnClickListener(this);
		this.deleteTV.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_back:
			this.finish();//点击返回按钮，退出编辑界面
			break;
		case R.id.includebottom_loopimg://选中全部
			selectAll();
			break;
		case R.id.includebottom_checkall:
			selectAll(); //选中全部
			break;
		case R.id.includebottom_addfolder://添加到文件夹
			addToFolder();
			break;
		case R.id.includebottom_delete://删除
			if(application.userInfo==null||StringUtil.isEmpty(application.userInfo.getUid())){
				startActivity(new Intent(UserAlbumEditorActivity.this, LoginActivity.class));
			}else {
				getCancleFavourite();//取消收藏
			}
			break;
		}
	}

	/**
	 * Toggles the selection of the row at position and updates the select-all icon. Example: with
	 * three albums and rows 0 and 2 selected, selecting row 1 brings checkedAlbumList to three
	 * items, equal to the list size, so the pressed icon is shown.
	 */
	public void clickItem(int position) {
		String lcode=albumInfoList.get(position).getItemcode();
		if(checkList.get(position)){
			if(checkedLcodeList.contains(lcode)){
				checkList.set(position, false);
				// The album is removed by the index of its code before the code itself is removed,
				// because that index is lost once the code leaves checkedLcodeList.
				checkedAlbumList.remove(checkedLcodeList.indexOf(lcode));
				checkedLcodeList.remove(lcode);//如果选择之后，去掉之前选的
				mAdapter.notifyDataSetChanged();
			}
			if(checkedAlbumList.size()!=albumInfoList.size()){//判断是否全选
				selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
			}
		}else{
			if(!checkedLcodeList.contains(lcode)){
				checkList.set(position, true);
				checkedLcodeList.add(lcode);//选择之后添加到列表中
				checkedAlbumList.add(albumInfoList.get(position));
				mAdapter.notifyDataSetChanged();
			}
			if(checkedAlbumList.size()==albumInfoList.size()){//判断是否全选
				selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
			}
		}
		
	}

	/**
	 * Works as a toggle: when every code is already selected it clears the selection, otherwise it
	 * selects every album. With an empty list both sizes are zero, so it takes the clearing
	 * branch.
	 */
	private void selectAll() {
		
		if(checkedLcodeList!=null&&checkedLcodeList.size()==lcodeList.size()){
			checkedLcodeList.clear();
			checkedAlbumList.clear();
			for(int i=0;i<checkList.size();i++){
				checkList.set(i, false);
			}
			selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
			mAdapter.notifyDataSetChanged();
		}else{
			// Both checked lists are emptied before the full lists are added, so no album is added
			// twice.
			checkedLcodeList.clear();
			checkedAlbumList.clear();
			checkedAlbumList.addAll(albumInfoList);//添加到列表时，选择全部，则传递全部信息列表
			checkedLcodeList.addAll(lcodeList);//删除时，传递lcode
			for(int i=0;i<checkList.size();i++){
				checkList.set(i, true);
			}
			selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_press));
			mAdapter.notifyDataSetChanged();
		}
	
	}
	
	/**
	 * 批量删除接口
	 */
	private void getCancleFavourite(){
		// Needs a logged-in user; onClick checks for one before calling this method.
		if(CommonUtil.isListEmpty(checkedLcodeList)){
			ToastUtil.showShortToast(this, getResources().getString(R.string.delete_list_null));
		}else{
			StringBuilder sb= new StringBuilder();
			int len=checkedLcodeList.size();
			//逗号分隔的lcode列表
			for(int i=0;i<len;i++){
				sb.append(checkedLcodeList.get(i)+",");
			}
			// Drops the trailing comma: codes a and b become "a,b," and then "a,b".
			source_id=sb.toString().substring(0,sb.toString().length()-1);
			
			KukeNetworkManager.getFavouriteCancle(application.userInfo.getUid(), application.userInfo.getSsoid(), source_id, 1, new Callback() {
				@Override
				public void onResponse(Call call, Response response) {
					ReturnCreateFolderInfo returnFavouriteInfo = (ReturnCreateFolderInfo) response.body();

					if (returnFavouriteInfo == null) {
						ToastUtil.showShortToast(UserAlbumEditorActivity.this, getResources().getString(R.string.toast_requestfail));
					} else if (!returnFavouriteInfo.isFlag()) {
						if ("NOMALLOGIN".equals(returnFavouriteInfo.getCode())) {
							startActivity(new Intent(UserAlbumEditorActivity.this, LoginActivity.class));
						} else {
							ToastUtil.showShortToast(UserAlbumEditorActivity.this, returnFavouriteInfo.getMsg());
						}
					} else {
						ToastUtil.showShortToast(UserAlbumEditorActivity.this, getResources().getString(R.string.toast_favouritecancelsuccess));
						for(int i=0;i<checkedAlbumList.size();i++){
							// Albums are removed from albumInfoList by object equality. The
							// aligned lists are then rebuilt from what remains, so their indexes
							// match again.
							albumInfoList.remove(checkedAlbumList.get(i));
						}
						checkedAlbumList.clear();
						checkedLcodeList.clear();
						selectAllImg.setBackground(getResources().getDrawable(R.mipmap.selectedimg_default));
						checkList.clear();
						lcodeList.clear();
						if(!CommonUtil.isListEmpty(albumInfoList)){
							for(AlbumInfo temp:albumInfoList){
								checkList.add(false);
								lcodeList.add(temp.getItemcode());
							}
						}
						mAdapter.setInfos(albumInfoList);
					}
				}

				@Override
				public void onFailure(Call call, Throwable t) {
					Log.e("UserVideoEditorActivity", t.getMessage());
					ToastUtil.showShortToast(UserAlbumEditorActivity.this, getResources().getString(R.string.toast_requestfail));
					
				}
			});
		
		}
	}

	/**
	 * Gathers the selected albums that may still be added and opens FolderListActivity with their
	 * codes. An album qualifies when its showable value is empty or "1". Example: selected albums
	 * a with showable "1", b with "0" and c with an empty value give the codes "a,c".
	 */
	private void addToFolder(){
		if(CommonUtil.isListEmpty(checkedAlbumList)){
			ToastUtil.showShortToast(this,getResources().getString(R.string.delete_list_null));
		}else{
			String codes="";
			for(int i=0;i<checkedAlbumList.size();i++){//所有没有下架的lcode列表
				
				AlbumInfo albumInfo=checkedAlbumList.get(i);
				
				String showable = albumInfo.getShowable();//showable为空或为1时可添加
				
				if(StringUtil.isEmpty(showable)||showable.equals("1")){
					
					if(StringUtil.isEmpty(codes)){
						codes=codes+albumInfo.getItemcode();
					}else{
						codes=codes+","+albumInfo.getItemcode();
					}
				}
			}
			
			// If the showable check excluded every selected album, no screen opens and a message
			// is shown instead.
			if(StringUtil.isEmpty(codes)){
				ToastUtil.showShortToast(this, getResources().getString(R.string.off_shelve_album_list));//下架了的专辑不能添加到文件夹
			}else{
				Intent intent = new Intent(UserAlbumEditorActivity.this,FolderListActivity.class);
				// Passes type 2 together with the comma-joined codes as codeList.
				intent.putExtra("type", 2);
		        intent.putExtra("codeList", codes);
		        startActivity(intent);
			}
			
		}
		
	}
}
