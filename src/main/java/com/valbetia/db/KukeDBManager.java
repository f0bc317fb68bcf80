/*
 * Stores MusicInfo rows in three SQLite tables (PlayList, CacheList and DownloadMusic) behind one
 * lazily created instance, and ties cache and download rows to files on disk through FileUtil
 * paths. The public data methods open the database from the shared helper into the db field, run
 * their queries and close it in finally. The private check and delete helpers take that open
 * handle as a parameter and leave closing to their caller. Most methods print errors and swallow
 * them, so callers get an empty list, zero, null or false instead of an exception. Cache and
 * download lookups accept a local file only when its size on disk equals the stored musiclength
 * and neither is zero.
 */
package com.valbetia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.MusicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.FileUtil;
import com.valbetia.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * KukeDBHelper封装类
 */
public class KukeDBManager {

    /**
     * Context from the most recent getInstance call, replaced on every call; it supplies the
     * string resources for messages and the base for FileUtil cache and download paths.
     */
    private static Context mContext;
    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static KukeDBManager instance;

    private ValbeTiaApplication application;
    /**
     * Static, yet reassigned by each constructor call; it opens the database file KukeMusic.db at
     * schema version 1.
     */
    private static KukeDBHelper helper;
    /**
     * Handle shared by every method: each public method overwrites it via initDB and closes it in
     * finally, while private helpers receive it as an argument so one open handle serves the whole
     * call.
     */
    private SQLiteDatabase db;

    public KukeDBManager(Context context) {
        application = ValbeTiaApplication.getApplication();
        // The helper is built from the context passed here, which for the singleton is the first
        // caller's context; later getInstance calls change only mContext.
        helper = new KukeDBHelper(context, "KukeMusic.db", null, 1);
    }

    /**
     * 获取KukeDBManager单例
     *
     * @param context
     * @return
     */
    public static KukeDBManager getInstance(Context context) {
        // Assigned before the null check, so every call updates the context used by later resource
        // and path lookups, even when the existing instance is returned.
        mContext = context;
        if (instance == null) {
            instance = new KukeDBManager(context);
        }
        return instance;
    }

    /**
     * 获取数据库对象
     *
     * @return
     */
    private SQLiteDatabase initDB() {
        // Reopens through the helper each time because each public method closes db when it
        // finishes.
        db = helper.getWritableDatabase();
        return db;
    }

