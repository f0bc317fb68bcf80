package com.valbetia.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valbetia.BaseActivity;
import com.valbetia.GloablContanst;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.DeleteItem;
import com.valbetia.data.MusicInfo;
import com.valbetia.download.AlbumCacheDBUtils;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.download.DownloadManager;
import com.valbetia.ui.activity.CDShelfCacheAlbumInfoActivity;
import com.valbetia.ui.adapter.CDShelf_Cache_Album_Fragment_Adapter;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.FileUtils;
import com.kuke.util.Log;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Display the cached albums in the CDShelf interface.<br/>
 * <b>Function:</b><br/>
 * 1.Display the cached album<br/>
 * 2.Supply click event and intent to show album info.<br/>
 * 3.Extends {@link CDFragment CDFragment}, Supply edit save cancel, default status is
 * not edit status.<br/>
 * 
 * @see #CDShelfCacheAlbumFragment()
 * 
 */
public class CDShelfCacheAlbumFragment extends CDFragment {

	/**
	 * Log lines from this class share their tag with CDShelfAlbumFragment.
	 */
	private final String tag = "CDShelfAlbumFragment";

	
	/** The user's cached albumInfo list. **/
	private List<AlbumInfo> data;
	/** The GridView show the cached albums **/
	private GridView cdshelf_album_fragment_gridview;
	/** The adapter is the data adapter **/
	private CDShelf_Cache_Album_Fragment_Adapter adapter;
	/**
	 * FileUtils the downloaded file info read/save tool
	 * 
	 * @see FileUtils
	 */
	private FileUtils fileUtils;
	/** DownloadManager the data download manager **/
	private DownloadManager downloadManager;
	/** Store the DB info **/
	private List<String> idList;
	/** Edit status **/
	private boolean isEdit;
	/** Store the album the deleted album and corresponding info(position,data) **/
	private List<DeleteItem> deleteData;
	/** Loading Dialog **/
	public ProgressDialog loadDialog;
	/** Handler deal with the UI thread **/
	public Handler handler;

