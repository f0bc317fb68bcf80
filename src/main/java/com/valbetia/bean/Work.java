/*
 * Holds a work's ids, names, cover fields, catalogue fields and its track list. The getters shown
 * turn a null string into an empty one and a null track list into a new empty list, so callers can
 * read and iterate without null checks.
 */
package com.valbetia.bean;

import java.util.ArrayList;
import java.util.List;

public class Work {


    private String categoryCName;
    private String categoryName;
    private String cover200;
    private String cover500;
    private String releaseDate;
    private String showable;
    private String workCName;
    private String workCatId;
    private String workId;
    private String workName;
    private String catalogueName;
    private String catalogueCname;
    private String catalogueId;
    private List<TracksBean> tracks;

    /**
     * A null list yields a fresh empty ArrayList on each call, so adding to that result does not
     * store anything in this Work.
     */
    public List<TracksBean> getTracks() {
        return tracks == null ? new ArrayList<>() : tracks;
    }

    public String getWorkId() {
        return workId == null ? "" : workId;
    }

    public String getCatalogueId() {
        return catalogueId == null ? "" : catalogueId;
    }

    public String getWorkName() {
        return workName == null ? "" : workName;
    }

    public String getWorkCName() {
        return workCName == null ? "" : workCName;
    }

    /**
     * One track's timing, titles and ids, whose getters likewise turn null into an empty string.
     */
    public static class TracksBean {

        private String timing;
        private String trackCTitle;
        private String trackId;
        private String trackTitle;
        private String trackGroupId;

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
}
