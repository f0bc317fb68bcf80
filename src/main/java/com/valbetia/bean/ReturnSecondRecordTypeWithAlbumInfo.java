/*
 * Holds one node's string attributes and a list of RecordTypeWithAlbumInfo entries, and carries
 * them across Android Parcels. writeToParcel writes eleven strings and then the typed list, and
 * the private constructor reached through CREATOR reads them in the same order. itemCount,
 * createTime and lastTime have no accessors, so within this class their values change only through
 * the Parcel constructor. Every attribute is kept as a String and is never parsed here.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReturnSecondRecordTypeWithAlbumInfo implements Parcelable {

	
	private String mdlId;
	private String mdlName;
	private String mdlType;
	private String mdlDesc;
	private String parentId;
	private String orderNum;
	private String degree;
	private String depth;
	/**
	 * Unlike the fields above, createTime and lastTime follow itemCount directly in the Parcel
	 * layout, because this class carries no label, maxImg or pv.
	 */
	private String itemCount;
	private String createTime;
	private String lastTime;
	/**
	 * After unparceling this is always a new ArrayList filled by readTypedList.
	 */
	private List<RecordTypeWithAlbumInfo> siblings;
	public String getMdlId() {
		return mdlId;
	}
	public void setMdlId(String mdlId) {
		this.mdlId = mdlId;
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
	public List<RecordTypeWithAlbumInfo> getSiblings() {
		return siblings;
	}
	public void setSiblings(List<RecordTypeWithAlbumInfo> siblings) {
		this.siblings = siblings;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The sequence of writes defines the Parcel layout. Each readString in the constructor must
	 * line up with one writeString here.
	 */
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
		parcel.writeString(createTime);
		parcel.writeString(lastTime);
		// The list goes last: a count followed by each element, written through
		// RecordTypeWithAlbumInfo's own writeToParcel.
		parcel.writeTypedList(siblings);
	}
	
	 /**
	  * Android looks up this static field to recreate instances. newArray only allocates an array
	  * of null slots.
	  */
	 public static final Parcelable.Creator<ReturnSecondRecordTypeWithAlbumInfo> CREATOR = new Parcelable.Creator<ReturnSecondRecordTypeWithAlbumInfo>() {
		    @Override
		    public ReturnSecondRecordTypeWithAlbumInfo createFromParcel(Parcel parcel) {
		      return new ReturnSecondRecordTypeWithAlbumInfo(parcel);
		    }

		    @Override
		    public ReturnSecondRecordTypeWithAlbumInfo[] newArray(int size) {
		      return new ReturnSecondRecordTypeWithAlbumInfo[size];
		    }
		  };
		  
		  /**
		   * The only constructor is private, so outside this class instances come only from
		   * CREATOR. It restores the eleven strings before the list.
		   */
		  private ReturnSecondRecordTypeWithAlbumInfo(Parcel in) {
			  mdlId = in.readString();
			  mdlName = in.readString();
			  mdlType = in.readString();
			  mdlDesc = in.readString();
			  parentId = in.readString();
			  orderNum = in.readString();
			  degree = in.readString();
			  depth = in.readString();
			  itemCount = in.readString();
			  createTime = in.readString();
			  lastTime = in.readString();
			  // The list is allocated here because readTypedList adds items to an existing list.
			  siblings = new ArrayList<RecordTypeWithAlbumInfo>();
		        in.readTypedList(siblings,RecordTypeWithAlbumInfo.CREATOR);
		  }
	
}
