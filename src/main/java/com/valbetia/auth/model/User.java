/*
 * Stores the user record as nine String fields with a plain getter and setter for each. Nothing
 * checks, converts or copies the values: a field stays null until its setter is called. Ids, flags
 * and the registration date are kept as text exactly as given.
 */
package com.valbetia.auth.model;

/**
 * A signed-in user of the authentication service: id, session (ssoid), profile and state.
 */
public class User {
	/**
	 * Every field is a String, so numeric ids and status flags are compared and parsed elsewhere
	 * if at all; nothing here validates them.
	 */
	private String uid;
	private String ssoid;
	private String unickname;
	private String uphoto;
	private String usex;
	private String isactive;
	private String org_id;
	private String reg_date;
	private String user_status;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSsoid() {
		return ssoid;
	}

	public void setSsoid(String ssoid) {
		this.ssoid = ssoid;
	}

	public String getUnickname() {
		return unickname;
	}

	public void setUnickname(String unickname) {
		this.unickname = unickname;
	}

	public String getUphoto() {
		return uphoto;
	}

	public void setUphoto(String uphoto) {
		this.uphoto = uphoto;
	}

	public String getUsex() {
		return usex;
	}

	public void setUsex(String usex) {
		this.usex = usex;
	}

	public String getIsactive() {
		return isactive;
	}

	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getReg_date() {
		return reg_date;
	}

	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}

	public String getUser_status() {
		return user_status;
	}

	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}
}
