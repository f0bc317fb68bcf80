/*
 * Holds one page of album search results: a SearchMusicPageInfo meta object and a list of
 * SearchAlbumInfo matches. writeToParcel writes meta and then the list, and the private
 * constructor reached through CREATOR reads them back in that same order.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReturnSearchAlbumInfo implements Parcelable {

	private SearchMusicPageInfo meta ;
	private List<SearchAlbumInfo> matches ;
	
	public SearchMusicPageInfo getMeta() {
		return meta;
	}
	public void setMeta(SearchMusicPageInfo meta) {
		this.meta = meta;
	}
	
	
	public List<SearchAlbumInfo> getMatches() {
		return matches;
	}
	public void setMatches(List<SearchAlbumInfo> matches) {
		this.matches = matches;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// writeParcelable also records meta's class, so the read side must pass a class loader
		// that can resolve SearchMusicPageInfo.
		parcel.writeParcelable(meta, i);
		parcel.writeTypedList(matches);
	}
	
	public static final Parcelable.Creator<ReturnSearchAlbumInfo> CREATOR = new Parcelable.Creator<ReturnSearchAlbumInfo>() {
	    @Override
	    public ReturnSearchAlbumInfo createFromParcel(Parcel parcel) {
	      return new ReturnSearchAlbumInfo(parcel);
	    }

	    @Override
	    public ReturnSearchAlbumInfo[] newArray(int size) {
	      return new ReturnSearchAlbumInfo[size];
	    }
	  };
	  
	  /**
	   * The only constructor, used by CREATOR. It reads meta before the list to mirror
	   * writeToParcel.
	   */
	  private ReturnSearchAlbumInfo(Parcel in) {
		  meta = (SearchMusicPageInfo) in.readParcelable(SearchMusicPageInfo.class.getClassLoader());
		  // readTypedList fills this new list, so matches is never null after unparceling.
		  matches = new ArrayList<SearchAlbumInfo>();
	        in.readTypedList(matches,SearchAlbumInfo.CREATOR);
	  }
	
}
