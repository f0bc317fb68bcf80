/*
 * Represents a top-level offline-recording category together with its same-level sibling
 * categories, ready to be passed through an Android Parcel. Twelve strings come first, in
 * declaration order, followed by the siblings as a typed list of RecordTopTypeInfo. The private
 * constructor reverses this sequence and CREATOR exposes it to the framework. Because the siblings
 * are read with RecordTopTypeInfo.CREATOR, any change to that class's parcel layout changes what
 * this class reads as well.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RecordTopTypeDataInfo implements Parcelable {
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
	 * The list is stored by reference: getSiblings returns it and setSiblings replaces it, so
	 * callers that edit the returned list edit this object.
	 */
	private List<RecordTopTypeInfo> siblings;// 平级的线下录制分类
	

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

	public List<RecordTopTypeInfo> getSiblings() {
		return siblings;
	}

	public void setSiblings(List<RecordTopTypeInfo> siblings) {
		this.siblings = siblings;
	}
	/**
	 * Public static field the Parcel framework finds by name; newArray only allocates an empty
	 * array.
	 */
	public static final Parcelable.Creator<RecordTopTypeDataInfo> CREATOR = new Creator<RecordTopTypeDataInfo>() {

		@Override
		public RecordTopTypeDataInfo createFromParcel(Parcel in) {
			return new RecordTopTypeDataInfo(in);
		}

		@Override
		public RecordTopTypeDataInfo[] newArray(int size) {
			return new RecordTopTypeDataInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * imgPath is written between mdlDesc and parentId here, while RecordTypeWithAlbumInfo has no
	 * image field, so the two layouts are not interchangeable even though most names match.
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
		parcel.writeTypedList(siblings);
	}
	
	@SuppressWarnings("unchecked")
	private RecordTopTypeDataInfo(Parcel in) {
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
		// readTypedList fills the supplied list, so an empty ArrayList is prepared first; each
		// element is built by RecordTopTypeInfo.CREATOR from the bytes that writeTypedList
		// produced.
		siblings = new ArrayList<RecordTopTypeInfo>();
		in.readTypedList(siblings, RecordTopTypeInfo.CREATOR );
	}
}
