/*
 * Carries one account record as twenty string fields and makes it Parcelable: identity, contact,
 * status, several dates, an organisation and two money amounts. The money values org_money and
 * remain_money are strings too, so any arithmetic needs parsing by the caller. writeToParcel and
 * the private Parcel constructor used by CREATOR process the fields in the same fixed sequence,
 * and that sequence must stay matched.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:帐号余额信息
 */
public class KukeAccountWithMoneyInfo implements Parcelable {

    /**
     * No field has a default; unset ones stay null and survive a parcel round trip as null.
     */
    private String org_name;
    private String uid;
    /**
     * The *_date fields are raw strings; no date format is assumed or checked in this class.
     */
    private String video_date;
    private String usex;
    private String ssoid;
    private String uemail;
    private String user_status;
    private String live_date;
    private String reg_date;
    private String is_verify;
    private String org_id;
    private String uphone;
    private String end_date;
    private String isactive;
    private String unickname;
    private String uphoto;
    private String audio_date;
    private String type;
    /**
     * org_money and remain_money are text, so a value such as "12.50" must be parsed before it is
     * compared or summed. No numeric type guards what they contain.
     */
    private String org_money;
    private String remain_money;


    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVideo_date() {
        return video_date;
    }

    public void setVideo_date(String video_date) {
        this.video_date = video_date;
    }

    public String getUsex() {
        return usex;
    }

    public void setUsex(String usex) {
        this.usex = usex;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getUemail() {
        return uemail;
    }

    public void setUemail(String uemail) {
        this.uemail = uemail;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getLive_date() {
        return live_date;
    }

    public void setLive_date(String live_date) {
        this.live_date = live_date;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getUphone() {
        return uphone;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getUnickname() {
        return unickname;
    }

    public void setUnickname(String unickname) {
        this.unickname = unickname;
    }

    public String getUphoto() {
        return uphoto;
    }

    public void setUphoto(String uphoto) {
        this.uphoto = uphoto;
    }

    public String getAudio_date() {
        return audio_date;
    }

    public void setAudio_date(String audio_date) {
        this.audio_date = audio_date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrg_money() {
        return org_money;
    }

    public void setOrg_money(String org_money) {
        this.org_money = org_money;
    }

    public String getRemain_money() {
        return remain_money;
    }

    public void setRemain_money(String remain_money) {
        this.remain_money = remain_money;
    }

    /**
     * 0: no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.org_name);
        parcel.writeString(this.uid);
        parcel.writeString(this.video_date);
        parcel.writeString(this.usex);
        parcel.writeString(this.ssoid);
        parcel.writeString(this.uemail);
        parcel.writeString(this.user_status);
        parcel.writeString(this.live_date);
        parcel.writeString(this.reg_date);
        parcel.writeString(this.is_verify);
        parcel.writeString(this.org_id);
        parcel.writeString(this.uphone);
        parcel.writeString(this.end_date);
        parcel.writeString(this.isactive);
        parcel.writeString(this.unickname);
        parcel.writeString(this.uphoto);
        parcel.writeString(this.audio_date);
        parcel.writeString(this.type);
        // The two money strings come last. Inserting a field before them without mirroring it in
        // the constructor would make remain_money read the wrong slot.
        parcel.writeString(this.org_money);
        parcel.writeString(this.remain_money);
    }

    /**
     * Android finds this static field by name when unparcelling; createFromParcel hands the Parcel
     * to the private constructor.
     */
    public static final Creator<KukeAccountWithMoneyInfo> CREATOR = new Creator<KukeAccountWithMoneyInfo>() {
        @Override
        public KukeAccountWithMoneyInfo createFromParcel(Parcel parcel) {
            return new KukeAccountWithMoneyInfo(parcel);
        }

        @Override
        public KukeAccountWithMoneyInfo[] newArray(int size) {
            // Needed for Parcel to build typed arrays of this class; elements start as null.
            return new KukeAccountWithMoneyInfo[size];
        }
    };

    /**
     * The only declared constructor and private, so other classes cannot call new on this type and
     * get instances through CREATOR.
     */
    private KukeAccountWithMoneyInfo(Parcel in) {
        this.org_name = in.readString();
        this.uid = in.readString();
        this.video_date = in.readString();
        this.usex = in.readString();
        this.ssoid = in.readString();
        this.uemail = in.readString();
        this.user_status = in.readString();
        this.live_date = in.readString();
        this.reg_date = in.readString();
        this.is_verify = in.readString();
        this.org_id = in.readString();
        this.uphone = in.readString();
        this.end_date = in.readString();
        this.isactive = in.readString();
        this.unickname = in.readString();
        this.uphoto = in.readString();
        this.audio_date = in.readString();
        this.type = in.readString();
        this.org_money = in.readString();
        // remain_money is read last, matching its final write in writeToParcel.
        this.remain_money = in.readString();
    }
}
