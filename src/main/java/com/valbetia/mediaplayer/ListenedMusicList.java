package com.valbetia.mediaplayer;

import com.valbetia.data.MusicInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The tracks listened to lately; FileUtils serializes it whole, so MusicInfo must be Serializable.
 */
public class ListenedMusicList implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<MusicInfo> musicInfoList;

	public List<MusicInfo> getMusicInfoList() {
		return musicInfoList;
	}

	public void setMusicInfoList(List<MusicInfo> musicInfoList) {
		this.musicInfoList = musicInfoList;
	}
}
