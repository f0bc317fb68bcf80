/*
 * Holds the detail of one classification entry as strings with an AlbumInfo list, filled by
 * setters and read by getters. A single type field lets one class stand for several kinds of
 * entry, and which text fields are filled (class names, titles, full name, label, category,
 * introduction, summary) varies with that kind, so any field may be null. No value is checked or
 * converted here.
 */
package com.valbetia.data;

import java.io.Serializable;
import java.util.List;

/**
 * The detail page of a category, label, artist, spoken word or instrument with its albums.
 */
public class ClassifyDetailInfo implements Serializable {
	/**
	 * Must stay 1 for existing serialized instances to keep deserializing.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String type;
	private String className;
	private String eclassName;
	private String ctitle;
	private String etitle;
	private String fullName;
	private String imagePath;
	private String rssCount;
	private String comment;
	private String content;
	private String labelId;
	private String labelDesc;
	private String category;
	private String categoryid;
	private String introduce;
	private String summarize;
	/**
	 * Serializing this object serializes the list too, so the list implementation and each element
	 * it holds must be serializable at that time, or writeObject throws NotSerializableException.
	 */
	private List<AlbumInfo> albumList;

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setEclassName(String eclassName) {
		this.eclassName = eclassName;
	}

	public String getCtitle() {
		return ctitle;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public void setEtitle(String etitle) {
		this.etitle = etitle;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setRssCount(String rssCount) {
		this.rssCount = rssCount;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	public String getLabelDesc() {
		return labelDesc;
	}

	public void setLabelDesc(String labelDesc) {
		this.labelDesc = labelDesc;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getSummarize() {
		return summarize;
	}

	public void setSummarize(String summarize) {
		this.summarize = summarize;
	}

	public List<AlbumInfo> getAlbumList() {
		return albumList;
	}

	/**
	 * Keeps the given reference without copying, so the caller and this object share one list.
	 */
	public void setAlbumList(List<AlbumInfo> albumList) {
		this.albumList = albumList;
	}
}
