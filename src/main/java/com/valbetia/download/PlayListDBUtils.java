/*
 * Keeps the app's play queue in a SQLite table named PlayList and keeps the application's play
 * helper in step with it. The two add methods insert rows built from MusicInfo. Unless isPlay is
 * set, they then reload the whole table through getMusicList into playHelper.trackList and start a
 * new AddAllPlayList task with a computed play index. getMusicList reads the newest rows first,
 * keeps at most 100 and deletes the older ones, so every reload also trims the table.
 * deleteOneMusic removes one row and recomputes which index should stay selected.
 */
package com.valbetia.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.URLConstant;
import com.valbetia.data.MusicInfo;
import com.valbetia.mediaplayer.KKTrack;
import com.valbetia.utils.CommonUtils;
import com.kuke.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表数据库操作
 */
public class PlayListDBUtils {

	/**
	 * 播放列表数据库Helper
	 */
	private static PlayListDBHelper helper;
	/**
	 * 数据库
	 */
	private SQLiteDatabase db;
	/**
	 * 播放列表Utils
	 */
	private static PlayListDBUtils instance;

	private PlayListDBUtils(Context con) {
		// Only the first caller's context reaches this helper; each public method below builds a
		// new helper from the application context anyway.
		helper = new PlayListDBHelper(con, "PlayList.db", null, 1);
	}

	/**
	 * 获取操作实例
	 * 
	 * @param con
	 *            上下文
	 * @return 操作实例
	 */
	public static PlayListDBUtils getInstance(Context con) {
		// Lazy, unsynchronized singleton, so the context passed on later calls is ignored.
		if (instance == null) {
			instance = new PlayListDBUtils(con);
		}
		return instance;
	}

	/**
	 * 添加歌曲
	 * 
	 * @param music
	 *            音乐信息
	 * @param ImgUrl
	 *            图像地址
	 */
	public void addOneMusic(final MusicInfo music, final String ImgUrl,
			boolean isPlay) {
		helper = new PlayListDBHelper(ValbeTiaApplication.getInstance(),
				"PlayList.db", null, 1);
		db = helper.getWritableDatabase();
		ContentValues value = new ContentValues();
		value.put("LaberId", music.getLabelid());
		value.put("AlbumId", music.getAlbumId());
		value.put("L_Code", music.getlCode());
		// Null parts become empty strings before joining, so a null description with track
		// description "A" and name "B" gives "AB".
		value.put("Name", (music.getDescription() == null ? "" : music.getDescription()) +(music.getTrackDesc() == null ? "" : music.getTrackDesc())+ (music.getName() == null ? "" : music.getName()));
		value.put("Path", "");
		// The cover path uses the first character of the item code as a subfolder: item code "X12"
		// gives base + "X/X12.gif". An empty or null item code throws here, before any row is
		// inserted.
		value.put(
				"AblumCover",
				URLConstant.MUSICLIBRARYALBUMIMAGEPATH + music.getItemCode().substring(0, 1)
								+ "/" + music.getItemCode() + ".gif");
		value.put("NetUrl", "");
		value.put("Time", music.getTiming());
		value.put("Workdesc",	music.getWorkDesc()  == null ? "" : music.getWorkDesc());
		db.insert("PlayList", null, value);
		// With isPlay set, the row is only stored and the play helper is not reloaded.
		if(isPlay){
			db.close();
			return;
		}
		// getMusicList lists the newest rows first and keeps 100, so the new row takes index 0 and
		// the selected track moves from selectedIndex to selectedIndex+1. From 99 upward that
		// index would fall outside the kept window, so the current track is inserted again as the
		// newest row and playback points at index 0, which is that copy.
		if (ValbeTiaApplication.getInstance().mPlaylist.getSelectedIndex() >= 99) {
			ContentValues cv = new ContentValues();
			KKTrack track = ValbeTiaApplication.getInstance().mPlaylist
					.getSelectedTrack();
			cv.put("LaberId", track.getId());
			cv.put("AlbumId", track.getAblumId());
			cv.put("L_Code", track.getLCode());
			cv.put("Name", track.getName());
			cv.put("Path", track.getPath());
			cv.put("AblumCover", track.getablumCover());
			cv.put("NetUrl", track.getNetUrl());
			cv.put("Time", track.getTime());
			cv.put("Workdesc",	track.getWorkdesc()  == null ? "" : track.getWorkdesc());
			db.insert("PlayList", null, cv);
			ValbeTiaApplication.getInstance().playHelper.trackList = getMusicList();
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(
					ValbeTiaApplication.getInstance());
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList
					.SetPlayIndex(0, false);
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList
					.execute();
		} else {
			// Below the limit, the new row at index 0 shifts everything by one: selected index 5
			// becomes 6.
			ValbeTiaApplication.getInstance().playHelper.trackList = getMusicList();
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(
					ValbeTiaApplication.getInstance());
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList
					.SetPlayIndex(
							ValbeTiaApplication.getInstance().mPlaylist
									.getSelectedIndex() + 1, false);
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
		}

		db.close();
	}

