/*
 * Serializable holder that pairs an album's info with its track list and one track's lCode, with
 * no checks on set. For instances to serialize, AlbumInfo and MusicInfo must themselves be
 * serializable.
 */
package com.valbetia.mediaplayer;

import com.valbetia.data.AlbumInfo;
import com.valbetia.data.MusicInfo;

import java.io.Serializable;
import java.util.List;

public class ListenedAlbumInfo implements Serializable {
	private AlbumInfo  albumInfo;
	private List<MusicInfo>  musicInfoList;
	private String l_code;
	public AlbumInfo getAlbumInfo() {
		return albumInfo;
	}
	public void setAlbumInfo(AlbumInfo albumInfo) {
		this.albumInfo = albumInfo;
	}
	public List<MusicInfo> getMusicInfoList() {
		return musicInfoList;
	}
	public void setMusicInfoList(List<MusicInfo> musicInfoList) {
		this.musicInfoList = musicInfoList;
	}
	
	public void setLCode(String l_code) {
		this.l_code = l_code;

	}
	
	public  String getLCode()
	{
	return l_code;
	
	}
}
