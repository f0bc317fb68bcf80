/*
 * Holds one album's catalogue data: ids, names, cover path, label, credits, counts and tags.
 * Almost every value is a string stored exactly as set. Getters exist only for the identity,
 * naming, image, label and favourite fields. It is Serializable, so every nested value must be
 * serializable too.
 */
package com.valbetia.data;

import java.io.Serializable;
import java.util.List;

/**
 * One album (catalogue item): item code, cover path, label and its rights flags.
 */
public class AlbumInfo implements Serializable {
	/**
	 * An explicit UID keeps saved albums loadable after compatible changes; fields added later
	 * read as null.
	 */
	private static final long serialVersionUID = 1L;
	private String albumid;
	private String itemCode;
	private String name;
	private String description;
	private String imagePath;
	private String labelid;
	private String labelDesc;
	private String favoriteId;
	/**
	 * downloadAuthority and showAuthority are plain strings; this class does not interpret them.
	 */
	private String downloadAuthority;
	private String showAuthority;
	private String gttype;
	private String releaseDate;
	private String time;
	private String label;
	private String category;
	/**
	 * tracksum and worksum are counts kept as text, so a value like "12" is not turned into a
	 * number here.
	 */
	private String tracksum;
	private String worksum;
	private String composer;
	private String artist;
	private String conductor;
	private String ensemble;
	private String orchestra;
	/**
	 * Serializing an album also serializes this list, which fails with NotSerializableException if
	 * the list or a TagInfo is not serializable.
	 */
	private List<TagInfo> tagInfos;

	public String getAlbumid() {
		return albumid;
	}

	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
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

	public String getFavoriteId() {
		return favoriteId;
	}

	public void setFavoriteId(String favoriteId) {
		this.favoriteId = favoriteId;
	}

	/**
	 * These setters store values that have no matching getter here.
	 */
	public void setDownloadAuthority(String downloadAuthority) {
		this.downloadAuthority = downloadAuthority;
	}

	public void setShowAuthority(String showAuthority) {
		this.showAuthority = showAuthority;
	}

	public void setGttype(String gttype) {
		this.gttype = gttype;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setTracksum(String tracksum) {
		this.tracksum = tracksum;
	}

	public void setWorksum(String worksum) {
		this.worksum = worksum;
	}

	public void setComposer(String composer) {
		this.composer = composer;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setConductor(String conductor) {
		this.conductor = conductor;
	}

	public void setEnsemble(String ensemble) {
		this.ensemble = ensemble;
	}

	public void setOrchestra(String orchestra) {
		this.orchestra = orchestra;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list are visible
	 * through this album.
	 */
	public void setTagInfos(List<TagInfo> tagInfos) {
		this.tagInfos = tagInfos;
	}
}