	/**
	 * Constructor
	 */
	public CDShelfCacheAlbumFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cdshelf_album_fragment, null);
		init(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(tag, "cache onresume");
		if(!isEdit){
			info();
		}
	}

	/**
	 * Initiate the task
	 * 
	 * @param view
	 *            Fragment current view
	 */
	private void init(View view) {
		deleteData = new ArrayList<DeleteItem>();
		
		cdshelf_album_fragment_gridview = (GridView) view
				.findViewById(R.id.cdshelf_album_fragment_gridview);
		// Both loading and save() end here. Each time, the adapter is rebuilt from data and
		// deleteData and taken out of edit mode.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				loadDialog.dismiss();
				adapter = new CDShelf_Cache_Album_Fragment_Adapter(getActivity(), data, deleteData);
				cdshelf_album_fragment_gridview.setAdapter(adapter);
				// isEdit is reset here rather than in save(), because save() deletes off the UI
				// thread and leaves edit mode only when this message arrives.
				isEdit  = false;
				adapter.save();
			}
		};
		
		addListener();
	}

	/**
	 * Task to get the data
	 */
	private void info() {

		loadDialog = ProgressDialog.show(getActivity(), getResources()
				.getString(R.string.alert), "加载中", true, false);

		new Thread() {
			@Override
			public void run() {
				fileUtils = ((BaseActivity) getActivity()).fileUtils;
				downloadManager = DownloadManager.getInstance(getActivity());
				// Stray folders are removed first, then albums without usable files. Unlike the
				// downloaded shelf, this runs even while downloads are active.
				checkExtraAlbum();
				checkUsefulAlbum();
				data = getDownloadAlbums();
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	/**
	 * Add listener for the gridview, when user clicks the item it will go to 
	 * the album info inteface.
	 */
	private void addListener() {
		cdshelf_album_fragment_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if(!isEdit){
							Intent intent = new Intent();
							intent.setClass(getActivity(),
									CDShelfCacheAlbumInfoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("albumInfo", (Serializable) data.get(arg2));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
	}
	
	
	/**
	 * check the cached album, to delete the useless album which the valid
	 * music file not include
	 * 
	 * @return true,if all useless album has been deleted, otherwise return
	 *         false.
	 * @see #getDownloadAlbums()
	 */
	private boolean checkUsefulAlbum() {

		boolean flagDB = false;// flag for album db deleted
		boolean deleteFolderFlag = false;// flag for the album folder deleted

		FileUtils fileUtils = new FileUtils();
		AlbumCacheDBUtils aUtils = AlbumCacheDBUtils.getInstance(getActivity());
		// The DB is read when the list is null or empty. The list is always emptied at the end of
		// this method, so every load reads the DB again.
		if (idList == null || idList.size() == 0) {
			// The album list from DB.
			idList = aUtils.getCacheAlbums();
		}
		DownloadAlbumInfo info = null;
		if (idList != null && idList.size() != 0) {

			String localAlbumRootPath = ValbeTiaApplication.getInstance()
					.getFilesDir().getAbsolutePath() + "/kuke/"+GloablContanst.MusicCachingPath+"/";
			for (String s : idList) {

				// For id "123" the folder is <filesDir>/kuke/<MusicCachingPath>/123 and the main
				// file is that folder plus "/123".
				String path = localAlbumRootPath + s;
				File file = new File(path);
				boolean hasMusic = false;
				boolean hasMainFile = false;
				boolean write = false;
				// A missing folder still has its DB row removed.
				if (!file.exists()) {// album folder not exist
					deleteFolderFlag = FileUtils.deleteFolder(path);
					aUtils.deleteAlbum(s);
				} else {
					File[] musics = file.listFiles();
					// Check if there is a main music file
					String mainMusicFilePath = path + "/"
							+ path.split("/")[path.split("/").length - 1];
					File musicFile = new File(mainMusicFilePath);
					if (musicFile.exists()) {
						hasMainFile = true;
					} else {
						hasMainFile = false;
					}

					// Any file whose path ends in "mp3" counts as music. A track matches when its
					// isrc ends with the file name, and a clear download flag is then set.
					info = null;
					for (File music : musics) {// check the valid music file in
												// the album folder
						if (music.getAbsolutePath().toString().endsWith("mp3")) {
							hasMusic = true;
							// Get the valid music file
							String musicName = music.getName();

							// Verify the music file's download flag, if the
							// flag is false, then modify it and rewrite the
							// album file
							if (info == null) {
								info = fileUtils.getDownloadInfo(mainMusicFilePath);
							}
							List<MusicInfo> musicsList = info.getMusicInfoList();
							// A missing track list is replaced by an empty one and marked for
							// saving.
							if (musicsList == null) {
								musicsList = new ArrayList<MusicInfo>();
								info.setMusicInfoList(musicsList);
								write = true;
							}
							for (MusicInfo m : musicsList) {// check if the
															// track has the
															// same file name
								if (m.getIsrc() != null
										&& !"".equals(m.getIsrc())
										&& m.getIsrc().endsWith(musicName)) {
									if (!m.isHasDownload()) {
										m.setHasDownload(true);
										write = true;
									}
								}
							}
						}
					}

					// Verify the cached album of the download flag
					if (write) {
						// Cached albums are saved through the static cache call, not through the
						// instance used for downloaded albums.
						FileUtils.saveCacheAlbumInfo(info);
					}

					// The album is dropped from disk and the cache DB when its main file is
					// missing or it has no mp3 file.
					if (!hasMainFile || !hasMusic) {// valid file not include
						deleteFolderFlag = FileUtils.deleteFolder(path);
						aUtils.deleteAlbum(s);
					}
				}
			}
		}
		// Emptying idList makes getDownloadAlbums read the cache DB again, so albums deleted above
		// drop out.
		idList.clear();
		Log.e(tag, "after delete " + idList.size());
		Log.e(tag, "load new " + idList.size());
		
		return flagDB && deleteFolderFlag;
	}

	/**
	 * Get all the cached albums
	 * 
	 * @return the cached album info.
	 * @see #checkUsefulAlbum()
	 */
	private List<AlbumInfo> getDownloadAlbums() {
		Log.i(tag,"idlist.size"+idList.toString());
		List<AlbumInfo> albumList = new ArrayList<AlbumInfo>();

		String albumPath = ValbeTiaApplication.getInstance().getFilesDir()
				.getAbsolutePath() + "/kuke/"+GloablContanst.MusicCachingPath+"/";
		AlbumCacheDBUtils aUtils = AlbumCacheDBUtils.getInstance(getActivity());
		if (idList == null || idList.size() == 0) {
			// The album list from DB.
			idList = aUtils.getCacheAlbums();
		}
		for (String s : idList) {
			String path = albumPath + s;
			// Get the music file main name
			String musicName = path.split("/")[path.split("/").length - 1];
			// Check whether the main file exists
			String mainMusicFilePath = path + "/" + musicName;
			File musicFile = new File(mainMusicFilePath);
			if (musicFile.exists()) {
				// There is main music file.
				DownloadAlbumInfo info = FileUtils.getCacheAlbumInfo(s);
				albumList.add(info.getAlbumInfo());
			}

		}

		// The reversal happens here, so both load and save see the same order.
		return CommonUtils.reverseAlbumList(albumList);
	}
	
	/**
	 * Delete the folders in the cache directory that belong neither to a cached
	 * album nor to the album of the track being played.
	 */
	private void checkExtraAlbum() {
		AlbumCacheDBUtils aUtils = AlbumCacheDBUtils.getInstance(getActivity());
		String albumPath = ValbeTiaApplication.getInstance().getFilesDir()
				.getAbsolutePath() + "/kuke/"+GloablContanst.MusicCachingPath;
		// Names are added to the returned list, so it must be modifiable.
		List<String> idlist = aUtils.getCacheAlbums();
		// A folder named MusicCachingPath inside the cache root is kept.
		idlist.add(GloablContanst.MusicCachingPath);
		// The album of the track now playing is kept even when the cache DB lacks it, so its files
		// stay in place during playback.
		if(ValbeTiaApplication.getInstance().getPlayerEngineInterface().isPlaying()){
			String currentid = ValbeTiaApplication.getInstance().getPlayerEngineInterface().getPlaylist().getSelectedTrack().getAblumId();
	        idlist.add(currentid);
		}
        File file = new File(albumPath);
        if(file.exists()){
        	File[] files = file.listFiles(); // 读取该文件夹下的全部目录
            for (int i = 0; i < files.length; i++) {
                boolean flag = false;
                for(int j = 0; j<idlist.size();j++){
                	// A folder stays when its name is in idlist. With ids ["a","b"], folders a and
                	// b stay and folder c is deleted with its contents.
                	if(idlist.contains(files[i].getName())){
                    	flag = true;
                    	break;
                    }
                }
                if (!flag) {// 不存在的话，就删除这一路径
                	FileUtils.deleteFolder(albumPath+"/"+files[i].getName());
                }
            }
        }
        
    
	}
	
	/**
	 * delete the cached albums marked for deletion
	 * 
	 * @see #checkUsefulAlbum()
	 */
	private void deleteAlbum() {
		if(deleteData.size()!=0){
			for(DeleteItem d:deleteData){
				// For cached albums, the info, the folder and the DB row are all found by item
				// code.
				DownloadAlbumInfo info= FileUtils.getCacheAlbumInfo(((AlbumInfo)d.getObj()).getItemCode());
				for(MusicInfo m:info.getMusicInfoList()){
					if(m.getIsrc()==null)
						continue;
					Log.i(tag, "当前歌曲下载地址为:"+m.getIsrc());
					FileUtils.deleteCacheMusicInfo(((AlbumInfo)d.getObj()).getItemCode(),m.getlCode(),m.getIsrc());
				}
				FileUtils.deleteFolder(ValbeTiaApplication.getInstance()
						.getFilesDir().getAbsolutePath() + "/kuke/"+GloablContanst.MusicCachingPath+"/"+((AlbumInfo)d.getObj()).getItemCode());
				AlbumCacheDBUtils aUtils = AlbumCacheDBUtils.getInstance(getActivity());
				aUtils.deleteAlbum(((AlbumInfo)d.getObj()).getItemCode());
			}
			deleteData.clear();
		}
		
	}

	@Override
	public void edit() {
		if(!isEdit){
			isEdit = true;
			adapter.edit();
		}
	}

	@Override
	public void save() {
		if(isEdit){
			// This reuses the dialog from the last info() call. Deletion runs on a background
			// thread, and the handler then closes the dialog and ends edit mode.
			loadDialog.show();
			new Thread() {
				@Override
				public void run() {
					deleteAlbum();
					handler.sendEmptyMessage(0);
				}
			}.start();
			
		}
		
	}

	@Override
	public void cancel() {
		if(isEdit){
			if(deleteData!=null&&deleteData.size()!=0){
				// Items are put back last-first, so each stored position applies to the list as it
				// was at that removal. Removing C at 2 and then D at 2 from [A,B,C,D] is undone by
				// adding D at 2 and then C at 2.
				for(int i = deleteData.size()-1;i>=0;i--){
					data.add(deleteData.get(i).getPosition(),(AlbumInfo) deleteData.get(i).getObj());
				}
				deleteData.clear();
			}
			isEdit = false;
			adapter.cancel();
		}
	}
	
	
}
