/*
 * Carries an album through two wire formats over the same five string fields. Android rebuilds
 * instances through CREATOR, which hands the Parcel to the private constructor. writeToParcel and
 * that constructor must list the fields in the same order, or every later value lands in the wrong
 * field.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An album as the lists show it and the album page opens it. It travels in Bundles (Parcelable),
 * and the homepage's listen list is kept in preferences as a serialized list (Serializable).
 */
public class AlbumInfo implements Parcelable, Serializable {

    /**
     * Pinned so Java serialization keeps accepting previously stored objects after rebuilds;
     * changing it makes reading old data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String itemcode;
    private String title;
    private String ctitle;
    private String showable;
    private String price;

    /**
     * Lets callers build an album by hand and fill it through the three setters.
     */
    public AlbumInfo() {
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    /**
     * showable and price have getters but no setters.
     */
    public String getShowable() {
        return showable;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Five strings in fixed order: itemcode, title, ctitle, showable, price; the Parcel
        // constructor reads them back in exactly this order.
        parcel.writeString(itemcode);
        parcel.writeString(title);
        parcel.writeString(ctitle);
        parcel.writeString(showable);
        parcel.writeString(price);
    }

    public static final Creator<AlbumInfo> CREATOR = new Creator<AlbumInfo>() {
        @Override
        public AlbumInfo createFromParcel(Parcel in) {
            return new AlbumInfo(in);
        }

        @Override
        public AlbumInfo[] newArray(int size) {
            return new AlbumInfo[size];
        }
    };

    /**
     * Reads in the order writeToParcel wrote, so a null written for any field comes back as null.
     */
    private AlbumInfo(Parcel in) {
        itemcode = in.readString();
        title = in.readString();
        ctitle = in.readString();
        showable = in.readString();
        price = in.readString();
    }
}
