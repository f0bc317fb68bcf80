/*
 * Models a flat record of seventeen string fields, from org_name through audio_date, with a getter
 * and setter for each, and moves it through an Android Parcel. Every field is a String, even those
 * named as dates, so no parsing or checking happens here. writeToParcel writes all seventeen in
 * declaration order. The private constructor, reached through CREATOR, reads them back in that
 * identical order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KukeThirdPartyInfo implements Parcelable {

    /**
     * This declaration order matches both the write order and the read order below. Keeping the
     * three lists aligned is what makes the Parcel round trip correct.
     */
    private String org_name;
    private String uid;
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

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, the only kind of content this bit mask
        // reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each writeString adds one string, or a null marker, with no field name. Inserting,
        // removing or reordering a line here without the same change in the constructor shifts
        // every later value into the wrong field, and no exception reports it.
        parcel.writeString(org_name);
        parcel.writeString(uid);
        parcel.writeString(video_date);
        parcel.writeString(usex);
        parcel.writeString(ssoid);
        parcel.writeString(uemail);
        parcel.writeString(user_status);
        parcel.writeString(live_date);
        parcel.writeString(reg_date);
        parcel.writeString(is_verify);
        parcel.writeString(org_id);
        parcel.writeString(uphone);
        parcel.writeString(end_date);
        parcel.writeString(isactive);
        parcel.writeString(unickname);
        parcel.writeString(uphoto);
        parcel.writeString(audio_date);
    }

    /**
     * Android looks up this public static final field by the exact name CREATOR when unparcelling;
     * without it, reading the object back fails at runtime.
     */
    public static final Creator<KukeThirdPartyInfo> CREATOR = new Creator<KukeThirdPartyInfo>() {
        @Override
        public KukeThirdPartyInfo createFromParcel(Parcel in) {
            return new KukeThirdPartyInfo(in);
        }

        @Override
        public KukeThirdPartyInfo[] newArray(int size) {
            // newArray only allocates the array; every slot starts as null.
            return new KukeThirdPartyInfo[size];
        }
    };

    /**
     * As the only constructor, and private, it limits instances built with new to those made
     * through CREATOR. It expects the Parcel to be positioned at the start of data written by this
     * class's writeToParcel.
     */
    private KukeThirdPartyInfo(Parcel in) {
        org_name = in.readString();
        uid = in.readString();
        video_date = in.readString();
        usex = in.readString();
        ssoid = in.readString();
        uemail = in.readString();
        user_status = in.readString();
        live_date = in.readString();
        reg_date = in.readString();
        is_verify = in.readString();
        org_id = in.readString();
        uphone = in.readString();
        end_date = in.readString();
        isactive = in.readString();
        unickname = in.readString();
        uphoto = in.readString();
        audio_date = in.readString();
    }
}
