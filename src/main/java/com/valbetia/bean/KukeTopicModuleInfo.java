/*
 * Represents one module record of twelve string fields, from mdlId to lastTime, with a getter and
 * setter for each, and carries it through an Android Parcel. Values such as orderNum, depth and
 * itemCount are raw strings, so callers must parse them before doing arithmetic or numeric
 * ordering; compared as strings, "10" sorts before "9". writeToParcel and the private constructor
 * used by CREATOR list the twelve fields in the same order. That order is the only thing that ties
 * each written value to its field.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KukeTopicModuleInfo implements Parcelable {

    /**
     * All twelve fields stay null until a setter or the Parcel constructor assigns them.
     */
    private String mdlId;
    private String mdlName;
    private String mdlType;
    private String mdlDesc;
    private String imgPath;
    private String parentId;
    private String orderNum;
    private String degree;
    private String depth;
    private String itemCount;
    private String createTime;
    private String lastTime;

    public String getMdlId() {
        return mdlId;
    }

    public void setMdlId(String mdlId) {
        this.mdlId = mdlId;
    }

    public String getMdlName() {
        return mdlName;
    }

    public void setMdlName(String mdlName) {
        this.mdlName = mdlName;
    }

    public String getMdlType() {
        return mdlType;
    }

    public void setMdlType(String mdlType) {
        this.mdlType = mdlType;
    }

    public String getMdlDesc() {
        return mdlDesc;
    }

    public void setMdlDesc(String mdlDesc) {
        this.mdlDesc = mdlDesc;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // These twelve writeString calls must stay in step with the twelve readString calls in the
        // constructor. Swapping degree and depth here alone would silently exchange those two
        // values after unparcelling, with no error.
        parcel.writeString(mdlId);
        parcel.writeString(mdlName);
        parcel.writeString(mdlType);
        parcel.writeString(mdlDesc);
        parcel.writeString(imgPath);
        parcel.writeString(parentId);
        parcel.writeString(orderNum);
        parcel.writeString(degree);
        parcel.writeString(depth);
        parcel.writeString(itemCount);
        parcel.writeString(createTime);
        parcel.writeString(lastTime);
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    /**
     * CREATOR must be public, static and named exactly this for Android to unparcel the type,
     * including when a containing Parcelable reads it with readParcelable.
     */
    public static final Creator<KukeTopicModuleInfo> CREATOR = new Creator<KukeTopicModuleInfo>() {
        @Override
        public KukeTopicModuleInfo createFromParcel(Parcel in) {
            return new KukeTopicModuleInfo(in);
        }

        @Override
        public KukeTopicModuleInfo[] newArray(int size) {
            return new KukeTopicModuleInfo[size];
        }
    };

    private KukeTopicModuleInfo(Parcel in)
    {
        // Reads the strings in the order writeToParcel wrote them; any null written there comes
        // back as null.
        mdlId=in.readString();
        mdlName=in.readString();
        mdlType=in.readString();
        mdlDesc=in.readString();
        imgPath=in.readString();
        parentId=in.readString();
        orderNum=in.readString();
        degree=in.readString();
        depth=in.readString();
        itemCount=in.readString();
        createTime=in.readString();
        lastTime=in.readString();
    }
}
