/*
 * One page of playlist rows with paging totals. getData returns an empty list instead of null, so
 * callers can iterate without checking. Each DataBean row exposes its ids, names, count and timing
 * as strings that are never null.
 */
package com.valbetia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionSongSheet implements Serializable {

    private int totalRows;
    private int totalPage;
    private int pageNo;
    private int pageSize;
    private List<DataBean> data;

    /**
     * A new empty list is returned whenever data is null, so adding to that list does not change
     * this object.
     */
    public List<DataBean> getData() {
        return null == data ? new ArrayList<>() : data;
    }

    /**
     * count and totalTiming stay strings as received, so callers must parse or format them
     * themselves.
     */
    public static class DataBean implements Serializable {

        private String rowId;
        private String playlistId;
        private String count;
        private String totalTiming;
        private String userId;
        private Object product;
        private String userType;
        private String createDate;
        private String playlistName;
        private String playlistCname;
        private int isDelete;
        private int audioType;

        public String getPlaylistId() {
            return null == playlistId ? "" : playlistId;
        }

        public String getPlaylistName() {
            return null == playlistName ? "" : playlistName;
        }

        public String getRowId() {
            return null == rowId ? "" : rowId;
        }

        public String getCount() {
            return null == count ? "" : count;
        }

        public String getTotalTiming() {
            return null == totalTiming ? "" : totalTiming;
        }

        public String getPlaylistCname() {
            return null == playlistCname ? "" : playlistCname;
        }
    }
}
