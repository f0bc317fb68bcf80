/*
 * Describes one playable item as a plain serializable value. It is filled either by the
 * no-argument constructor plus setters or by the twelve-argument constructor, and the getters read
 * the fields back unchanged. Display titles are not stored: they are derived on each call from the
 * two title fields through Utils, and Hi-Res support is derived from the hifi number. No field is
 * validated or defaulted except type, which starts at 0.
 */
package com.valbetia.bean;

import com.valbetia.Utils.Utils;

import java.io.Serializable;

public class PlayTrack implements Serializable {
    /**
     * Fixed, so Java serialization compares this value instead of one computed from the class
     * shape; keep it unchanged for as long as earlier serialized instances must still load.
     */
    private static final long serialVersionUID = 1L;

    private String trackId;//当前播放的trackId
    private String catalogueId;//当前播放的catalogueId
    private String trackTitle;//当前播放的trackTitle
    private String trackCTitle;//当前播放的trackCTitle
    private String fileName;//fileName
    private String trackNo;//trackNo
    private String origin;//歌曲url，统一后的值
    private String trackGroupId;//trackGroup为0则没有
    private String workId;//当前播放的workId
    private int type = 0;//0播放的是歌曲，1播放的是音频，2播放的是视频-1正在播放广告
    private int hifi;//非0hifi都可以播放
    private String timing ;//作品时长，mm:ss

    public PlayTrack() {

    }

    /**
     * Arguments are assigned in declaration order, and nine of them are adjacent Strings, so a
     * swapped pair such as trackTitle and trackCTitle still compiles and shows up only as wrong
     * data.
     */
    public PlayTrack(String trackId, String catalogueId, String trackTitle, String trackCTitle, String fileName, String trackNo, String origin, String trackGroupId, String workId, int type, int hifi, String timing) {
        this.trackId = trackId;
        this.catalogueId = catalogueId;
        this.trackTitle = trackTitle;
        this.trackCTitle = trackCTitle;
        this.fileName = fileName;
        this.trackNo = trackNo;
        this.origin = origin;
        this.trackGroupId = trackGroupId;
        this.workId = workId;
        this.type = type;
        this.hifi = hifi;
        this.timing = timing;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getCatalogueId() {
        return catalogueId;
    }

    public void setCatalogueId(String catalogueId) {
        this.catalogueId = catalogueId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(String trackNo) {
        this.trackNo = trackNo;
    }

    public String getTrackGroupId() {
        return trackGroupId;
    }

    public void setTrackGroupId(String trackGroupId) {
        this.trackGroupId = trackGroupId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getTrackCTitle() {
        return trackCTitle;
    }

    public void setTrackCTitle(String trackCTitle) {
        this.trackCTitle = trackCTitle;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public int getHifi() {
        return hifi;
    }

    public void setHifi(int hifi) {
        this.hifi = hifi;
    }

    /**
     * Any non-zero hifi counts as supported, so hifi 2 gives true and only 0 gives false; an
     * instance built with the no-argument constructor and no setHifi call reports false.
     */
    public boolean isSupportHires() {
        return getHifi() != 0;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a null prints as 'null', while type and
        // hifi print bare.
        return "PlayTrack{" +
                "trackId='" + trackId + '\'' +
                ", catalogueId='" + catalogueId + '\'' +
                ", trackTitle='" + trackTitle + '\'' +
                ", trackCTitle='" + trackCTitle + '\'' +
                ", fileName='" + fileName + '\'' +
                ", trackNo='" + trackNo + '\'' +
                ", origin='" + origin + '\'' +
                ", trackGroupId='" + trackGroupId + '\'' +
                ", workId='" + workId + '\'' +
                ", type=" + type +
                ", hifi=" + hifi +
                ", timing='" + timing + '\'' +
                '}';
    }

    /**
     * Computed on every call by handing trackTitle and trackCTitle to Utils.getTitle, which
     * decides the shown text; nothing is cached, so a later setter call changes the result.
     */
    public String getTitle() {
        return Utils.getTitle(trackTitle, trackCTitle);
    }

    /**
     * Takes the same two inputs as getTitle but goes through Utils.getSubTitle, so title and
     * subtitle both stay derived from one pair of fields.
     */
    public String getSubTitle() {
        return Utils.getSubTitle(trackTitle, trackCTitle);
    }

}
