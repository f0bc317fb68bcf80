/*
 * One favourited work with its catalogue, category, composers, artists and tracks. String getters
 * map null to empty strings and list getters map null to new empty lists, so display code needs no
 * null checks. isSelected is local selection state that no getter touches.
 */
package com.valbetia.bean;

import java.util.ArrayList;
import java.util.List;

public class FavoriteWork {

    private String favoriteId;
    private String userId;
    private Object product;
    private long createdTime;
    private String workId;
    private Object userType;
    private Object trackIds;
    private String isDelete;
    /**
     * Two differently cased fields are declared here; only workCName is read, by getWorkCName.
     */
    private String workCName;
    private String workCname;
    private String workName;
    private String categoryName;
    private String categoryCName;
    private Object workInfo;
    private String catalogueName;
    private String catalogueCname;
    private String showable;
    private String catalogueId;
    private String workCatId;
    private String releaseDate;
    private String cover200;
    private String cover500;
    private List<TracksBean> tracks;
    private List<ComposersBean> composers;
    /**
     * Element types are left open, and no method reads arrangers or lyricists.
     */
    private List<?> arrangers;
    private List<?> lyricists;
    private List<ArtistsBean> artists;
    public boolean isSelected;

    public String getFavoriteId() {
        return null == favoriteId ? "" : favoriteId;
    }

    public String getWorkId() {
        return null == workId ? "" : workId;
    }

    public String getCatalogueId() {
        return null == catalogueId ? "" : catalogueId;
    }

    /**
     * Reads workCName only; a value held in workCname is not returned here.
     */
    public String getWorkCName() {
        return null == workCName ? "" : workCName;
    }

    public String getWorkName() {
        return null == workName ? "" : workName;
    }

    public String getCategoryName() {
        return null == categoryName ? "" : categoryName;
    }

    public String getCatalogueCname() {
        return null == catalogueCname ? "" : catalogueCname;
    }

    public String getCatalogueName() {
        return null == catalogueName ? "" : catalogueName;
    }

    /**
     * On null this returns a new empty list, so anything added to it is not kept.
     */
    public List<ComposersBean> getComposers() {
        return null == composers ? new ArrayList<>() : composers;
    }

    /**
     * Same null rule as getComposers: an empty list each time artists is missing.
     */
    public List<ArtistsBean> getArtists() {
        return null == artists ? new ArrayList<>() : artists;
    }

    /**
     * No accessors exist for these track fields in this class.
     */
    public static class TracksBean {
        private String trackGroupId;
        private String trackId;
        private String trackTitle;
        private String trackCTitle;
        private String recordingId;
        private String timing;
    }

    public static class ArtistsBean {
        private String personId;
        private String fullName;

        public String getFullName() {
            return null == fullName ? "" : fullName;
        }
    }

    /**
     * Only the two name getters are exposed, both returning empty strings for null; the other
     * person details, including PersonTypeBean, have no accessors.
     */
    public static class ComposersBean {
        private String fullCName;
        private String personId;
        private String firstName;
        private String lastName;
        private String fullName;
        private String personTypeId;
        private String stageName;
        private String dateBirth;
        private String dateDeath;
        private String biographyLink;
        private String periodId;
        private String countryBirth;
        private String countryDeath;
        private String gender;
        private String instrumentId;
        private String showable;
        private PersonTypeBean personType;

        public String getFullName() {
            return null == fullName ? "" : fullName;
        }

        public String getFullCName() {
            return null == fullCName ? "" : fullCName;
        }

        public static class PersonTypeBean {
            private String personTypeId;
            private String personType;
            private String personTypeDesc;
            private String priority;
            private String personRoleGroup;
        }
    }
}
