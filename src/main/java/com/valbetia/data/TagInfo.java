/*
 * Holds one tag's id, text, owning user id and type as strings; the class has setters only and no
 * getters.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * A tag of an album or FM channel.
 */
public class TagInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String content;
	private String user_id;
	private String type;

	public void setId(String id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setType(String type) {
		this.type = type;
	}
}
