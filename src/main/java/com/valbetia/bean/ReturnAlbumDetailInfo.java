/*
 * Carries the result of an album detail lookup, one album description plus its track list, passed
 * as a Parcel. The album goes through writeParcelable and readParcelable, which store and resolve
 * its class name, while the tracks use a typed list rebuilt with MusicInfo.CREATOR. The reads must
 * follow the write order, album first.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReturnAlbumDetailInfo implements Parcelable {

	private AlbumInfo cataloguebio;

	private List<MusicInfo> trackList;

	public AlbumInfo getCataloguebio() {
		return cataloguebio;
	}

	public void setCataloguebio(AlbumInfo cataloguebio) {
		this.cataloguebio = cataloguebio;
	}

	public List<MusicInfo> getTrackList() {
		return trackList;
	}

	public void setTrackList(List<MusicInfo> trackList) {
		this.trackList = trackList;
	}

	public static final Parcelable.Creator<ReturnAlbumDetailInfo> CREATOR = new Creator<ReturnAlbumDetailInfo>() {

		@Override
		public ReturnAlbumDetailInfo createFromParcel(Parcel in) {
			return new ReturnAlbumDetailInfo(in);
		}

		@Override
		public ReturnAlbumDetailInfo[] newArray(int size) {
			return new ReturnAlbumDetailInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeParcelable(cataloguebio, flags);
		parcel.writeTypedList(trackList);
	}

	@SuppressWarnings("unchecked")
	private ReturnAlbumDetailInfo(Parcel in) {
		cataloguebio = in.readParcelable(AlbumInfo.class.getClassLoader());
		// readTypedList fills the list it is given, so an empty ArrayList is created before the
		// tracks are read.
		trackList = new ArrayList<MusicInfo>();
		in.readTypedList(trackList, MusicInfo.CREATOR);
	}
}
