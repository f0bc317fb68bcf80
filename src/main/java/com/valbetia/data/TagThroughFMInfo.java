/*
 * Holds one FM channel reached from a tag: name, description, type, owner id and name, creation
 * and last dates, a show flag, content, label id and cover image, all strings set through setters.
 * The type and show flag are text, so checks on them are string comparisons. The fields keep the
 * snake_case style of their setters, such as fm_name with setFm_name.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * An FM channel reached through a tag.
 */
public class TagThroughFMInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String fm_name;
	private String discribe;
	private String fm_type;
	private String user_id;
	private String user_name;
	private String create_date;
	private String last_date;
	private String isshow;
	private String content;
	private String labelId;
	private String cover_image;

	public void setId(String id) {
		this.id = id;
	}

	public void setFm_name(String fm_name) {
		this.fm_name = fm_name;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public void setFm_type(String fm_type) {
		this.fm_type = fm_type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public void setLast_date(String last_date) {
		this.last_date = last_date;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	public void setCover_image(String cover_image) {
		this.cover_image = cover_image;
	}
}
