/*
 * Holds one organisation record from the authentication service, with a getter and a setter for
 * each of its nine string fields. The JSON constructor is the one OrgOauth uses. It gives an empty
 * string for every key the answer lacks, while the no-argument constructor leaves every field
 * null. OrgOauth.login checks org_status and then stores org_ssoid as the session.
 */
package com.valbetia.auth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An organisation (library, school) signed in by its address: id, name, type, state
 * (org_status "SUCCESS" when signed in) and its session (org_ssoid).
 */
public class Organization {
	/**
	 * Every value is kept as a string, ids and dates included; nothing is parsed or checked here.
	 */
	private String org_id;
	private String org_name;
	private String org_area;
	private String org_url;
	private String org_type_id;
	private String org_type_name;
	private String reg_date;
	private String org_status;
	private String org_ssoid;

	/**
	 * Leaves every field null; fill the fields through the setters.
	 */
	public Organization() {
	}

	/**
	 * From the service's JSON answer; an answer that is no JSON leaves every field empty.
	 */
	public Organization(String json) {
		JSONObject object;
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			// Falling back to an empty object lets the reads below run unchanged and yield "", so
			// a malformed answer never shows the status "SUCCESS".
			object = new JSONObject();
		}
		// optString gives "" for a missing key and turns other values into text, for example a
		// numeric id 42 becomes "42".
		org_id = object.optString("org_id");
		org_name = object.optString("org_name");
		org_area = object.optString("org_area");
		org_url = object.optString("org_url");
		org_type_id = object.optString("org_type_id");
		org_type_name = object.optString("org_type_name");
		reg_date = object.optString("reg_date");
		org_status = object.optString("org_status");
		org_ssoid = object.optString("org_ssoid");
	}

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getOrg_area() {
		return org_area;
	}

	public void setOrg_area(String org_area) {
		this.org_area = org_area;
	}

	public String getOrg_url() {
		return org_url;
	}

	public void setOrg_url(String org_url) {
		this.org_url = org_url;
	}

	public String getOrg_type_id() {
		return org_type_id;
	}

	public void setOrg_type_id(String org_type_id) {
		this.org_type_id = org_type_id;
	}

	public String getOrg_type_name() {
		return org_type_name;
	}

	public void setOrg_type_name(String org_type_name) {
		this.org_type_name = org_type_name;
	}

	public String getReg_date() {
		return reg_date;
	}

	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}

	/**
	 * OrgOauth.login compares this with "SUCCESS" to decide whether to save the session.
	 */
	public String getOrg_status() {
		return org_status;
	}

	public void setOrg_status(String org_status) {
		this.org_status = org_status;
	}

	/**
	 * The session id that AuthTools.SetSSOIDORG stores after a successful sign-in; later play
	 * checks send it.
	 */
	public String getOrg_ssoid() {
		return org_ssoid;
	}

	public void setOrg_ssoid(String org_ssoid) {
		this.org_ssoid = org_ssoid;
	}
}
