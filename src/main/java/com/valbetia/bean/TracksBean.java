/*
 * Serializable track record made mostly of public fields, which callers read and write directly.
 * Only the id and the two titles have getters, and those return an empty string for null. type and
 * hifi start at 0, and every other field starts null.
 */
package com.valbetia.bean;

import java.io.Serializable;

public class TracksBean implements Serializable {
    public int type = 0;//0播放的是歌曲，1播放的是音频，2播放的是视频
    public String trackId;
    public String recordingId;
    public String recordGroupId;
    public String catalogueId;
    public String trackGroupId;
    public String workId;
    public String trackTitle;
    public String trackCTitle;
    public String isrc;
    public String discNo;
    public String trackNo;
    public String origin;//mp3地址
    public String wav;
    public String kbps192;
    public String kbps320;
    public String kbps64;
    public String fileName;
    public String timing;
    public String showTime;//不属于接口字段,补充下载，用以显示时长，具体格式为：录制时间/发行日期
    public String releaseDate;//不属于接口字段,补充下载，用以显示时长，具体格式为：录制时间/发行日期
    public int hifi;//不属于接口字段,补充下载，用以下载url
    public String cataShowable;//不属于接口字段,补充下载，用以下载url
    public String trackShowable;//不属于接口字段,补充下载，用以下载url
    public String sequenceNo;//不属于接口字段,补充下载，用以下载url
    public String assetFileName;//不属于接口字段,补充下载，用以下载url
    public String catlabelId;//此标签决定是否不可播放
    public String assetPathStream;
    public String sssetPathDownload;


    /**
     * Direct reads of trackCTitle, trackTitle or trackId bypass these getters and can still see
     * null.
     */
    public String getTrackCTitle() {
        return trackCTitle == null ? "" : trackCTitle;
    }

    public String getTrackTitle() {
        return trackTitle == null ? "" : trackTitle;
    }

    public String getTrackId() {
        return trackId == null ? "" : trackId;
    }
}
