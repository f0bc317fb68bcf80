/*
 * A Serializable holder for one list of MusicInfo, which it stores and returns as given, with no
 * copying.
 */
package com.valbetia.download;

import com.valbetia.data.MusicInfo;

import java.io.Serializable;
import java.util.List;

public class DownloadMusicCaching implements Serializable{
	
    List<MusicInfo> musicCathingList;

	public void setMusicCachingList(List<MusicInfo> updateList) {
		musicCathingList = updateList;
		
	}
	
	public List<MusicInfo> getMusicCachingList() {
		return musicCathingList;
		
	}
   

}
