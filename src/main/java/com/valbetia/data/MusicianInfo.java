/*
 * Describes one artist with id, type, full and alternate names, image, an album count, birth and
 * death places in two forms, and a period, all as strings. Getters exist for id, type, the two
 * names and the image; the count, places and period are stored through setters only.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * An artist (composer, performer, conductor...).
 */
public class MusicianInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String type;
	private String fullName;
	private String cname;
	private String image;
	/**
	 * A string, so a count such as "7" must be parsed before it is compared or summed.
	 */
	private String cataloguebioCount;
	private String birthNational;
	private String birthCnational;
	private String deathNational;
	private String deathCnational;
	private String period;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setCataloguebioCount(String cataloguebioCount) {
		this.cataloguebioCount = cataloguebioCount;
	}

	public void setBirthNational(String birthNational) {
		this.birthNational = birthNational;
	}

	public void setBirthCnational(String birthCnational) {
		this.birthCnational = birthCnational;
	}

	public void setDeathNational(String deathNational) {
		this.deathNational = deathNational;
	}

	public void setDeathCnational(String deathCnational) {
		this.deathCnational = deathCnational;
	}

	public void setPeriod(String period) {
		this.period = period;
	}
}
