/*
 * Lists the tracks in the stored download list in reverse of their stored order. It lets the user
 * play them, delete them in an edit mode, and mark or unmark one as a favourite. onResume rebuilds
 * data and the adapter only outside edit mode, and edit, save and cancel switch that mode,
 * treating each DeleteItem as a row taken out of data at its stored position. Play-all and row
 * taps go to playback with no login or play-status check: tracks are staged in the playlist
 * database, read back into the application's play helper, and started at index 0 before the player
 * opens. Each asynchronous favourite answer sets one shared flag and refreshes the adapter.
 */
package com.valbetia.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.DeleteItem;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.mediaplayer.PlayerListHelper;
import com.valbetia.ui.activity.LoginActivity;
import com.valbetia.ui.activity.PlayActivity;
import com.valbetia.ui.adapter.CDShelf_Music_Fragment_Adapter;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CDShelfMusicFragment extends CDFragment{

	private ListView cdshelf_music_fragment_list;
	private LinearLayout cdshelf_music_fragment_playall;
	private CDShelf_Music_Fragment_Adapter adapter;
	/**
	 * The same list object the adapter is built on, reversed from the stored download order.
	 */
	private List<MusicInfo> data;
	/**
	 * Rows taken out in edit mode with their former indexes; created in init and emptied by both
	 * save and cancel.
	 */
	private List<DeleteItem> deleteData;
	/**
	 * Assigned in info; save uses it both to delete tracks and to read and rewrite the download
	 * record.
	 */
	private FileUtils fileUtils;
	private String folderPath;
	private KukeLoaderManager collectMusic;
	/**
	 * While true, onResume does not reload and taps start no playback.
	 */
	public boolean isEdit;
	public PlayerListHelper playHelper;
	private PlayListDBUtils pUtils = PlayListDBUtils.getInstance(getActivity());//数据库
	/**
	 * Starts at -1 and is never changed in this class; the adapter receives the fragment and can
	 * reach this public field.
	 */
	public int currentShowPosition = -1;
	/**
	 * One favourite flag for the current track, set by the three favourite calls before each
	 * adapter refresh.
	 */
	public boolean currentMusicIsCollected  = false ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		playHelper = ValbeTiaApplication.getInstance().getPlayHelper();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cdshelf_music_fragment, null);
		init(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading while editing would replace data and the adapter from storage and lose the
		// rows already taken out.
		if(!isEdit){
			info();
			addListener();
		}
	}
	
	private void init(View view) {
		cdshelf_music_fragment_list = (ListView) view.findViewById(R.id.cdshelf_music_fragment_list);
		cdshelf_music_fragment_playall = (LinearLayout) view.findViewById(R.id.cdshelf_music_fragment_playall);
		//初始化删除的数据列表
		deleteData = new ArrayList<DeleteItem>();
	}
	
	private void info() {
		fileUtils = new FileUtils();
		// Read from the same download record that save later reads again and rewrites.
		data = fileUtils.getDownloadMusicList().getMusicInfoList();
		data = CommonUtils.reverseList(data);
		folderPath = ValbeTiaApplication.getInstance().getFilesDir().getAbsolutePath()+"/kuke/";
		adapter = new CDShelf_Music_Fragment_Adapter(getActivity(),data,deleteData , this);
		cdshelf_music_fragment_list.setAdapter(adapter);
	}

	private void addListener() {
		cdshelf_music_fragment_playall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the edit test guards play-all here; an empty or missing list shows a toast
				// instead of opening the player.
				if(!isEdit){
					//后台播放
					if (data != null && data.size() != 0) {
						Intent intent = new Intent(getActivity(), PlayActivity.class);
						ValbeTiaApplication.getInstance().setPlayResourceType(true);
						// The whole list is staged in the playlist database and read back as
						// trackList, so index 0 refers to the database's list.
						pUtils.addMusicList(data, null, true);
						playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
						ValbeTiaApplication.getInstance().playHelper.trackList = pUtils.getMusicList();
						// A new AddAllPlayList is created on each tap through inner-class creation
						// on the play helper, then given start index 0 before execute.
						ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(ValbeTiaApplication.getInstance());
						ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(0, true);
						ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
						startActivity(intent);
					} else {
						Toast.makeText(getActivity(), "本地无下载歌曲！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		cdshelf_music_fragment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if(!isEdit){
					//后台播放
					Intent intent = new Intent(getActivity(), PlayActivity.class);	
					ValbeTiaApplication.getInstance().setPlayResourceType(true);
					// arg2 indexes data; only that track is staged, and index 0 is then picked
					// from whatever getMusicList returns.
					pUtils.addOneMusic(data.get(arg2), null, true);
					playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
					ValbeTiaApplication.getInstance().playHelper.trackList = pUtils.getMusicList();
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(ValbeTiaApplication.getInstance());
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(0, true);
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
					startActivity(intent);
				}
			}
		});
	}
	
	@Override
	public void save(){
		// Deletion and the rewrite happen only when rows were removed; adapter.save and leaving
		// edit mode always run.
		if(deleteData!=null && deleteData.size()!=0){
			//遍历所有删除的数据
			for(int i=0;i<deleteData.size();i++){
				Object obj = deleteData.get(i).getObj();
				// Each removed track is deleted by passing its whole MusicInfo to deleteOneMusic.
				fileUtils.deleteOneMusic((MusicInfo)obj);
				
			}
			deleteData.clear();
			DownloadAlbumInfo musicList = fileUtils.getDownloadMusicList();
			// The stored download list is read again, and only its track list is replaced with
			// data back in stored order, which already lacks the removed rows.
			musicList.setMusicInfoList(CommonUtils.reverseList(new ArrayList<MusicInfo>(data)));
			// Writes the record back with every field other than the track list as it was just
			// read.
			fileUtils.saveMusic(musicList);
		}
		adapter.save();
		isEdit = false;
	}

	@Override
	public void edit(){
		isEdit = true;
		adapter.edit();
	}

	@Override
	public void cancel(){
		if(deleteData!=null && deleteData.size()!=0){
			//恢复原来显示的状态
			for(int i=deleteData.size()-1;i>=0;i--){
				data.add(deleteData.get(i).getPosition(), (MusicInfo) deleteData.get(i).getObj());
			}
			deleteData.clear();
		}
		adapter.cancel();
		isEdit = false;
	}
	
	public void showLoginDialog(){
		// The left button opens the login screen; the right button does nothing here.
		DialogUtils.showDialog(getActivity(), getResources().getString(R.string.login_toast), DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false, 
				new DialogUtils.DialogOnClickListener(){
			@Override
			public void OnDialogLeftButtonClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
			}
			@Override
			public void OnDialogRightButtonClick(View v) {
			}
		}
	    );
	}
	
	public void collect(MusicInfo musicInfo){
		// The request holds type "2", the track's lCode, the stored uid (empty when absent), and
		// the collect_music text joined with the track's description and track description.
		String [] args = new String[]{
				"2",musicInfo.getlCode(),ValbeTiaApplication.getInstance().getSharedPreferences("user_info",Context.MODE_PRIVATE).getString("uid", ""),getResources().getString(R.string.collect_music)+musicInfo.getDescription()+musicInfo.getTrackDesc()
			};
			collectMusic = KukeManager.collectAlbum(CDShelfMusicFragment.this.getActivity(), args, new KukeLoaderManager.MyAsyncLoaderCallBack() {
				
				@Override
				public void refereshView(ResultInfo object) {
					// A failed request and a successful one with no payload both fall to the
					// network-error dialog below.
					if (object.isSuccess()&&object.getObject()!=null) {
						Map result = (Map)object.getObject();
						// A missing state key, or a state other than ok or fail, shows nothing and
						// leaves the flag unchanged.
						if(result.containsKey("state")){
							if(result.get("state").equals("ok")){
								Toast.makeText(getActivity(), CDShelfMusicFragment.this.getResources().getString(R.string.collect_success),Toast.LENGTH_SHORT).show();
								
								currentMusicIsCollected = true;
								adapter.notifyDataSetChanged();
							}else if(result.get("state").equals("fail")){
								// A fail reply with alter set to ok means the track was already
								// collected; any other fail is a plain failure.
								if(result.containsKey("alter") && result.get("alter").equals("ok")){
									DialogUtils.info(CDShelfMusicFragment.this.getActivity(), getResources().getString(R.string.already_collected), false);
								}else{
									DialogUtils.info(CDShelfMusicFragment.this.getActivity(), getResources().getString(R.string.collect_fail), false);
								}
							}
						}
					}else{
						DialogUtils.info(CDShelfMusicFragment.this.getActivity(), getResources().getString(R.string.internet_error), false);
					}
				}
			});
	}
	
	/**
	 * 判断当前歌曲是否收藏
	 * @param itemType
	 * @param itemCode
	 */
	public void checkIsCollected(String itemType,String itemCode){
		// Array order is type, item code, then user id.
		String [] args = new String[]{itemType,itemCode,ValbeTiaApplication.getUserID()};
		KukeManager.checkIsCollected(getActivity(), args, new  KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				// A null or failed result leaves the flag unchanged and shows no message.
				if(object!=null&&object.isSuccess()){
					Boolean result = (Boolean)object.getObject();
					// The flag follows the answer for the checked track.
					currentMusicIsCollected = result;
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * 取消收藏
	 * @param type
	 * @param itemCode
	 */
	public void cancelCollect(String type,String itemCode){
		// The order here is type, user id, item code, then an empty fourth entry, unlike
		// checkIsCollected.
		String [] args = new String[]{type,ValbeTiaApplication.getUserID(),itemCode,""};
		KukeManager.cancelFavorite(getActivity(), args, new  KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				// Only success clears the flag; otherwise the failure dialog shows and the flag is
				// left alone.
				if(object!=null&&object.isSuccess()){
					Toast.makeText(getActivity(), CDShelfMusicFragment.this.getResources().getString(R.string.cancel_collect_success),Toast.LENGTH_SHORT).show();
					currentMusicIsCollected = false;
					adapter.notifyDataSetChanged();
				}else{
					DialogUtils.info(getActivity(), getResources().getString(R.string.cancel_collect_fail), false);
				}
			}
		});
	  }
}
