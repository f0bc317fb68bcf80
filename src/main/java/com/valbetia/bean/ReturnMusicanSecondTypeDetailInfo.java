/*
 * Holds one node's string attributes and a list of MusicanSecondTypeInfo entries, and carries them
 * across Android Parcels. writeToParcel writes fourteen strings and then the typed list. The
 * private Parcel constructor, reached through CREATOR.createFromParcel, reads them back in exactly
 * that order, so the two sequences must change together. Counts, depths and times are all kept as
 * Strings and are never parsed or checked here. Setters store the given references without copying
 * them.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReturnMusicanSecondTypeDetailInfo implements Parcelable {

	
	private String mdlId;
	private String mdlName;
	private String mdlType;
	private String mdlDesc;
	private String parentId;
	private String orderNum;
	private String degree;
	private String depth;
	private String itemCount;
	
	/**
	 * label, maxImg and pv sit between itemCount and createTime in the Parcel layout, both when
	 * writing and when reading.
	 */
	private String label;
	private String maxImg;
	private String pv;
	
	private String createTime;
	private String lastTime;
	/**
	 * After unparceling this is always a fresh ArrayList that the constructor filled, even when
	 * the sender's list was empty.
	 */
	private List<MusicanSecondTypeInfo> siblings;
	
	
	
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
	
	
	
	public List<MusicanSecondTypeInfo> getSiblings() {
		return siblings;
	}
	public void setSiblings(List<MusicanSecondTypeInfo> siblings) {
		this.siblings = siblings;
	}
	
	
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getPv() {
		return pv;
	}
	public void setPv(String pv) {
		this.pv = pv;
	}
	
	public String getMaxImg() {
		return maxImg;
	}
	public void setMaxImg(String maxImg) {
		this.maxImg = maxImg;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(mdlId);
		parcel.writeString(mdlName);
		parcel.writeString(mdlType);
		parcel.writeString(mdlDesc);
		parcel.writeString(parentId);
		parcel.writeString(orderNum);
		parcel.writeString(degree);
		parcel.writeString(depth);
		parcel.writeString(itemCount);
		// These three strings must be read back at the same position, right after itemCount, in
		// the constructor.
		parcel.writeString(label);
		parcel.writeString(maxImg);
		parcel.writeString(pv);
		parcel.writeString(createTime);
		parcel.writeString(lastTime);
		// writeTypedList writes an element count and then calls each element's own writeToParcel.
		// The matching readTypedList therefore relies on MusicanSecondTypeInfo.CREATOR reading
		// that element's layout.
		parcel.writeTypedList(siblings);
	}
	
	 /**
	  * Android finds this static CREATOR field to rebuild instances. newArray returns an array
	  * whose slots are all null.
	  */
	 public static final Parcelable.Creator<ReturnMusicanSecondTypeDetailInfo> CREATOR = new Parcelable.Creator<ReturnMusicanSecondTypeDetailInfo>() {
		    @Override
		    public ReturnMusicanSecondTypeDetailInfo createFromParcel(Parcel parcel) {
		      return new ReturnMusicanSecondTypeDetailInfo(parcel);
		    }

		    @Override
		    public ReturnMusicanSecondTypeDetailInfo[] newArray(int size) {
		      return new ReturnMusicanSecondTypeDetailInfo[size];
		    }
		  };
		  
		  /**
		   * The only constructor is private, so outside this class new instances come only from
		   * CREATOR. The reads follow writeToParcel one for one.
		   */
		  private ReturnMusicanSecondTypeDetailInfo(Parcel in) {
			  mdlId = in.readString();
			  mdlName = in.readString();
			  mdlType = in.readString();
			  mdlDesc = in.readString();
			  parentId = in.readString();
			  orderNum = in.readString();
			  degree = in.readString();
			  depth = in.readString();
			  itemCount = in.readString();
			  label = in.readString();
			  maxImg = in.readString();
			  pv = in.readString();
			  createTime = in.readString();
			  lastTime = in.readString();
			  // The list is created first because readTypedList fills a list passed in to it
			  // instead of returning a new one.
			  siblings = new ArrayList<MusicanSecondTypeInfo>();
		        in.readTypedList(siblings,MusicanSecondTypeInfo.CREATOR);
		  }

	
}
