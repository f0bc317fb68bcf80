/*
 * Holds a user's balance and membership date as strings, set through setters, and is Serializable
 * for Java serialization.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * The user's account: balance and membership date, from the account info answer.
 */
public class AccountInfo implements Serializable {
	/**
	 * Fixed explicitly, so the stream identity does not follow a computed default when members
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String audioDate;
	private String money;
	private String user_id;

	public void setId(String id) {
		this.id = id;
	}

	public String getAudioDate() {
		return audioDate;
	}

	public void setAudioDate(String audioDate) {
		this.audioDate = audioDate;
	}

	/**
	 * Returned exactly as set; no number parsing happens here.
	 */
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
