/*
 * Holds one page of track search results: a SearchMusicPageInfo meta object and a list of
 * SearchMusicInfo matches. writeToParcel and the private Parcel constructor handle meta first and
 * the list second. That order is the only contract between the two sides.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReturnSearchMusicInfo implements Parcelable {

	private SearchMusicPageInfo meta ;
	private List<SearchMusicInfo> matches ;
	
	public SearchMusicPageInfo getMeta() {
		return meta;
	}
	public void setMeta(SearchMusicPageInfo meta) {
		this.meta = meta;
	}
	public List<SearchMusicInfo> getMatches() {
		return matches;
	}
	public void setMatches(List<SearchMusicInfo> matches) {
		this.matches = matches;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The flags argument i is passed on to meta's writeParcelable. The list elements are
		// written without it.
		parcel.writeParcelable(meta, i);
		parcel.writeTypedList(matches);
	}
	
	public static final Parcelable.Creator<ReturnSearchMusicInfo> CREATOR = new Parcelable.Creator<ReturnSearchMusicInfo>() {
	    @Override
	    public ReturnSearchMusicInfo createFromParcel(Parcel parcel) {
	      return new ReturnSearchMusicInfo(parcel);
	    }

	    @Override
	    public ReturnSearchMusicInfo[] newArray(int size) {
	      return new ReturnSearchMusicInfo[size];
	    }
	  };
	  
	  /**
	   * CREATOR calls this constructor. If the write order changed, the list read would begin at
	   * the wrong position.
	   */
	  private ReturnSearchMusicInfo(Parcel in) {
		  meta = (SearchMusicPageInfo) in.readParcelable(SearchMusicPageInfo.class.getClassLoader());
		  // Starting from a new ArrayList means matches is non-null after unparceling, even when
		  // it held zero entries.
		  matches = new ArrayList<SearchMusicInfo>();
	        in.readTypedList(matches,SearchMusicInfo.CREATOR);
	  }
	
}
