/*
 * Holds one second-level category: id, name, image and a count of its subcategories kept as text,
 * so a value such as "4" must be parsed before use and a null count must be handled. Every field
 * has a getter and setter.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * A second-level category.
 */
public class SecondCategoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String className;
	private String subCount;
	private String image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getSubCount() {
		return subCount;
	}

	public void setSubCount(String subCount) {
		this.subCount = subCount;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
