/*
 * Holds one track search match as seven strings and carries them across Android Parcels.
 * writeToParcel writes them in field-declaration order, from l_code to track_desc, and the private
 * constructor reached through CREATOR reads them in that same order. The accessors are declared in
 * a different order from the fields, so the Parcel order has to be checked against the field list,
 * not the getters. Values are stored as given and are never interpreted here.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchMusicInfo implements Parcelable {

	private String l_code;
	private String ctitle;
	private String item_code;
	private String title;
	private String nick_name;
	private String work_desc;
	private String track_desc; 
	public String getTrack_desc() {
		return track_desc;
	}
	public void setTrack_desc(String track_desc) {
		this.track_desc = track_desc;
	}
	public String getL_code() {
		return l_code;
	}
	public void setL_code(String l_code) {
		this.l_code = l_code;
	}
	public String getCtitle() {
		return ctitle;
	}
	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}
	public String getItem_code() {
		return item_code;
	}
	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getWork_desc() {
		return work_desc;
	}
	public void setWork_desc(String work_desc) {
		this.work_desc = work_desc;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(l_code);
		parcel.writeString(ctitle);
		parcel.writeString(item_code);
		parcel.writeString(title);
		parcel.writeString(nick_name);
		parcel.writeString(work_desc);
		parcel.writeString(track_desc);
	}
	
	/**
	 * Android uses this static field to rebuild instances. It also builds each element of a typed
	 * list of matches.
	 */
	public static final Parcelable.Creator<SearchMusicInfo> CREATOR = new Parcelable.Creator<SearchMusicInfo>() {
	    @Override
	    public SearchMusicInfo createFromParcel(Parcel parcel) {
	      return new SearchMusicInfo(parcel);
	    }

	    @Override
	    public SearchMusicInfo[] newArray(int size) {
	      return new SearchMusicInfo[size];
	    }
	  };
	  
	  /**
	   * The seven reads mirror writeToParcel exactly. A field added to one side and not the other
	   * would shift every later field.
	   */
	  private SearchMusicInfo(Parcel in) {
		  l_code = in.readString();
		  ctitle = in.readString();
		  item_code = in.readString();
		  title = in.readString();
		  nick_name = in.readString();
		  work_desc = in.readString();
		  track_desc = in.readString();
	  }
	
}
