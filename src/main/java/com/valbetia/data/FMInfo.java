/*
 * Holds one FM channel with its owner, description, tag and creation date as strings, plus a flag
 * set through setAlbumFM. Only id, name and image path have getters, so those three are the values
 * code reading this object can use.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * An FM channel found by search.
 */
public class FMInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String imagePath;
	private String description;
	private String createDate;
	private String userID;
	private String nickName;
	private String tag;
	/**
	 * Defaults to false until setAlbumFM is called.
	 */
	private boolean albumFM;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setAlbumFM(boolean albumFM) {
		this.albumFM = albumFM;
	}
}
