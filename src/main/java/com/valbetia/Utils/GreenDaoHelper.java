package com.valbetia.Utils;

import com.valbetia.KKApplication;
import com.valbetia.bean.CacheTrack;
import com.valbetia.bean.LabelBean;
import com.valbetia.bean.PlayTrack;

import java.util.List;

import kuke.db.CacheTrackDao;
import kuke.db.DaoMaster;
import kuke.db.DaoSession;
import kuke.db.LabelBeanDao;
import kuke.db.PlayTrackDao;

/**
 * The one greenDAO session of the app, opened on first use through MySQLiteOpenHelper. It keeps
 * the play queue (PLAY_TRACK), the fully cached recent tracks (CACHE_TRACK) and the user's chosen
 * label tabs (LABEL_BEAN).
 */
public class GreenDaoHelper {
    private static final String DB_NAME = "kuke.db";
    private static GreenDaoHelper instance;
    private final DaoSession daoSession;

    private GreenDaoHelper() {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(KKApplication.getInstance(), DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDaoHelper getInstance() {
        if (instance == null) {
            synchronized (GreenDaoHelper.class) {
                if (instance == null) {
                    instance = new GreenDaoHelper();
                }
            }
        }
        return instance;
    }

    //播放列表

    /**
     * The queue in insertion order.
     */
    public List<PlayTrack> searchTrackBean() {
        return daoSession.getPlayTrackDao().loadAll();
    }

    public void deleteTrackBean(PlayTrack track) {
        daoSession.getPlayTrackDao().delete(track);
    }

    public void deleteAllTrackBean() {
        daoSession.getPlayTrackDao().deleteAll();
    }

    /**
     * Adds the tracks to the stored queue (a track already queued is replaced) and returns the
     * whole queue.
     */
    public List<PlayTrack> insertTrackList(List<PlayTrack> tracks) {
        PlayTrackDao dao = daoSession.getPlayTrackDao();
        dao.insertOrReplaceInTx(tracks);
        return dao.loadAll();
    }

    /**
     * Replaces the stored queue with these tracks.
     */
    public void refreshTrackList(List<PlayTrack> tracks) {
        PlayTrackDao dao = daoSession.getPlayTrackDao();
        dao.deleteAll();
        dao.insertOrReplaceInTx(tracks);
    }

    //缓存歌曲

    public void addCacheTrack(CacheTrack track) {
        daoSession.getCacheTrackDao().insertOrReplace(track);
    }

    /**
     * Marks a cached track as played now. A track not in the table is left out.
     */
    public void touchCacheTrack(String trackId, long touchTime) {
        CacheTrackDao dao = daoSession.getCacheTrackDao();
        CacheTrack track = dao.load(trackId);
        if (track != null) {
            track.setTouchTime(touchTime);
            dao.update(track);
        }
    }

    /**
     * Most recently played first.
     */
    public List<CacheTrack> getCacheTrackList() {
        return daoSession.getCacheTrackDao().queryBuilder()
                .orderDesc(CacheTrackDao.Properties.TouchTime)
                .list();
    }

    public void deleteCacheTrack(List<CacheTrack> tracks) {
        daoSession.getCacheTrackDao().deleteInTx(tracks);
    }

    public void clearCacheTrack() {
        daoSession.getCacheTrackDao().deleteAll();
    }

    //标签

    /**
     * The labels saved under labelType, in their orderIndex order.
     */
    public List<LabelBean> getCacheLabel(String labelType) {
        return daoSession.getLabelBeanDao().queryBuilder()
                .where(LabelBeanDao.Properties.LabelType.eq(labelType))
                .orderAsc(LabelBeanDao.Properties.OrderIndex)
                .list();
    }

    /**
     * Replaces the labels saved under labelType with these, each stored as a new row.
     */
    public void saveCacheLabel(String labelType, List<LabelBean> labels) {
        LabelBeanDao dao = daoSession.getLabelBeanDao();
        dao.deleteInTx(getCacheLabel(labelType));
        for (LabelBean label : labels) {
            label.setIdl(null);
        }
        dao.insertInTx(labels);
    }
}
