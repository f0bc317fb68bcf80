/*
 * Holds string money fields, and passes org_money and remain_money through an Android Parcel.
 * writeToParcel writes them in that order, and the private constructor behind CREATOR reads them
 * in the same order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KukeSettingUserInfo implements Parcelable {

    private String org_money;
    private String remain_money;
    private String uphoto;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The strings go back to back with no names or count, so the reader must take exactly two
        // strings in this order; null values come back as null.
        parcel.writeString(org_money);
        parcel.writeString(remain_money);
    }

    public static final Creator<KukeSettingUserInfo> CREATOR = new Creator<KukeSettingUserInfo>() {
        @Override
        public KukeSettingUserInfo createFromParcel(Parcel in) {
            return new KukeSettingUserInfo(in);
        }

        @Override
        public KukeSettingUserInfo[] newArray(int size) {
            return new KukeSettingUserInfo[size];
        }
    };

    private KukeSettingUserInfo(Parcel in) {
        org_money = in.readString();
        remain_money = in.readString();
    }

}
