package com.valbetia.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CacheTrack {


    @Id
    private String trackId;
    private String catalogueId;
    private String trackTitle;
    private String trackCTitle;
    private String fileName;
    private String trackNo;
    private String origin;
    private String trackGroupId;
    private String workId;
    /**
     * 缓存状态
     */
    private int type = 0;
    private Boolean isSelected;
    private Long touchTime;
    private int hifi;
    /**
     * 时长
     */
    private String timing;
    @Generated(hash = 2034693805)
    public CacheTrack(String trackId, String catalogueId, String trackTitle,
            String trackCTitle, String fileName, String trackNo, String origin,
            String trackGroupId, String workId, int type, Boolean isSelected,
            Long touchTime, int hifi, String timing) {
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
        this.isSelected = isSelected;
        this.touchTime = touchTime;
        this.hifi = hifi;
        this.timing = timing;
    }
    @Generated(hash = 1038297178)
    public CacheTrack() {
    }
    public String getTrackId() {
        return this.trackId;
    }
    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
    public String getCatalogueId() {
        return this.catalogueId;
    }
    public void setCatalogueId(String catalogueId) {
        this.catalogueId = catalogueId;
    }
    public String getTrackTitle() {
        return this.trackTitle;
    }
    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }
    public String getFileName() {
        return this.fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getTrackNo() {
        return this.trackNo;
    }
    public void setTrackNo(String trackNo) {
        this.trackNo = trackNo;
    }
    public String getOrigin() {
        return this.origin;
    }
    public void setOrigin(String origin) {
        this.origin = origin;
    }
    public String getTrackGroupId() {
        return this.trackGroupId;
    }
    public void setTrackGroupId(String trackGroupId) {
        this.trackGroupId = trackGroupId;
    }
    public String getWorkId() {
        return this.workId;
    }
    public void setWorkId(String workId) {
        this.workId = workId;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public Boolean getIsSelected() {
        return this.isSelected;
    }
    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }
    public Long getTouchTime() {
        return this.touchTime;
    }
    public void setTouchTime(Long touchTime) {
        this.touchTime = touchTime;
    }
    public String getTrackCTitle() {
        return this.trackCTitle;
    }
    public void setTrackCTitle(String trackCTitle) {
        this.trackCTitle = trackCTitle;
    }
    public String getTiming() {
        return this.timing;
    }
    public void setTiming(String timing) {
        this.timing = timing;
    }
    public int getHifi() {
        return this.hifi;
    }
    public void setHifi(int hifi) {
        this.hifi = hifi;
    }
    

}
