/*
 * Summarises one album for list display. hifi is a primitive that defaults to 0, and every other
 * getter replaces null with an empty string or a new empty genre list.
 */
package com.valbetia.bean;

import java.util.ArrayList;
import java.util.List;

public class SimpleAlbum {
    /**
     * catalogue_id : CDT00000000CBGH
     * catalogue_cname : 测试数据开始-1571361293216
     * catalogue_name : 2019-7-43
     * total_time : 2
     */

    private int hifi;
    private String catalogueId;
    private String catalogueCname;
    private String catalogueName;
    private String totalTime;
    private List<String> genres;

    public int getHifi() {
        return hifi;
    }

    public String getCatalogueId() {
        return catalogueId == null ? "" : catalogueId;
    }

    public String getCatalogueName() {
        return catalogueName == null ? "" : catalogueName;
    }

    public String getCatalogueCname() {
        return catalogueCname == null ? "" : catalogueCname;
    }

    /**
     * totalTime is a String returned as stored, so no unit or format is enforced here.
     */
    public String getTotalTime() {
        return totalTime == null ? "" : totalTime;
    }

    public List<String> getGenres() {
        return genres==null?new ArrayList<>():genres;
    }
}
