/*
 * Serializable bean of four strings for one category; getters and setters only read and store
 * fields, each null until set.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the serialization id is computed from the class shape, so
 * editing members breaks reading older serialized copies.
 */
public class SpokenWordInfo implements Serializable {
	private String categoryId;// 分类id
	private String ctitle;// 分类名称
	private String cataloguebios;// 分类描述
	private String imagePath; // 分类小图

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCataloguebios() {
		return cataloguebios;
	}

	public void setCataloguebios(String cataloguebios) {
		this.cataloguebios = cataloguebios;
	}

	public String getCtitle() {
		return ctitle;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

}
