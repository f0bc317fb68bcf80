/*
 * Holds one page of artist search results: a SearchMusicPageInfo meta object and a list of
 * SearchArtistInfo matches. They pass through a Parcel as meta first and then the typed list. The
 * private constructor, called from CREATOR, reads them in the same order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReturnSearchArtistInfo implements Parcelable {

	private SearchMusicPageInfo meta ;
	private List<SearchArtistInfo> matches ;
	
	public SearchMusicPageInfo getMeta() {
		return meta;
	}
	public void setMeta(SearchMusicPageInfo meta) {
		this.meta = meta;
	}
	public List<SearchArtistInfo> getMatches() {
		return matches;
	}
	public void setMatches(List<SearchArtistInfo> matches) {
		this.matches = matches;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// meta goes through writeParcelable, which stores its class, while matches uses
		// writeTypedList, which stores a count and the elements' own fields.
		parcel.writeParcelable(meta, i);
		parcel.writeTypedList(matches);
	}
	
	public static final Parcelable.Creator<ReturnSearchArtistInfo> CREATOR = new Parcelable.Creator<ReturnSearchArtistInfo>() {
	    @Override
	    public ReturnSearchArtistInfo createFromParcel(Parcel parcel) {
	      return new ReturnSearchArtistInfo(parcel);
	    }

	    @Override
	    public ReturnSearchArtistInfo[] newArray(int size) {
	      return new ReturnSearchArtistInfo[size];
	    }
	  };
	  
	  /**
	   * The class loader passed to readParcelable lets the Parcel resolve the SearchMusicPageInfo
	   * class that writeParcelable recorded.
	   */
	  private ReturnSearchArtistInfo(Parcel in) {
		  meta = (SearchMusicPageInfo) in.readParcelable(SearchMusicPageInfo.class.getClassLoader());
		  // The list must exist before readTypedList, which fills it using
		  // SearchArtistInfo.CREATOR.
		  matches = new ArrayList<SearchArtistInfo>();
	        in.readTypedList(matches,SearchArtistInfo.CREATOR);
	  }
	
}
