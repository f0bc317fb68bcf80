/*
 * Describes one record label by id, name, image, text content and a count of its categories, all
 * strings set through setters. The count is text, so a value such as "12" must be parsed before
 * arithmetic, and only id, name and image can be read back.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * A record label.
 */
public class LabelInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String labelId;
	private String labelDesc;
	private String image;
	private String content;
	private String cateCount;

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	public String getLabelDesc() {
		return labelDesc;
	}

	public void setLabelDesc(String labelDesc) {
		this.labelDesc = labelDesc;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCateCount(String cateCount) {
		this.cateCount = cateCount;
	}
}
