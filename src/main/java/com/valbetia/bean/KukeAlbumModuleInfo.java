/*
 * Parcels no data at all: writeToParcel writes nothing and the constructor reads nothing, so a
 * round trip yields an empty object.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The module an album page belongs to; the screens read none of its values.
 */
public class KukeAlbumModuleInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to this class must be written here and read in the same order in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public static final Creator<KukeAlbumModuleInfo> CREATOR = new Creator<KukeAlbumModuleInfo>() {
        @Override
        public KukeAlbumModuleInfo createFromParcel(Parcel in) {
            return new KukeAlbumModuleInfo(in);
        }

        @Override
        public KukeAlbumModuleInfo[] newArray(int size) {
            return new KukeAlbumModuleInfo[size];
        }
    };

    private KukeAlbumModuleInfo(Parcel in) {
    }
}
