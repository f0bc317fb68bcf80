/*
 * Holds a module object, a page-data object and a map from String to Integer, and carries all
 * three through an Android Parcel. writeToParcel appends module, pageData and then stt. The
 * private constructor, reached only through CREATOR, reads them back in exactly that order, so any
 * new field must be added at the same position on both sides.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class KukeMinZuAlbumInfo implements Parcelable {

    private KukeAlbumModuleInfo module;
    private KukeAlbumPageDataInfo pageData;
    private HashMap<String, Integer> stt;

    public KukeAlbumModuleInfo getModule() {
        return module;
    }

    public void setModule(KukeAlbumModuleInfo module) {
        this.module = module;
    }

    public KukeAlbumPageDataInfo getPageData() {
        return pageData;
    }

    public void setPageData(KukeAlbumPageDataInfo pageData) {
        this.pageData = pageData;
    }

    public HashMap<String, Integer> getStt() {
        return stt;
    }

    public void setStt(HashMap<String, Integer> stt) {
        this.stt = stt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeParcelable(module, i);
        parcel.writeParcelable(pageData, i);
        // The map goes last, after both nested Parcelables; writeMap tags each key and value with
        // its type so that readHashMap can rebuild String keys and Integer values.
        parcel.writeMap(stt);
    }

    public static final Creator<KukeMinZuAlbumInfo> CREATOR = new Creator<KukeMinZuAlbumInfo>() {
        @Override
        public KukeMinZuAlbumInfo createFromParcel(Parcel in) {
            return new KukeMinZuAlbumInfo(in);
        }

        @Override
        public KukeMinZuAlbumInfo[] newArray(int size) {
            return new KukeMinZuAlbumInfo[size];
        }
    };

    private KukeMinZuAlbumInfo(Parcel in)
    {
        module = in.readParcelable(KukeAlbumModuleInfo.class.getClassLoader());
        pageData=in.readParcelable(KukeAlbumPageDataInfo.class.getClassLoader());
        stt=in.readHashMap(HashMap.class.getClassLoader());
    }
}
