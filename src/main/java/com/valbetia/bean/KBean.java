/*
 * Carries one listing entry's names, timing strings, place, summary, live type and status, images
 * and two URLs as a mutable bean. Every field has a plain getter and setter with no checks or
 * conversion, so unset string fields read back as null and callers must handle that themselves.
 */
package com.valbetia.bean;

public class KBean {
    private String id;
    private String zhName;
    private String enName;
    /**
     * The time fields are kept as raw strings; nothing here parses or compares them, so any format
     * checks fall to the code that reads them.
     */
    private String timing;
    private String showPlayTime;
    private String startPlayTime;
    private String notShowTime;
    private String playPlace;
    private String summary;
    private String liveType;
    /**
     * Only the status is a primitive int, so an instance that was never set reports 0 rather than
     * null, and callers cannot tell that apart from an explicit 0.
     */
    private int liveStatus;
    private String bannerImage;
    private String posterImage;
    /**
     * Both URLs are stored as given, with no validation, and the getters return them unchanged,
     * null or empty included.
     */
    private String liveUrl;
    private String replayUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZhName() {
        return zhName;
    }

    public void setZhName(String zhName) {
        this.zhName = zhName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getShowPlayTime() {
        return showPlayTime;
    }

    public void setShowPlayTime(String showPlayTime) {
        this.showPlayTime = showPlayTime;
    }

    public String getStartPlayTime() {
        return startPlayTime;
    }

    public void setStartPlayTime(String startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public String getNotShowTime() {
        return notShowTime;
    }

    public void setNotShowTime(String notShowTime) {
        this.notShowTime = notShowTime;
    }

    public String getPlayPlace() {
        return playPlace;
    }

    public void setPlayPlace(String playpalce) {
        this.playPlace = playpalce;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }
}
