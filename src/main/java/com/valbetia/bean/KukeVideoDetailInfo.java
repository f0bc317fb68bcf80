/*
 * Holds one video catalogue entry's details as twenty-three String fields plus a list of
 * KukeVideoDetailPartsInfo parts, and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the strings in declaration order and then the parts list. CREATOR hands the
 * parcel to the private constructor, which reads the same fields back in the same order and
 * rebuilds the list through KukeVideoDetailPartsInfo.CREATOR. The only constructor is private and
 * takes a Parcel, so other classes cannot create an instance with new; the setters change fields
 * once an instance exists.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 视频详情数据
 */

public class KukeVideoDetailInfo implements Parcelable{
    /**
     * All scalar fields are Strings with no parsing or validation. Null is allowed, because
     * Parcel.writeString and readString carry a null through as null rather than turning it into
     * an empty string.
     */
    private String  	catalogueid ;
    private String  	cataloguename ;
    private String  	cataloguecname ;
    private String  	upc ;
    private String  	labelid ;
    private String  	displaytemplate ;
    private String  	releasedate ;
    private String  	numdiscs ;
    private String  	duration ;
    private String  	venue ;
    private String  	festival ;
    private String  	documentarytitle ;
    private String  	blurb ;
    private String    	dateproduced ;
    private String  	aspectratio ;
    private String  	videofileexists ;
    private String    	availableinus ;
    private String  	active ;
    private String  	cblurb ;
    private String    	isshow ;
    private String  	iscaption;
    private String    	lastupdate ;
    private String    	play_num ;
    /**
     * May be null, since writeTypedList and createTypedArrayList carry a null list through as
     * null. Otherwise the receiver gets a new ArrayList holding rebuilt elements in the same
     * order.
     */
    private List<KukeVideoDetailPartsInfo> parts;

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

    public List<KukeVideoDetailPartsInfo> getParts() {
        return parts;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list are
     * what the next writeToParcel writes.
     */
    public void setParts(List<KukeVideoDetailPartsInfo> parts) {
        this.parts = parts;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content this value
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. The private constructor must read the same
     * twenty-three strings in the same sequence, so adding, removing or moving a field on only one
     * side shifts every later read. The flags argument is unused because only strings and a typed
     * list are written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(catalogueid);
        parcel.writeString(cataloguename);
        parcel.writeString(cataloguecname);
        parcel.writeString(upc);
        parcel.writeString(labelid);
        parcel.writeString(displaytemplate);
        parcel.writeString(releasedate);
        parcel.writeString(numdiscs);
        parcel.writeString(duration);
        parcel.writeString(venue);
        parcel.writeString(festival);
        parcel.writeString(documentarytitle);
        parcel.writeString(blurb);
        parcel.writeString(dateproduced);
        parcel.writeString(aspectratio);
        parcel.writeString(videofileexists);
        parcel.writeString(availableinus);
        parcel.writeString(active);
        parcel.writeString(cblurb);
        parcel.writeString(isshow);
        parcel.writeString(iscaption);
        parcel.writeString(lastupdate);
        parcel.writeString(play_num);
        // Writes the list size and then each part's own writeToParcel output, without class names.
        // The reader must therefore know the element type and use its CREATOR.
        parcel.writeTypedList(parts);
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling. createFromParcel
     * delegates to the private constructor, so all read logic lives there.
     */
    public static final Parcelable.Creator<KukeVideoDetailInfo> CREATOR
            = new Parcelable.Creator<KukeVideoDetailInfo>() {
        public KukeVideoDetailInfo createFromParcel(Parcel in) {
            return new KukeVideoDetailInfo(in);
        }
        // Used when an array of this type is unparceled. It only allocates the array, leaving
        // every slot null.
        public KukeVideoDetailInfo[] newArray(int size) {
            return new KukeVideoDetailInfo[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them. For example, the first
     * readString returns catalogueid and the twenty-third returns play_num. A mismatch would not
     * throw; it would silently put values into the wrong fields and misalign the parts list read
     * that follows.
     */
    private KukeVideoDetailInfo(Parcel in) {
        catalogueid = in.readString();
        cataloguename = in.readString();
        cataloguecname = in.readString();
        upc = in.readString();
        labelid = in.readString();
        displaytemplate = in.readString();
        releasedate = in.readString();
        numdiscs = in.readString();
        duration = in.readString();
        venue = in.readString();
        festival = in.readString();
        documentarytitle = in.readString();
        blurb = in.readString();
        dateproduced = in.readString();
        aspectratio = in.readString();
        videofileexists = in.readString();
        availableinus = in.readString();
        active = in.readString();
        cblurb = in.readString();
        isshow = in.readString();
        iscaption = in.readString();
        lastupdate = in.readString();
        play_num = in.readString();
        // must mirror writeTypedList in writeToParcel
        parts = in.createTypedArrayList(KukeVideoDetailPartsInfo.CREATOR);
    }
}
