/*
 * Holds the app's one play queue in memory, mirrors it to a GreenDao table and tracks which entry
 * is current. The constructor loads the stored queue and restores the index saved through
 * SharedUtils. Each index change made through setCurrentIndex is persisted. Chosen tracks reach
 * observers through the currentPlayTrack LiveData, which also refreshes the app's notification.
 * Next and previous steps pick the new index from the loop style kept in SharedUtils, and because
 * LiveData.setValue is used, the publishing methods must run on the main thread.
 */
package com.valbetia.Utils;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.KKApplication;
import com.valbetia.bean.PlayTrack;

import java.util.ArrayList;
import java.util.List;

public class PlayListData {
    private MutableLiveData<PlayTrack> currentPlayTrack;
    private List<PlayTrack> playList;
    private static PlayListData instance;
    /**
     * -1 means no track is selected.
     */
    private static int currentIndex = -1;
    private String currentTitle;

    private PlayListData() {
        currentPlayTrack = new MutableLiveData<>();
        playList = GreenDaoHelper.getInstance().searchTrackBean();
        // SharedUtils.getCurrentIndex defaults to 0, so a stored queue with no saved index starts
        // at its first track; a saved -1, written by removeAll, leaves nothing selected.
        currentIndex = CollectionUtils.isEmpty(playList) ? -1 : SharedUtils.getCurrentIndex();
        if (!CollectionUtils.isEmpty(playList) && currentIndex != -1) {
            // A saved index beyond the reloaded queue falls back to the start: saved 7 with 3
            // stored tracks gives 0.
            if (currentIndex >= playList.size()) {
                currentIndex = 0;
            }
            setCurrentPlayTrack(playList.get(currentIndex));
        }
    }

    public static PlayListData getInstance() {
        if (instance == null) {
            synchronized (PlayListData.class) {
                if (instance == null) {
                    instance = new PlayListData();
                }
            }
        }
        return instance;
    }

    public List<PlayTrack> getPlayList() {
        return playList;
    }

    /**
     * The track is removed by equality, and removePosition only adjusts the index: with current 3,
     * removing position 1 shifts current to 2 so it names the same track, while removing the
     * current position leaves the index on the track that slid into it.
     */
    public PlayTrack removePlayTrack(PlayTrack remove, int removePosition) {
        playList.remove(remove);
        GreenDaoHelper.getInstance().deleteTrackBean(remove);
        if (currentIndex > removePosition) currentIndex -= 1;
        // The removed track was the last one and was current, so move on as if it had finished;
        // a queue left with one track or none settles on that track or on nothing.
        if (currentIndex >= playList.size())
            return playList.size() < 2 ? getCurrentTrack(playList.size() - 1) : getNextMusic(true);
        else return getCurrentTrack(currentIndex);
    }

    /**
     * Persists -1 and publishes null straight to the LiveData.
     */
    public void removeAll() {
        playList.clear();
        GreenDaoHelper.getInstance().deleteAllTrackBean();
        setCurrentIndex(-1);
        currentPlayTrack.setValue(null);
    }

    public void setPlayList(List<PlayTrack> playList) {
        // isEqualCollection ignores order, so a reordered copy of the same tracks counts as
        // unchanged and shows no toast.
        if (!CollectionUtils.isEqualCollection(this.playList, playList)) { //相同列表不更新
            // The 100-track cap is checked against the size before the insert; on success the held
            // list becomes whatever insertTrackList returns.
            if (this.playList.size() < 100) {
                ToastUtils.showShort("已添加至播放列表");
                this.playList = GreenDaoHelper.getInstance().insertTrackList(playList);
            } else
                ToastUtils.showShort("播放列表已达100首上限，请删除部分单曲再添加。");
        }
    }

    /**
     * Records whether the list last passed to getCurrentTrack(List, int) matched the held queue.
     */
    private boolean lastEqual;

    public boolean isLastEqual() {
        return lastEqual;
    }

