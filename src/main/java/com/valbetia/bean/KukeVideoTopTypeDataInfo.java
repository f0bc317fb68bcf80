/*
 * Carries one style entry as seven Strings and makes it Parcelable. writeToParcel and the private
 * Parcel constructor, reached only through CREATOR, must agree on field order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KukeVideoTopTypeDataInfo implements Parcelable{
    /**
     * Field names are upper case, as are their accessors such as getSTYLEID. All values, SORT
     * included, are kept as unparsed Strings that may be null.
     */
    private String STYLEID; // 类型Id
    private String STYLENAME; // 类型名称(英文)
    private String STYLECNAME; // 类型名称(中文)
    private String PARENTID; // 父级Id
    private String STYLETYPEID; // 类型Id(WORK)
    private String SORT; // 排列顺序
    private String IMAGE; // 封面(图片Url)

    public String getSTYLEID() {
        return STYLEID;
    }

    public void setSTYLEID(String STYLEID) {
        this.STYLEID = STYLEID;
    }

    public String getSTYLENAME() {
        return STYLENAME;
    }

    public void setSTYLENAME(String STYLENAME) {
        this.STYLENAME = STYLENAME;
    }

    public String getSTYLECNAME() {
        return STYLECNAME;
    }

    public void setSTYLECNAME(String STYLECNAME) {
        this.STYLECNAME = STYLECNAME;
    }

    public String getPARENTID() {
        return PARENTID;
    }

    public void setPARENTID(String PARENTID) {
        this.PARENTID = PARENTID;
    }

    public String getSTYLETYPEID() {
        return STYLETYPEID;
    }

    public void setSTYLETYPEID(String STYLETYPEID) {
        this.STYLETYPEID = STYLETYPEID;
    }

    public String getSORT() {
        return SORT;
    }

    public void setSORT(String SORT) {
        this.SORT = SORT;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The layout runs STYLEID through IMAGE in declaration order. The flags argument is unused
     * because only strings are written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(STYLEID);
        parcel.writeString(STYLENAME);
        parcel.writeString(STYLECNAME);
        parcel.writeString(PARENTID);
        parcel.writeString(STYLETYPEID);
        parcel.writeString(SORT);
        parcel.writeString(IMAGE);
    }

    /**
     * CREATOR is the only way to obtain an instance, since the sole constructor is private.
     */
    public static final Parcelable.Creator<KukeVideoTopTypeDataInfo> CREATOR
            = new Parcelable.Creator<KukeVideoTopTypeDataInfo>() {
        public KukeVideoTopTypeDataInfo createFromParcel(Parcel in) {
            return new KukeVideoTopTypeDataInfo(in);
        }
        public KukeVideoTopTypeDataInfo[] newArray(int size) {
            return new KukeVideoTopTypeDataInfo[size];
        }
    };

    /**
     * Reads the seven strings back in write order. For example, the sixth read lands in SORT,
     * matching the sixth write.
     */
    private KukeVideoTopTypeDataInfo(Parcel in) {
        STYLEID = in.readString();
        STYLENAME  = in.readString();
        STYLECNAME = in.readString();
        PARENTID = in.readString();
        STYLETYPEID = in.readString();
        SORT = in.readString();
        IMAGE = in.readString();
    }
}
