/*
 * Lists the tracks kept in the music cache in reverse of their stored order. It lets the user play
 * them, delete them in an edit mode, and mark or unmark one as a favourite. onResume rebuilds the
 * list and its adapter only outside edit mode, and edit, save and cancel switch that mode. Both
 * data and deleteData are handed to the adapter, and save and cancel treat each DeleteItem as a
 * row taken out of data at its stored position. Playback first passes the login and play-status
 * checks, then stages tracks in the playlist database and hands what it returns to the
 * application's play helper before opening the player. The favourite requests run asynchronously,
 * and each answer sets one shared flag and refreshes the adapter.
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

import com.valbetia.GloablContanst;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.DeleteItem;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.mediaplayer.PlayerListHelper;
import com.valbetia.ui.activity.LoginActivity;
import com.valbetia.ui.activity.PlayActivity;
import com.valbetia.ui.adapter.CDShelf_Cache_Music_Fragment_Adapter;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CDShelfCacheMusicFragment extends CDFragment{

	private ListView cdshelf_music_fragment_list;
	private LinearLayout cdshelf_music_fragment_playall;
	private CDShelf_Cache_Music_Fragment_Adapter adapter;
	/**
	 * The rows on screen, reversed from the stored cache order; the same list object is passed to
	 * the adapter, so save and cancel work on what it holds.
	 */
	private List<MusicInfo> data;
	/**
	 * Rows taken out in edit mode, each with its former index; created once per view in init,
	 * emptied by both save and cancel, and passed to every new adapter.
	 */
	private List<DeleteItem> deleteData;
	/**
	 * Assigned in info, so save relies on onResume having run at least once.
	 */
	private FileUtils fileUtils;
	private String folderPath;
	private KukeLoaderManager collectMusic;
	/**
	 * True from edit until save or cancel; while set, onResume skips reloading and row taps start
	 * no playback.
	 */
	public boolean isEdit;
	public PlayerListHelper playHelper;
	public PlayListDBUtils pUtils = PlayListDBUtils.getInstance(getActivity());//数据库
	/**
	 * Starts at -1 and is never changed in this class; the fragment passes itself to the adapter,
	 * which can reach this public field.
	 */
	public int currentShowPosition = -1;
	/**
	 * One favourite flag for the current track, set by collect, checkIsCollected and cancelCollect
	 * just before each adapter refresh.
	 */
	public boolean currentMusicIsCollected  = false ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept here; the play handlers set playType through this reference but everything else
		// through the application's public playHelper field.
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
		// Reloading while editing would rebuild data from disk with a fresh adapter and drop the
		// rows already taken out; outside edit mode the listeners are set again, replacing the
		// previous ones.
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
		data =fileUtils.getCacheMusicInfos();
		// Reversed for display; save reverses data again before writing, so storage keeps its own
		// order.
		data = CommonUtils.reverseList(data);
		folderPath = ValbeTiaApplication.getInstance().getFilesDir().getAbsolutePath()+"/kuke/"+GloablContanst.MusicCachingPath+"/";
		adapter = new CDShelf_Cache_Music_Fragment_Adapter(getActivity(),data,deleteData , this);
		cdshelf_music_fragment_list.setAdapter(adapter);
	}

	private void addListener() {
		
		cdshelf_music_fragment_playall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否登陆
				if (AuthTools.checkLogin()) {
					// 判断我的订阅状态
					if (AuthTools.checkPlayStatus()) {
						// The login and play-status checks run before this test, so in edit mode a
						// logged-out user still gets the login dialog, while a user who passes
						// both checks sees nothing happen.
						if(!isEdit){
							//后台播放
							if (data != null && data.size() != 0) {
								Intent intent = new Intent(getActivity(), PlayActivity.class);
								ValbeTiaApplication.getInstance().setPlayResourceType(true);
								// The whole list is written to the playlist database and then read
								// back as trackList, so the player starts from index 0 of what the
								// database returns, not from data itself.
								pUtils.addMusicList(data, null, true);
								playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
								ValbeTiaApplication.getInstance().playHelper.trackList = pUtils.getMusicList();
								// A new AddAllPlayList is made on every tap, bound to the play
								// helper through inner-class creation, and given start index 0
								// before execute.
								ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(ValbeTiaApplication.getInstance());
								ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(0, true);
								ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
								startActivity(intent);
							} else {
								Toast.makeText(getActivity(), "本地无下载歌曲！", Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						showPlayStatusFailDialog(CDShelfCacheMusicFragment.this.getResources().getString(R.string.play_status_fail));
					}
				} else {
					showLoginDialog();
				}
			}
		});
		
		cdshelf_music_fragment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Edit mode is tested first here, unlike play-all, so a tap while editing shows no
				// dialog at all.
				if(!isEdit){
				    //判断是否登陆
				    if(AuthTools.checkLogin()){
				    	 if(AuthTools.checkPlayStatus()){
				    		 //跳转到播放页面
							Intent intent = new Intent(getActivity(), PlayActivity.class);	
							ValbeTiaApplication.getInstance().setPlayResourceType(true);
							// arg2 indexes data, the list the adapter was built on; only that
							// track is staged, and index 0 is then picked from whatever
							// getMusicList returns.
							pUtils.addOneMusic(data.get(arg2), null, true);
							playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
							ValbeTiaApplication.getInstance().playHelper.trackList = pUtils.getMusicList();
							ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(ValbeTiaApplication.getInstance());
							ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(0, true);
							ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
							startActivity(intent);
				    	 }else{
				    		//判断我的订阅状态
								showPlayStatusFailDialog(CDShelfCacheMusicFragment.this.getResources().getString(R.string.play_status_fail));
				    	 }
				    }else{
				    	showLoginDialog();
				    }
				}
			}
		});
	}
	
	@Override
	public void save(){
		// Files are removed only when rows were taken out; the adapter's save and the exit from
		// edit mode run either way.
		if(deleteData!=null && deleteData.size()!=0){
			//遍历所有删除的数据
			for(int i=0;i<deleteData.size();i++){
				MusicInfo obj = (MusicInfo) deleteData.get(i).getObj();
				// Each cached track is removed by the album id, lCode and isrc taken from its own
				// MusicInfo.
				fileUtils.deleteCacheMusicInfo(obj.getAlbumId(), obj.getlCode(), obj.getIsrc());
			}
			deleteData.clear();
			// data no longer holds the removed rows, so writing it back, in stored order, stores
			// the shortened list.
			FileUtils.saveCacheMusicInfoList(CommonUtils.reverseList(data));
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
	
	private	void showPlayStatusFailDialog(String info){
		DialogUtils.info(getActivity(), info, true);
	}
	
	/**
	 * The left button opens the login screen; the right button has no action of its own here.
	 */
	public void showLoginDialog(){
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
		// The request holds type "2", the track's lCode, the uid from the user_info preferences
		// (empty when absent), and a message made of the collect_music text plus the track's
		// description and track description.
		String [] args = new String[]{
				"2",musicInfo.getlCode(),ValbeTiaApplication.getInstance().getSharedPreferences("user_info",Context.MODE_PRIVATE).getString("uid", ""),getResources().getString(R.string.collect_music)+musicInfo.getDescription()+musicInfo.getTrackDesc()
			};
			collectMusic = KukeManager.collectAlbum(CDShelfCacheMusicFragment.this.getActivity(), args, new KukeLoaderManager.MyAsyncLoaderCallBack() {
				
				@Override
				public void refereshView(ResultInfo object) {
					// A failed request and a successful one with no payload both fall to the
					// network-error dialog below.
					if (object.isSuccess()&&object.getObject()!=null) {
						Map result = (Map)object.getObject();
						// A reply with no state key, or with a state other than ok or fail, shows
						// nothing and leaves the flag unchanged.
						if(result.containsKey("state")){
							if(result.get("state").equals("ok")){
								Toast.makeText(getActivity(), CDShelfCacheMusicFragment.this.getResources().getString(R.string.collect_success),Toast.LENGTH_SHORT).show();
								
								currentMusicIsCollected = true;
								adapter.notifyDataSetChanged();
							}else if(result.get("state").equals("fail")){
								// A fail reply whose alter value is ok is reported as already
								// collected; any other fail is reported as a plain collect
								// failure.
								if(result.containsKey("alter") && result.get("alter").equals("ok")){
									DialogUtils.info(CDShelfCacheMusicFragment.this.getActivity(), getResources().getString(R.string.already_collected), false);
								}else{
									DialogUtils.info(CDShelfCacheMusicFragment.this.getActivity(), getResources().getString(R.string.collect_fail), false);
								}
							}
						}
					}else{
						DialogUtils.info(CDShelfCacheMusicFragment.this.getActivity(), getResources().getString(R.string.internet_error), false);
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
		// Array order here is type, item code, then user id.
		String [] args = new String[]{itemType,itemCode,ValbeTiaApplication.getUserID()};
		KukeManager.checkIsCollected(getActivity(), args, new  KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				// On a null or failed result the flag keeps its previous value and no message is
				// shown.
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
		// The order differs from checkIsCollected: type, user id, item code, then an empty fourth
		// entry.
		String [] args = new String[]{type,ValbeTiaApplication.getUserID(),itemCode,""};
		KukeManager.cancelFavorite(getActivity(), args, new  KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				// Only a successful result clears the flag; otherwise the failure dialog shows and
				// the flag stays as it was.
				if(object!=null&&object.isSuccess()){
					Toast.makeText(getActivity(), CDShelfCacheMusicFragment.this.getResources().getString(R.string.cancel_collect_success),Toast.LENGTH_SHORT).show();
					currentMusicIsCollected = false;
					adapter.notifyDataSetChanged();
				}else{
					DialogUtils.info(getActivity(), getResources().getString(R.string.cancel_collect_fail), false);
				}
			}
		});
	  }
}
