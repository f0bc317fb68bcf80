/*
 * Carries one subscribed artist and can be written to a Parcel and rebuilt from it. writeToParcel
 * writes seven strings in a fixed order, and the private constructor, reached through CREATOR,
 * reads them back in that same order. There are only getters, so values come from outside the
 * class or from a Parcel.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An artist the user subscribes to. The list travels to the editor screen in a Bundle.
 */
public class UserMusicianInfo implements Parcelable {

    private String musicianId;
    private String firstName;
    private String lastName;
    private String fullName;
    private String cname;
    private String musicianImg;
    private String mType;

    public String getMusicianId() {
        return musicianId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCname() {
        return cname;
    }

    public String getMusicianImg() {
        return musicianImg;
    }

    /**
     * The getter is named getmType for the field mType; renaming either would change how tools
     * that go by bean names see it.
     */
    public String getmType() {
        return mType;
    }

    @Override
    public int describeContents() {
        // Zero is correct here because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Seven writes; adding a field means adding it at the same position here and in the
        // constructor, or every later field shifts by one.
        parcel.writeString(musicianId);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(fullName);
        parcel.writeString(cname);
        parcel.writeString(musicianImg);
        parcel.writeString(mType);
    }

    /**
     * newArray returns an array of the given size with every slot null; Android uses it when
     * unparcelling typed arrays.
     */
    public static final Creator<UserMusicianInfo> CREATOR = new Creator<UserMusicianInfo>() {
        @Override
        public UserMusicianInfo createFromParcel(Parcel in) {
            return new UserMusicianInfo(in);
        }

        @Override
        public UserMusicianInfo[] newArray(int size) {
            return new UserMusicianInfo[size];
        }
    };

    /**
     * Reads follow writeToParcel's order exactly.
     */
    private UserMusicianInfo(Parcel in) {
        musicianId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        fullName = in.readString();
        cname = in.readString();
        musicianImg = in.readString();
        mType = in.readString();
    }
}
