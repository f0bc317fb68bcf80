/*
 * Holds one album price entry as four strings written through setters; the price stays text, so
 * any arithmetic needs parsing by the caller, and unset fields stay null.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * A price of an album product.
 */
public class AlbumPriceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String pro_name;
	private String pro_price;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public void setPro_price(String pro_price) {
		this.pro_price = pro_price;
	}
}
