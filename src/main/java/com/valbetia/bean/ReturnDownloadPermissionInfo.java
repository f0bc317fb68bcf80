/*
 * Carries five string fields about download permission, a pay type, an IP and several ids, and
 * lets them travel in an Android Parcel. Values are stored exactly as given, with no checks.
 * writeToParcel and the private constructor use the same fixed order: payType, ip, product_id,
 * org_down_ip_id, orgid.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReturnDownloadPermissionInfo implements Parcelable {
	private String payType;
	private String ip;
	private String product_id;
	private String org_down_ip_id;
	private String orgid;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getOrg_down_ip_id() {
		return org_down_ip_id;
	}

	public void setOrg_down_ip_id(String org_down_ip_id) {
		this.org_down_ip_id = org_down_ip_id;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	/**
	 * CREATOR is the public static field the framework looks up by name; createFromParcel hands
	 * the Parcel to the private constructor, and newArray only allocates.
	 */
	public static final Parcelable.Creator<ReturnDownloadPermissionInfo> CREATOR = new Creator<ReturnDownloadPermissionInfo>() {

		@Override
		public ReturnDownloadPermissionInfo createFromParcel(Parcel in) {
			return new ReturnDownloadPermissionInfo(in);
		}

		@Override
		public ReturnDownloadPermissionInfo[] newArray(int size) {
			return new ReturnDownloadPermissionInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(payType);
		parcel.writeString(ip);
		parcel.writeString(product_id);
		parcel.writeString(org_down_ip_id);
		parcel.writeString(orgid);
	}

	/**
	 * Reads the five strings back in write order; because every field is a String, swapping two
	 * reads would silently put, say, the ip value into payType.
	 */
	@SuppressWarnings("unchecked")
	private ReturnDownloadPermissionInfo(Parcel in) {
		payType = in.readString();
		ip = in.readString();
		product_id = in.readString();
		org_down_ip_id = in.readString();
		orgid = in.readString();
	}
}
