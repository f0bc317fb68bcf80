/*
 * Holds an organisation's download answer: a result text, the download URL, the product id, price
 * and price id, two titles, a label id, image and link fields, a nocd value and a pass key, all as
 * strings. Only the result, URL, price and price id have getters, so those are what a reader can
 * act on; the rest are stored through setters.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * An organisation's download answer: result, download url and the product.
 */
public class OrgDownloadInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text, so success is decided by comparing strings rather than by a boolean field.
	 */
	private String result;
	private String durl;
	private String id;
	private String pro_price;
	private String pro_price_id;
	private String etitle;
	private String ctitle;
	private String labelid;
	private String bsimage;
	private String bshref;
	private String nocd;
	private String passKey;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDurl() {
		return durl;
	}

	public void setDurl(String durl) {
		this.durl = durl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPro_price() {
		return pro_price;
	}

	public void setPro_price(String pro_price) {
		this.pro_price = pro_price;
	}

	public String getPro_price_id() {
		return pro_price_id;
	}

	public void setPro_price_id(String pro_price_id) {
		this.pro_price_id = pro_price_id;
	}

	public void setEtitle(String etitle) {
		this.etitle = etitle;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public void setLabelid(String labelid) {
		this.labelid = labelid;
	}

	public void setBsimage(String bsimage) {
		this.bsimage = bsimage;
	}

	public void setBshref(String bshref) {
		this.bshref = bshref;
	}

	public void setNocd(String nocd) {
		this.nocd = nocd;
	}

	public void setPassKey(String passKey) {
		this.passKey = passKey;
	}
}
