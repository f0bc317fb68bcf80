/*
 * Holds one ad slot's settings in plain fields filled through setters, and is Serializable so
 * instances can be written with Java serialization. Its int fields stay 0 and validflag stays
 * false until their setters run.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * One advertising slot of the app (size, type, channel) from the ad slot answer.
 */
public class AdslotInfo implements Serializable {
	/**
	 * An explicit UID keeps serialized slots readable after compatible changes such as added
	 * fields, which then read as defaults.
	 */
	private static final long serialVersionUID = 1L;
	private boolean validflag;
	private String id;
	private int height;
	private String slotname;
	private int width;
	private int type;
	private int channelId;
	private String lastDate;

	public void setValidflag(boolean validflag) {
		this.validflag = validflag;
	}

	/**
	 * id is the only value this class lets callers read back.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSlotname(String slotname) {
		this.slotname = slotname;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}
}
