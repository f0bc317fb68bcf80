/*
 * Carries a search answer's total match count and passes it between Android components as a
 * Parcelable. It writes and reads back a single int, so a total that was never filled travels as
 * 0.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The paging meta of a search answer: how many matches there are in all.
 */
public class SearchMusicPageInfo implements Parcelable {

    private int total;

    public int getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay the only value written, or the constructor's single readInt would read the
        // wrong field.
        parcel.writeInt(total);
    }

    public static final Creator<SearchMusicPageInfo> CREATOR = new Creator<SearchMusicPageInfo>() {
        @Override
        public SearchMusicPageInfo createFromParcel(Parcel in) {
            return new SearchMusicPageInfo(in);
        }

        @Override
        public SearchMusicPageInfo[] newArray(int size) {
            return new SearchMusicPageInfo[size];
        }
    };

    private SearchMusicPageInfo(Parcel in) {
        total = in.readInt();
    }
}
