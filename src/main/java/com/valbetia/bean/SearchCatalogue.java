/*
 * Adapts a catalogue search hit to AlbumInterface, supplying its id and names and fixed answers
 * for the remaining methods.
 */
package com.valbetia.bean;

import com.valbetia.adapter.AlbumInterface;

import java.util.List;

public class SearchCatalogue implements AlbumInterface {
    private String catalogueId;
    private String catalogueName;
    private String catalogueCname;
    private String cover;//图片地址

    @Override
    public String getTitle() {
        return catalogueName;
    }

    @Override
    public String getCTitle() {
        return catalogueCname;
    }

    @Override
    public String getCatalogueId() {
        return catalogueId==null?"":catalogueId;
    }

    /**
     * Returns null rather than an empty list, so callers going through AlbumInterface must check
     * for null.
     */
    @Override
    public List<String> getGenres() {
        return null;
    }

    @Override
    public boolean isHIfi() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    /**
     * Stores nothing, so isSelected stays false whatever is passed.
     */
    @Override
    public void setSelected(boolean selected) {

    }
}
