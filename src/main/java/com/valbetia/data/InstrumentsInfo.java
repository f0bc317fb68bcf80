/*
 * Serializable bean of six strings for one catalogue item: an id, the etitle and ctitle strings,
 * an image reference, a description and a summary. Getters and setters only read and store the
 * fields, which are null until set.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so serialization derives one from the class structure, and
 * editing its members can make previously serialized instances unreadable.
 */
public class InstrumentsInfo implements Serializable {
	private String id;
	private String etitle;
	private String ctitle;
	private String instrumentImage;
	private String cataloguebios;
	private String summarize;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEtitle() {
		return etitle;
	}

	public void setEtitle(String etitle) {
		this.etitle = etitle;
	}

	public String getCtitle() {
		return ctitle;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public String getInstrumentImage() {
		return instrumentImage;
	}

	public void setInstrumentImage(String instrumentImage) {
		this.instrumentImage = instrumentImage;
	}

	public String getCataloguebios() {
		return cataloguebios;
	}

	public void setCataloguebios(String cataloguebios) {
		this.cataloguebios = cataloguebios;
	}

	public String getSummarize() {
		return summarize;
	}

	public void setSummarize(String summarize) {
		this.summarize = summarize;
	}
	
	

}