	/**
	 * 播放列表中添加一个歌曲列表
	 * 
	 * @param musicList
	 *            音乐信息列表
	 * @param imageUrl
	 *            图像的地址
	 */
	public void addMusicList(final List<MusicInfo> musicList,
			final String imageUrl, boolean isPlay) {

		// A null list returns before the database is opened; an empty list still reloads the play
		// helper.
		if (musicList == null)
			return;
		helper = new PlayListDBHelper(ValbeTiaApplication.getInstance(), "PlayList.db", null, 1);
		// The rows are inserted in the order returned by CommonUtils.reverseList. Because
		// getMusicList reads the last inserted row first, the final element here comes out at
		// index 0.
		List<MusicInfo> list =CommonUtils.reverseList(musicList);
		db = helper.getWritableDatabase();
		for (MusicInfo music : list) {
			ContentValues value = new ContentValues();
			value.put("LaberId", music.getLabelid());
			value.put("AlbumId", music.getAlbumId());
			value.put("L_Code", music.getlCode());
			value.put("Name", (music.getDescription() == null ? "" : music.getDescription()) +(music.getTrackDesc() == null ? "" : music.getTrackDesc())+ (music.getName() == null ? "" : music.getName()));
			value.put("Path", "");
			value.put("AblumCover", URLConstant.MUSICLIBRARYALBUMIMAGEPATH + music.getItemCode().substring(0, 1) + "/" + music.getItemCode() + ".gif");
			value.put("NetUrl", "");
			value.put("Time", music.getTiming());
			value.put("Workdesc", music.getWorkDesc() == null ? "" : music.getWorkDesc());
			db.insert("PlayList", null, value);
		}
		if(isPlay){
			db.close();
			return;
		}
		// Same rule as in addOneMusic, scaled by the number of songs added. For selected 95 plus
		// 10 songs, 105 > 99, so the current track is inserted again and the index resets to 0.
		// For selected 3 plus 4 songs, the index becomes 7. With one song, this matches the ">=
		// 99" test above.
		if (ValbeTiaApplication.getInstance().mPlaylist.getSelectedIndex() + list.size() > 99) {
			ContentValues cv = new ContentValues();
			KKTrack track = ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack();
			cv.put("LaberId", track.getId());
			cv.put("AlbumId", track.getAblumId());
			cv.put("L_Code", track.getLCode());
			cv.put("Name", track.getName());
			cv.put("Path", track.getPath());
			cv.put("AblumCover", track.getablumCover());
			cv.put("NetUrl", track.getNetUrl());
			cv.put("Time", track.getTime());
			cv.put("Workdesc", track.getWorkdesc()  == null ? "" : track.getWorkdesc());
			db.insert("PlayList", null, cv);
			ValbeTiaApplication.getInstance().playHelper.trackList = getMusicList();
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(ValbeTiaApplication.getInstance());
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(0, false);
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
		} else {
			ValbeTiaApplication.getInstance().playHelper.trackList = getMusicList();
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(ValbeTiaApplication.getInstance());
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(ValbeTiaApplication.getInstance().mPlaylist.getSelectedIndex()+list.size(), false);
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
		}
		db.close();
	}

