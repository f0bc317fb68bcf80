/*
 * Holds one artist result entry and moves it through an Android Parcel. The entry has the string
 * fields rss_source_id, rss_user_id, imgurl and full_name, the int fields id and rss_type, and a
 * nested last_time object. writeToParcel mixes writeString, writeInt and writeParcelable calls.
 * The protected constructor behind CREATOR must mirror that exact sequence of types as well as
 * their order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KukeUserArtistResultListInfo implements Parcelable {

    private String rss_source_id;
    /**
     * id and rss_type are primitives, so if never set they hold 0 rather than null and are
     * parcelled as 0.
     */
    private int id;
    private String rss_user_id;
    private int rss_type;
    private String imgurl;
    private String full_name;
    private KukeUserArtistLasttimeInfo last_time;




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

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public KukeUserArtistLasttimeInfo getLast_time() {
        return last_time;
    }

    public void setLast_time(KukeUserArtistLasttimeInfo last_time) {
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
        // Reading an int where a string was written, or the reverse, misaligns everything after
        // it. The int slots, second for id and fourth for rss_type, must therefore match the
        // constructor.
        parcel.writeInt(id);
        parcel.writeString(rss_user_id);
        parcel.writeInt(rss_type);
        parcel.writeString(imgurl);
        parcel.writeString(full_name);
        // last_time may be null; writeParcelable then writes a null class name, and readParcelable
        // on the other side returns null.
        parcel.writeParcelable(last_time, i);

    }

    public static final Creator<KukeUserArtistResultListInfo> CREATOR = new Creator<KukeUserArtistResultListInfo>() {
        @Override
        public KukeUserArtistResultListInfo createFromParcel(Parcel in) {
            return new KukeUserArtistResultListInfo(in);
        }

        @Override
        public KukeUserArtistResultListInfo[] newArray(int size) {
            return new KukeUserArtistResultListInfo[size];
        }
    };

    /**
     * Protected rather than private, so subclasses and classes in this package can also build an
     * instance straight from a Parcel. That Parcel must be positioned at data written by this
     * class's writeToParcel.
     */
    protected KukeUserArtistResultListInfo(Parcel in)
    {
        rss_source_id=in.readString();
        id=in.readInt();
        rss_user_id=in.readString();
        rss_type=in.readInt();
        imgurl=in.readString();
        full_name=in.readString();
        last_time=in.readParcelable(KukeUserArtistLasttimeInfo.class.getClassLoader());
    }

}
