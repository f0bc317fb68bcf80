/*
 * Bundles a topic module object with its page-data object and carries the pair through an Android
 * Parcel. Both members are Parcelables written with writeParcelable, which records each one's
 * class name. The private constructor, reached through CREATOR, reads them back in the same order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KukeTopicInfo  implements Parcelable {

    private KukeTopicModuleInfo module;
    private KukeTopicPageDataInfo pageData;

    public KukeTopicModuleInfo getModule() {
        return module;
    }

    public void setModule(KukeTopicModuleInfo module) {
        this.module = module;
    }

    public KukeTopicPageDataInfo getPageData() {
        return pageData;
    }

    public void setPageData(KukeTopicPageDataInfo pageData) {
        this.pageData = pageData;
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
    }

    public static final Creator<KukeTopicInfo> CREATOR = new Creator<KukeTopicInfo>() {
        @Override
        public KukeTopicInfo createFromParcel(Parcel in) {
            return new KukeTopicInfo(in);
        }

        @Override
        public KukeTopicInfo[] newArray(int size) {
            return new KukeTopicInfo[size];
        }
    };

    private KukeTopicInfo(Parcel in)
    {
        // The nested type's class loader resolves the class name stored in the Parcel; a member
        // that was null when written reads back as null.
        module = in.readParcelable(KukeTopicModuleInfo.class.getClassLoader());
        pageData=in.readParcelable(KukeTopicPageDataInfo.class.getClassLoader());
    }
}
