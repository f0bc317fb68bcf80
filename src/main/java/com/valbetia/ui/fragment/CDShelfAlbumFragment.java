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
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.DeleteItem;
import com.valbetia.data.MusicInfo;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.download.DownloadManager;
import com.valbetia.ui.activity.CDShelfAlbumInfoActivity;
import com.valbetia.ui.adapter.CDShelf_Album_Fragment_Adapter;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.FileUtils;
import com.kuke.util.Log;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Display the album in the CDShelf interface. All of the downloaded album is
 * displayed here.<br/>
 * <b>Function:</b><br/>
 * 1.Display the album<br/>
 * 2.Supply click event and intent to show album info.<br/>
 * 3.Extends {@link CDFragment CDFragment}, Supply edit save cancel, default status is
 * not edit status.<br/>
 * 
 * @see #CDShelfAlbumFragment()
 * 
 */
public class CDShelfAlbumFragment extends CDFragment {

	private final String tag = "CDShelfAlbumFragment";

	
	/** The user's download albumInfo list. **/
	private List<AlbumInfo> data;
	/** The GridView show the downloaded albums **/
	private GridView cdshelf_album_fragment_gridview;
	/** The adapter is the data adapter **/
	private CDShelf_Album_Fragment_Adapter adapter;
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
	public CDShelfAlbumFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without a parent. init runs before it is returned, so the grid and
		// the handler already exist when onResume starts the first load.
		View view = inflater.inflate(R.layout.cdshelf_album_fragment, null);
		init(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// No reload while editing. A fresh list would bring back the items taken out and break the
		// positions kept in deleteData.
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
		// This handler is created on the UI thread in onCreateView, so handleMessage runs there.
		// The loader thread only posts to it because it may not touch the dialog or the grid.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				loadDialog.dismiss();
				// A new adapter is built on every load. It shares data and deleteData with this
				// fragment, so edits made through it are seen by save and cancel.
				adapter = new CDShelf_Album_Fragment_Adapter(getActivity(), data, deleteData);
				cdshelf_album_fragment_gridview.setAdapter(adapter);
			}
		};
		
		addListener();
	}

	/**
	 * Task to get the data
	 */
	private void info() {

		// The dialog is indeterminate and cannot be cancelled. Only the handler closes it, once
		// loading ends.
		loadDialog = ProgressDialog.show(getActivity(), getResources()
				.getString(R.string.alert), "加载中", true, false);

		new Thread() {
			@Override
			public void run() {
				fileUtils = ((BaseActivity) getActivity()).fileUtils;
				downloadManager = DownloadManager.getInstance(getActivity());
				// The cleanup is skipped while any download task runs, so an album still being
				// written is not removed for lacking files. In that case idList keeps its earlier
				// content, because getDownloadAlbums reads the DB only while it is null.
				if (!downloadManager.isTaskRunning()) {
					checkUsefulAlbum();
				}
				data = getDownloadAlbums();
				// The grid shows the albums in the reverse of the order of the DB list.
				data = CommonUtils.reverseAlbumList(data);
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
						// Taps in edit mode open nothing. arg2 indexes data, which must be the
						// same list the adapter shows.
						if(!isEdit){
							Intent intent = new Intent();
							intent.setClass(getActivity(),
									CDShelfAlbumInfoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("albumInfo", (Serializable) data.get(arg2));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
	}
	
	
	/**
	 * check the downloaded album, to delete the useless album which the valid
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
		idList = downloadManager.getDownloadAlbumList();
		DownloadAlbumInfo info = null;
		if (idList != null && idList.size() != 0) {

			String localAlbumRootPath = ValbeTiaApplication.getInstance()
					.getFilesDir().getAbsolutePath() + "/kuke/";
			for (String s : idList) {

				// Each album folder is named by its id and holds a main info file of the same
				// name. For id "123" the main file is <filesDir>/kuke/123/123.
				String path = localAlbumRootPath + s;
				File file = new File(path);
				boolean hasMusic = false;
				boolean hasMainFile = false;
				boolean write = false;
				info = null;
				if (!file.exists()) {// album folder not exist
					flagDB = downloadManager.deleteAlbumDB(s);
					deleteFolderFlag = FileUtils.deleteFolder(path);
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

					// Any file whose path ends in "mp3" counts as music. A track in the main file
					// matches it when the track's isrc ends with that file name. A match with a
					// clear download flag gets the flag set.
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

					// Verify the downloaded album of the download flag
					if (write) {
						fileUtils.saveAlbumInfo(info);
					}

					// An album is removed from both the DB and disk when its main file is missing
					// or it has no mp3 file.
					if (!hasMainFile || !hasMusic) {// valid file not include
						flagDB = downloadManager.deleteAlbumDB(s);
						deleteFolderFlag = FileUtils.deleteFolder(path);
					}
				}
			}
		}
		// The list is read again after the deletions, so getDownloadAlbums builds only from albums
		// that are left.
		idList.clear();
		Log.e(tag, "after delete " + idList.size());
		idList = downloadManager.getDownloadAlbumList();
		Log.e(tag, "load new " + idList.size());
		
		return flagDB && deleteFolderFlag;
	}

	/**
	 * Get all the downloaded albums
	 * 
	 * @return the download album info.
	 * @see #checkUsefulAlbum()
	 */
	private List<AlbumInfo> getDownloadAlbums() {
		List<AlbumInfo> albumList = new ArrayList<AlbumInfo>();

		String albumPath = ValbeTiaApplication.getInstance().getFilesDir()
				.getAbsolutePath() + "/kuke/";
		if (idList == null) {
			// The album list from DB.
			idList = downloadManager.getDownloadAlbumList();
		}
		for (String s : idList) {
			String path = albumPath + s;
			// Get the music file main name
			String musicName = path.split("/")[path.split("/").length - 1];
			// Check whether the main file exists
			String mainMusicFilePath = path + "/" + musicName;
			File musicFile = new File(mainMusicFilePath);
			// Albums without a main file are left out of the list but not deleted here.
			if (musicFile.exists()) {
				// There is main music file.
				DownloadAlbumInfo info = fileUtils
						.getDownloadInfo(mainMusicFilePath);
				albumList.add(info.getAlbumInfo());
			}

		}

		return albumList;
	}
	
	/**
	 * delete the albums marked for deletion
	 * 
	 * @see #checkUsefulAlbum()
	 */
	private void deleteAlbum() {
		if(deleteData.size()!=0){
			for(DeleteItem d:deleteData){
				// The info file is at kuke/<itemCode>/<itemCode>. The DB entry is removed by album
				// id, but the folder by item code.
				DownloadAlbumInfo info= fileUtils.getDownloadInfo(ValbeTiaApplication.getInstance()
						.getFilesDir().getAbsolutePath() + "/kuke/"+((AlbumInfo)d.getObj()).getItemCode()+"/"+((AlbumInfo)d.getObj()).getItemCode());
				for(MusicInfo m:info.getMusicInfoList()){
					// Tracks without an isrc have no file to delete.
					if(m.getIsrc()==null)
						continue;
					Log.i(tag, "当前歌曲下载地址为:"+m.getIsrc());
					fileUtils.deleteOneMusic(m);
				}
				downloadManager.deleteAlbumDB(((AlbumInfo)d.getObj()).getAlbumid());
				FileUtils.deleteFolder(ValbeTiaApplication.getInstance()
						.getFilesDir().getAbsolutePath() + "/kuke/"+((AlbumInfo)d.getObj()).getItemCode());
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
			// Deletion runs on the UI thread before edit mode ends.
			deleteAlbum();
			isEdit = false;
			adapter.save();
		}
		
	}

	@Override
	public void cancel() {
		if(isEdit){
			if(deleteData!=null&&deleteData.size()!=0){
				// Items are put back last-first, so each stored position applies to the list as it
				// was when that item was removed. For [A,B,C,D], removing C at 2 and then D at 2
				// leaves [A,B]. Re-adding D at 2 and then C at 2 gives [A,B,C,D].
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
