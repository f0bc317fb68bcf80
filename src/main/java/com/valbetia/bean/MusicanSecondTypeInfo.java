/*
 * Holds one small artist category record as thirteen strings and lets Android move it between
 * components as a Parcel. Setters and getters only store and return fields, with no checks, so any
 * field may be null. writeToParcel and the private Parcel constructor form a pair: the constructor
 * reads the strings in exactly the order they were written, and CREATOR is the entry point that
 * calls it.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicanSecondTypeInfo  implements Parcelable{
	private String mdlId;// 艺人小分类id
	private String mdlName;// 艺人小分类名称
	private String mdlType;
	private String mdlDesc; 
	private String label;
	private String parentId;
	/**
	 * orderNum, pv, degree, depth and itemCount are kept as text, so nothing here parses or
	 * validates them; a caller that wants to sort or count by them has to convert them itself.
	 */
	private String orderNum;
	private String pv;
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

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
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

	
	public String getPv() {
		return pv;
	}

	public void setPv(String pv) {
		this.pv = pv;
	}
	
	/**
	 * Android looks up this public static field by the name CREATOR when unparcelling;
	 * createFromParcel hands the Parcel to the private constructor, and newArray only allocates an
	 * empty array of the requested size.
	 */
	public static final Parcelable.Creator<MusicanSecondTypeInfo> CREATOR = new Creator<MusicanSecondTypeInfo>() {

		@Override
		public MusicanSecondTypeInfo createFromParcel(Parcel in) {
			return new MusicanSecondTypeInfo(in);
		}

		@Override
		public MusicanSecondTypeInfo[] newArray(int size) {
			return new MusicanSecondTypeInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in declaration order, which is not the getter order; the reading
	 * constructor mirrors this sequence, so adding, removing or reordering a write here without
	 * the same change there shifts every later field.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(mdlId);
		parcel.writeString(mdlName);
		parcel.writeString(mdlType);
		parcel.writeString(mdlDesc);
		parcel.writeString(label); 
		parcel.writeString(parentId);
		parcel.writeString(orderNum);
		parcel.writeString(pv);
		parcel.writeString(degree); 
		parcel.writeString(depth);
		parcel.writeString(itemCount);
		parcel.writeString(createTime);
		parcel.writeString(lastTime);
	 
	}
	
	/**
	 * Each readString takes the next value written above, so the thirteenth read, lastTime, gets
	 * the thirteenth write.
	 */
	@SuppressWarnings("unchecked")
	private MusicanSecondTypeInfo(Parcel in) {
		mdlId = in.readString();
		mdlName = in.readString();
		mdlType = in.readString();
		mdlDesc = in.readString();
		label = in.readString();
		parentId = in.readString();
		orderNum = in.readString();
		pv = in.readString();
		degree = in.readString();
		depth = in.readString();
		itemCount = in.readString();
		createTime = in.readString();
		lastTime = in.readString();
	}
}
