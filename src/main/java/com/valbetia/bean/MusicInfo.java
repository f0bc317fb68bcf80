/*
 * Carries a track through Bundles as a Parcelable, with seventeen fields. The public no-arg
 * constructor and the setters let code assemble entries by hand. Android rebuilds parcelled copies
 * through CREATOR and the private constructor. writeToParcel writes fourteen strings, then a long,
 * an int and a final string, and the constructor reads them back in exactly that order. Keeping
 * the two lists aligned matters because a single misplaced read shifts every later value into the
 * wrong field.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A track: its codes, titles, work, the url it plays from and the byte length of the file.
 * Header rows of an album's track list (a CD or a work title) are MusicInfo too, with an empty
 * lcode.
 */
public class MusicInfo implements Parcelable {

    private String lcode;
    private String itemcode;
    private String title;
    private String ctitle;
    private String trackDesc;
    private String workId;
    private String workDesc;
    private String workTitle;
    private String workCtitle;
    private String labelId;
    private String cd;
    private String track;
    private String showable;
    private String netUrl;
    /**
     * A long, so file sizes beyond the int range of 2,147,483,647 bytes are kept intact; it is
     * written and read with writeLong and readLong.
     */
    private long length;
    /**
     * An int, so it starts at 0 until setFavourite is called or it is read from a parcel.
     */
    private int favourite;
    private String orderNum;

    /**
     * Builds an empty track, so every String field is null and length and favourite are 0 until
     * set.
     */
    public MusicInfo() {
    }

    public String getLcode() {
        return lcode;
    }

    public void setLcode(String lcode) {
        this.lcode = lcode;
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

    public String getTrackDesc() {
        return trackDesc;
    }

    public void setTrackDesc(String trackDesc) {
        this.trackDesc = trackDesc;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public String getWorkCtitle() {
        return workCtitle;
    }

    public void setWorkCtitle(String workCtitle) {
        this.workCtitle = workCtitle;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    /**
     * cd has a getter but no setter.
     */
    public String getCd() {
        return cd;
    }

    /**
     * track has a setter but no getter.
     */
    public void setTrack(String track) {
        this.track = track;
    }

    public String getShowable() {
        return showable;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getFavourite() {
        return favourite;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The fourteen strings run from lcode to netUrl, in declaration order.
        parcel.writeString(lcode);
        parcel.writeString(itemcode);
        parcel.writeString(title);
        parcel.writeString(ctitle);
        parcel.writeString(trackDesc);
        parcel.writeString(workId);
        parcel.writeString(workDesc);
        parcel.writeString(workTitle);
        parcel.writeString(workCtitle);
        parcel.writeString(labelId);
        parcel.writeString(cd);
        parcel.writeString(track);
        parcel.writeString(showable);
        parcel.writeString(netUrl);
        // length goes as eight bytes and favourite as four; the constructor must use readLong and
        // readInt at these same positions, or orderNum and every value after them would misread.
        parcel.writeLong(length);
        parcel.writeInt(favourite);
        parcel.writeString(orderNum);
    }

    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };

    /**
     * Mirrors writeToParcel field by field; adding a field means adding it at the same position in
     * both methods.
     */
    private MusicInfo(Parcel in) {
        lcode = in.readString();
        itemcode = in.readString();
        title = in.readString();
        ctitle = in.readString();
        trackDesc = in.readString();
        workId = in.readString();
        workDesc = in.readString();
        workTitle = in.readString();
        workCtitle = in.readString();
        labelId = in.readString();
        cd = in.readString();
        track = in.readString();
        showable = in.readString();
        netUrl = in.readString();
        // readLong matches writeLong above.
        length = in.readLong();
        favourite = in.readInt();
        orderNum = in.readString();
    }
}
