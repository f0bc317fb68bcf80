/*
 * Carries a folder's id, name and image address, with getters only. Its only constructor is the
 * private Parcel one, so ordinary code obtains instances through CREATOR.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's favourites folder (of albums or of tracks).
 */
public class FolderInfo implements Parcelable {

    private int id;
    private String foldername;
    private String imgurl;

    public int getId() {
        return id;
    }

    public String getFoldername() {
        return foldername;
    }

    public String getImgurl() {
        return imgurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the int id first and then the two strings; the constructor reads them back in
        // this order, and any change must be made in both places.
        parcel.writeInt(id);
        parcel.writeString(foldername);
        parcel.writeString(imgurl);
    }

    public static final Creator<FolderInfo> CREATOR = new Creator<FolderInfo>() {
        @Override
        public FolderInfo createFromParcel(Parcel in) {
            return new FolderInfo(in);
        }

        @Override
        public FolderInfo[] newArray(int size) {
            return new FolderInfo[size];
        }
    };

    private FolderInfo(Parcel in) {
        id = in.readInt();
        foldername = in.readString();
        imgurl = in.readString();
    }
}
