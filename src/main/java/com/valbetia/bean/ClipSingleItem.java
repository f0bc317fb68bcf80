/*
 * Adapts one folder track entry to AlbumInterface. The title, cTitle and catalogue id are read
 * from the nested TrackBean, and are empty strings when the track or its field is null. Selection
 * state lives only in this object, through isSelected and setSelected.
 */
package com.valbetia.bean;

import com.valbetia.adapter.AlbumInterface;

import java.util.ArrayList;
import java.util.List;

public class ClipSingleItem implements AlbumInterface {

    public String id;
    public String userId;
    public String createDate;
    public String folderId;
    public int hifi;
    public String audioType;
    public String sourceId;
    public String origin;
    public String trackId;
    public TrackBean track;
    public boolean isSelected = false;

    @Override
    public String getTitle() {
        return null == track ? "" : track.getTrackTitle();
    }

    @Override
    public String getCTitle() {
        return null == track ? "" : track.getTrackCTitle();
    }

    /**
     * Returns a new empty list each call; no genre data is kept for a single track.
     */
    @Override
    public List<String> getGenres() {
        return new ArrayList<>();
    }

    /**
     * Nonzero hifi means hi-fi, e.g. 1 returns true and 0 returns false.
     */
    @Override
    public boolean isHIfi() {
        return hifi != 0;
    }

    @Override
    public String getCatalogueId() {
        return null == track ? "" : track.getCatalogueId();
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * Track details sent inside the entry; its getters turn null fields into empty strings, so the
     * outer getters need only check track for null.
     */
    public static class TrackBean {
        public String trackId;
        public String trackTitle;
        public String trackCTitle;
        public String trackNo;
        public String discNo;
        public String workId;
        public String recordingId;
        public String trackGroupId;
        public String fileName;
        public String origin;
        public String timing;
        public String catalogueId;
        public String recordGroupId;
        public String createTime;

        public String getCatalogueId() {
            return null == catalogueId ? "" : catalogueId;
        }

        public String getTrackCTitle() {
            return null == trackCTitle ? "" : trackCTitle;
        }

        public String getTrackTitle() {
            return null == trackTitle ? "" : trackTitle;
        }
    }
}
