/*
 * Bundles one musician with a page of that musician's albums so both travel in one Parcel. Each
 * member is written with writeParcelable, which records the object's class, and read back with
 * readParcelable; the two reads must stay in the same order as the two writes.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicianAndAlbumList implements Parcelable {
	private MusicianInfo musician;
	private KukeAlbumPageDataInfo pageData;
	public MusicianInfo getMusician() {
		return musician;
	}
	public void setMusician(MusicianInfo musician) {
		this.musician = musician;
	}
	public KukeAlbumPageDataInfo getPageData() {
		return pageData;
	}
	public void setPageData(KukeAlbumPageDataInfo pageData) {
		this.pageData = pageData;
	}
	
	public static final Parcelable.Creator<MusicianAndAlbumList> CREATOR = new Creator<MusicianAndAlbumList>() {

		@Override
		public MusicianAndAlbumList createFromParcel(Parcel in) {
			return new MusicianAndAlbumList(in);
		}

		@Override
		public MusicianAndAlbumList[] newArray(int size) {
			return new MusicianAndAlbumList[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeParcelable(musician, flags);
		parcel.writeParcelable(pageData, flags);
	}
	
	@SuppressWarnings("unchecked")
	private MusicianAndAlbumList(Parcel in) {
		// The class loader passed here is what readParcelable uses to resolve the class name that
		// writeParcelable stored.
		musician = in.readParcelable(MusicianInfo.class.getClassLoader());
		pageData = in.readParcelable(KukeAlbumPageDataInfo.class.getClassLoader());
	}
}
