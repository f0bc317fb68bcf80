/*
 * Carries a topic's six string fields through Bundles as a Parcelable. Writing and reading are
 * mirror images: writeToParcel emits the six strings in one order, and the private constructor,
 * reached only through CREATOR, consumes them in that same order. The class has no public
 * constructor or setters, so ordinary code gets instances from CREATOR or from lists built
 * elsewhere.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic (an article): title, author, images and the page it links to.
 */
public class HomepageRecommendTopicInfo implements Parcelable {

    private String itemId;
    private String title;
    private String author;
    private String contentLink;
    private String maxImg;
    private String mdlImg;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getContentLink() {
        return contentLink;
    }

    public String getMaxImg() {
        return maxImg;
    }

    public String getMdlImg() {
        return mdlImg;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order is itemId, title, author, contentLink, maxImg, mdlImg; a field added here must be
        // read at the same position in the constructor.
        parcel.writeString(itemId);
        parcel.writeString(title);
        parcel.writeString(author);
        parcel.writeString(contentLink);
        parcel.writeString(maxImg);
        parcel.writeString(mdlImg);
    }

    public static final Creator<HomepageRecommendTopicInfo> CREATOR = new Creator<HomepageRecommendTopicInfo>() {
        @Override
        public HomepageRecommendTopicInfo createFromParcel(Parcel in) {
            return new HomepageRecommendTopicInfo(in);
        }

        @Override
        public HomepageRecommendTopicInfo[] newArray(int size) {
            return new HomepageRecommendTopicInfo[size];
        }
    };

    /**
     * A mismatch with writeToParcel's order would shift every later string into the wrong field
     * without any error.
     */
    private HomepageRecommendTopicInfo(Parcel in) {
        itemId = in.readString();
        title = in.readString();
        author = in.readString();
        contentLink = in.readString();
        maxImg = in.readString();
        mdlImg = in.readString();
    }
}
