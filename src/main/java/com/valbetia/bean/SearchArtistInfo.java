/*
 * Carries one artist hit, with its id and name parts, and lets it cross Android component
 * boundaries as a Parcelable. writeToParcel writes the six strings in a fixed order, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order. With no
 * setters, an instance holds only what reached it from outside the class or from a Parcel.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One artist found by the search.
 */
public class SearchArtistInfo implements Parcelable {

    private String artist_id;
    private String full_name;
    private String first_name;
    private String last_name;
    private String cname;
    private String type;

    public String getArtist_id() {
        return artist_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getCname() {
        return cname;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors, which is true here because only strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the reads in the Parcel constructor; swapping two writes alone
        // would put, for example, full_name into artist_id on the other side.
        parcel.writeString(artist_id);
        parcel.writeString(full_name);
        parcel.writeString(first_name);
        parcel.writeString(last_name);
        parcel.writeString(cname);
        parcel.writeString(type);
    }

    /**
     * Android looks this static field up by name to rebuild instances; newArray returns an array
     * of the requested size with every slot null.
     */
    public static final Creator<SearchArtistInfo> CREATOR = new Creator<SearchArtistInfo>() {
        @Override
        public SearchArtistInfo createFromParcel(Parcel in) {
            return new SearchArtistInfo(in);
        }

        @Override
        public SearchArtistInfo[] newArray(int size) {
            return new SearchArtistInfo[size];
        }
    };

    /**
     * Private, so the class builds instances only through CREATOR; each read takes the next string
     * in writeToParcel's order.
     */
    private SearchArtistInfo(Parcel in) {
        artist_id = in.readString();
        full_name = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        cname = in.readString();
        type = in.readString();
    }
}
