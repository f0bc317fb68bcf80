/*
 * Describes a label with six string fields and a list of AlbumInfo entries, and makes it
 * Parcelable. writeToParcel writes the six strings and then the typed list. The private
 * constructor, reached through CREATOR, reads them in that exact order. Adding or moving a field
 * therefore means changing both methods together.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BrandWithAlbumInfo implements Parcelable {
    private String labelid;
    private String displayName;
    private String displayCname;
    private String labelDesc;
    private String getType;
    private String logoImg;
    private List<AlbumInfo> cataList;

    public String getLabelid() {
        return labelid;
    }

    public void setLabelid(String labelid) {
        this.labelid = labelid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayCname() {
        return displayCname;
    }

    public void setDisplayCname(String displayCname) {
        this.displayCname = displayCname;
    }

    public String getLabelDesc() {
        return labelDesc;
    }

    public void setLabelDesc(String labelDesc) {
        this.labelDesc = labelDesc;
    }

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public List<AlbumInfo> getCataList() {
        return cataList;
    }

    public void setCataList(List<AlbumInfo> cataList) {
        this.cataList = cataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.labelid);
        parcel.writeString(this.displayName);
        parcel.writeString(this.displayCname);
        parcel.writeString(this.labelDesc);
        parcel.writeString(this.getType);
        parcel.writeString(this.logoImg);
        // writeTypedList stores a count and then each AlbumInfo through its own writeToParcel; a
        // null list is stored as a count of -1.
        parcel.writeTypedList(this.cataList);
    }

    public static final Creator<BrandWithAlbumInfo> CREATOR = new Creator<BrandWithAlbumInfo>() {
        @Override
        public BrandWithAlbumInfo createFromParcel(Parcel parcel) {
            return new BrandWithAlbumInfo(parcel);
        }

        @Override
        public BrandWithAlbumInfo[] newArray(int size) {
            return new BrandWithAlbumInfo[size];
        }
    };

    /**
     * The only declared constructor and private, so other classes cannot call new on this type;
     * CREATOR is the shown way to obtain instances.
     */
    private BrandWithAlbumInfo(Parcel in) {
        this.labelid = in.readString();
        this.displayName = in.readString();
        this.displayCname = in.readString();
        this.labelDesc = in.readString();
        this.getType = in.readString();
        this.logoImg = in.readString();
        // A fresh ArrayList is created before reading, so after unparcelling cataList is never
        // null. A list written as null or empty comes back as an empty list, and each element is
        // rebuilt through AlbumInfo.CREATOR.
        this.cataList = new ArrayList<>();
        in.readTypedList(this.cataList, AlbumInfo.CREATOR);
    }
}
