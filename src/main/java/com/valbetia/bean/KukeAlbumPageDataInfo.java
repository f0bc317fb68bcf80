/*
 * Holds one page of albums, the page number and the total page count. To parcel it, the two ints
 * are written first and then the list, each album through its own writeToParcel. To rebuild it,
 * the constructor reads the ints, then fills a new list through AlbumInfo.CREATOR.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of albums.
 */
public class KukeAlbumPageDataInfo implements Parcelable {

    private int pageNo;
    private int totalPage;
    private List<AlbumInfo> data;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<AlbumInfo> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // pageNo precedes totalPage; reading them in the other order would swap the values
        // silently.
        parcel.writeInt(pageNo);
        parcel.writeInt(totalPage);
        parcel.writeTypedList(data);
    }

    public static final Creator<KukeAlbumPageDataInfo> CREATOR = new Creator<KukeAlbumPageDataInfo>() {
        @Override
        public KukeAlbumPageDataInfo createFromParcel(Parcel in) {
            return new KukeAlbumPageDataInfo(in);
        }

        @Override
        public KukeAlbumPageDataInfo[] newArray(int size) {
            return new KukeAlbumPageDataInfo[size];
        }
    };

    private KukeAlbumPageDataInfo(Parcel in) {
        pageNo = in.readInt();
        totalPage = in.readInt();
        // The list is created here before readTypedList fills it, so data is never null after
        // unparcelling.
        data = new ArrayList<AlbumInfo>();
        in.readTypedList(data, AlbumInfo.CREATOR);
    }
}
