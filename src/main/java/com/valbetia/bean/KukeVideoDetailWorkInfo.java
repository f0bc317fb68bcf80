/*
 * Holds six String fields describing a work and makes them Parcelable, so they can travel inside
 * KukeVideoDetailPartsInfo, which writes and reads one of these with writeParcelable and
 * readParcelable. writeToParcel and CREATOR use the same fixed field order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KukeVideoDetailWorkInfo implements Parcelable{
    private String  	      workid ;
    private String  	      workname ;
    private String    	      yearcomposed ;
    private String  	      timing ;
    private String  	      workcname ;
    private String  	      lastupdate ;

    public String getWorkid() {
        return workid;
    }

    public void setWorkid(String workid) {
        this.workid = workid;
    }

    public String getWorkname() {
        return workname;
    }

    public void setWorkname(String workname) {
        this.workname = workname;
    }

    public String getYearcomposed() {
        return yearcomposed;
    }

    public void setYearcomposed(String yearcomposed) {
        this.yearcomposed = yearcomposed;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getWorkcname() {
        return workcname;
    }

    public void setWorkcname(String workcname) {
        this.workcname = workcname;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only strings, so the flags argument is unused. The order workid, workname,
     * yearcomposed, timing, workcname, lastupdate is the exact layout createFromParcel expects.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(workid);
        parcel.writeString(workname);
        parcel.writeString(yearcomposed);
        parcel.writeString(timing);
        parcel.writeString(workcname);
        parcel.writeString(lastupdate);
    }

    /**
     * Android finds this field by the name CREATOR after a parent's readParcelable resolves this
     * class through its class loader. It must consume exactly six strings, so that whatever the
     * parent reads next starts at the right position.
     */
    public static final Parcelable.Creator<KukeVideoDetailWorkInfo> CREATOR
            = new Parcelable.Creator<KukeVideoDetailWorkInfo>() {
        public KukeVideoDetailWorkInfo createFromParcel(Parcel in) {
            // Uses the implicit public no-argument constructor, then fills each field through its
            // setter in write order.
            KukeVideoDetailWorkInfo info = new KukeVideoDetailWorkInfo();
            info.setWorkid(in.readString());
            info.setWorkname(in.readString());
            info.setYearcomposed(in.readString());
            info.setTiming(in.readString());
            info.setWorkcname(in.readString());
            info.setLastupdate(in.readString());
            return info;
        }
        public KukeVideoDetailWorkInfo[] newArray(int size) {
            return new KukeVideoDetailWorkInfo[size];
        }
    };
}
