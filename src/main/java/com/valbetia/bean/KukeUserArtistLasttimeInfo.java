/*
 * Parcels no data: writeToParcel writes nothing and the constructor reads nothing, so a round trip
 * yields an empty object.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * When a subscribed artist was last updated; the screens read none of its values.
 */
public class KukeUserArtistLasttimeInfo implements Parcelable {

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

    public static final Creator<KukeUserArtistLasttimeInfo> CREATOR = new Creator<KukeUserArtistLasttimeInfo>() {
        @Override
        public KukeUserArtistLasttimeInfo createFromParcel(Parcel in) {
            return new KukeUserArtistLasttimeInfo(in);
        }

        @Override
        public KukeUserArtistLasttimeInfo[] newArray(int size) {
            return new KukeUserArtistLasttimeInfo[size];
        }
    };

    private KukeUserArtistLasttimeInfo(Parcel in) {
    }
}
