/*
 * Pairs a recording category's metadata with the albums filed under it and moves both through an
 * Android Parcel. Eleven strings are written in declaration order and then the album list as a
 * typed list. The private constructor, reached via CREATOR, reads them back in that same order and
 * rebuilds the list with AlbumInfo.CREATOR. It carries no image path or label, so its parcel
 * layout differs from the other category classes.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RecordTypeWithAlbumInfo implements Parcelable {
	private String mdlId;
	private String mdlName;
	private String mdlType;
	private String mdlDesc;
	private String parentId;
	private String orderNum;
	private String degree;
	private String depth;
	/**
	 * itemCount is a string set independently of items, so nothing here keeps it equal to
	 * items.size().
	 */
	private String itemCount;
	private String createTime;
	private String lastTime;
	/**
	 * Stored by reference; the getter returns this same list and the setter replaces it without
	 * copying.
	 */
	private List<AlbumInfo> items;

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

	public List<AlbumInfo> getItems() {
		return items;
	}

	public void setItems(List<AlbumInfo> items) {
		this.items = items;
	}

	public static final Parcelable.Creator<RecordTypeWithAlbumInfo> CREATOR = new Creator<RecordTypeWithAlbumInfo>() {

		@Override
		public RecordTypeWithAlbumInfo createFromParcel(Parcel in) {
			return new RecordTypeWithAlbumInfo(in);
		}

		@Override
		public RecordTypeWithAlbumInfo[] newArray(int size) {
			return new RecordTypeWithAlbumInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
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
		// writeTypedList stores the album count followed by each AlbumInfo's own fields, so this
		// parcel's tail depends on AlbumInfo's writeToParcel staying in step with
		// AlbumInfo.CREATOR.
		parcel.writeTypedList(items);
	}
	
	@SuppressWarnings("unchecked")
	private RecordTypeWithAlbumInfo(Parcel in) {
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
		// A new ArrayList is created because readTypedList fills a list it is given rather than
		// returning one; this read must come after the eleven string reads because the list was
		// written last.
		items = new ArrayList<AlbumInfo>();
		in.readTypedList(items, AlbumInfo.CREATOR);
	}
}
