/*
 * Carries one album's detail as plain strings plus two lists, one of MusicInfo tracks and one of
 * TagInfo tags, filled through setters and read back through getters. Nothing is validated or
 * derived. Every field starts null, so a reader must handle absent values, and the release date
 * and favourites count stay text that needs parsing before use.
 */
package com.valbetia.data;

import java.io.Serializable;
import java.util.List;

/**
 * An album's detail page: its titles, label, rights flags, tracks and tags.
 */
public class CateDetailInfo implements Serializable {
	/**
	 * Fixed at 1 so serialized instances stay readable; changing it makes previously serialized
	 * forms fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String itemCode;
	private String title;
	private String ctitle;
	private String labelid;
	private String labelDesc;
	private String showAuthority;
	private String downloadAuthority;
	private String gttype;
	private String releaseDate;
	private String favoritesCount;
	private String workDesc;
	/**
	 * Serializing this object also serializes the list and each MusicInfo in it, which works
	 * because MusicInfo is Serializable; the list itself must be a serializable implementation
	 * such as ArrayList.
	 */
	private List<MusicInfo> musicList;
	private List<TagInfo> tagInfos;

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCtitle() {
		return ctitle;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public String getLabelid() {
		return labelid;
	}

	public void setLabelid(String labelid) {
		this.labelid = labelid;
	}

	public String getLabelDesc() {
		return labelDesc;
	}

	public void setLabelDesc(String labelDesc) {
		this.labelDesc = labelDesc;
	}

	public String getShowAuthority() {
		return showAuthority;
	}

	public void setShowAuthority(String showAuthority) {
		this.showAuthority = showAuthority;
	}

	public String getDownloadAuthority() {
		return downloadAuthority;
	}

	public void setDownloadAuthority(String downloadAuthority) {
		this.downloadAuthority = downloadAuthority;
	}

	public String getGttype() {
		return gttype;
	}

	public void setGttype(String gttype) {
		this.gttype = gttype;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public void setFavoritesCount(String favoritesCount) {
		this.favoritesCount = favoritesCount;
	}

	public void setWorkDesc(String workDesc) {
		this.workDesc = workDesc;
	}

	public List<MusicInfo> getMusicList() {
		return musicList;
	}

	/**
	 * Stores the caller's list reference, not a copy, so later changes to that list show through
	 * getMusicList.
	 */
	public void setMusicList(List<MusicInfo> musicList) {
		this.musicList = musicList;
	}

	public List<TagInfo> getTagInfos() {
		return tagInfos;
	}

	public void setTagInfos(List<TagInfo> tagInfos) {
		this.tagInfos = tagInfos;
	}
}