    /**
     * 保存并更新播放列表
     * @param musicList
     */
    public String addListToPlayList(List<MusicInfo> musicList) {
        // An empty string means the items were stored; a non-empty result is the localized
        // playlist-full message.
        String returnMessage = "";
        try{
            // 1、查询播放列表数量
            int count = getPlaylistCount();
            // Rejects the whole batch up front once the table already holds 100 or more rows,
            // before any item is looked at.
            if (count > 99) {
                returnMessage = mContext.getResources().getString(R.string.play_list_full);
                return returnMessage;
            }
            if (musicList != null && musicList.size() > 0) {
                db = initDB();
                for (int i = 0; i < musicList.size(); i++) {
                    MusicInfo info = musicList.get(i);
                    // 2、查询播放列表中是否存在该节目
                    boolean isMusicExist = checkPlayListMusicExist(db, info.getLcode());
                    // An item already in the table keeps all its other columns; only neturl is
                    // rewritten from the incoming item.
                    if (isMusicExist) {
                        // 3.播放列表中存在,则不重复存入，只更新网络地址
                        getPlayListContentValues(info);
                        String sql = "update PlayList set neturl=? where lcode=?";
                        db.execSQL(sql, new Object[]{info.getNetUrl(), info.getLcode()});

                    }
                    // 4,播放列表中不存在,则把该节目存入播放列表
                    else if(!isMusicExist && count < 100) {
                        ContentValues value = getPlayListContentValues(info);
                        db.insert("PlayList", null, value);
                        count++;
                    }
                    else if (count > 99&& i < musicList.size()) {
                        // Returning here stops the loop, so later items in the list, including
                        // ones that would only have had their neturl updated, are not processed.
                        returnMessage = mContext.getResources().getString(R.string.play_list_full);
                        return returnMessage;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            db.close();
        }
        return returnMessage;
    }

    /**
     * 获得播放列表数据ContentValues
     * @param info
     */
    private ContentValues getPlayListContentValues(MusicInfo info) {
        // Column names must match those read back in getPlaylist, or the stored values will not
        // come back into the MusicInfo fields.
        ContentValues value = new ContentValues();
        // 拼装ContentValues
        value.put("itemcode", info.getItemcode());
        value.put("lcode", info.getLcode());
        value.put("title", info.getTitle());
        value.put("ctitle", info.getCtitle());
        value.put("trackdesc", info.getTrackDesc());
        value.put("workdesc", info.getWorkDesc());
        value.put("workid", info.getWorkId());
        value.put("worktitle", info.getWorkTitle());
        value.put("workctitle", info.getWorkCtitle());
        value.put("labelid", info.getLabelId());
        value.put("neturl", info.getNetUrl());
        // Playlist rows always store musiclength 0, whatever the item's length, so getPlaylist
        // returns length 0 for every entry.
        value.put("musiclength", 0);
        return value;
    }

    /**
     * Returns true when at least one PlayList row has this lcode; the loop only walks the matches.
     * If the query throws, the error is printed and false is returned, so the caller treats the
     * item as new.
     */
    private boolean checkPlayListMusicExist(SQLiteDatabase db, final String lcode) {
        boolean flag = false;
        try{
            String sql = "select * from PlayList where lcode=?";
            Cursor cursor = db.rawQuery(sql, new String[]{lcode});

            while (cursor.moveToNext()) {
                flag = true;
            }

            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 更新播放列表数据库
     *
     * @param musicList
     */
    public void refreshPlayList(List<MusicInfo> musicList) {
        // Clears the table, then inserts every item in list order with no cap and no duplicate
        // check, so the table mirrors musicList exactly. A null list throws inside the try after
        // the clear, which leaves the table empty.
        try{
            //1,先清空数据库
            clearPlayListDBInfos();
            db = initDB();
            for (int i = 0; i < musicList.size(); i++) {
                MusicInfo info = musicList.get(i);
                ContentValues value = getPlayListContentValues(info);
                db.insert("PlayList", null, value);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            db.close();
        }
    }

    /**
     * 清空列表数据库(删除所有行)
     */
    public void clearPlayListDBInfos() {
        try{
            // Removes every PlayList row in one statement; the table itself stays.
            db = initDB();
            String sql = "delete from PlayList";
            db.execSQL(sql);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            db.close();
        }
    }

    public void deletePlayListInfo(final String lcode) {
        try{
            // Removes all PlayList rows with this lcode; no file is touched, since playlist rows
            // have no local file.
            db = initDB();
            String sql = "delete from PlayList where lcode=?";
            db.execSQL(sql, new Object[]{lcode});
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            db.close();
        }
    }

    /**
     * 播放队列查询
     *
     * @return
     */
    public List<MusicInfo> getPlaylist() {
        // No ORDER BY is given, so rows come back in SQLite's natural order. If reading fails
        // midway, the rows read so far are still returned.
        List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
        try{
            db = initDB();
            String sql = "select * from PlayList";
            Cursor cursor = db.rawQuery(sql, null);

            MusicInfo info;
            while (cursor.moveToNext()) {
                info = new MusicInfo();
                info.setItemcode(cursor.getString(cursor.getColumnIndex("itemcode")));
                info.setLcode(cursor.getString(cursor.getColumnIndex("lcode")));
                info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                info.setCtitle(cursor.getString(cursor.getColumnIndex("ctitle")));
                info.setTrackDesc(cursor.getString(cursor.getColumnIndex("trackdesc")));
                info.setWorkDesc(cursor.getString(cursor.getColumnIndex("workdesc")));
                info.setWorkId(cursor.getString(cursor.getColumnIndex("workid")));
                info.setWorkTitle(cursor.getString(cursor.getColumnIndex("worktitle")));
                info.setWorkCtitle(cursor.getString(cursor.getColumnIndex("workctitle")));
                info.setLabelId(cursor.getString(cursor.getColumnIndex("labelid")));
                info.setNetUrl(cursor.getString(cursor.getColumnIndex("neturl")));
                info.setLength(cursor.getInt(cursor.getColumnIndex("musiclength")));
                musicInfoList.add(info);
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(db != null){
                db.close();
            }
        }
        return musicInfoList;
    }

    /**
     * 播放队列数量
     * @return
     */
    public int getPlaylistCount() {
        // Counts by running a full select and taking the cursor's row count; returns 0 if the
        // query fails.
        int count = 0;
        try {
            db = initDB();
            String sql = "select * from PlayList";
            Cursor cursor = db.rawQuery(sql, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        return count;
    }

    /************ 缓存记录开始 ************/
    /**
     * 首先在下载列表中查找，如果没有则在缓存列表中查找
     *
     * @param lcode
     * @return 本地地址
     */
    public String checkMusicLocalPath(final String lcode) {
        // null means no valid local copy was found; the caller is expected to fall back to the
        // network.
        String localUrl = null;
        try {
            db = initDB();
            int fileSize = 0;
            // 首先查询下载列表
            String downloadsql = "select * from DownloadMusic where lcode=?";
            Cursor downloadcursor = db.rawQuery(downloadsql, new String[]{lcode});
            // If several rows share the lcode, the last one read wins for both localurl and
            // fileSize.
            while (downloadcursor.moveToNext()) {
                localUrl = downloadcursor.getString(downloadcursor.getColumnIndex("localurl"));
                fileSize = downloadcursor.getInt(downloadcursor.getColumnIndex("musiclength"));
            }
            downloadcursor.close();

            // 下载列表中有数据则验证本地文件，不准确则重置localUrl
            if (localUrl != null) {
                File file = new File(localUrl);
                // File.length returns 0 for a missing file, so a missing file fails this check as
                // well. Example: a stored musiclength of 4194304 against a 4000000-byte file
                // fails, and the lookup moves on to CacheList.
                if (file.length() != fileSize || file.length() == 0 || fileSize == 0) {
                    // The DownloadMusic row is left in place; this lookup only ignores it.
                    localUrl = null;
                    fileSize = 0;
                }
            }

            // 下载列表中无有效数据再查询缓存列表
            if (StringUtil.isEmpty(localUrl)) {
                String sql = "select * from CacheList where lcode=?";
                Cursor cursor = db.rawQuery(sql, new String[]{lcode});

                while (cursor.moveToNext()) {
                    localUrl = cursor.getString(cursor.getColumnIndex("localurl"));
                    fileSize = cursor.getInt(cursor.getColumnIndex("musiclength"));
                }
                cursor.close();

                // 缓存列表中有数据再验证本地文件
                if (localUrl != null) {
                    File cacheFile = new File(localUrl);
                    // Same size rule as for downloads: the stored length must be non-zero and
                    // equal to the file's current size.
                    if (cacheFile.length() != fileSize || cacheFile.length() == 0 || fileSize == 0) {
                        // 验证本地文件信息是否准确，若不准则删除并重置localUrl
                        deleteCacheFile(db, lcode);
                        localUrl = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return localUrl;
    }

    /**
     * 限制缓存条数，来决定是否插入数据
     * 若数据重复则不添加
     *
     * @param musicInfo
     */
    public void addMusicToCacheDB(final MusicInfo musicInfo) {
        try {
            // 查询缓存列表数量
            int count = getCacheListCount();
            if (musicInfo != null) {
                db = initDB();
                // 查询缓存列表中是否存在
                boolean isMusicExist = checkCacheMusicExist(db, musicInfo.getLcode());
                // An lcode that is already cached matches neither branch, so nothing changes for
                // duplicates.
                if (!isMusicExist && count < 100) {
                    // 不存在则保存
                    ContentValues value = getCacheMusicContentValues(musicInfo);
                    db.insert("CacheList", null, value);
                } else if (!isMusicExist && count > 99) {
                    // 缓存列表中若不存在并且已经超过100条则删除最早添加的一首音乐
                    deleteOldestCacheMusic(db);
                    ContentValues value = getCacheMusicContentValues(musicInfo);
                    db.insert("CacheList", null, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 删除缓存列表中最早添加的一首音乐
     */
    private void deleteOldestCacheMusic(SQLiteDatabase db) {
        String lcode = "";
        try {
            // The row with the lowest _id is treated as the oldest entry.
            String searchsql = "select lcode from CacheList order by _id limit 1";
            Cursor cursor = db.rawQuery(searchsql, null);
            while (cursor.moveToNext()) {
                lcode = cursor.getString(cursor.getColumnIndex("lcode"));
            }
            cursor.close();
            String sql = "delete from CacheList where lcode=?";
            // Deletes every CacheList row with that lcode, then the file at the cache path derived
            // from lcode, not from the stored localurl.
            db.execSQL(sql, new Object[]{lcode});
            FileUtil.deleteFile(FileUtil.getMusicCachePath(mContext, lcode));

        }  catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查缓存列表中是否存在缓存音乐
     *
     * @param lcode
     * @return
     */
    private boolean checkCacheMusicExist(SQLiteDatabase db, final String lcode) {
        // Same existence test as the playlist check, run against CacheList on the caller's open
        // handle.
        boolean flag = false;
        try {
            String sql = "select * from CacheList where lcode=?";
            Cursor cursor = db.rawQuery(sql, new String[]{lcode});

            while (cursor.moveToNext()) {
                flag = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询用户已经缓存的节目数
     *
     * @return
     */
    public int getCacheListCount() {
        int count = 0;
        try {
            // Full select counted through the cursor; returns 0 on failure.
            db = initDB();
            String sql = "select * from CacheList";
            Cursor cursor = db.rawQuery(sql, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return count;
    }

    /**
     * 删除缓存文件
     *
     * @param db
     * @param lcode
     */
    private void deleteCacheFile(SQLiteDatabase db, final String lcode) {
        try {
            String sql = "delete from CacheList where lcode=?";
            // The row is deleted first, so it is already gone if deleting the file then throws.
            db.execSQL(sql, new Object[]{lcode});
            FileUtil.deleteFile(FileUtil.getMusicCachePath(mContext, lcode));
        }  catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量删除缓存文件
     *
     * @param lcodeList
     */
    public void deleteCacheFile(final List<String> lcodeList) {
        try {
            // Deletes row and file for each lcode in turn; an exception stops the loop and keeps
            // the deletions made so far. A null list throws inside the try and deletes nothing.
            db = initDB();
            for (int i = 0; i < lcodeList.size(); i++) {
                final String lcode = lcodeList.get(i);
                String sql = "delete from CacheList where lcode=?";
                db.execSQL(sql, new Object[]{lcode});
                FileUtil.deleteFile(FileUtil.getMusicCachePath(mContext, lcode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 获得缓存音乐数据ContentValues
     *
     * @param info
     * @return
     */
    private ContentValues getCacheMusicContentValues(final MusicInfo info) {
        ContentValues value = new ContentValues();
        value.put("itemcode", info.getItemcode());
        value.put("lcode", info.getLcode());
        value.put("title", info.getTitle());
        value.put("ctitle", info.getCtitle());
        value.put("trackdesc", info.getTrackDesc());
        value.put("workdesc", info.getWorkDesc());
        value.put("workid", info.getWorkId());
        value.put("worktitle", info.getWorkTitle());
        value.put("workctitle", info.getWorkCtitle());
        value.put("labelid", info.getLabelId());
        value.put("neturl", info.getNetUrl());
        // localurl is derived from lcode through FileUtil rather than taken from info, so
        // checkMusicLocalPath later checks the file at that same path.
        value.put("localurl", FileUtil.getMusicCachePath(mContext, info.getLcode()));
        // musiclength comes from info and is later compared with the file size; a length of 0
        // makes checkMusicLocalPath treat the entry as invalid and delete it.
        value.put("musiclength", info.getLength());
        return value;
    }

    /**
     * 获取缓存数据列表
     *
     * @return
     */
    public List<MusicInfo> getCacheMusicList() {
        List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
        try {
            db = initDB();
            // Newest entries first, by descending _id.
            String sql = "select * from CacheList order by _id desc";
            Cursor cursor = db.rawQuery(sql, null);

            MusicInfo info;
            List<String> deleteLcodeList = new ArrayList<String>();
            while (cursor.moveToNext()) {
                info = new MusicInfo();
                String lcode = cursor.getString(cursor.getColumnIndex("lcode"));
                boolean exist = checkCacheMusicExist(db, lcode);
                if (exist) {
                    info.setItemcode(cursor.getString(cursor.getColumnIndex("itemcode")));
                    info.setLcode(cursor.getString(cursor.getColumnIndex("lcode")));
                    info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    info.setCtitle(cursor.getString(cursor.getColumnIndex("ctitle")));
                    info.setTrackDesc(cursor.getString(cursor.getColumnIndex("trackdesc")));
                    info.setWorkDesc(cursor.getString(cursor.getColumnIndex("workdesc")));
                    info.setWorkId(cursor.getString(cursor.getColumnIndex("workid")));
                    info.setWorkTitle(cursor.getString(cursor.getColumnIndex("worktitle")));
                    info.setWorkCtitle(cursor.getString(cursor.getColumnIndex("workctitle")));
                    info.setLabelId(cursor.getString(cursor.getColumnIndex("labelid")));
                    info.setNetUrl(cursor.getString(cursor.getColumnIndex("neturl")));
                    info.setLength(cursor.getInt(cursor.getColumnIndex("musiclength")));
                    musicInfoList.add(info);
                } else {
                    deleteLcodeList.add(lcode);
                }
            }
            cursor.close();

            // 将无效的lcode从数据库删除
            if (CommonUtil.isListEmpty(deleteLcodeList)) {
                for (int i = 0; i < deleteLcodeList.size(); i++) {
                    String deleteSql = "delete from CacheList where lcode=?";
                    db.execSQL(deleteSql, new Object[]{deleteLcodeList.get(i)});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return musicInfoList;
    }

    /**
     * 清空列表数据库(删除所有行)
     */
    public void clearCacheListDBInfos() {
        try {
            db = initDB();
            String sql = "delete from CacheList";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /************ 缓存结束 ************/


    /*********** 下载数据库开始 ************/
    /**
     * 插入音乐单条数据到下载数据库
     *
     * @param musicInfo
     */
    public void addMusicToDownloadDB(final MusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }
        try {
            db = initDB();
            // 查询下载列表中是否存在
            boolean isMusicExist = checkDownloadMusicExist(db, musicInfo.getLcode());
            if (!isMusicExist) {
                // 不存在则保存
                ContentValues value = getDownloadMusicContentValues(musicInfo);
                // This insert writes no isdownload value; updateMusicToDownloadDB later sets it to
                // 'true'.
                db.insert("DownloadMusic", null, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 批量插入音乐到下载数据库
     *
     * @param musicInfoList
     */
    public void addMusicListToDownloadDB(List<MusicInfo> musicInfoList) {
        if (CommonUtil.isListEmpty(musicInfoList)) {
            return;
        }
        try {
            db = initDB();
            for (int i = 0; i < musicInfoList.size(); i++) {
                MusicInfo musicInfo = musicInfoList.get(i);
                // Checked against the same open handle as the inserts, so a lcode repeated inside
                // the list is stored only once.
                boolean isMusicExist = checkDownloadMusicExist(db, musicInfo.getLcode());
                if (!isMusicExist) {
                    // 不存在则保存
                    ContentValues value = getDownloadMusicContentValues(musicInfo);
                    db.insert("DownloadMusic", null, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 更新下载数据库中下载完成
     *
     * @param lcode
     */
    public void updateMusicToDownloadDB(final String lcode) {
        if (lcode == null) {
            // A null lcode returns before the database is opened.
            return;
        }
        try {
            db = initDB();
            // 查询下载列表中是否存在
            boolean isMusicExist = checkDownloadMusicExist(db, lcode);
            if (isMusicExist) {
                // Measures the file at the download path for lcode; that size becomes musiclength,
                // which later lookups compare against the file on disk.
                int length = FileUtil.getFileLength(mContext, FileUtil.getMusicDownloadPath(mContext, lcode));
                // The int length is concatenated into the SQL, and isdownload is stored as the
                // text 'true', which is what checkMusicDownloadStatus and getDownloadedlist
                // compare against.
                String sql = "update DownloadMusic set musiclength=" + length + ",isdownload='true' where lcode=?";
                db.execSQL(sql, new Object[]{lcode});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 检查下载列表中是否存在下载音乐
     *
     * @param lcode
     * @return
     */
    private boolean checkDownloadMusicExist(SQLiteDatabase db, final String lcode) {
        // Same existence test as the other check helpers, run against DownloadMusic on the
        // caller's open handle.
        boolean flag = false;
        try {
            String sql = "select * from DownloadMusic where lcode=?";
            Cursor cursor = db.rawQuery(sql, new String[]{lcode});
            while (cursor.moveToNext()) {
                flag = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 根据lcode查询本地文件下载状态
     *
     * @param lcode
     * @return
     */
    public boolean checkMusicDownloadStatus(final String lcode) {
        boolean flag = false;
        try {
            db = initDB();
            // Only the first matching row decides the result: the loop returns on its first pass,
            // and finally still closes db.
            String sql = "select * from DownloadMusic where lcode=?";
            Cursor cursor = db.rawQuery(sql, new String[]{lcode});
            while (cursor.moveToNext()) {
                String downloaded = cursor.getString(cursor.getColumnIndex("isdownload"));
                // Any value other than exactly "true", including NULL, counts as not downloaded.
                flag = "true".equals(downloaded);
                cursor.close();
                if (flag) {
                    return true;
                } else {
                    return false;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return flag;
    }

    /**
     * 下载列表中数量
     *
     * @return
     */
    public int getDownloadListCount() {
        int count = 0;
        try {
            db = initDB();
            // Counts every DownloadMusic row, downloaded or not; returns 0 on failure.
            String sql = "select * from DownloadMusic";
            Cursor cursor = db.rawQuery(sql, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return count;
    }

    /**
     * 删除已下载文件
     *
     * @param db
     * @param lcode
     */
    private void deleteDownloadFile(SQLiteDatabase db, final String lcode) {
        try {
            String sql = "delete from DownloadMusic where lcode=?";
            // The row goes first, then the file at the download path derived from lcode.
            db.execSQL(sql, new Object[]{lcode});
            FileUtil.deleteFile(FileUtil.getMusicDownloadPath(mContext, lcode));
        }  catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量删除下载文件
     *
     * @param lcodeList
     */
    public void deleteDownloadFile(final List<String> lcodeList) {
        try {
            // Only IOException is caught here, so any other exception, such as a
            // NullPointerException from a null list, reaches the caller after finally closes db.
            db = initDB();
            for (int i = 0; i < lcodeList.size(); i++) {
                final String lcode = lcodeList.get(i);
                String sql = "delete from DownloadMusic where lcode=?";
                db.execSQL(sql, new Object[]{lcode});
                FileUtil.deleteFile(FileUtil.getMusicDownloadPath(mContext, lcode));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 删除下载列表中单个文件，逻辑删除，更新数据状态
     *
     * @param lcode
     */
    public void updateDeleteMusicDownloadDB(String lcode) {
        if (lcode == null) {
            // A null lcode returns before the database is opened.
            return;
        }
        // 查询下载列表中是否存在
        try {
            db = initDB();
            boolean isMusicExist = checkDownloadMusicExist(db, lcode);
            if (isMusicExist) {
                FileUtil.getFileLength(mContext, FileUtil.getMusicDownloadPath(mContext, lcode));
                // A logical delete: the row and the file stay, and only the flag flips to 'false',
                // so the entry moves from getDownloadedlist to getDownloadinglist.
                String sql = "update DownloadMusic set isdownload='false' where lcode=?";
                db.execSQL(sql, new Object[]{lcode});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 按照lcode查询下载列表是否存在下载文件
     *
     * @param lcode
     * @return 本地地址
     */
    public String checkDownloadMusicStatus(final String lcode) {
        // Same size check as the download half of checkMusicLocalPath, except that a failed check
        // also marks the row as not downloaded and CacheList is never consulted.
        String localUrl = null;
        try {
            db = initDB();
            int fileSize = 0;
            // 查询下载列表
            String downloadsql = "select * from DownloadMusic where lcode=?";
            Cursor downloadcursor = db.rawQuery(downloadsql, new String[]{lcode});
            while (downloadcursor.moveToNext()) {
                localUrl = downloadcursor.getString(downloadcursor.getColumnIndex("localurl"));
                fileSize = downloadcursor.getInt(downloadcursor.getColumnIndex("musiclength"));
            }
            downloadcursor.close();
            if (localUrl != null) {
                File file = new File(localUrl);
                if (file.length() != fileSize || file.length() == 0 || fileSize == 0) {
                    // updateDeleteMusicDownloadDB is public, so it opens and closes the database
                    // on its own inside this call.
                    updateDeleteMusicDownloadDB(lcode);
                    localUrl = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return localUrl;
    }

    /**
     * 获得DownloadMusic数据ContentValues
     *
     * @param info
     * @return
     */
    private ContentValues getDownloadMusicContentValues(MusicInfo info) {
        ContentValues value = new ContentValues();
        // 拼装ContentValues
        value.put("itemcode", info.getItemcode());
        value.put("lcode", info.getLcode());
        value.put("title", info.getTitle());
        value.put("ctitle", info.getCtitle());
        value.put("trackdesc", info.getTrackDesc());
        value.put("workdesc", info.getWorkDesc());
        value.put("workid", info.getWorkId());
        value.put("worktitle", info.getWorkTitle());
        value.put("workctitle", info.getWorkCtitle());
        value.put("labelid", info.getLabelId());
        value.put("neturl", info.getNetUrl());
        // The download path replaces the cache path used in getCacheMusicContentValues; otherwise
        // the two value sets are the same.
        value.put("localurl", FileUtil.getMusicDownloadPath(mContext, info.getLcode()));
        value.put("musiclength", info.getLength());
        return value;
    }

    /**
     * 查询下载数据库中全部数据
     *
     * @return
     */
    public List<MusicInfo> getDownloadlist() {
        List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
        try {
            db = initDB();
            // All rows, both finished and unfinished, in natural table order.
            String sql = "select * from DownloadMusic";
            Cursor cursor = db.rawQuery(sql, null);

            MusicInfo info;
            while (cursor.moveToNext()) {
                info = new MusicInfo();
                info.setItemcode(cursor.getString(cursor.getColumnIndex("itemcode")));
                info.setLcode(cursor.getString(cursor.getColumnIndex("lcode")));
                info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                info.setCtitle(cursor.getString(cursor.getColumnIndex("ctitle")));
                info.setTrackDesc(cursor.getString(cursor.getColumnIndex("trackdesc")));
                info.setWorkDesc(cursor.getString(cursor.getColumnIndex("workdesc")));
                info.setWorkId(cursor.getString(cursor.getColumnIndex("workid")));
                info.setWorkTitle(cursor.getString(cursor.getColumnIndex("worktitle")));
                info.setWorkCtitle(cursor.getString(cursor.getColumnIndex("workctitle")));
                info.setLabelId(cursor.getString(cursor.getColumnIndex("labelid")));
                info.setNetUrl(cursor.getString(cursor.getColumnIndex("neturl")));
                info.setLength(cursor.getInt(cursor.getColumnIndex("musiclength")));
                musicInfoList.add(info);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return musicInfoList;
    }

    /**
     * 查询下载数据库中状态isdownload 不是true的数据
     *
     * @return
     */
    public List<MusicInfo> getDownloadinglist() {
        List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
        try {
            db = initDB();
            // IS NOT, unlike !=, also matches NULL, so rows that were never marked count as in
            // progress together with rows set to 'false'.
            String sql = "select * from DownloadMusic where isdownload is not 'true'";
            Cursor cursor = db.rawQuery(sql, null);

            MusicInfo info;
            while (cursor.moveToNext()) {
                info = new MusicInfo();
                info.setItemcode(cursor.getString(cursor.getColumnIndex("itemcode")));
                info.setLcode(cursor.getString(cursor.getColumnIndex("lcode")));
                info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                info.setCtitle(cursor.getString(cursor.getColumnIndex("ctitle")));
                info.setTrackDesc(cursor.getString(cursor.getColumnIndex("trackdesc")));
                info.setWorkDesc(cursor.getString(cursor.getColumnIndex("workdesc")));
                info.setWorkId(cursor.getString(cursor.getColumnIndex("workid")));
                info.setWorkTitle(cursor.getString(cursor.getColumnIndex("worktitle")));
                info.setWorkCtitle(cursor.getString(cursor.getColumnIndex("workctitle")));
                info.setLabelId(cursor.getString(cursor.getColumnIndex("labelid")));
                info.setNetUrl(cursor.getString(cursor.getColumnIndex("neturl")));
                info.setLength(cursor.getInt(cursor.getColumnIndex("musiclength")));
                musicInfoList.add(info);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return musicInfoList;
    }

    /**
     * 查询下载数据库中状态isdownload = true的数据
     *
     * @return
     */
    public List<MusicInfo> getDownloadedlist() {
        List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
        try {
            db = initDB();
            // Plain equality, so rows whose isdownload is NULL or 'false' are left out.
            String sql = "select * from DownloadMusic where isdownload = 'true'";
            Cursor cursor = db.rawQuery(sql, null);

            MusicInfo info;
            while (cursor.moveToNext()) {
                info = new MusicInfo();
                info.setItemcode(cursor.getString(cursor.getColumnIndex("itemcode")));
                info.setLcode(cursor.getString(cursor.getColumnIndex("lcode")));
                info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                info.setCtitle(cursor.getString(cursor.getColumnIndex("ctitle")));
                info.setTrackDesc(cursor.getString(cursor.getColumnIndex("trackdesc")));
                info.setWorkDesc(cursor.getString(cursor.getColumnIndex("workdesc")));
                info.setWorkId(cursor.getString(cursor.getColumnIndex("workid")));
                info.setWorkTitle(cursor.getString(cursor.getColumnIndex("worktitle")));
                info.setWorkCtitle(cursor.getString(cursor.getColumnIndex("workctitle")));
                info.setLabelId(cursor.getString(cursor.getColumnIndex("labelid")));
                info.setNetUrl(cursor.getString(cursor.getColumnIndex("neturl")));
                info.setLength(cursor.getInt(cursor.getColumnIndex("musiclength")));
                musicInfoList.add(info);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return musicInfoList;
    }
    /************ 下载结束 ***************/
}
