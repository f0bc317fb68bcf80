/*
 * Serializable bean for one detail record. It holds a boolean flag and an int count, string fields
 * for name, cover image, description, type, listen count, time, track and catalogue sizes and
 * total time, three lists of album, music and tag entries, and a current page number. There is no
 * logic: each getter returns its field and each setter stores its argument as given.
 */
package com.valbetia.data;

import java.io.Serializable;
import java.util.List;

public class FMDetailsInfo implements Serializable{
	/**
	 * Fixed at 1, so Java serialization accepts older streams of this class as long as its field
	 * layout stays compatible. Change it only when the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private boolean rssExist ;
	private String nick_name;
	private String coverImage;
	private String fmName;
	private String discribe;
	private String fmType;
	/**
	 * Counts, times and sizes are kept as strings exactly as set; nothing here parses or validates
	 * them.
	 */
	private String listenNum;
	private String time;
	private String  trackSize;
	private String totalTime;
	private String cataSize;
	private int rssCount;
	/**
	 * The three lists stay null until their setters run. The setters keep the caller's list
	 * reference, so later changes to that list show through the getters.
	 */
	private List<AlbumInfo> albumInfos;
	private List<MusicInfo> musicInfos;
	private List<TagInfo> tagInfos;
	/**
	 * Defaults to 0 when never set.
	 */
	private int currentPage;

	
	public boolean isRssExist()
	{
		return rssExist;
	}
	public void setRssExist(boolean rssExist)
	{
		this.rssExist=rssExist;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public String getCoverImage() {
		return coverImage;
	}
	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}
	public String getFmName() {
		return fmName;
	}
	public void setFmName(String fmName) {
		this.fmName = fmName;
	}
	public String getDiscribe() {
		return discribe;
	}
	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}
	public String getFmType() {
		return fmType;
	}
	public void setFmType(String fmType) {
		this.fmType = fmType;
	}

	public String getListenNum() {
		return listenNum;
	}
	public void setListenNum(String listenNum) {
		this.listenNum = listenNum;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTrackSize() {
		return trackSize;
	}
	public void setTrackSize(String trackSize) {
		this.trackSize = trackSize;
	}
	public String getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}
	public String getCataSize() {
		return cataSize;
	}
	public void setCataSize(String cataSize) {
		this.cataSize = cataSize;
	}
	public int getRssCount() {
		return rssCount;
	}
	public void setRssCount(int rssCount) {
		this.rssCount = rssCount;
	}
	public List<AlbumInfo> getAlbumInfos() {
		return albumInfos;
	}
	public void setAlbumInfos(List<AlbumInfo> albumInfos) {
		this.albumInfos = albumInfos;
	}
	public List<MusicInfo> getMusicInfos() {
		return musicInfos;
	}
	/**
	 * The parameter name differs from the field, so the assignment needs no this qualifier.
	 */
	public void setMusicInfos(List<MusicInfo> infos) {
		musicInfos = infos;
	}
	public List<TagInfo> getTagInfos() {
		return tagInfos;
	}
	public void setTagInfos(List<TagInfo> tagInfos) {
		this.tagInfos = tagInfos;
	}
	
	
	
}