    public PlayTrack getCurrentTrack(List<PlayTrack> playList, int currentIndex) {
        // On a mismatch the held list becomes a copy of the caller's list and the table is
        // rewritten from it before the index is applied.
        lastEqual = Utils.isEqualList(this.playList, playList);
        if (!lastEqual) {//不一致
            this.playList = new ArrayList<>(playList);
            LogUtils.d("不一致 刷新数据库播放列表", currentIndex);
            LogUtils.dTag("Dlna", "不一致 刷新数据库播放列表", currentIndex);
            GreenDaoHelper.getInstance().refreshTrackList(playList);
        }
        return getCurrentTrack(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Persists the index and publishes its track. An index outside the queue publishes null.
     */
    public PlayTrack getCurrentTrack(int currentIndex) {
        setCurrentIndex(currentIndex);
        PlayTrack playTrack = getCurrentTrack();
        setCurrentPlayTrack(playTrack);
        return playTrack;
    }

    private void setCurrentIndex(int currentIndex) {
        // Saved with apply rather than commit, since it changes on every track step.
        PlayListData.currentIndex = currentIndex;
        SharedUtils.saveCurrentIndex(currentIndex);
    }

    public PlayTrack getCurrentTrack() {
        // Index -1 or any index past the end yields null.
        return currentIndex != -1 && currentIndex <= (playList.size() - 1) ? playList.get(currentIndex) : null;
    }

    public LiveData<PlayTrack> getLiveTrack() {
        return currentPlayTrack;
    }

    private void setCurrentPlayTrack(PlayTrack currentPlayTrack) {
        // Also caches the title, null for a null track, and asks the application to redraw its
        // notification.
        this.currentPlayTrack.setValue(currentPlayTrack);
        this.currentTitle = currentPlayTrack == null ? null : currentPlayTrack.getTitle();
        KKApplication.getInstance().refreshNotification();
    }

    public PlayTrack getPreMusic() {//上一首
        if (CollectionUtils.isEmpty(playList)) {
            ToastUtils.showShort("暂无播放歌曲");
            return null;
        } else if (playList.size() == 1) {
            ToastUtils.showShort("当前仅有一首歌曲");
            return null;
        } else {
            // Styles 0 and 2 step back with wraparound, so index 0 of 5 tracks goes to 4; other
            // styles take an index from Utils.getRandomPosition.
            if (SharedUtils.getPlayerLoopStyle() == 0 || SharedUtils.getPlayerLoopStyle() == 2) {
                if (currentIndex <= 0) {
                    currentIndex = playList.size() - 1;
                } else {
                    currentIndex -= 1;
                }
            } else {
                currentIndex = Utils.getRandomPosition(playList.size(), currentIndex);
            }
            PlayTrack track = getCurrentTrack(currentIndex);
            setCurrentPlayTrack(track);
            return track;
        }

    }

    public PlayTrack getNextMusic(boolean fotOrder) {
        if (CollectionUtils.isEmpty(playList)) {
            ToastUtils.showShort("暂无播放歌曲");
            return null;
        } else if (playList.size() == 1) {
            ToastUtils.showShort("当前仅有一首歌曲");
            return null;
        } else {
            // Style 0 always advances with wraparound, so index 4 of 5 goes to 0; style 2 advances
            // only when fotOrder is true and otherwise republishes the same track.
            if (SharedUtils.getPlayerLoopStyle() == 0) {
                if (currentIndex >= (playList.size() - 1)) {
                    currentIndex = 0;
                } else {
                    currentIndex++;
                }
            } else if (SharedUtils.getPlayerLoopStyle() == 2) {//判断循环播放 音乐播放完毕
                if (fotOrder) {
                    if (currentIndex >= (playList.size() - 1)) {
                        currentIndex = 0;
                    } else {
                        currentIndex++;
                    }
                }
            } else {
                currentIndex = Utils.getRandomPosition(playList.size(), currentIndex);
            }
            PlayTrack track = getCurrentTrack(currentIndex);
            setCurrentPlayTrack(track);
            return track;
        }

    }

    public void findById(String currentId) {
        PlayTrack playTrack = currentPlayTrack.getValue();
        // Nothing changes when the id is empty, nothing is published, or the id already names the
        // current track.
        if (TextUtils.isEmpty(currentId) || playTrack == null || currentId.equals(playTrack.getTrackId()))
            return;//是否正在播放

        for (int i = 0; i < playList.size(); i++) {
            PlayTrack track = playList.get(i);
            // The scan ends at the first null entry; an id not found before it leaves the
            // selection as it was.
            if (track == null) {
                return;
            } else if (currentId.equals(track.getTrackId())) {
                setCurrentPlayTrack(track);
                setCurrentIndex(i);
                return;
            }
        }
    }
}
