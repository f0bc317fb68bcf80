/*
 * Plain mutable holder for one track, with every field stored as a String and one getter and
 * setter per field. Nothing is validated or converted, so any field stays null until it is set.
 * The cover accessors use the lower-case forms getablumCover and setablumCover.
 */
package com.valbetia.mediaplayer;

/**
 * One track of the play list: its l_code, album, name, work, net url, local path, length and cover,
 * and its row id in PlayList.db.
 */
public class KKTrack {
	private String id;
	private String lCode;
	private String ablumId;
	private String name;
	private String workdesc;
	private String netUrl;
	private String path;
	/**
	 * Stored as free text; no duration format is enforced here.
	 */
	private String time;
	private String ablumCover;
	/**
	 * Kept apart from id; nothing in this class ties the two values together.
	 */
	private String databaseID;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLCode() {
		return lCode;
	}

	public void setLCode(String lCode) {
		this.lCode = lCode;
	}

	public String getAblumId() {
		return ablumId;
	}

	public void setAblumId(String ablumId) {
		this.ablumId = ablumId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWorkdesc() {
		return workdesc;
	}

	public void setWorkdesc(String workdesc) {
		this.workdesc = workdesc;
	}

	public String getNetUrl() {
		return netUrl;
	}

	public void setNetUrl(String netUrl) {
		this.netUrl = netUrl;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getablumCover() {
		return ablumCover;
	}

	public void setablumCover(String ablumCover) {
		this.ablumCover = ablumCover;
	}

	public String getDatabaseID() {
		return databaseID;
	}

	public void setDatabaseID(String databaseID) {
		this.databaseID = databaseID;
	}
}
