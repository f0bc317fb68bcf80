/*
 * Groups one order's header (keyword, pay state, date, bill type, cost and overdue flag) with the
 * list of OrderInfo items it contains. Pay state and bill type are ints while the cost stays a
 * string, so totals need parsing; an unfilled instance reads 0, 0 and not overdue.
 */
package com.valbetia.data;

import java.io.Serializable;
import java.util.List;

/**
 * One order of the user with its bill type, pay state and items.
 */
public class MyOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyWord;
	private int payStatus;
	private String date;
	private int billType;
	private String costPrice;
	private boolean isoverdue;
	private List<OrderInfo> infos;

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getBillType() {
		return billType;
	}

	public void setBillType(int billType) {
		this.billType = billType;
	}

	public String getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}

	/**
	 * The getter is isIsoverdue because the field itself starts with is; bean tools see a property
	 * named isoverdue.
	 */
	public boolean isIsoverdue() {
		return isoverdue;
	}

	public void setIsoverdue(boolean isoverdue) {
		this.isoverdue = isoverdue;
	}

	public List<OrderInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<OrderInfo> infos) {
		this.infos = infos;
	}
}
