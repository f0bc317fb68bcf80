/*
 * Holds one grid tile as an int id and type, a source id, name, image path, subscriber id, album
 * text and a usable flag. The int type can be switched on directly. A tile whose setters were
 * never called reads id 0, type 0 and useAble false, so readers cannot tell it from a real type 0
 * entry.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * One subscription shown in the subscription grid: its type and source.
 */
public class GridItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int type;
	private String sourceId;
	private String name;
	private String imgPath;
	private String rssUserId;
	private String album;
	private boolean useAble;

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setRssUserId(String rssUserId) {
		this.rssUserId = rssUserId;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setUseAble(boolean useAble) {
		this.useAble = useAble;
	}
}
