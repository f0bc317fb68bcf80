/*
 * Describes one line of an order: product id, type, names, item code, image and URL, product name,
 * price and image, total, quantity, pay state and channel. Ints hold type, quantity, pay state and
 * channel, so they default to 0, while prices and the total stay strings that must be parsed.
 * MyOrderInfo holds a list of these per order.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * One item of an order: product, price, channel and state.
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private int type;
	private String name;
	private String itemCode;
	private String itemName;
	private String itemImage;
	private String itemUrl;
	private String proName;
	private String proPrice;
	private String proImage;
	private String totalPrice;
	/**
	 * Stored as given; nothing here derives totalPrice from proPrice and payNum.
	 */
	private int payNum;
	private int payStatus;
	/**
	 * An int, 0 until set, so channels are compared as numbers.
	 */
	private int channelId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemImage() {
		return itemImage;
	}

	public void setItemImage(String itemImage) {
		this.itemImage = itemImage;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getProPrice() {
		return proPrice;
	}

	public void setProPrice(String proPrice) {
		this.proPrice = proPrice;
	}

	public void setProImage(String proImage) {
		this.proImage = proImage;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setPayNum(int payNum) {
		this.payNum = payNum;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
}
