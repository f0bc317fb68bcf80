/*
 * Full album detail: catalogue fields, label, people, works, track groups, tracks and related
 * albums. The class and every nested type declared in it implement Serializable, which Java
 * serialization requires of each non-null object reached through a field. Some getters return ""
 * or an empty list for missing values, while the public fields are read directly and may be null.
 */
package com.valbetia.bean;

import com.valbetia.adapter.AlbumInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumDetailBean implements Serializable {

    private String catalogueName;

    /**
     * catalogueId is public and may be read directly as null; getCatalogueId returns "" instead.
     */
    public String catalogueId;

    private String catalogueCname;

    public String getBlurbFileText() {
        return blurbFileText == null ? "" : blurbFileText;
    }

    private String blurbFileText;
    public String cataCategoryId;
    public String catalogueNameAlpha;
    public String showable;
    public String backCoverFileName;
    public String blurbFileName;
    public String bookletFileName;
    public String totalTime;
    public String discTotal;
    public int hifi;
    public String showTime;
    public String kmlReleaseDate;
    public String origin;
    public String sortCataName;
    public String barcode;
    public String linkUrl;
    public String releaseDate;
    public String catlabelDisplayName;
    public String catlabelId;
    public String spokenReleaseDate;
    public String catlabelMaxImg;
    public String catlabelMinImg;
    public String cover200;
    public String cover500;
    public Catlabel catlabel;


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
     * Returns the raw int, unlike isHIfi in Album and Relateds, which turns the value into a
     * boolean with != 0.
     */
    public int getHifi() {
        return hifi;
    }


    /**
     * Nested label record in which every field is a string.
     */
    public static class Catlabel implements Serializable {
        public String catlabelId;
        public String displayName;
        public String minImg;
        public String maxImg;
        public String naxosLabelImg;
        public String origin;
        public String sortName;
        public String labelType;
        public String blurb;
        public String showable;
    }


    /**
     * These public lists stay null when the response omits them, unlike the list returned by
     * getRelateds.
     */
    public List<ArrangersBean> arrangers;
    public List<ComposersBean> composers;
    public List<WorksBean> works;
    public List<TrackGroupsBean> trackGroups;

    private List<Relateds> relateds;

    public List<Relateds> getRelateds() {
        // When relateds is null, each call returns a new empty list, so items added to that list
        // are not stored in the bean.
        return relateds == null ? new ArrayList<>() : relateds;
    }

    /**
     * Declared as List<Object>, so serializing the bean also requires each element to be
     * Serializable.
     */
    public List<Object> lyricists;
    public List<TracksBean> tracks;


    /**
     * Arranger and composer entries have the same fields and differ only in the name of their
     * nested person-type class.
     */
    public static class ArrangersBean implements Serializable {
        public String personTypeId;
        public String personId;
        public String instrumentId;
        public String fullName;
        public String firstName;
        public String lastName;
        public String stageName;
        public String dateBirth;
        public String dateDeath;
        public String countryBirth;
        public String countryDeath;
        public String biographyLink;
        public String gender;
        public String periodId;
        public PersonTypeBeanX personType;
        public String fullCName;
        public String showable;

        public static class PersonTypeBeanX implements Serializable {
            public String personTypeId;
            public String personTypeDesc;
            public String personType;
            public String personRoleGroup;
            public String priority;
        }
    }

    public static class ComposersBean implements Serializable {
        public String personTypeId;
        public String personId;
        public String instrumentId;
        public String fullName;
        public String firstName;
        public String lastName;
        public String stageName;
        public String dateBirth;
        public String dateDeath;
        public String countryBirth;
        public String countryDeath;
        public String biographyLink;
        public String gender;
        public String periodId;
        public PersonTypeBean personType;
        public String fullCName;
        public String showable;

        public static class PersonTypeBean implements Serializable {
            public String personTypeId;
            public String personTypeDesc;
            public String personType;
            public String personRoleGroup;
            public String priority;
        }
    }

    /**
     * Work entry; workName, workCName and workId have getters that turn null into "", and the
     * other fields are read directly.
     */
    public static class WorksBean implements Serializable {
        public String workCatId;
        public String showable;
        public String origin;
        public String workId;
        public String categoryName;
        public String workDesc;
        public String yearComposed;
        public String opusNum;
        public String workName;
        public String sortWorkName;
        public String workCName;
        public String categoryCName;

        public String getWorkName() {
            return workName == null ? "" : workName;
        }

        public String getWorkCName() {
            return workCName == null ? "" : workCName;
        }

        public String getWorkId() {
            return workId == null ? "" : workId;
        }
    }

    /**
     * Track group; the id and both titles go through getters that turn null into "", and the
     * titles are private, so those getters are the only way to read them.
     */
    public static class TrackGroupsBean implements Serializable {
        public String status;
        public String recordGroupId;
        public String timing;
        public String trackGroupDesc;
        public String trackGroupId;
        public String catalogueId;
        private String trackGroupTitle;
        private String trackGroupCTitle;

        public String getTrackGroupId() {
            return trackGroupId == null ? "" : trackGroupId;
        }

        public String getTrackGroupTitle() {
            return trackGroupTitle == null ? "" : trackGroupTitle;
        }

        public String getTrackGroupCTitle() {
            return trackGroupCTitle == null ? "" : trackGroupCTitle;
        }
    }

    /**
     * Related album exposed as an AlbumInterface, with snake_case field names unlike the rest of
     * this bean. getTitle reads catalogue_name, getCTitle reads ext_catalogue_name and getGenres
     * reads category, each with an empty fallback.
     */
    public static class Relateds implements AlbumInterface, Serializable {
        private String ext_catalogue_name;
        private String catalogue_name;
        private String catalogue_id;
        private int hifi;

        @Override
        public String getTitle() {
            return catalogue_name == null ? "" : catalogue_name;
        }

        @Override
        public String getCTitle() {
            return ext_catalogue_name == null ? "" : ext_catalogue_name;
        }

        private List<String> category;

        /**
         * Genres come only from the category list here, with no second source as in Album.
         */
        @Override
        public List<String> getGenres() {
            return category == null ? new ArrayList<>() : category;
        }

        @Override
        public boolean isHIfi() {
            // Any non-zero hifi value counts as set.
            return hifi != 0;
        }

        @Override
        public String getCatalogueId() {
            return catalogue_id == null ? "" : catalogue_id;
        }

        @Override
        public boolean isSelected() {
            return false;
        }

        @Override
        public void setSelected(boolean selected) {

        }
    }
}
