/*
 * Describes one brand with names, blurb, images, album and work counts, and extra label fields,
 * and round-trips through an Android Parcel. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them, or every later value lands in the wrong field. A presence
 * byte guards the detail block, so a missing DetailBean is skipped rather than read. Getters for
 * display text return empty strings instead of null.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbetia.Utils.Utils;

public class BrandInfo implements Parcelable {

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
     * Requires detail to be non-null; the count is formatted by Utils.transNumber and suffixed
     * with the Chinese word for albums.
     */
    public String getCatalogueStr() {
        return Utils.transNumber(detail.catalogueCount) + "专辑";
    }

    /**
     * Same precondition as getCatalogueStr; the work count gets the Chinese word for works
     * appended.
     */
    public String getWorksStr() {
        return Utils.transNumber(detail.worksCount) + "作品";
    }

    public String getMinImg() {
        return null == minImg ? "" : minImg;
    }

    // The middle version's label (brand) fields, filled from its own answers; it hands the list
    // to its editor screen as Parcelables.
    private String labelid;
    private String labelDesc;
    private String displayCname;
    private String logoImg;
    private String getType;
    private String showable;

    /**
     * Lets callers build an instance empty and fill the label fields through the setters.
     */
    public BrandInfo() {
    }

    public String getLabelid() {
        return labelid;
    }

    public void setLabelid(String labelid) {
        this.labelid = labelid;
    }

    public String getLabelDesc() {
        return labelDesc;
    }

    public void setLabelDesc(String labelDesc) {
        this.labelDesc = labelDesc;
    }

    public String getDisplayCname() {
        return displayCname;
    }

    public void setDisplayCname(String displayCname) {
        this.displayCname = displayCname;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public String getShowable() {
        return showable;
    }

    /**
     * Mirrors writeToParcel step for step; for example, when the flag byte is 0 no counts are read
     * and the next string goes to labelid.
     */
    protected BrandInfo(Parcel in) {
        id = in.readInt();
        blurb = in.readString();
        displayName = in.readString();
        displayNameAlpha = in.readString();
        minImg = in.readString();
        maxImg = in.readString();
        // A flag of 1 means the two detail ints follow, catalogueCount first and then worksCount,
        // matching the write order.
        if (in.readByte() == 1) {
            detail = new DetailBean();
            detail.catalogueCount = in.readInt();
            detail.worksCount = in.readInt();
        }
        labelid = in.readString();
        labelDesc = in.readString();
        displayCname = in.readString();
        logoImg = in.readString();
        getType = in.readString();
        showable = in.readString();
    }

    /**
     * Field order here is the wire format; a new field must be added at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(blurb);
        dest.writeString(displayName);
        dest.writeString(displayNameAlpha);
        dest.writeString(minImg);
        dest.writeString(maxImg);
        // Writes 1 followed by the two counts, or 0 and nothing more, so the reader knows whether
        // to consume them.
        dest.writeByte((byte) (detail == null ? 0 : 1));
        if (detail != null) {
            dest.writeInt(detail.catalogueCount);
            dest.writeInt(detail.worksCount);
        }
        // Label fields come after the detail block in both directions.
        dest.writeString(labelid);
        dest.writeString(labelDesc);
        dest.writeString(displayCname);
        dest.writeString(logoImg);
        dest.writeString(getType);
        dest.writeString(showable);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static creator; the framework calls it to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Creator<BrandInfo> CREATOR = new Creator<BrandInfo>() {
        @Override
        public BrandInfo createFromParcel(Parcel in) {
            return new BrandInfo(in);
        }

        @Override
        public BrandInfo[] newArray(int size) {
            return new BrandInfo[size];
        }
    };

    /**
     * Not Parcelable itself; its two counts are flattened into the parent parcel.
     */
    public static class DetailBean {
        public int catalogueCount;
        public int worksCount;
    }
}
