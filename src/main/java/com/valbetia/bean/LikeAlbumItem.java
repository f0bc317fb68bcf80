/*
 * Represents one album from a user's favourites and exposes it through AlbumInterface, so code
 * written against that interface can show it; the getters turn null names and ids into empty
 * strings.
 */
package com.valbetia.bean;

import com.valbetia.adapter.AlbumInterface;

import java.util.ArrayList;
import java.util.List;

public class LikeAlbumItem implements AlbumInterface{
    public String rowId;
    public String userId;
    public String userType;
    public String catalogueId;
    public String catalogueName;
    public String catalogueCname;
    public String trackIds;
    public String product;
    public int hifi;
    public String datecreate;
    public String isdelete;
    public boolean isSelected = false;

    /**
     * Returns the row id as the favourite id, and "" when it is absent.
     */
    public String getFavouriteid() {
        return rowId == null ? "" : rowId;
    }

    @Override
    public boolean isHIfi() {
        // Any non-zero flag, e.g. 1 or 2, counts as HiFi.
        return hifi != 0;
    }
    @Override
    public String getCatalogueId() {
        return catalogueId == null ? "" : catalogueId;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getTitle() {
        return catalogueName == null ? "" : catalogueName;
    }

    @Override
    public String getCTitle() {
        return catalogueCname == null ? "" : catalogueCname;
    }

    /**
     * No genre data is held, so each call returns a new empty list.
     */
    @Override
    public List<String> getGenres() {
        return new ArrayList<>();
    }
}
