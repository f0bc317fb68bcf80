/*
 * Builds the player's current playlist from album, FM, search, downloaded and cached track lists,
 * and starts playback through background tasks. Each Add method turns MusicInfo items into KKTrack
 * entries in a fresh PlayList and puts it in the application's mPlaylist only when it is
 * non-empty. The three task classes build or reuse that playlist off the UI thread, open it in the
 * player engine and select an index. Back on the UI thread they either play at once or run
 * CheckUrl, which finds a playable path for the selected track before playing. The shared
 * isPlayNow flag decides whether a finished task starts the new track, and it is cleared once
 * playback starts.
 */
package com.valbetia.mediaplayer;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valbetia.AsyncLoader;
import com.valbetia.GloablContanst;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.FMRecommendInfo;
import com.valbetia.data.MusicInfo;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerListHelper {

	
	/**
	 * Within this class playType is only set to its ALBUM default; the field is public, so other
	 * code can change it.
	 */
	public static enum PLAY_TYPE{
		ALBUM,//专辑
		FM_TRACK,//FM推荐
		FAVORITE_TRACK,//收藏的歌曲
		LOCAL_TRACK;//本地电台
	};
	
	public AlbumInfo currAlbumInfo;
	public PLAY_TYPE playType = PLAY_TYPE.ALBUM;
	/**
	 * Source list for the no-argument AddAlbum and for AddLocalPlayListTask; AddLocalAlbum
	 * replaces it with only the downloaded items.
	 */
	public List<MusicInfo> musicList;
	/**
	 * AddFM returns this field, and the local variables named tmp in the methods below shadow it
	 * rather than set it.
	 */
	public PlayList tmp;
	public PlayUrlCheck urlCheck = new PlayUrlCheck();
	public FMRecommendInfo currFMInfo;
	public MusicInfo searchMusicInfo;
	public List<MusicInfo> searchmusicList;
	public AddPlayListTask addPlayListTask = new AddPlayListTask(ValbeTiaApplication.getInstance());
	public AddAllPlayList addAllPlayList = new AddAllPlayList(ValbeTiaApplication.getInstance());
	public AddLocalPlayListTask addLocalListTask =  new AddLocalPlayListTask(ValbeTiaApplication.getInstance());
	/**
	 * Ready-made tracks that AddAllPlayList() copies into mPlaylist; while null, that method does
	 * nothing.
	 */
	public List<KKTrack> trackList;
	/**
	 * Base folder stored by the three-argument SetAlbumInfoAndMusciInfoList and passed to
	 * AddLocalAlbum by AddLocalPlayListTask.
	 */
	public String loaclPath;
	
	/**
	 * Read by every task and by CheckUrl; true means the playlist being built should start
	 * playing. CheckUrl and PlayLocalList reset it after play, and AddAllPlayList.SetPlayIndex
	 * writes it directly.
	 */
	public boolean isPlayNow = false;
	public void SetIsPlayNow(boolean aBool){
		isPlayNow = aBool;
	}

	/**
	 * 设置当前专辑和音轨列表
	 * 
	 * @param aInfo
	 * @param aList
	 */
	public void SetAlbumInfoAndMusciInfoList(AlbumInfo aInfo, List<MusicInfo> aList) {
		// Both arguments must be non-null, otherwise the previous album and list are kept.
		if(aInfo!=null && aList!=null){
			this.currAlbumInfo = aInfo;
			this.musicList = aList;
		}
	}
	
	public void AddAlbum(AlbumInfo aInfo, List<MusicInfo> aList){
		if(aInfo!=null &&aList!=null){
			this.currAlbumInfo = aInfo;
			this.musicList = aList;
		}
		// The list is built in a fresh PlayList and swapped in only if non-empty, so an empty
		// aList runs the loop zero times and leaves the old mPlaylist playing.
		PlayList tmp = new PlayList();
		for (int i = 0; i < aList.size(); i++) {
			ParserTrackInf(aList.get(i), tmp);
		}
		if (!tmp.isEmpty()) {
			ValbeTiaApplication.getInstance().mPlaylist = tmp;
		}
	}
	// 由当前musicList生成PlayList
	public void AddAlbum(){
		PlayList tmp = new PlayList();
		for (int i = 0; i < musicList.size(); i++) {
			ParserTrackInf(musicList.get(i), tmp);
		}
		if (!tmp.isEmpty()) {
			ValbeTiaApplication.getInstance().mPlaylist = tmp;
		}
		
	}

	/**
	 * 创建PlayList播放 KKTrack
	 * 
	 * @param albumID
	 * @param aMusicInfo
	 * @param aPlaylist
	 */
	private void ParserTrackInf(String albumID, MusicInfo aMusicInfo,
			PlayList aPlaylist) {
		if (aPlaylist != null || albumID != null || aMusicInfo != null) {
			KKTrack tmp = new KKTrack();
			tmp.setAblumId(albumID);
			tmp.setLCode(aMusicInfo.getlCode());
			tmp.setId(aMusicInfo.getItemCode());
			tmp.setName(aMusicInfo.getDescription());
			aPlaylist.addKKTrack2Playlist(tmp);
		}
	}

	/**
	 * Maps label id to track id, item code to album id, and description plus track description to
	 * the name. The net URL stays unset, so CheckUrl resolves it later.
	 */
	private void ParserTrackInf(MusicInfo aMusicInfo, PlayList aPlaylist) {
		if (aPlaylist != null || aMusicInfo != null) {
			KKTrack tmp = new KKTrack();
			tmp.setId(aMusicInfo.getLabelid());
			tmp.setAblumId(aMusicInfo.getItemCode());
			tmp.setLCode(aMusicInfo.getlCode());
			tmp.setName(aMusicInfo.getDescription()+aMusicInfo.getTrackDesc());
			// Cover URL is the image path, the first character of the item code, a slash, the code
			// and ".gif"; an item code "ab12" gives ".../a/ab12.gif". The item code must be
			// non-empty or substring throws.
			String albumCoverPath = URLConstant.MUSICLIBRARYALBUMIMAGEPATH
					+ aMusicInfo.getItemCode().substring(0, 1) + "/"
					+ aMusicInfo.getItemCode() + ".gif";
			tmp.setablumCover(albumCoverPath);
			aPlaylist.addKKTrack2Playlist(tmp);
		}
	}

	/**
	 * 设置FM信息和音轨列表
	 * 
	 * @param aInfo
	 * @param aList
	 */
	public void SetFMInfoAndMusciInfoList(FMRecommendInfo aInfo,
			List<MusicInfo> aList) {
		// Same rule as the album setter: both must be non-null for either field to change.
		if(aInfo!=null &&aList!=null){
			this.currFMInfo = aInfo;
			this.musicList = aList;
		}
	}

	/**
	 * Replaces musicList but leaves currFMInfo unchanged.
	 */
	public void AddTrackFM(List<MusicInfo> aList) {
		if(aList!=null){
			
			this.musicList = aList;
		}
		PlayList tmp = new PlayList();
		for (int i = 0; i < aList.size(); i++) {
			ParserTrackInf(aList.get(i), tmp);
		}
		if (!tmp.isEmpty()) {
			ValbeTiaApplication.getInstance().mPlaylist = tmp;
		}
	}

	/**
	 * 歌曲搜索列表用
	 * 
	 * @param aList
	 */

	public void AddSearchMusic(List<MusicInfo> aList) {
		if(aList!=null){
			// Stored in searchmusicList, not musicList, so a later AddAlbum() still rebuilds from
			// the album or FM list.
			this.searchmusicList = aList;
		}
		PlayList tmp = new PlayList();
		for (int i = 0; i < aList.size(); i++) {
			ParserTrackInf(aList.get(i), tmp);
		}
		if (!tmp.isEmpty()) {
			ValbeTiaApplication.getInstance().mPlaylist = tmp;
		}
	}

	/**
	 * Builds a playlist of exactly this one track; a null argument changes nothing.
	 */
	public void AddSearchMusic(MusicInfo aInfo) {
		if(aInfo !=null){
			PlayList tmp =new PlayList();
			ParserTrackInf(aInfo, tmp);
			if(!tmp.isEmpty()){
				ValbeTiaApplication.getInstance().mPlaylist = tmp;
			}
			
		}
	}
	/**
	 * 重載,用於本地MP3
	 * 
	 * @param aInfo
	 *            个人电台信息 aList 电台内包含歌曲列表 aPath 电台保存路径 用此三个参数生成本地playlist
	 */
	public void AddLocalAlbum(AlbumInfo aInfo, List<MusicInfo> aList,String aPath) {
		if (aInfo != null || aList != null || aPath != null) {
			this.currAlbumInfo = aInfo;
			this.musicList = aList;
		}
		PlayList tmp = new PlayList();
		// 只保留已下载的歌曲
		List<MusicInfo> newList = new ArrayList<MusicInfo>();
		for (int i = 0; i < aList.size(); i++) {
			// 拼本地歌曲播放路径
			String mFloderPath = aPath +  aList.get(i).getAlbumId();
			if (musicList.get(i).isHasDownload()) {
				// The file name is the last segment of the isrc; "x/y/t.mp3" gives "t.mp3", so the
				// track path becomes "/sdcard/m/A1/t.mp3".
				String[] url = musicList.get(i).getIsrc().split("/");
				int len = url.length;
				String localPath = mFloderPath +"/"+url[len-1];
				Log.e("PlayerListHelper, Path", localPath);
				ParserLocalTrackInf(aList.get(i), tmp, localPath.toString());
				newList.add(musicList.get(i));
			}
		}
		// Replacing musicList with the downloaded items keeps index i of musicList matching track
		// i of the new playlist.
		musicList = newList;
		if (!tmp.isEmpty()) {
			ValbeTiaApplication.getInstance().mPlaylist = tmp;
		}
	}

	// 添加所有播放列表
	public void AddAllPlayList() {
		
		if(trackList!=null){
			PlayList tmp = new PlayList();
			for(int i=0;i < trackList.size();i++){
				// Tracks are added as they are, with no field mapping or URL building.
				tmp.addKKTrack2Playlist(trackList.get(i));
			}
			
			if(!tmp.isEmpty()){
				ValbeTiaApplication.getInstance().mPlaylist = tmp;
			}
			
		}
		
	}
	/**
	 * @param aInfo
	 * @param aList
	 * @param aPath
	 * 歌曲缓存，将存于SD卡缓存文件夹中的歌曲路径进行拼装
	 */
	public void AddMusicCachePath(AlbumInfo aInfo, List<MusicInfo> aList,String aPath) {
		// Unlike AddLocalAlbum, every item is added whether or not its cache file exists.
		if (aInfo != null || aList != null || aPath != null) {
			this.currAlbumInfo = aInfo;
			this.musicList = aList;
		}
		PlayList tmp = new PlayList();
		for (int i = 0; i < aList.size(); i++) {
			//文件命名规则：l_code+_full_wm_192.mp3
			String musicName = musicList.get(i).getlCode()+"_full_wm_192.mp3";
			// The file name comes only from the lCode; lCode "L9" and aPath "/c" give
			// "/c/L9_full_wm_192.mp3".
			String localPath = aPath + "/" + musicName;
			Log.e("PlayerListHelper,name", i +" "+localPath);
			ParserLocalTrackInf(aList.get(i), tmp, localPath.toString());
		}
		if (!tmp.isEmpty()) {
			ValbeTiaApplication.getInstance().mPlaylist = tmp;
		}
	}
	
	/**
	 * Same field mapping and cover URL as the two-argument ParserTrackInf, but the name omits the
	 * track description and the net URL is preset to the local file path. All three arguments must
	 * be non-null.
	 */
	public void ParserLocalTrackInf(MusicInfo aMusicInfo, PlayList aPlaylist,
			String localPath) {
		if (aPlaylist != null && aMusicInfo != null && localPath != null) {
			KKTrack tmp = new KKTrack();
			tmp.setAblumId(aMusicInfo.getItemCode());
			tmp.setLCode(aMusicInfo.getlCode());
			tmp.setId(aMusicInfo.getLabelid());
			tmp.setName(aMusicInfo.getDescription());
			tmp.setNetUrl(localPath.toString());
			
			String albumCoverPath = URLConstant.MUSICLIBRARYALBUMIMAGEPATH
					+ aMusicInfo.getItemCode().substring(0, 1) + "/"
					+ aMusicInfo.getItemCode() + ".gif";
			tmp.setablumCover(albumCoverPath);
			aPlaylist.addKKTrack2Playlist(tmp);
		}
	}

	/**
	 * 播放本地歌曲列表
	 */

	public void PlayLocalList() {
		// Plays directly without CheckUrl, because local tracks already carry a file path as their
		// URL.
		getPlayerEngine().play();	
		SetIsPlayNow(false);
	}

	public void SetAlbumInfoAndMusciInfoList(AlbumInfo aInfo, List<MusicInfo> aList, String aPath) {
		if(aInfo!=null && aList!=null && aPath!=null){
			this.currAlbumInfo = aInfo;
			this.musicList = aList;
			this.loaclPath = aPath;
		}
	}

	/**
	 * A null track is ignored by SetBeCheckingTrack, so init then checks the previous track again.
	 */
	public void CheckTrack(KKTrack aTrack) {
		urlCheck.SetBeCheckingTrack(aTrack);
		urlCheck.init();
	}

	/**
	 * With isUpdatePlayerlist true it rebuilds the playlist from musicList and opens it in the
	 * engine; with false it only reselects an index in the existing mPlaylist.
	 */
	public class AddPlayListTask extends AsyncLoader<Object, Integer, Integer>{
		int Index = 0;
		boolean isUpdatePlayerlist = true;
		PlayList tmpList;
		AddPlayListTask(Context context) {
			super(context);
			
		}
		/**
		 * Call before execute; the boolean chooses rebuild or reselect, not whether to play.
		 */
		public void SetPlayIndex(int index, boolean aBool) {
			this.Index = index;
			isUpdatePlayerlist = aBool;
		}
		@Override
		protected void onPreExecute() {
			// Pauses only when something is playing and the new list is meant to play now.
			if( ValbeTiaApplication.getInstance().getPlayerEngineInterface().isPlaying()&&isPlayNow){
				ValbeTiaApplication.getInstance().getPlayerEngineInterface().pause();}
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(Object... params) {
			if(isUpdatePlayerlist){
				// Goes through the application's playHelper, so it rebuilds that instance's
				// playlist, which need not be this one.
				ValbeTiaApplication.getInstance().playHelper.AddAlbum();
				tmpList=ValbeTiaApplication.getInstance().mPlaylist;
				Log.i("PlayerListHelper", "helper.playlist.size"+tmpList.size());
				// The playlist is opened in the engine before the index is selected in it.
				ValbeTiaApplication.getInstance().playHelper.getPlayerEngine().openPlaylist(tmpList);
				tmpList.Select(Index);
			}else{
				tmpList=ValbeTiaApplication.getInstance().mPlaylist;
				tmpList.Select(Index);
			}
			return 0;
		}
		@Override
		protected void onCancelled() {
			
			super.onCancelled();
		}
		@Override
		protected void onPostExecute(Integer result) {
			// CheckUrl runs only when CheckAuth returns false and isPlayNow is set.
			if(!CheckAuth() && isPlayNow){
				ValbeTiaApplication.getInstance().playHelper.CheckTrack(tmpList.getSelectedTrack());
			}
		}
		
	}

	/**
	 * Always rebuilds from trackList; if trackList is null, the previous mPlaylist is opened and
	 * selected instead.
	 */
	public class AddAllPlayList extends AsyncTask<Object, Integer, Integer>{
		int Index = 0;
		PlayList tmpList;
		
		public AddAllPlayList(Context context) {}
		
		/**
		 * Unlike the other tasks, the boolean here writes the outer isPlayNow.
		 */
		public void SetPlayIndex(int index, boolean aBool) {
			this.Index = index;
			isPlayNow = aBool;
		}
		
		@Override
		protected void onPreExecute() {
			if(ValbeTiaApplication.getInstance().getPlayerEngineInterface().isPlaying()&&isPlayNow){
				ValbeTiaApplication.getInstance().getPlayerEngineInterface().pause();
			}
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(Object... params) {
			AddAllPlayList();
			tmpList = ValbeTiaApplication.getInstance().mPlaylist;			
			getPlayerEngine().openPlaylist(tmpList);			
			tmpList.Select(Index);
			return 0;
		}
		
		@Override
		protected void onCancelled() {
			
			super.onCancelled();
		}
		
		@Override
		protected synchronized void onPostExecute(Integer result) {
			// No CheckAuth test is made here, unlike AddPlayListTask.
			if(isPlayNow)
				ValbeTiaApplication.getInstance().playHelper.CheckTrack(tmpList.getSelectedTrack());
			Log.i("PlayerListHelper", "current track:"+tmpList.getSelectedTrack());
		}
		
	}
	
	/**
	 * Rebuilds from currAlbumInfo, musicList and loaclPath, does no pausing, and plays via
	 * PlayLocalList rather than CheckUrl.
	 */
	public class AddLocalPlayListTask extends AsyncTask<Object, Integer, Integer>{
		int Index = 0;
		boolean isUpdatePlayerlist = true;
		PlayList tmpList;
		
		public AddLocalPlayListTask(Context context) {
			
		}
		
		public void SetPlayIndex(int index, boolean aBool) {
			this.Index = index;
			isUpdatePlayerlist = aBool;
		}
		
		
		@Override
		protected Integer doInBackground(Object... params) {
			if(isUpdatePlayerlist){
				// Needs the three-argument SetAlbumInfoAndMusciInfoList to have run first so that
				// the list and path are set.
				AddLocalAlbum(currAlbumInfo, musicList, loaclPath);
				tmpList = ValbeTiaApplication.getInstance().mPlaylist;			
				getPlayerEngine().openPlaylist(tmpList);			
				tmpList.Select(Index);
			}else{
				tmpList = ValbeTiaApplication.getInstance().mPlaylist;			
				tmpList.Select(Index);
			}
			return 0;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Integer result) {
			if(isPlayNow)
				PlayLocalList();
		}
		
		
	}
	
	public PlayerEng getPlayerEngine() {
		return  ValbeTiaApplication.getInstance().getPlayerEngineInterface();
	}

	public class PlayUrlCheck{

		private KKTrack currTrack = null;
		public boolean switchPlayerView = false;
		public PlayUrlCheck() {
		}
		
		public void SetBeCheckingTrack(KKTrack aTrack) {
			if(aTrack != null){
				currTrack = aTrack;
			}
		}
		//重载
		public void SetBeCheckingTrack() {
			currTrack = ValbeTiaApplication.getInstance().mPlaylist
					.getTrack(0);
		}
		

		public void init(){
			// Order matches the map keys in CheckUrl: label id, album id, lCode, quality "192",
			// protocol "http".
			String[] params = {currTrack.getId(),currTrack.getAblumId(),currTrack.getLCode(),"192","http"};
			CheckUrl checkUrl = new CheckUrl(currTrack);
			checkUrl.execute(params);
		}
	}
	
	

	private class CheckUrl extends AsyncTask<String, String, String> {
		private KKTrack currTrack;
		File file;
		File cacheFile;
		String cachePath;
		String localPath;
		public CheckUrl(KKTrack currTrack) {
			this.currTrack = currTrack;
		}
		
		@Override
		protected String doInBackground(String... params) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("label_id", params[0]);
			map.put("item_code", params[1]);
			map.put("l_code", params[2]);
			map.put("quality", params[3]);
			map.put("pro", params[4]);
			for (int i = 0; i < 5; i++) {
				Log.i("", "params:" + params[i]);
			}
			
			// Paths come from the playlist's selected track, not from the track passed in; album
			// "A1" and lCode "L9" give FolderPath + "A1/L9_full_wm_192.mp3", and the cache path
			// inserts MusicCachingPath first.
			localPath = GloablContanst.FolderPath+ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack().getAblumId()+"/"
					+ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack().getLCode()
					+"_"+"full"+"_"+"wm"+"_"+"192"+".mp3";
			file = new File(localPath);
			cachePath =GloablContanst.FolderPath+GloablContanst.MusicCachingPath+"/"
					+ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack().getAblumId()+"/"
						+ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack().getLCode()
						+"_"+"full"+"_"+"wm"+"_"+"192"+".mp3";
			cacheFile = new File(cachePath);
			// 优先使用缓存文件，其次本地下载文件，否则向服务器获取地址
			if(cacheFile.exists()){
				Log.i("PlayerListHelper", "存在本地文件:"+cachePath);
				return cachePath;
			}else if(file.exists()){
				Log.i("PlayerListHelper", "存在本地文件:"+loaclPath);
				return localPath;	
			}else{
				// Server lookup with the five parameters; it may come back null or empty, which
				// onPostExecute handles.
				return ValbeTiaApplication.getInstance().getAgent().getDownloadPath(map);
			}
			
			
		}
		
		 @Override 
		 protected void onPostExecute(String result) { 
			 
			// An empty or null result shows the toast; a null result skips everything below, and an
			// empty one is never set on the track or played.
			if (result == null || result.equals("")) {
				Toast.makeText(ValbeTiaApplication.getInstance(), "获取单曲地址失败",
						Toast.LENGTH_SHORT).show();}
				final String aUrl = result;
				if (aUrl != null) {
				// When CheckAuth is true, an outdata notice is shown instead of playing. It is a
				// dialog if the top activity's class name equals "PlayActivity" and the
				// application context is set, otherwise a long toast.
				if(!aUrl.equals("local")&&CheckAuth()){
					ActivityManager am = (ActivityManager)ValbeTiaApplication.getInstance().getSystemService(  Context.ACTIVITY_SERVICE );
					// getRunningTasks(1) returns the foreground task, whose top activity is read
					// here.
					ComponentName cn = am.getRunningTasks( 1 ).get( 0 ).topActivity;
					String name=cn.getClassName();
					if(ValbeTiaApplication.getInstance().context !=null&&
							name.equals("PlayActivity"))
						DialogUtils.info(ValbeTiaApplication.getInstance().context, ValbeTiaApplication.getInstance().getString(R.string.outdata), true);
					else Toast.makeText(ValbeTiaApplication.getInstance(), ValbeTiaApplication.getInstance().getString(R.string.outdata), Toast.LENGTH_LONG).show();
				}
				else if(!aUrl.equals("")){
				// "local" means the downloaded file, so the localPath field is used as the URL.
				if(aUrl.equals("local")){
					Log.e("PlayerListHelper", "File exists");
					currTrack.setNetUrl(localPath);
				}else
					currTrack.setNetUrl(aUrl);
				
				// isPlayNow is cleared after playing, so later checks only set the URL.
				if(isPlayNow){
					getPlayerEngine().play();
					isPlayNow = false;
				}
					
				super.onPostExecute(result);	 
				}
				}
		 }
		 
	}
	
	public PlayList AddFM(){
		return tmp;
	}
	/**
	 * Returns true only when both registration dates equal "OUTDATE"; a null from either gives
	 * false.
	 */
	public boolean CheckAuth() {
		String userRegDate = AuthTools.GetUserRegDate();
		String orgRegDate = AuthTools.GetOrgRegDate();
		if(userRegDate != null && orgRegDate != null){
			if(userRegDate.equals("OUTDATE") && orgRegDate.equals("OUTDATE"))
				return true;
		}
		return false;
	}
}
