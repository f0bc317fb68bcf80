package com.valbetia.download;

import com.valbetia.data.AlbumInfo;
import com.valbetia.data.MusicInfo;

import java.io.Serializable;
import java.util.List;

/**
 * An album with the tracks chosen for download or cache; FileUtils serializes it whole.
 */
public class DownloadAlbumInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private AlbumInfo albumInfo;
	private List<MusicInfo> musicInfoList;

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
}
