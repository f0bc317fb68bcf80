/*
 * Holds one top-level category as three strings (id, name and class type), each with a getter and
 * setter; the class type is text, so grouping by it compares strings.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * A top-level category.
 */
public class TopCategoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String className;
	private String classType;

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

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}
}
