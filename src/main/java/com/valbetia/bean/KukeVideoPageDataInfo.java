/*
 * Holds one page of videos with its page number and total page count. To parcel it, both ints are
 * written, then the list, each video through its own writeToParcel. The constructor reads the ints
 * in the same order, then fills a new list through HomepageRecommentVideoInfo.CREATOR.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of videos.
 */
public class KukeVideoPageDataInfo implements Parcelable {

    private int pageNo;
    private int totalPage;
    private List<HomepageRecommentVideoInfo> data;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<HomepageRecommentVideoInfo> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // pageNo precedes totalPage; the constructor must read them in this order, or the two
        // values swap without any error.
        parcel.writeInt(pageNo);
        parcel.writeInt(totalPage);
        parcel.writeTypedList(data);
    }

    public static final Creator<KukeVideoPageDataInfo> CREATOR = new Creator<KukeVideoPageDataInfo>() {
        @Override
        public KukeVideoPageDataInfo createFromParcel(Parcel in) {
            return new KukeVideoPageDataInfo(in);
        }

        @Override
        public KukeVideoPageDataInfo[] newArray(int size) {
            return new KukeVideoPageDataInfo[size];
        }
    };

    private KukeVideoPageDataInfo(Parcel in) {
        pageNo = in.readInt();
        totalPage = in.readInt();
        // The list is created before readTypedList fills it, so data is never null after
        // unparcelling.
        data = new ArrayList<HomepageRecommentVideoInfo>();
        in.readTypedList(data, HomepageRecommentVideoInfo.CREATOR);
    }
}
