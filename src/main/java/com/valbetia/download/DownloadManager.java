/*
 * Keeps a download queue for albums and tracks and records it through content providers. The queue
 * is three static lists: downloadList holds the URL keys (album image path or track isrc),
 * downloadAlbumList holds the album for each of those entries at the same index, and
 * downloadMusicInfoList gets one MusicInfo per newly queued track. addDownloadList saves album
 * info to a file, queues the image and the track, upserts their rows and starts a DownloadTask
 * when none is running. removeDownloadList takes a url with its result, drops it from the lists
 * and starts the entry at currentDownloadPosition. getInstance must run first, because it sets the
 * activity, the paths and the FileUtils that the other methods use.
 */
package com.valbetia.download;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valbetia.GloablContanst;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.data.MusicInfo;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.FileUtils;
import com.kuke.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {

	private static DownloadManager instance;

	private static String tag = "DownloadManager";

	/**
	 * The Activity from the first getInstance call; later calls with another context do not
	 * replace it, and every toast, dialog and content resolver call goes through it.
	 */
	private static Activity activity;

	/**
	 * Queue keys in order; an entry stays here until removeDownloadList handles its result.
	 */
	public static List<String> downloadList;

	/**
	 * Index-aligned with downloadList: each add and each remove touches both lists at the same
	 * position, so an album appears once per queued key.
	 */
	public static List<DownloadAlbumInfo> downloadAlbumList;

	/**
	 * Gets an entry only when a track's isrc was not yet in downloadList, so album images have no
	 * entry here.
	 */
	public static List<MusicInfo> downloadMusicInfoList;

	private static String memoryPath = null;

	/**
	 * Set once in getInstance to filesDir + "/kuke/"; each album downloads into a subfolder named
	 * by its item code.
	 */
	private static String folderPath = null;

	private static File folder;

	private static FileUtils fileUtils;

    /**
     * Index into downloadList of the entry to download next. It is reset only when no task is
     * running; otherwise it stays put while finished entries shift down into it.
     */
    private int currentDownloadPosition = 0;

    /**
     * The most recently started task; removeDownloadList sets it to null after handling a result.
     */
    private DownloadTask task;

	/**
	 * Runs once, from getInstance, and gives the static lists fresh empty instances.
	 */
	private DownloadManager(Context context) {
		// 初始化工作
		// 全局变量
		downloadList = new ArrayList<String>();
		downloadAlbumList = new ArrayList<DownloadAlbumInfo>();
		downloadMusicInfoList = new ArrayList<MusicInfo>();
	}

	/**
	 * Creates the singleton lazily; the context must be an Activity or the cast throws
	 * ClassCastException. Paths and FileUtils are set only on this first call.
	 */
	public static DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
			activity = (Activity) context;
			fileUtils = new FileUtils();

			memoryPath = ValbeTiaApplication.getInstance().getFilesDir()
					.getAbsolutePath()
					+ "/";
			folderPath = memoryPath + "kuke/";
			folder = new File(folderPath);
		}

		return instance;
	}

	/**
	 * Returns true only when the album info file was written and no exception followed; keys
	 * already queued are not queued again, but insertDB still upserts their rows.
	 */
	public boolean addDownloadList(DownloadAlbumInfo downloadAlbumInfo, MusicInfo info) {

        boolean flag = false;

        try {
            Log.e(tag, "addDownloadList");

            // The free size reported by CommonUtils must exceed 100; otherwise a dialog shows and
            // false is returned with nothing queued.
            if (CommonUtils.getMemoryFreeSize() > 100) {
                Log.e(tag, "addDownloadList getSDCardFreeSize > 0");

                FileUtils fileUtil = new FileUtils();

                // Nothing is queued or recorded unless the album info file is written.
                flag = fileUtil.saveAlbumInfo(downloadAlbumInfo);
                if (flag) {
                    // The image is queued before the track, so on a first add the list becomes
                    // [image, isrc].
                    if (!downloadList.contains(downloadAlbumInfo.getAlbumInfo()
                        .getImagePath())) {
                        downloadList
                        .add(downloadAlbumInfo.getAlbumInfo().getImagePath());
                        downloadAlbumList.add(downloadAlbumInfo);
                    }

                    if (!downloadList.contains(info.getIsrc())) {
                        downloadList.add(info.getIsrc());
                        downloadAlbumList.add(downloadAlbumInfo);
                        downloadMusicInfoList.add(info);
                    }

                    // Upserts keyed by internetpath, so repeat adds update the same two rows
                    // instead of adding new ones.
                    insertDB(downloadAlbumInfo, info);

                    // When no download is running, the position points at the album image entry,
                    // so the image downloads before its track.
                    if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
                        currentDownloadPosition = downloadList.indexOf(downloadAlbumInfo.getAlbumInfo()
                            .getImagePath());
                    }


                    // Creates the base folder; the album subfolder path given to the task is built
                    // on top of it.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    // Only an add that leaves at most two entries, with no task running, starts a task. Example: the
                    // first track gives [image, isrc1], size 2, and starts. A second track of that
                    // album makes size 3 and waits; removeDownloadList starts it later.
                    synchronized (DownloadManager.class) {
                        // Checked under the class lock, so an add running at the same time sees
                        // the task set by whichever add started first.
                        if (downloadList.size() <= 2 && (task == null || task.getStatus() == AsyncTask.Status.FINISHED)) {
                            // The save folder is folder/itemCode/, for example .../kuke/A1/ for
                            // item code A1.
                            startDownload(downloadList
                                .get(currentDownloadPosition), folder
                                .getAbsolutePath()
                                + "/"
                                + downloadAlbumInfo.getAlbumInfo()
                                .getItemCode() + "/",
                                downloadAlbumInfo, downloadMusicInfoList.get(currentDownloadPosition));
                        }
                    }
                } else {
                    Log.e(tag, "写文件失败");
                }


			} else {
			    DialogUtils.info(activity, activity.getResources().getString(R.string.memory_not_enough), false);
			}
		} catch (Exception e) {
			// Any exception, such as a null album info, leaves the result false.
			flag = false;
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * flag is the download result for urlPath; both branches do nothing when urlPath is not
	 * queued.
	 */
	public void removeDownloadList(boolean flag, String urlPath) {
		if (!flag) {
			Log.e(tag, "download fail removeDownloadList urlpath " + urlPath);
			if (downloadList.contains(urlPath)) {
				// The index must be read before the remove on the next line shifts the later
				// entries.
				downloadAlbumList.remove(downloadList.indexOf(urlPath));
				downloadList.remove(urlPath);
                // Removes only the first track whose isrc matches; the break is required because
                // removing inside a for-each and then continuing would throw
                // ConcurrentModificationException.
                for(MusicInfo m : downloadMusicInfoList) {
                    if(m != null && m.getIsrc() != null &&  m.getIsrc().equals(urlPath)){
                        Log.i("", "downloadMusicInfoList remove, current size : " +downloadMusicInfoList.size());
                        downloadMusicInfoList.remove(m);
                        break;
                    }

                }
				// Set to null so the next addDownloadList sees no running task.
				task = null;

				// On failure the provider row for urlPath stays in place; only the success branch
				// calls deleteDB.
				Toast.makeText(activity,
				        activity.getResources().getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
				// 下载下一首
				if (currentDownloadPosition < downloadList.size()) {
					Log.e(tag, "------下载失败" + "  开始下载: "
							+ downloadList.get(currentDownloadPosition)
							+ "----------" + folder.getAbsolutePath() + "/"
							+ downloadAlbumList.get(currentDownloadPosition).getAlbumInfo()
							.getItemCode() + "/");
					startDownload(
							downloadList.get(currentDownloadPosition),
							folder.getAbsolutePath()
									+ "/"
									+ downloadAlbumList.get(
											currentDownloadPosition)
											.getAlbumInfo().getItemCode() + "/",
							downloadAlbumList.get(currentDownloadPosition),
							downloadMusicInfoList.get(currentDownloadPosition));
				}
			}
		} else {
			// 删除下载过了的url和musicInfo
			Log.e(tag,
					"download success will delete download db save download file");

			Log.i(tag, "url:" + urlPath);

			if (downloadList.contains(urlPath)) {
				// 下载成功, 保存到本地
				saveDownload(urlPath, downloadAlbumList.get(downloadList.indexOf(urlPath)));
				downloadAlbumList.remove(downloadList.indexOf(urlPath));
				downloadList.remove(urlPath);
                for(MusicInfo m : downloadMusicInfoList) {
                    if(m != null && m.getIsrc() != null &&  m.getIsrc().equals(urlPath)){
                        Log.i(tag, "downloadMusicInfoList remove, current size : " +downloadMusicInfoList.size());
                        downloadMusicInfoList.remove(m);
                        break;
                    }

                }


				// 删除数据库

			    deleteDB(urlPath);

				// 下载下一首
				task = null;

				Log.e(tag, "currentposition:" + currentDownloadPosition
						+ "downloadList.size:" + downloadList.size());
				if (currentDownloadPosition < downloadList.size()) {
					Log.e(tag, "------下载成功" + " 下一首: "
							+ downloadList.get(currentDownloadPosition)
							+ "----------" + folder.getAbsolutePath() + "/"
							+ downloadAlbumList.get(currentDownloadPosition)
									.getAlbumInfo().getItemCode() + "/");
					startDownload(
							downloadList.get(currentDownloadPosition),
							folder.getAbsolutePath()
									+ "/"
									+ downloadAlbumList.get(
											currentDownloadPosition)
											.getAlbumInfo().getItemCode() + "/",
							downloadAlbumList.get(currentDownloadPosition),
							downloadMusicInfoList.get(currentDownloadPosition));

				}
			}
		}
	}

	/**
	 * Acts only on paths ending in "mp3"; image downloads pass through without saving anything.
	 * The track info goes to a file named by the item code inside the album folder, for example
	 * kuke/A1/A1.
	 */
	private void saveDownload(String path, DownloadAlbumInfo downloadAlbumInfo) {
		if (path.endsWith("mp3")) {
			// 下载的是应该mp3, 就把相对应album_info的图片url也下完了
			String toFilePath = folder.getAbsolutePath() + "/"
					+ downloadAlbumInfo.getAlbumInfo().getItemCode() + "/"
					+ downloadAlbumInfo.getAlbumInfo().getItemCode();

			boolean isChangeDownloadfile = fileUtils.changeDownloadInfo(
					toFilePath, path);

			// insertAlbumDB upserts on albumid, so there is one album row however many tracks
			// finish.
			if (isChangeDownloadfile) {
				// 改动成功,则往数据库增加新行
				insertAlbumDB(downloadAlbumInfo);
			}

			// Runs whether or not changeDownloadInfo succeeded.
			fileUtils.saveMusic(toFilePath, path);

			Toast.makeText(activity,
			        activity.getResources().getString(R.string.download_success), Toast.LENGTH_SHORT)
					.show();
			Log.e(tag, "after downloadmp3 change file :" + isChangeDownloadfile);
		}
	}

	/**
	 * Replaces the key list alone; the caller must keep downloadAlbumList aligned with it by
	 * index.
	 */
	public void setDownloadList(List<String> downloadList) {
		DownloadManager.downloadList = downloadList;
	}

	/**
	 * Builds a new DownloadTask on each call because an AsyncTask can execute only once; it
	 * replaces task, which isTaskRunning and addDownloadList read.
	 */
	public void startDownload(String urlPath, String folderPath,
			DownloadAlbumInfo downloadAlbumInfo, MusicInfo musicInfo) {
		Log.e(tag, "开始下载");
		Toast.makeText(activity,
		        activity.getResources().getString(R.string.begin_download), Toast.LENGTH_SHORT).show();

		File savedir = new File(folderPath);
		task = new DownloadTask(instance, urlPath, savedir,
				downloadAlbumInfo);

		// 启动子线程下载
		Map<String, Object> taskMap = new HashMap<String, Object>();
		// The task gets its inputs through this map under these four keys.
		taskMap.put("urlPath", urlPath);
		taskMap.put("folderPath", folderPath);
		taskMap.put("downloadAlbumInfo", downloadAlbumInfo);
		taskMap.put("musicInfo", musicInfo);
		task.execute(taskMap);

	}

	/**
	 * Updating first and inserting only when no row matched keeps one row per albumid; returns
	 * false only on an exception.
	 */
	public boolean insertAlbumDB(DownloadAlbumInfo downloadAlbumInfo) {
		boolean isDone = true;
		try {
			Log.e(tag,
					"insertAlbumDB album id : "
							+ downloadAlbumInfo.getAlbumInfo().getItemCode());
			Uri uri = DownloadAlbumDBInfo.AlbumDBInfo.CONTENT_URI;

			ContentValues values = new ContentValues();
			values.put("albumid", downloadAlbumInfo.getAlbumInfo()
					.getItemCode());

			String where = "albumid=?";
			String[] selectionArgs = { downloadAlbumInfo.getAlbumInfo()
					.getItemCode() };

			int i = activity.getContentResolver().update(uri, values, where,
					selectionArgs);
			if (i == 0) {
				activity.getContentResolver().insert(uri, values);
			}

		} catch (Exception e) {
			isDone = false;
		}

		return isDone;

	}

	/**
	 * Returns true even when no row matched; only an exception gives false.
	 */
	public boolean deleteAlbumDB(String albumId) {
		boolean isDone = true;
		try {
			Log.e(tag, "deleteAlbumDB album id : " + albumId);
			Uri uri = DownloadAlbumDBInfo.AlbumDBInfo.CONTENT_URI;

			String where = "albumid=?";
			String[] selectionArgs = { albumId };

			activity.getContentResolver().delete(uri, where, selectionArgs);

		} catch (Exception e) {
			e.printStackTrace();
			isDone = false;
		}

		return isDone;
	}

	/**
	 * Returns each albumid value in the table. On an exception, including a null cursor, it
	 * returns what was read so far, and the cursor is always closed in finally.
	 */
	public List<String> getDownloadAlbumList() {
		List<String> mDownloadAlbum = new ArrayList<String>();
		Cursor cur = null;
		try {
			Uri uri = DownloadAlbumDBInfo.AlbumDBInfo.CONTENT_URI;
			String[] projection = new String[] { "albumid" };

			cur = activity.getContentResolver().query(uri, projection,
					null, null, null);

			int albumIdColumn = cur.getColumnIndex(projection[0]);

			for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
				String albumId = cur.getString(albumIdColumn);
				mDownloadAlbum.add(albumId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return mDownloadAlbum;
	}

	/**
	 * Reads the cached album info file under folderPath named by GloablContanst.MusicCacheName and
	 * returns its track list.
	 */
	public List<MusicInfo> getDownloadMusicList() {

	    DownloadAlbumInfo downloadAlbumInfo = fileUtils.getDownloadInfo(folderPath
				+ GloablContanst.MusicCacheName);

		return downloadAlbumInfo.getMusicInfoList();

	}

	// 保存下载的专辑图片和歌曲信息到数据库
	public boolean insertDB(DownloadAlbumInfo downloadAlbumInfo, MusicInfo musicInfo) {
		// Becomes true only when both upserts complete; an exception after the image upsert leaves
		// that row in place.
		boolean isDone = false;
		try {
			Log.e(tag, "insertDB");
			Uri uri = DownloadDBInfo.DownloadInfo.CONTENT_URI;

			ContentValues values = new ContentValues();
			// The image name is the last "/" segment of its path, so "x/covers/a.jpg" gives
			// "a.jpg".
			String imageName = downloadAlbumInfo.getAlbumInfo().getImagePath()
			        .split("/")[downloadAlbumInfo.getAlbumInfo().getImagePath()
			                .split("/").length - 1];
			values.put("name", imageName);
			values.put("internetpath", downloadAlbumInfo
					.getAlbumInfo().getImagePath());
			// The same folder that getInstance builds, plus the album's item code.
			values.put("localpath",
            		ValbeTiaApplication.getInstance().getFilesDir()
            						   .getAbsolutePath() + "/kuke/" +
                    	   downloadAlbumInfo.getAlbumInfo().getItemCode()
                    + "/" + imageName);

			values.put("totlesize", "0");
			values.put("localsize", "0");

			// Update first, and insert only when no row has this internetpath.
			String where = "internetpath=?";
			String[] selectionArgs = { downloadAlbumInfo.getAlbumInfo()
					.getImagePath() };

			int i = activity.getContentResolver().update(uri, values, where,
					selectionArgs);
			if (i == 0) {
				activity.getContentResolver().insert(uri, values);
			}

			ContentValues valuesMusic = new ContentValues();
			// The track's local file is named by the track name, while its row is keyed by the
			// isrc.
			String musicName = musicInfo.getName();
			valuesMusic.put("name", musicName);
			valuesMusic.put("internetpath", musicInfo.getIsrc());
			valuesMusic.put("localpath",
            				ValbeTiaApplication.getInstance().getFilesDir()
            							.getAbsolutePath()
							+ "/kuke/"
							+ downloadAlbumInfo.getAlbumInfo().getItemCode()
							+ "/" + musicName);
			valuesMusic.put("totlesize", "0");
			valuesMusic.put("localsize", "0");

			String whereMusic = "internetpath=?";
			String[] selectionArgsMusic = { musicInfo.getIsrc() };

			int iMusic = activity.getContentResolver().update(uri, valuesMusic,
					whereMusic, selectionArgsMusic);
			if (iMusic == 0) {
				activity.getContentResolver().insert(uri, valuesMusic);
			}

			Log.e(tag, "insertDB  done");

			isDone = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isDone;
	}

	/**
	 * Rewrites every row whose name equals matcher: internetpath becomes val, localpath becomes
	 * filesDir/kuke/keys/matcher, and both sizes reset to 0. Exceptions are only logged.
	 */
	public void updateDB(String matcher, String keys, String val) {
		try {

			Uri uri = DownloadDBInfo.DownloadInfo.CONTENT_URI;

			ContentValues values = new ContentValues();
			values.put("name", matcher);
			values.put("internetpath", val);
			values.put("localpath",
					ValbeTiaApplication.getInstance().getFilesDir()
										.getAbsolutePath()
							+ "/kuke/" + keys + "/" + matcher);
			values.put("totlesize", 0);
			values.put("localsize", 0);

			String where = "name=?";
			String[] whereArgs = { matcher };

			activity.getContentResolver().update(uri, values, where, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletes every row whose internetpath equals matcher; exceptions are only logged.
	 */
	public void deleteDB(String matcher) {
		try {
			Log.e(tag, "start delete download db");
			Uri uri = DownloadDBInfo.DownloadInfo.CONTENT_URI;
			String where = "internetpath=?";
			String[] whereArgs = { matcher };

			activity.getContentResolver().delete(uri, where, whereArgs);
			Log.e(tag, "delete download db done");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Also true while downloadAlbumList holds entries, so a queue waiting between tasks still
	 * counts as running.
	 */
	public boolean isTaskRunning() {
		return (task != null && task.getStatus().equals(AsyncTask.Status.RUNNING))
				|| downloadAlbumList.size() > 0;
	}

	public void showFailedToast() {
		Toast.makeText(activity, activity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
	}

}
