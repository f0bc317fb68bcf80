/*
 * Carries one video catalogue record as twenty-five string fields and makes it Parcelable so it
 * can be passed between Android components. Every field is kept as a String, including counts such
 * as play_num and flags such as active, so callers parse values themselves. writeToParcel and the
 * private constructor used by CREATOR walk the fields in one fixed sequence. The Parcel keeps no
 * names, so the two lists must stay in step.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomepageRecommentVideoInfo implements Parcelable {

    /**
     * No field has a default value; any left unset stays null, and Parcel.writeString and
     * readString carry null through a round trip.
     */
    private String catalogueid;
    private String cataloguename;
    private String cataloguecname;
    private String upc;
    private String labelid;
    private String displaytemplate;
    private String releasedate;
    /**
     * numdiscs and duration hold text, not numbers; nothing here parses them or checks their
     * range.
     */
    private String numdiscs;
    private String duration;
    private String venue;
    private String festival;
    private String documentarytitle;
    private String blurb;               //视频简介
    private String dateproduced;
    private String aspectratio;
    private String videofileexists;
    private String availableinus;
    private String active;
    private String cblurb;
    /**
     * isshow here and isShow below are separate fields that differ only in letter case; each has
     * its own accessor pair and its own slot in the parcel.
     */
    private String isshow;
    private String iscaption;
    private String lastupdate;
    /**
     * play_num is kept as text like the rest, so sorting by it needs parsing first, or "9" sorts
     * after "10".
     */
    private String play_num;
    private String source_id;       //视频id

    /**
     * Set only through setIsShow and independent of isshow. It is written last and read last,
     * after source_id.
     */
    private String isShow;


    public String getCatalogueid() {
        return catalogueid;
    }

    public void setCatalogueid(String catalogueid) {
        this.catalogueid = catalogueid;
    }

    public String getCataloguename() {
        return cataloguename;
    }

    public void setCataloguename(String cataloguename) {
        this.cataloguename = cataloguename;
    }

    public String getCataloguecname() {
        return cataloguecname;
    }

    public void setCataloguecname(String cataloguecname) {
        this.cataloguecname = cataloguecname;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public String getLabelid() {
        return labelid;
    }

    public void setLabelid(String labelid) {
        this.labelid = labelid;
    }

    public String getDisplaytemplate() {
        return displaytemplate;
    }

    public void setDisplaytemplate(String displaytemplate) {
        this.displaytemplate = displaytemplate;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public String getNumdiscs() {
        return numdiscs;
    }

    public void setNumdiscs(String numdiscs) {
        this.numdiscs = numdiscs;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public String getDocumentarytitle() {
        return documentarytitle;
    }

    public void setDocumentarytitle(String documentarytitle) {
        this.documentarytitle = documentarytitle;
    }

    public String getBlurb() {
        return blurb;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public String getDateproduced() {
        return dateproduced;
    }

    public void setDateproduced(String dateproduced) {
        this.dateproduced = dateproduced;
    }

    public String getAspectratio() {
        return aspectratio;
    }

    public void setAspectratio(String aspectratio) {
        this.aspectratio = aspectratio;
    }

    public String getVideofileexists() {
        return videofileexists;
    }

    public void setVideofileexists(String videofileexists) {
        this.videofileexists = videofileexists;
    }

    public String getAvailableinus() {
        return availableinus;
    }

    public void setAvailableinus(String availableinus) {
        this.availableinus = availableinus;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getCblurb() {
        return cblurb;
    }

    public void setCblurb(String cblurb) {
        this.cblurb = cblurb;
    }

    /**
     * Returns the lowercase field isshow; getIsShow further down returns the other field.
     */
    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public String getIscaption() {
        return iscaption;
    }

    public void setIscaption(String iscaption) {
        this.iscaption = iscaption;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.catalogueid);
        parcel.writeString(this.cataloguename);
        parcel.writeString(this.cataloguecname);
        parcel.writeString(this.upc);
        parcel.writeString(this.labelid);
        parcel.writeString(this.displaytemplate);
        parcel.writeString(this.releasedate);
        parcel.writeString(this.numdiscs);
        parcel.writeString(this.duration);
        parcel.writeString(this.venue);
        parcel.writeString(this.festival);
        parcel.writeString(this.documentarytitle);
        parcel.writeString(this.blurb);
        parcel.writeString(this.dateproduced);
        parcel.writeString(this.aspectratio);
        parcel.writeString(this.videofileexists);
        parcel.writeString(this.availableinus);
        parcel.writeString(this.active);
        parcel.writeString(this.cblurb);
        parcel.writeString(this.isshow);
        parcel.writeString(this.iscaption);
        parcel.writeString(this.lastupdate);
        parcel.writeString(this.play_num);
        parcel.writeString(this.source_id);
        // isShow is the twenty-fifth and last string, so the constructor must also read it last.
        parcel.writeString(this.isShow);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances; newArray lets typed
     * arrays of this class be unparcelled.
     */
    public static final Creator<HomepageRecommentVideoInfo> CREATOR = new Creator<HomepageRecommentVideoInfo>() {
        @Override
        public HomepageRecommentVideoInfo createFromParcel(Parcel parcel) {
            return new HomepageRecommentVideoInfo(parcel);
        }

        @Override
        public HomepageRecommentVideoInfo[] newArray(int size) {
            return new HomepageRecommentVideoInfo[size];
        }
    };

    /**
     * The only declared constructor and private, so it removes the implicit no-argument one; other
     * classes obtain instances through CREATOR.
     */
    private HomepageRecommentVideoInfo(Parcel in) {
        this.catalogueid = in.readString();
        this.cataloguename = in.readString();
        this.cataloguecname = in.readString();
        this.upc = in.readString();
        this.labelid = in.readString();
        this.displaytemplate = in.readString();
        this.releasedate = in.readString();
        this.numdiscs = in.readString();
        this.duration = in.readString();
        this.venue = in.readString();
        this.festival = in.readString();
        this.documentarytitle = in.readString();
        this.blurb = in.readString();
        this.dateproduced = in.readString();
        this.aspectratio = in.readString();
        this.videofileexists = in.readString();
        this.availableinus = in.readString();
        this.active = in.readString();
        this.cblurb = in.readString();
        this.isshow = in.readString();
        this.iscaption = in.readString();
        this.lastupdate = in.readString();
        this.play_num = in.readString();
        this.source_id = in.readString();
        // Read last to match isShow's final position in writeToParcel.
        this.isShow = in.readString();
    }
}
