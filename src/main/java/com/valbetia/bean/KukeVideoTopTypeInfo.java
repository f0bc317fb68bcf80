/*
 * Holds the same twelve module fields as KukeVideoModuleInfo, with the same comments, and parcels
 * them in the same order, so the flattened field data of the two classes lines up one for one. It
 * is still a separate Parcelable type: readParcelable rebuilds whichever class name
 * writeParcelable recorded. New instances come only from CREATOR, which passes the parcel to the
 * private constructor.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KukeVideoTopTypeInfo implements Parcelable{
    /**
     * All twelve fields are Strings that are stored and parceled unchanged; a null value reads
     * back as null.
     */
    private String mdlId ;		// 模块ID
    private String mdlName ;	// 模块名称
    private String mdlType ;	// 模块的类型，如专辑、版块、文件夹
    private String mdlDesc ;	// 模块的描述
    private String imgPath ;	// 模块的图片 URL
    private String parentId ;	// 父级的模块ID
    private String orderNum ;	// 模块的排序号
    private String degree ;		// 模块所在的层级
    private String depth ;		// 模块所在的层级
    private String itemCount ;	// 模块的子节点个数
    private String createTime ;	// 模块的创建时间
    private String lastTime ;	// 模块的最后更新时间

    /**
     * Getters and setters appear in a different order from the fields. Only writeToParcel and the
     * constructor define the parcel layout, so the accessor order has no effect on it.
     */
    public String getMdlId() {
        return mdlId;
    }

    public void setMdlId(String mdlId) {
        this.mdlId = mdlId;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getMdlDesc() {
        return mdlDesc;
    }

    public void setMdlDesc(String mdlDesc) {
        this.mdlDesc = mdlDesc;
    }

    public String getMdlType() {
        return mdlType;
    }

    public void setMdlType(String mdlType) {
        this.mdlType = mdlType;
    }

    public String getMdlName() {
        return mdlName;
    }

    public void setMdlName(String mdlName) {
        this.mdlName = mdlName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in field declaration order, mdlId first and lastTime twelfth, not in accessor order.
     * The flags argument is unused.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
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

    /**
     * Android requires a public static field named CREATOR. newArray only allocates, leaving every
     * slot null.
     */
    public static final Parcelable.Creator<KukeVideoTopTypeInfo> CREATOR
            = new Parcelable.Creator<KukeVideoTopTypeInfo>() {
        public KukeVideoTopTypeInfo createFromParcel(Parcel in) {
            return new KukeVideoTopTypeInfo(in);
        }
        public KukeVideoTopTypeInfo[] newArray(int size) {
            return new KukeVideoTopTypeInfo[size];
        }
    };

    /**
     * The twelve reads match the twelve writes position by position. Changing the order here
     * without changing writeToParcel would move each value into a neighbouring field without any
     * error.
     */
    private KukeVideoTopTypeInfo(Parcel in) {
        mdlId = in.readString();
        mdlName = in.readString();
        mdlType = in.readString();
        mdlDesc = in.readString();
        imgPath = in.readString();
        parentId = in.readString();
        orderNum = in.readString();
        degree = in.readString();
        depth = in.readString();
        itemCount = in.readString();
        createTime = in.readString();
        lastTime = in.readString();
    }
}
