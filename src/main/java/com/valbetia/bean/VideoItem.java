/*
 * Holds one video entry's catalogue id, names and duration as strings, and each getter returns an
 * empty string in place of null, so callers never receive null.
 */
package com.valbetia.bean;

public class VideoItem {

    private String catalogueId;
    private String catalogueName;
    private String duration;
    private String catalogueCname;

    public String getCatalogueId() {
        return catalogueId == null ? "" : catalogueId;
    }

    public String getCatalogueName() {
        return catalogueName == null ? "" : catalogueName;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public String getCatalogueCname() {
        return catalogueCname == null ? "" : catalogueCname;
    }
}
