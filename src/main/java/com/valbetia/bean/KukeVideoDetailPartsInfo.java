/*
 * Describes one part of a video detail as thirteen String fields plus one nested
 * KukeVideoDetailWorkInfo, carried between Android components as a Parcelable. KukeVideoDetailInfo
 * writes a typed list of these and reads each element back through this class's CREATOR.
 * writeToParcel writes the strings in declaration order and then the nested work object.
 * createFromParcel fills a fresh instance through its setters in that same order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KukeVideoDetailPartsInfo implements Parcelable{
    /**
     * All thirteen scalar fields are Strings kept as received; a null value survives parceling,
     * since writeString and readString carry null through as null.
     */
    private String  	      queuepointid;
    private String  	      catalogueid ;
    private String    	      discnum  ;
    private String  	      timecode ;
    private String  	      name ;
    private String  	      type ;
    private String  	      workid ;
    private String  	      place ;
    private String  	      site ;
    private String  	      categoryid ;
    private String  	      subcategoryid;
    private String            cname  ;
    private String            lastupdate ;
    /**
     * May be null, because writeParcelable and readParcelable carry a null reference through as
     * null. The separate workid string is not checked against the workid inside this object.
     */
    private KukeVideoDetailWorkInfo work ;

    public String getQueuepointid() {
        return queuepointid;
    }

    public void setQueuepointid(String queuepointid) {
        this.queuepointid = queuepointid;
    }

    public String getCatalogueid() {
        return catalogueid;
    }

    public void setCatalogueid(String catalogueid) {
        this.catalogueid = catalogueid;
    }

    public String getDiscnum() {
        return discnum;
    }

    public void setDiscnum(String discnum) {
        this.discnum = discnum;
    }

    public String getTimecode() {
        return timecode;
    }

    public void setTimecode(String timecode) {
        this.timecode = timecode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWorkid() {
        return workid;
    }

    public void setWorkid(String workid) {
        this.workid = workid;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getSubcategoryid() {
        return subcategoryid;
    }

    public void setSubcategoryid(String subcategoryid) {
        this.subcategoryid = subcategoryid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public KukeVideoDetailWorkInfo getWork() {
        return work;
    }

    public void setWork(KukeVideoDetailWorkInfo work) {
        this.work = work;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence here defines the layout that createFromParcel reads back: all thirteen strings
     * first, then the nested work object last.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(queuepointid);
        parcel.writeString(catalogueid);
        parcel.writeString(discnum);
        parcel.writeString(timecode);
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeString(workid);
        parcel.writeString(place);
        parcel.writeString(site);
        parcel.writeString(categoryid);
        parcel.writeString(subcategoryid);
        parcel.writeString(cname);
        parcel.writeString(lastupdate);
        // Unlike the typed parts list in KukeVideoDetailInfo, this writes the object's class name
        // before its fields, which is why the reader has to pass a class loader to resolve it. The
        // flags value i is passed on unchanged.
        parcel.writeParcelable(work,i);
    }

    /**
     * Builds each instance with the implicit public no-argument constructor and then the setters,
     * rather than with a Parcel constructor. Every read value therefore passes through the same
     * setter code as any other assignment.
     */
    public static final Parcelable.Creator<KukeVideoDetailPartsInfo> CREATOR
            = new Parcelable.Creator<KukeVideoDetailPartsInfo>() {
        public KukeVideoDetailPartsInfo createFromParcel(Parcel in) {
            KukeVideoDetailPartsInfo info = new KukeVideoDetailPartsInfo();
            info.setQueuepointid(in.readString());
            info.setCatalogueid(in.readString());
            info.setDiscnum(in.readString());
            info.setTimecode(in.readString());
            info.setName(in.readString());
            info.setType(in.readString());
            info.setWorkid(in.readString());
            info.setPlace(in.readString());
            info.setSite(in.readString());
            info.setCategoryid(in.readString());
            info.setSubcategoryid(in.readString());
            info.setCname(in.readString());
            info.setLastupdate(in.readString());
            // consume what writeParcelable wrote so following data stays aligned
            info.setWork((KukeVideoDetailWorkInfo) in.readParcelable(KukeVideoDetailWorkInfo.class.getClassLoader()));
            return info;
        }
        // Allocates the array only; its slots start as null.
        public KukeVideoDetailPartsInfo[] newArray(int size) {
            return new KukeVideoDetailPartsInfo[size];
        }
    };
}
