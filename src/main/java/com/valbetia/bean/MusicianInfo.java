/*
 * Carries a musician through Bundles as a Parcelable with eight string fields. Only musicianId,
 * fullName and musicianType have getters. firstName, lastName, cname, dateBirth and
 * nationalityBirth can be set, and they are parcelled too, so they survive a transfer even though
 * this class exposes no way to read them back. writeToParcel and the private constructor, reached
 * through CREATOR, handle the eight strings in the same order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A musician opened from a list: the musician detail reads its id, type and full name.
 */
public class MusicianInfo implements Parcelable {

    private String musicianId;
    private String firstName;
    private String lastName;
    private String fullName;
    private String cname;
    private String dateBirth;
    private String nationalityBirth;
    private String musicianType;

    /**
     * Leaves all eight fields null until the setters fill them.
     */
    public MusicianInfo() {
    }

    public String getMusicianId() {
        return musicianId;
    }

    public void setMusicianId(String musicianId) {
        this.musicianId = musicianId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public void setNationalityBirth(String nationalityBirth) {
        this.nationalityBirth = nationalityBirth;
    }

    public String getMusicianType() {
        return musicianType;
    }

    public void setMusicianType(String musicianType) {
        this.musicianType = musicianType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order is musicianId, firstName, lastName, fullName, cname, dateBirth, nationalityBirth,
        // musicianType; the constructor reads them back in this order.
        parcel.writeString(musicianId);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(fullName);
        parcel.writeString(cname);
        parcel.writeString(dateBirth);
        parcel.writeString(nationalityBirth);
        parcel.writeString(musicianType);
    }

    public static final Creator<MusicianInfo> CREATOR = new Creator<MusicianInfo>() {
        @Override
        public MusicianInfo createFromParcel(Parcel in) {
            return new MusicianInfo(in);
        }

        @Override
        public MusicianInfo[] newArray(int size) {
            return new MusicianInfo[size];
        }
    };

    /**
     * Any field added must be written and read at the same position in both methods, or every
     * later string shifts into the wrong field.
     */
    private MusicianInfo(Parcel in) {
        musicianId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        fullName = in.readString();
        cname = in.readString();
        dateBirth = in.readString();
        nationalityBirth = in.readString();
        musicianType = in.readString();
    }
}
