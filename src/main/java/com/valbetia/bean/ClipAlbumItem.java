/*
 * Adapts one folder album entry to AlbumInterface. The title, cTitle and catalogue id all come
 * from the nested CatalogueBean, and each falls back to an empty string when that bean or its
 * field is null. Selection is plain mutable state read by isSelected and changed by setSelected.
 */
package com.valbetia.bean;

import com.valbetia.adapter.AlbumInterface;

import java.util.ArrayList;
import java.util.List;

public class ClipAlbumItem implements AlbumInterface {

    public String id;
    public String userId;
    public String createDate;
    public String folderId;
    public int hifi;
    public int audioType;
    public String sourceId;
    public String origin;
    public Object trackId;
    public boolean isSelected = false;

    public CatalogueBean catalogue;

    @Override
    public String getTitle() {
        return null == catalogue ? "" : catalogue.getCatalogueName();
    }

    @Override
    public String getCTitle() {
        return null == catalogue ? "" : catalogue.getCatalogueCname();
    }

    /**
     * Returns a fresh empty list on every call, since this entry carries no genre data.
     */
    @Override
    public List<String> getGenres() {
        return new ArrayList<>();
    }

    /**
     * Any nonzero hifi value, e.g. 1, reports as hi-fi; only 0 does not.
     */
    @Override
    public boolean isHIfi() {
        return hifi != 0;
    }

    @Override
    public String getCatalogueId() {
        return null == catalogue ? "" : catalogue.getCatalogueId();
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
     * Catalogue data nested in the entry; its getters already replace null fields with empty
     * strings, so the outer getters only check catalogue itself.
     */
    public static class CatalogueBean {
        public String catalogueId;
        public String catalogueName;
        public String catalogueCname;
        public String totalTime;
        public String discTotal;
        public String cataCategoryId;
        public String releaseDate;
        public Object cover200;
        public Object cover500;
        public String origin;
        public String kmlReleaseDate;
        public Object jazzReleaseDate;
        public Object worldReleaseDate;
        public Object spokenReleaseDate;
        public String catlabelId;
        public String create_time;

        /**
         * Private, yet callable from ClipAlbumItem, because nested class members are accessible to
         * the enclosing class.
         */
        private String getCatalogueId() {
            return null == catalogueId ? "" : catalogueId;
        }

        private String getCatalogueCname() {
            return null == catalogueCname ? "" : catalogueCname;
        }

        public String getCatalogueName() {
            return null == catalogueName ? "" : catalogueName;
        }
    }
}
