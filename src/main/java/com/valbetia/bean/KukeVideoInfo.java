/*
 * Pairs a module description with page data and parcels both as nested Parcelables, each preceded
 * by its class name. The private constructor, reached only through CREATOR, reads them back module
 * first, so swapping the order on one side breaks unparceling. Either field may be null.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频查询相关的数据
 */

public class KukeVideoInfo implements Parcelable{
    private KukeVideoModuleInfo module;
    private KukeVideoPageDataInfo pageData;

    public KukeVideoModuleInfo getModule() {
        return module;
    }

    public void setModule(KukeVideoModuleInfo module) {
        this.module = module;
    }

    public KukeVideoPageDataInfo getPageData() {
        return pageData;
    }

    public void setPageData(KukeVideoPageDataInfo pageData) {
        this.pageData = pageData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
            parcel.writeParcelable(module, i);
            parcel.writeParcelable(pageData, i);
    }

    public static final Parcelable.Creator<KukeVideoInfo> CREATOR
            = new Parcelable.Creator<KukeVideoInfo>() {
        public KukeVideoInfo createFromParcel(Parcel in) {
            return new KukeVideoInfo(in);
        }
        public KukeVideoInfo[] newArray(int size) {
            return new KukeVideoInfo[size];
        }
    };

    /**
     * Each class loader resolves the class name that writeParcelable stored. A null written for
     * either field reads back as null.
     */
    private KukeVideoInfo(Parcel in) {
        module = in.readParcelable(KukeVideoModuleInfo.class.getClassLoader());
        pageData = in.readParcelable(KukeVideoPageDataInfo.class.getClassLoader());
    }
}
