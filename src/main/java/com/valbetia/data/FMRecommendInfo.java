/*
 * Holds one recommended channel: id, name, image, type, two counts and a description as strings,
 * with the play time as a long. Because the type is text, testing it against the codes means
 * comparing strings, for example "1".equals(getFmType()), not ints.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * A recommended FM channel: its type (0 tracks, 1 albums), size and play time.
 */
public class FMRecommendInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String imagePath;
	private String fmType;
	private String columnCount;
	/**
	 * Primitive long, so it reads 0 until set; both counts beside it remain strings that need
	 * parsing before arithmetic.
	 */
	private long columnTime;
	private String albumCount;
	private String discribe;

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

	public String getFmType() {
		return fmType;
	}

	public void setFmType(String fmType) {
		this.fmType = fmType;
	}

	public String getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(String columnCount) {
		this.columnCount = columnCount;
	}

	public long getColumnTime() {
		return columnTime;
	}

	public void setColumnTime(long columnTime) {
		this.columnTime = columnTime;
	}

	public void setAlbumCount(String albumCount) {
		this.albumCount = albumCount;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}
}
