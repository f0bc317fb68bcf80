/*
 * Describes a video catalogue entry and its parts. The top level carries names, blurbs and flags,
 * partList holds PartListBean segments, and each part may point at a WorkBean. Fields are public,
 * so direct reads can see null, while the getters swap null for an empty string, an empty list or
 * placeholder text.
 */
package com.valbetia.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoDetail {
    public String catalogueId;
    public String labelId;
    public String catalogueName;
    public String catalogueCname;
    public String blurb;
    public String cblurb;
    public int isShow;
    public int isCaption;
    public String duration;
    public String aspectratio;
    public String availableinus;
    public String releaseDate;
    public String dateProduced;
    public String lastUpdate;
    public String venue;
    public String displayTemplate;
    public String active;
    public String upc;
    public int numDiscs;
    public String videoFileExists;
    public List<PartListBean> partList;

    public String getLabelId() {
        return labelId == null ? "" : labelId;
    }

    public String getCatalogueName() {
        return catalogueName == null ? "" : catalogueName;
    }

    public String getCatalogueCname() {
        return catalogueCname == null ? "" : catalogueCname;
    }

    /**
     * Unlike the other getters, a null cblurb gives a fixed Chinese placeholder instead of an
     * empty string; getBlurb still gives "".
     */
    public String getCblurb() {
        return cblurb == null ? "暂无简介" : cblurb;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public String getVenue() {
        return venue == null ? "" : venue;
    }

    public String getBlurb() {
        return blurb == null ? "" : blurb;
    }

    /**
     * A null partList yields a fresh empty list on each call, so appending to it stores nothing.
     */
    public List<PartListBean> getPartList() {
        return partList == null ? new ArrayList<>() : partList;
    }




    public static class PartListBean {
        public String catalogueId;
        public int categoryId;
        public String discNum;
        public String name;

        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * Normalises null to an empty string on write, so later reads of the public field see ""
         * unless the field is assigned directly.
         */
        public void setName(String name) {
            this.name = name == null ? "" : name;
        }

        public int queuePointId;
        public int subCategoryId;
        public String timeCode;
        public String type;
        public int workId;
        public WorkBean work;

        public static class WorkBean {
            /**
             * workId : 6324
             * workName : LaTraviata,The
             * workCname : 茶花女
             * yearComposed : 1853
             */
            public int workId;
            public String workName;
            public String workCname;
            public String yearComposed;
        }


    }
}
