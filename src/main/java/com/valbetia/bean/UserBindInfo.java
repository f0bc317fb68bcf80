/*
 * Holds a user's binding state as six strings and carries them across Android Parcels. Five of
 * them are flags, and one is a name tied to the phone binding. The flags stay Strings and are
 * never compared or converted here. writeToParcel and the private constructor reached through
 * CREATOR both use the order Email, SINA, QQ, Phone, WeChat, PhoneBoundName, which differs from
 * the order of the accessors.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBindInfo implements Parcelable {

	/**
	 * The field names begin with capital letters, so each setter assigns directly to the field.
	 * Its parameter is spelled with a lowercase first letter, so it does not hide the field and no
	 * this prefix is needed.
	 */
	private String EmailBoundFlag;
	private String SINABoundFlag;
	private String QQBoundFlag;
	private String PhoneBoundFlag;
	private String WeChatBoundFlag;
	private String PhoneBoundName;
	
	
	
	public String getSINABoundFlag() {
		return SINABoundFlag;
	}
	public void setSINABoundFlag(String sINABoundFlag) {
		SINABoundFlag = sINABoundFlag;
	}
	public String getQQBoundFlag() {
		return QQBoundFlag;
	}
	public void setQQBoundFlag(String qQBoundFlag) {
		QQBoundFlag = qQBoundFlag;
	}
	public String getPhoneBoundFlag() {
		return PhoneBoundFlag;
	}
	public void setPhoneBoundFlag(String phoneBoundFlag) {
		PhoneBoundFlag = phoneBoundFlag;
	}
	public String getWeChatBoundFlag() {
		return WeChatBoundFlag;
	}
	public void setWeChatBoundFlag(String weChatBoundFlag) {
		WeChatBoundFlag = weChatBoundFlag;
	}
	public String getEmailBoundFlag() {
		return EmailBoundFlag;
	}
	public void setEmailBoundFlag(String emailBoundFlag) {
		EmailBoundFlag = emailBoundFlag;
	}
	public String getPhoneBoundName() {
		return PhoneBoundName;
	}
	public void setPhoneBoundName(String phoneBoundName) {
		PhoneBoundName = phoneBoundName;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(EmailBoundFlag);
		parcel.writeString(SINABoundFlag);
		parcel.writeString(QQBoundFlag);
		parcel.writeString(PhoneBoundFlag);
		parcel.writeString(WeChatBoundFlag);
		// PhoneBoundName is written last. A new field added after it must also be read last.
		parcel.writeString(PhoneBoundName);
	}
	
	
	 /**
	  * Android locates this static field to recreate instances. newArray yields an array of null
	  * entries.
	  */
	 public static final Parcelable.Creator<UserBindInfo> CREATOR = new Parcelable.Creator<UserBindInfo>() {
		    @Override
		    public UserBindInfo createFromParcel(Parcel parcel) {
		      return new UserBindInfo(parcel);
		    }

		    @Override
		    public UserBindInfo[] newArray(int size) {
		      return new UserBindInfo[size];
		    }
		  };
		  
		  /**
		   * The only constructor is private, so outside this class instances come only from
		   * CREATOR. Its reads follow writeToParcel one for one.
		   */
		  private UserBindInfo(Parcel in) {
			  EmailBoundFlag = in.readString();
			  SINABoundFlag = in.readString();
			  QQBoundFlag = in.readString();
			  PhoneBoundFlag = in.readString();
			  WeChatBoundFlag = in.readString();
			  PhoneBoundName = in.readString();
		  }
	
}
