/*
 * Carries one recommended artist's names, images and album list as a serializable value with no
 * setters. Most fields are private and are read back only through toString, while the four name
 * fields are public. The two getters swap null for an empty result, so callers can iterate or
 * compare without checks.
 */
package com.valbetia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendArtist implements Serializable {

    @Override
    public String toString() {
        // Prints every field; catalogues is rendered through List.toString and so through each
        // NewAlbum's own toString.
        return "RecommendArtist{" +
                "rowId=" + rowId +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", fullName='" + fullName + '\'' +
                ", fullCname='" + fullCname + '\'' +
                ", stageName='" + stageName + '\'' +
                ", gender='" + gender + '\'' +
                ", personTypeId=" + personTypeId +
                ", fullNameAlpha='" + fullNameAlpha + '\'' +
                ", propertyType=" + propertyType +
                ", displayName='" + displayName + '\'' +
                ", displayCName='" + displayCName + '\'' +
                ", blurb='" + blurb + '\'' +
                ", maxImg='" + maxImg + '\'' +
                ", minImg='" + minImg + '\'' +
                ", id='" + id + '\'' +
                ", catalogues=" + catalogues +
                '}';
    }

    private int rowId;
    private String firstName;
    private String lastName;
    public String fullName;
    public String fullCname;
    private String stageName;
    private String gender;
    private int personTypeId;
    private String fullNameAlpha;
    private int propertyType;
    public String displayName;
    public String displayCName;
    private String blurb;
    private String maxImg;
    private String minImg;
    private String id;
    private List<NewAlbum> catalogues;

    /**
     * A null list yields a fresh ArrayList on each call, so items added to it are not kept on the
     * object.
     */
    public List<NewAlbum> getCatalogues() {
        return catalogues == null ? new ArrayList<>() : catalogues;
    }

    public String getId() {
        return id == null ? "" : id;
    }
}
