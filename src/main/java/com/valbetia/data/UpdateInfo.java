/*
 * Serializable bean carrying the result of an update check: whether a newer version exists, its
 * number and address, whether updating is forced, and an optional urgent notice. Getters and
 * setters only read and store fields.
 */
package com.valbetia.data;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
	private boolean hasLastversionInfo;// 是否有新版本信息
	private String number;// 版本号
	private String url;// 升级地址
	private boolean forceupdate;// 是否强制升级
	private boolean hasUrgency;// 是否有紧急通知
	private String urgencyUrl;// 紧急通知内容

	/**
	 * All three flags default to false, so an instance on which no setter ran reports no new
	 * version, no forced update and no urgent notice.
	 */
	public boolean isHasLastversionInfo() {
		return hasLastversionInfo;
	}

	public void setHasLastversionInfo(boolean hasLastversionInfo) {
		this.hasLastversionInfo = hasLastversionInfo;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isForceupdate() {
		return forceupdate;
	}

	public void setForceupdate(boolean forceupdate) {
		this.forceupdate = forceupdate;
	}

	public boolean isHasUrgency() {
		return hasUrgency;
	}

	public void setHasUrgency(boolean hasUrgency) {
		this.hasUrgency = hasUrgency;
	}

	public String getUrgencyUrl() {
		return urgencyUrl;
	}

	public void setUrgencyUrl(String urgencyUrl) {
		this.urgencyUrl = urgencyUrl;
	}

}
