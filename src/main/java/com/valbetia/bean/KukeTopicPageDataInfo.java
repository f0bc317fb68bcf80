/*
 * Holds one page of topics and the total page count. To parcel it, totalPage is written and then
 * the topics, each through its own writeToParcel. The constructor reads the count and then fills a
 * new list through HomepageRecommendTopicInfo.CREATOR.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of topics.
 */
public class KukeTopicPageDataInfo implements Parcelable {

    private int totalPage;
    private List<HomepageRecommendTopicInfo> data;

    public int getTotalPage() {
        return totalPage;
    }

    public List<HomepageRecommendTopicInfo> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The count goes first and the list after it; the constructor depends on this order.
        parcel.writeInt(totalPage);
        parcel.writeTypedList(data);
    }

    public static final Creator<KukeTopicPageDataInfo> CREATOR = new Creator<KukeTopicPageDataInfo>() {
        @Override
        public KukeTopicPageDataInfo createFromParcel(Parcel in) {
            return new KukeTopicPageDataInfo(in);
        }

        @Override
        public KukeTopicPageDataInfo[] newArray(int size) {
            return new KukeTopicPageDataInfo[size];
        }
    };

    private KukeTopicPageDataInfo(Parcel in) {
        totalPage = in.readInt();
        // Creating the list before readTypedList means data is never null after unparcelling.
        data = new ArrayList<HomepageRecommendTopicInfo>();
        in.readTypedList(data, HomepageRecommendTopicInfo.CREATOR);
    }
}
