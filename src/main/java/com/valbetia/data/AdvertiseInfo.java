/*
 * Holds one advertisement's settings, with dates and text as strings and sizes, type and id as
 * ints, all filled through setters. It is Serializable for Java serialization, and it offers no
 * getters, so its values are used only through serialization or reflection.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * One advertisement placed in a slot, from the advertise answer.
 */
public class AdvertiseInfo implements Serializable {
	/**
	 * An explicit UID keeps older serialized ads loadable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private boolean validflag;
	private int width;
	private int type;
	private String url;
	/**
	 * The id is an int here while slotId is a String, so a missing id reads as 0, not null.
	 */
	private int id;
	private String imgSrc;
	private String content;
	private String slotId;
	/**
	 * endDate, putDate and lastDate are stored exactly as given; nothing here parses or compares
	 * them.
	 */
	private String endDate;
	private int height;
	private String adName;
	private String putDate;
	private String desc;
	private String lastDate;

	public void setValidflag(boolean validflag) {
		this.validflag = validflag;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public void setPutDate(String putDate) {
		this.putDate = putDate;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}
}
