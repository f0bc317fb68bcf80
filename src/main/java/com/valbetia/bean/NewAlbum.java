/*
 * Album record that implements AlbumInterface with plain returns; unlike LikeAlbumItem it passes
 * null titles and ids through, returns null genres and keeps no selection state, so setSelected
 * does nothing and isSelected is always false.
 */
package com.valbetia.bean;

import com.valbetia.adapter.AlbumInterface;

import java.io.Serializable;
import java.util.List;

public class NewAlbum implements AlbumInterface, Serializable {
    public int id;
    public int rowId;


    public String catalogueName;
    public String catalogueId;
    public String catalogueCname;

    public String origin;
    public String catlabelId;
    public String totalTime;
    public int discTotal;
    public String releaseDate;

    public int showable;


    public String blurb;


    public int hifi;
    public int audioType;

    @Override
    public String getTitle() {
        return catalogueName;
    }

    @Override
    public String getCTitle() {
        return catalogueCname;
    }

    @Override
    public boolean isHIfi() {
        // Any non-zero hifi value counts as HiFi.
        return hifi != 0;
    }

    @Override
    public List<String> getGenres() {
        return null;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public String getCatalogueId() {
        return catalogueId;
    }

}
