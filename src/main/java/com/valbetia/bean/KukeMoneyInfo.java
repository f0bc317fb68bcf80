/*
 * Carries two money amounts, stored as strings, through an Android Parcel. A Parcel has no field
 * names, so writeToParcel and the private constructor used by CREATOR must both handle org_money
 * first and remain_money second.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KukeMoneyInfo implements Parcelable {
    private String org_money;
    private String remain_money;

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
        // writeString accepts null and readString then returns null, so an amount that was never
        // set survives the round trip as null.
        parcel.writeString(org_money);
        parcel.writeString(remain_money);
    }

    public static final Creator<KukeMoneyInfo> CREATOR = new Creator<KukeMoneyInfo>() {
        @Override
        public KukeMoneyInfo createFromParcel(Parcel in) {
            return new KukeMoneyInfo(in);
        }

        @Override
        public KukeMoneyInfo[] newArray(int size) {
            return new KukeMoneyInfo[size];
        }
    };

    private KukeMoneyInfo(Parcel in) {
        org_money = in.readString();
        remain_money = in.readString();
    }

}
