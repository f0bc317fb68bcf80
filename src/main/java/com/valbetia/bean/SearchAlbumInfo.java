/*
 * Holds one album search match as three strings and carries them across Android Parcels.
 * writeToParcel writes ctitle, item_code and title in that order, and the private constructor
 * reached through CREATOR reads them back in the same order. Values are stored exactly as given,
 * with no checks.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchAlbumInfo implements Parcelable{

	private String ctitle;
	private String item_code;
	private String title;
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
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(ctitle);
		parcel.writeString(item_code);
		parcel.writeString(title);
	}
	
	public static final Parcelable.Creator<SearchAlbumInfo> CREATOR = new Parcelable.Creator<SearchAlbumInfo>() {
	    @Override
	    public SearchAlbumInfo createFromParcel(Parcel parcel) {
	      return new SearchAlbumInfo(parcel);
	    }

	    @Override
	    public SearchAlbumInfo[] newArray(int size) {
	      return new SearchAlbumInfo[size];
	    }
	  };
	  
	  /**
	   * The only constructor, called from CREATOR. Swapping any two reads would silently swap
	   * those two fields.
	   */
	  private SearchAlbumInfo(Parcel in) {
		  ctitle = in.readString();
		  item_code = in.readString();
		  title = in.readString();
	  }
	
}
