/*
 * Describes one coupon with a numeric value, a key, an image and three dates kept as text, all
 * filled through setters. The state is a plain int, so an unfilled instance reads state 0 and
 * price 0.0, and callers test the state value themselves since no helper here interprets it.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * A coupon of the user: key, value, dates and state (1 = usable).
 */
public class CouponInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * A double, unlike the text prices elsewhere in this package, so it can be used in arithmetic
	 * without parsing.
	 */
	private double price;
	private String couponKey;
	private String image;
	private String startDate;
	private String createDate;
	private String endDate;
	private int couponStates;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getCouponKey() {
		return couponKey;
	}

	public void setCouponKey(String couponKey) {
		this.couponKey = couponKey;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getCouponStates() {
		return couponStates;
	}

	public void setCouponStates(int couponStates) {
		this.couponStates = couponStates;
	}
}
