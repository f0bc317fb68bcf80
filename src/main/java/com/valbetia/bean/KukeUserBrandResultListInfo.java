/*
 * Holds one brand result entry and moves it through an Android Parcel. The entry has the string
 * fields rss_source_id, display_name, rss_user_id and imgurl, the int fields id and rss_type, and
 * a nested last_time object. writeToParcel writes them as strings, ints and a Parcelable in a
 * fixed sequence. The protected constructor used by CREATOR reads the same types in the same
 * order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KukeUserBrandResultListInfo implements Parcelable {

    private String rss_source_id;
    /**
     * id and rss_type are primitives, so they read as 0 when never set, never null, and are
     * parcelled that way.
     */
    private int id;
    private String display_name;
    private String rss_user_id;
    private int rss_type;
    private String imgurl;
    private KukeUserBrandLasttimeInfo last_time;

    public String getRss_source_id() {
        return rss_source_id;
    }

    public void setRss_source_id(String rss_source_id) {
        this.rss_source_id = rss_source_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getRss_user_id() {
        return rss_user_id;
    }

    public void setRss_user_id(String rss_user_id) {
        this.rss_user_id = rss_user_id;
    }

    public int getRss_type() {
        return rss_type;
    }

    public void setRss_type(int rss_type) {
        this.rss_type = rss_type;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public KukeUserBrandLasttimeInfo getLast_time() {
        return last_time;
    }

    public void setLast_time(KukeUserBrandLasttimeInfo last_time) {
        this.last_time = last_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(rss_source_id);
        parcel.writeInt(id);
        // display_name sits third, between id and rss_user_id. The artist entry lays out its
        // fields differently, so data parcelled by one of the two types cannot be read as the
        // other, even though most field names match.
        parcel.writeString(display_name);
        parcel.writeString(rss_user_id);
        parcel.writeInt(rss_type);
        parcel.writeString(imgurl);
        // A null last_time is written as a null class name and is read back as null rather than
        // failing.
        parcel.writeParcelable(last_time, i);

    }

    public static final Creator<KukeUserBrandResultListInfo> CREATOR = new Creator<KukeUserBrandResultListInfo>() {
        @Override
        public KukeUserBrandResultListInfo createFromParcel(Parcel in) {
            return new KukeUserBrandResultListInfo(in);
        }

        @Override
        public KukeUserBrandResultListInfo[] newArray(int size) {
            return new KukeUserBrandResultListInfo[size];
        }
    };

    /**
     * Protected, so subclasses and same-package code may also call it. It reads exactly the
     * string, int, string, string, int, string and Parcelable sequence that writeToParcel
     * produced.
     */
    protected KukeUserBrandResultListInfo(Parcel in)
    {
        rss_source_id=in.readString();
        id=in.readInt();
        display_name=in.readString();
        rss_user_id=in.readString();
        rss_type=in.readInt();
        imgurl=in.readString();
        last_time=in.readParcelable(KukeUserBrandLasttimeInfo.class.getClassLoader());
    }
}
