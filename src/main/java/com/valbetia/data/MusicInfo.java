/*
 * Holds one track with the identifiers that tie it to its album, work and label, its display
 * texts, price, timing and credits, plus a downloaded flag. Every value but the flag is a string
 * stored as given, with no parsing or checks, so any may be null. Getters exist for the
 * identifiers, names, texts, price, timing and the flag; trackid, favoriteId, the album and work
 * titles and the three credits have setters only.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * One track: its l_code, album item code, work and track names, price and download state.
 */
public class MusicInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * The accessors are spelled getlCode and setlCode, which JavaBeans introspection maps to a
	 * property named lCode; renaming them changes the property name any reflection-based mapper
	 * sees.
	 */
	private String lCode;
	private String itemCode;
	private String albumId;
	private String name;
	private String track;
	private String trackDesc;
	private String trackid;
	private String workid;
	private String workDesc;
	private String workTitle;
	private String workIDCtitle;
	private String albumTitle;
	private String albumCtitle;
	private String description;
	private String isrc;
	private String cd;
	private String labelid;
	/**
	 * Kept as the text received, so a track length must be parsed before any arithmetic or sorting
	 * by duration.
	 */
	private String timing;
	/**
	 * Text, not a number: a value like "9.90" must be parsed before it can be summed, and parsing
	 * fails on null.
	 */
	private String price;
	private String favoriteId;
	private String composer;
	private String artist;
	private String conductor;
	/**
	 * Primitive boolean, so it is false until setHasDownload(true); its getter is named
	 * isHasDownload, giving the bean property hasDownload.
	 */
	private boolean hasDownload;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getlCode() {
		return lCode;
	}

	public void setlCode(String lCode) {
		this.lCode = lCode;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTrack() {
		return track;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public String getTrackDesc() {
		return trackDesc;
	}

	public void setTrackDesc(String trackDesc) {
		this.trackDesc = trackDesc;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	public String getWorkid() {
		return workid;
	}

	public void setWorkid(String workid) {
		this.workid = workid;
	}

	public String getWorkDesc() {
		return workDesc;
	}

	public void setWorkDesc(String workDesc) {
		this.workDesc = workDesc;
	}

	public void setWorkTitle(String workTitle) {
		this.workTitle = workTitle;
	}

	public void setWorkIDCtitle(String workIDCtitle) {
		this.workIDCtitle = workIDCtitle;
	}

	public void setAlbumTitle(String albumTitle) {
		this.albumTitle = albumTitle;
	}

	public void setAlbumCtitle(String albumCtitle) {
		this.albumCtitle = albumCtitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIsrc() {
		return isrc;
	}

	public void setIsrc(String isrc) {
		this.isrc = isrc;
	}

	public String getCd() {
		return cd;
	}

	public void setCd(String cd) {
		this.cd = cd;
	}

	public String getLabelid() {
		return labelid;
	}

	public void setLabelid(String labelid) {
		this.labelid = labelid;
	}

	public String getTiming() {
		return timing;
	}

	public void setTiming(String timing) {
		this.timing = timing;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setFavoriteId(String favoriteId) {
		this.favoriteId = favoriteId;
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

	public boolean isHasDownload() {
		return hasDownload;
	}

	public void setHasDownload(boolean hasDownload) {
		this.hasDownload = hasDownload;
	}
}
