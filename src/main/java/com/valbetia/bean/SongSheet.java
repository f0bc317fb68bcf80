/*
 * Serializable playlist record that mixes public fields with four private ones read through
 * getters with defaults for null.
 */
package com.valbetia.bean;

import java.io.Serializable;

public class SongSheet implements Serializable {
    public boolean isSelected = false;

    public String lastVisit;
    public String remarks;//备注
    public String sorting;//排序号（多个）
    public String site;//SchemeParameter
    public String playlistCode;//编号
    public String subscriberId;//歌单订阅id
    public String createTime;
    public String playlistId;//歌单id
    public String deleteId;
    private String playlistName;//歌单名称
    private String totalTiming;//总时长
    private String trackCount;//歌单数量
    public String author;//创建人
    public String ownerId;//创建者id
    private String featured_name;//featured_name工作组精选歌单

    /**
     * Sets only six fields; the rest, such as author, ownerId and lastVisit, stay null, and
     * isSelected stays false until assigned.
     */
    public SongSheet(String playlistId, String playlistName, String featured_name, String trackCount, String deleteId, String totalTiming) {
        this.playlistId = playlistId;
        this.playlistName = playlistName;
        this.trackCount = trackCount;
        this.deleteId = deleteId;
        this.totalTiming = totalTiming;
        this.featured_name = featured_name;
    }

    /**
     * Serves featured_name as the C title, with null turned into an empty string.
     */
    public String getCTitle() {
        return featured_name == null ? "" : featured_name;
    }

    public String getTitle() {
        return playlistName == null ? "" : playlistName;
    }

    /**
     * Null becomes the string "0" rather than an empty string, so a missing count reads as zero
     * tracks; getTotalTiming uses the same default.
     */
    public String getTrackCount() {
        return trackCount == null ? "0" : trackCount;
    }


    public String getPlaylistId() {
        return playlistId == null ? "" : playlistId;
    }

    public String getTotalTiming() {
        return totalTiming == null ? "0" : totalTiming;
    }
}
