/*
 * Holds the outcome of creating an order: the keyword returned for it, its state and coupon as
 * text, and the total and discount as doubles.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * An order just created: its key word (order id), total money and state.
 */
public class CreateOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyword;
	private String state;
	/**
	 * Both money fields default to 0.0, so an instance whose setters were never called reads a
	 * zero total rather than failing.
	 */
	private double totalMoney;
	private String coupon;
	private double discount;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setState(String state) {
		this.state = state;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}
}
