/*
 * Describes a musician with name, birth and type details plus that musician's album list, and
 * carries it across Android components as a Parcel. Eight strings are written first, then the
 * album list as a typed list; the private constructor, reached through CREATOR, reads them back in
 * the same order. Getters and setters pass references straight through, so the list returned by
 * getCataList is the stored list itself.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MusicianWithAlbumInfo implements Parcelable{
	private String musicianId;
	private String firstName;
	private String lastName;
	private String fullName;
	private String cname;
	private String dateBirth;
	private String nationalityBirth;
	private String musicianType;
	/**
	 * Albums are written without per-element class names, so reading needs AlbumInfo.CREATOR and
	 * the element type must stay AlbumInfo on both sides.
	 */
	private List<AlbumInfo> cataList;
	public String getMusicianId() {
		return musicianId;
	}
	public void setMusicianId(String musicianId) {
		this.musicianId = musicianId;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getDateBirth() {
		return dateBirth;
	}
	public void setDateBirth(String dateBirth) {
		this.dateBirth = dateBirth;
	}
	public String getNationalityBirth() {
		return nationalityBirth;
	}
	public void setNationalityBirth(String nationalityBirth) {
		this.nationalityBirth = nationalityBirth;
	}
	public String getMusicianType() {
		return musicianType;
	}
	public void setMusicianType(String musicianType) {
		this.musicianType = musicianType;
	}
	public List<AlbumInfo> getCataList() {
		return cataList;
	}
	public void setCataList(List<AlbumInfo> cataList) {
		this.cataList = cataList;
	}
	
	
	
	public static final Parcelable.Creator<MusicianWithAlbumInfo> CREATOR = new Creator<MusicianWithAlbumInfo>() {

		@Override
		public MusicianWithAlbumInfo createFromParcel(Parcel in) {
			return new MusicianWithAlbumInfo(in);
		}

		@Override
		public MusicianWithAlbumInfo[] newArray(int size) {
			return new MusicianWithAlbumInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// These eight string writes set the layout the constructor reads back; dateBirth is plain
		// text and is never parsed here.
		parcel.writeString(musicianId);
		parcel.writeString(firstName);
		parcel.writeString(lastName);
		parcel.writeString(fullName);
		parcel.writeString(cname);
		parcel.writeString(dateBirth);
		
		parcel.writeString(nationalityBirth);
		parcel.writeString(musicianType);
		// writeTypedList records the element count and then each AlbumInfo's own parcel content,
		// so this class's layout depends on AlbumInfo's writeToParcel.
		parcel.writeTypedList(cataList);
	}
	
	@SuppressWarnings("unchecked")
	private MusicianWithAlbumInfo(Parcel in) {
		musicianId = in.readString();
		firstName = in.readString();
		lastName= in.readString();
		fullName= in.readString();
		cname= in.readString();
		dateBirth= in.readString();
		
		nationalityBirth= in.readString();
		musicianType= in.readString();
		// A fresh ArrayList is created before reading because readTypedList fills an existing list
		// rather than returning one.
		cataList = new ArrayList<AlbumInfo>();
		in.readTypedList(cataList, AlbumInfo.CREATOR);
	}
	
}
