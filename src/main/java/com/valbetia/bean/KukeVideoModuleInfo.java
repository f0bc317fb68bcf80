/*
 * Holds one module's descriptive data as twelve Strings and makes it Parcelable, so it can travel
 * inside KukeVideoInfo or on its own. writeToParcel writes the fields in declaration order.
 * CREATOR passes the parcel to the private constructor, which reads them back in that same order.
 * Because that constructor is the only one, other classes cannot create an instance with new; the
 * setters change fields afterwards.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 模块信息
 *
 */

public class KukeVideoModuleInfo implements Parcelable {

    /**
     * None of the twelve fields is parsed. Values the comments describe as numbers or times, such
     * as orderNum, itemCount and createTime, stay plain text, and null survives parceling.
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

    /**
     * These twelve writes must match the twelve reads in the private constructor one for one. The
     * flags argument is unused because only strings are written.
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
     * Returns 0, meaning the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name, for example when KukeVideoInfo reads its module with
     * readParcelable.
     */
    public static final Parcelable.Creator<KukeVideoModuleInfo> CREATOR
            = new Parcelable.Creator<KukeVideoModuleInfo>() {
        public KukeVideoModuleInfo createFromParcel(Parcel in) {
            return new KukeVideoModuleInfo(in);
        }
        public KukeVideoModuleInfo[] newArray(int size) {
            return new KukeVideoModuleInfo[size];
        }
    };

    /**
     * Shows the required pairing: the seventh write is orderNum, so the seventh readString must
     * assign orderNum. If one read were dropped, every later field would take the value written
     * for the field before it.
     */
    private KukeVideoModuleInfo(Parcel in) {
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
