/*
 * Holds one third-level category: id, name and image path with getters and setters, and an album
 * count stored as text through a setter only, so a value such as "12" must be parsed before
 * arithmetic.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * A third-level category.
 */
public class ThirdCategoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String className;
	private String imgPath;
	private String albumNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setAlbumNum(String albumNum) {
		this.albumNum = albumNum;
	}
}
