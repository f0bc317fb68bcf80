package com.valbetia.bean;

import com.valbetia.Utils.Utils;

/**
 * The getters shown return empty strings instead of null.
 */
public class BrandInfo {

    private int id;
    private String blurb;
    private String displayName;
    private String displayNameAlpha;
    private String minImg;
    private String maxImg;
    public DetailBean detail;

    public String getDisplayName() {
        return null == displayName ? "" : displayName;
    }

    public String getBlurb() {
        return null == blurb ? "" : blurb;
    }

    /**
     * Requires detail to be non-null; the count is formatted by Utils.transNumber and then the
     * album label is appended.
     */
    public String getCatalogueStr() {
        return Utils.transNumber(detail.catalogueCount) + "专辑";
    }

    public String getWorksStr() {
        return Utils.transNumber(detail.worksCount) + "作品";
    }

    public String getMinImg() {
        return null == minImg ? "" : minImg;
    }

    public static class DetailBean {
        public int catalogueCount;
        public int worksCount;
    }
}
