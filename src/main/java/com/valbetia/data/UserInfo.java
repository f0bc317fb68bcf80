/*
 * Holds one user's id, e-mail, name, state, type and sign-in type, all strings written through
 * setters; it has no getters, and every field stays null until its setter runs.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * A registered user (id, e-mail, name, state, type, sign-in type).
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String email;
	private String name;
	private String state;
	private String type;
	private String loginType;

	public void setId(String id) {
		this.id = id;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
}
