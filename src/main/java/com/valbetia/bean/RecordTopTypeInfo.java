/*
 * Holds one offline-recording category as thirteen strings, including an image path and maxImg,
 * and turns them into and out of an Android Parcel. It is the element type of the sibling list in
 * RecordTopTypeDataInfo, so its writeToParcel output is embedded inside that class's parcel.
 * Reading and writing follow one fixed order set by writeToParcel, and only the private
 * constructor invoked through CREATOR rebuilds an instance from a Parcel.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordTopTypeInfo implements Parcelable{
	private String mdlId;// 线下录制顶级分类id
	private String mdlName;// 线下录制顶级分类名称
	private String mdlType;
	private String mdlDesc;//描述
	private String imgPath;
	private String parentId;
	private String orderNum;
	private String degree;
	private String depth;
	private String itemCount;
	private String createTime;
	private String lastTime;
	/**
	 * maxImg is the last field written and the last read; keeping new fields at the end of both
	 * sequences avoids shifting the existing ones.
	 */
	private String maxImg;
	
	public String getMaxImg() {
		return maxImg;
	}

	public void setMaxImg(String maxImg) {
		this.maxImg = maxImg;
	}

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

	public static final Parcelable.Creator<RecordTopTypeInfo> CREATOR = new Creator<RecordTopTypeInfo>() {

		@Override
		public RecordTopTypeInfo createFromParcel(Parcel in) {
			return new RecordTopTypeInfo(in);
		}

		@Override
		public RecordTopTypeInfo[] newArray(int size) {
			return new RecordTopTypeInfo[size];
		}
	};

	/**
	 * Returning 0 tells the framework that no file descriptors are carried in this parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each writeString appends one value, null included, and the constructor must consume the same
	 * number in the same order; the thirteen writes here pair with the thirteen reads below.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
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
		parcel.writeString(maxImg);
	}
	
	/**
	 * Assigns fields in the order writeToParcel wrote them; for example, the fifth string read is
	 * imgPath because imgPath was the fifth written.
	 */
	@SuppressWarnings("unchecked")
	private RecordTopTypeInfo(Parcel in) {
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
		maxImg = in.readString(); 
	}
}