	/**
	 * 获取播放列表数据列表
	 * 
	 * @return 播放列表数据列表
	 */
	public List<KKTrack> getMusicList() {

		KKTrack track;
		helper = new PlayListDBHelper(ValbeTiaApplication.getInstance(),"PlayList.db", null, 1);
		// Opened writable because this read may also delete old rows.
		SQLiteDatabase db = helper.getWritableDatabase();
		// The query sets no ordering, so "newest" below means whichever row the cursor returns
		// last.
		Cursor c = db.query("PlayList", null, null, null,null, null, null);
		List<KKTrack> list = new ArrayList<KKTrack>();
		int cout = 0;
		// On an empty table, both this call and moveToPrevious fail, so an empty list comes back
		// and nothing is deleted.
		if (c.moveToLast()) {
			track = new KKTrack();
			track.setId(c.getString(c.getColumnIndex("LaberId")));
			track.setAblumId(c.getString(c.getColumnIndex("AlbumId")));
			track.setLCode(c.getString(c.getColumnIndex("L_Code")));
			track.setName(c.getString(c.getColumnIndex("Name")));
			track.setPath(c.getString(c.getColumnIndex("Path")));
			track.setablumCover(c.getString(c.getColumnIndex("AblumCover")));
			track.setNetUrl(c.getString(c.getColumnIndex("NetUrl")));
			track.setTime(c.getString(c.getColumnIndex("Time")));
			track.setDatabaseID(c.getString(c.getColumnIndex("_id")));
			track.setWorkdesc(c.getString(c.getColumnIndex("Workdesc")));
			list.add(track);

		}
		// 从最新的记录往前读，最多保留100首，更早的记录在读完后删除
		int id =-1;
		// cout counts only the rows after the first, so the loop stops at 99 more and at most 100
		// tracks are returned.
		while (c.moveToPrevious()&&cout<99) {
			cout++;
			track = new KKTrack();
			track.setId(c.getString(c.getColumnIndex("LaberId")));
			track.setAblumId(c.getString(c.getColumnIndex("AlbumId")));
			track.setLCode(c.getString(c.getColumnIndex("L_Code")));
			track.setName(c.getString(c.getColumnIndex("Name")));
			track.setPath(c.getString(c.getColumnIndex("Path")));
			track.setablumCover(c.getString(c.getColumnIndex("AblumCover")));
			track.setNetUrl(c.getString(c.getColumnIndex("NetUrl")));
			track.setTime(c.getString(c.getColumnIndex("Time")));
			track.setDatabaseID(c.getString(c.getColumnIndex("_id")));
			track.setWorkdesc(c.getString(c.getColumnIndex("Workdesc")));
			list.add(track);
			// The _id of the 100th track read marks the cut-off. With rows _id 1 to 150, that is
			// _id 51, so rows 1 to 50 are deleted. With exactly 100 rows, it is _id 1 and nothing
			// is removed.
			if(cout==99)
				id=c.getInt(c.getColumnIndex("_id"));
		}

		// The cursor is closed before the delete runs on the same database.
		c.close();
		if(id !=-1)
			db.delete("PlayList", "_id<?",new String[]{id+""});
		db.close();
		Log.i("PlayListDBUtils", "获取播放列表长度:" + list.size());
		return list;
	}

	/**
	 * 删除播放列表中对应的音乐
	 * 
	 * @param databaseID
	 *            数据库中的Id
	 */
	public synchronized void deleteOneMusic(String databaseID, String albumid, String l_code, int deletePosition) {
		helper = new PlayListDBHelper(ValbeTiaApplication.getInstance(),
				"PlayList.db", null, 1);
		Log.i("PlayListDBUtils", "删除播放列表 : " + l_code);
		db = helper.getWritableDatabase();
		// Matches on the row id, so cout is 0 when no row has that id. The in-memory queue is only
		// rebuilt further down, and only on the branches that call getMusicList.
		int cout = db.delete("PlayList", "_id=?", new String[] { databaseID });
		Log.i("PlayListDBUtils", "删除播放列表 : " + cout);
		db.close();
		// The selected index is re-synced only when getPlayResourceType returns true.
		if (ValbeTiaApplication.getInstance().getPlayResourceType()) {
			int position = ValbeTiaApplication.getInstance().mPlaylist.getSelectedIndex();
			// The current track is recognised by its L_Code, not by its database id, so any
			// selected track with the same L_Code counts as deleted.
			if (ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack().getLCode().equals(l_code)) {
				// If the selected index already lies past the end of the in-memory queue, playback
				// restarts from index 0.
				if (ValbeTiaApplication.getInstance().mPlaylist.size() < position + 1) {
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList((ValbeTiaApplication.getInstance()));
					ValbeTiaApplication.getInstance().playHelper.trackList = getMusicList();
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(0, false);
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
				} else if (ValbeTiaApplication.getInstance().mPlaylist.size() <= 1) {
					Toast.makeText(ValbeTiaApplication.getInstance(), "当前没有可播放歌曲!", Toast.LENGTH_SHORT).show();
					ValbeTiaApplication.getInstance().getPlayerEngineInterface().stop();
					ValbeTiaApplication.getInstance().playHelper.isPlayNow = false;
				} else {
					// Otherwise the same index is kept, which after reloading holds the track that
					// followed the deleted one. This is the only call here that passes true.
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList((ValbeTiaApplication.getInstance()));
					ValbeTiaApplication.getInstance().playHelper.trackList = getMusicList();
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(position, true);
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();

				}
			} else {
				// Removing an earlier track shifts the selected one down by one: position 5,
				// deleting 2, gives 4.
				if (deletePosition < position) {
					Log.i("PlayListDBUtils", "删除前position :" + position);
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(
							ValbeTiaApplication.getInstance());
					ValbeTiaApplication.getInstance().playHelper.trackList = getMusicList();
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(position - 1, false);
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
					Log.i("PlayListDBUtils", "删除后position :" + ValbeTiaApplication.getInstance().mPlaylist.getSelectedIndex());
				} else if (deletePosition > position) {
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(
							ValbeTiaApplication.getInstance());
					ValbeTiaApplication.getInstance().playHelper.trackList = getMusicList();
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(position, false);
					ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
				}

			}
		}
	}
}
