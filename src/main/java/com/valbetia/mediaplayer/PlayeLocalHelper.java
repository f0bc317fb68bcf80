/*
 * Turns cached album info into playlist entries that point at local files, then starts the
 * application's engine on them. AddLocalAlbum walks the track list. For each track marked
 * downloaded, ParserLocalTrackInf appends a KKTrack whose net url is the local path to the
 * application's playlist.
 */
package com.valbetia.mediaplayer;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.MusicInfo;

import java.util.List;

public class PlayeLocalHelper {

	public AlbumInfo currAlbumInfo;
	public List<MusicInfo> musicList;
	public String loaclPath;
	public boolean isPlayNow = false;
	
	
	public  void SetIsPlayNow(boolean aFlag)
	{
		isPlayNow = aFlag;
	}
	
	public void SetAlbumInfoAndMusciInfoList(AlbumInfo aInfo,List<MusicInfo> aList,String localPath)
	{
		// All three arguments must be non-null, or nothing changes.
		if(aInfo == null || aList == null || localPath == null)
		{
			return;
		}
		else 
		{
			currAlbumInfo = aInfo;
			musicList     = aList;
			loaclPath     = localPath;
		}
	}
	
	public void AddLocalAlbum(AlbumInfo aInfo,List<MusicInfo> aList,String folderPath)
	{
		
		if(aInfo != null || aList != null || folderPath != null)
		{
			currAlbumInfo = aInfo;
			musicList     = aList;
		}

		
		// The local path is the folder plus the isrc's last segment, e.g. folder "f" and an isrc
		// ending "/x/123.mp3" give "f/123.mp3", the name FileCache gives the download.
		for(int i = 0;i<aList.size();i++)
		{
			if(musicList.get(i).isHasDownload() == true)
			{   
				String[] url = musicList.get(i).getIsrc().split("/");
				int len = url.length;
				String localPath = folderPath+"/"+url[len-1];
				ParserLocalTrackInf(aList.get(i),ValbeTiaApplication.getInstance().mPlaylist,localPath.toString());
			}
		}
		
	}	

	public void ParserLocalTrackInf(MusicInfo aMusicInfo,PlayList aPlaylist,String localPath)
	{
		if(aPlaylist == null || aMusicInfo == null || localPath == null)
		{
			return;
		}
		
		KKTrack tmp = new KKTrack();
		tmp.setAblumId(aMusicInfo.getItemCode());
		tmp.setLCode(aMusicInfo.getlCode());
		tmp.setId(aMusicInfo.getLabelid());
		tmp.setName(aMusicInfo.getDescription());
		tmp.setNetUrl(localPath.toString());
		aPlaylist.addKKTrack2Playlist(tmp);
		
	}
	
	public void PlayLocalList()
	{
		getPlayerEngine().play();
	}
	
	
	 public PlayerEng getPlayerEngine()
	    {

	    	return ValbeTiaApplication.getInstance().getPlayerEngineInterface();

	    }

	
}
