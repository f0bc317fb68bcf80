/*
 * Parcels no data: writeToParcel writes nothing and the constructor reads nothing, so a round trip
 * yields an empty object.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * When a subscribed label was last updated; the screens read none of its values.
 */
public class KukeUserBrandLasttimeInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to this class needs a write here and a matching read, in the same order, in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public static final Creator<KukeUserBrandLasttimeInfo> CREATOR = new Creator<KukeUserBrandLasttimeInfo>() {
        @Override
        public KukeUserBrandLasttimeInfo createFromParcel(Parcel in) {
            return new KukeUserBrandLasttimeInfo(in);
        }

        @Override
        public KukeUserBrandLasttimeInfo[] newArray(int size) {
            return new KukeUserBrandLasttimeInfo[size];
        }
    };

    private KukeUserBrandLasttimeInfo(Parcel in) {
    }
}
