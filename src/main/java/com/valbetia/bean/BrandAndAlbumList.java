/*
 * Pairs a BrandInfo with a KukeAlbumPageDataInfo and carries both across Android Parcel boundaries
 * by nesting each as a Parcelable. writeToParcel writes catlabel and then pageData, and the
 * private constructor reached through CREATOR reads them back in that order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandAndAlbumList implements Parcelable {

    private BrandInfo catlabel;     //品牌信息
    private KukeAlbumPageDataInfo pageData;      //品牌所有的专辑信息

    public BrandInfo getCatlabel() {
        return catlabel;
    }

    public void setCatlabel(BrandInfo catlabel) {
        this.catlabel = catlabel;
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
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is passed on so each nested object is written under the same
        // conditions as this one.
        parcel.writeParcelable(this.catlabel, i);
        parcel.writeParcelable(this.pageData, i);
    }

    public static final Creator<BrandAndAlbumList> CREATOR = new Creator<BrandAndAlbumList>() {
        @Override
        public BrandAndAlbumList createFromParcel(Parcel parcel) {
            return new BrandAndAlbumList(parcel);
        }

        @Override
        public BrandAndAlbumList[] newArray(int size) {
            return new BrandAndAlbumList[size];
        }
    };

    private BrandAndAlbumList(Parcel in) {
        // Each read uses its own class's loader so the nested Creator can be found; swapping the
        // two reads would put the page data where the brand is expected. A null written here comes
        // back as null.
        this.catlabel = in.readParcelable(BrandInfo.class.getClassLoader());
        this.pageData = in.readParcelable(KukeAlbumPageDataInfo.class.getClassLoader());
    }
}
