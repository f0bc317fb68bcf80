/*
 * Describes one favourites folder owned by a user: its id, name, type and two counts of stored
 * items. The counts are strings, so showing a sum such as 3 albums plus 5 tracks means parsing
 * both first, and Integer.parseInt on a null count throws NumberFormatException.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * A favourites folder (class) of the user.
 */
public class FavoriteClassify implements Serializable {
	private static final long serialVersionUID = 1L;
	private String classId;
	private String className;
	private String type;
	private String userId;
	private String cataloguebioCount;
	private String trackCount;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCataloguebioCount() {
		return cataloguebioCount;
	}

	public void setCataloguebioCount(String cataloguebioCount) {
		this.cataloguebioCount = cataloguebioCount;
	}

	public String getTrackCount() {
		return trackCount;
	}

	public void setTrackCount(String trackCount) {
		this.trackCount = trackCount;
	}
}
