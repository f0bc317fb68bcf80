/*
 * Pairs a module object with a page-data object so the pair can pass through an Android Parcel.
 * writeToParcel writes the two nested Parcelables in a fixed order. CREATOR rebuilds an instance
 * through the private constructor, which must read them back in that same order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KukeAlbumInfo  implements Parcelable {

    private KukeAlbumModuleInfo module;
    private KukeAlbumPageDataInfo pageData;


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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Parcel data is positional with no field names, so module must stay first here and first
        // in the reading constructor; a null member is written as a null class name and reads back
        // as null.
        parcel.writeParcelable(module, i);
        parcel.writeParcelable(pageData, i);
    }

    public static final Creator<KukeAlbumInfo> CREATOR = new Creator<KukeAlbumInfo>() {
        @Override
        public KukeAlbumInfo createFromParcel(Parcel in) {
            return new KukeAlbumInfo(in);
        }

        @Override
        public KukeAlbumInfo[] newArray(int size) {
            return new KukeAlbumInfo[size];
        }
    };

    private KukeAlbumInfo(Parcel in)
    {
        module = in.readParcelable(KukeAlbumModuleInfo.class.getClassLoader());
        pageData=in.readParcelable(KukeAlbumPageDataInfo.class.getClassLoader());
    }
}
