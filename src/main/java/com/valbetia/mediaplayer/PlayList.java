/*
 * Keeps the ordered tracks for playback and a cursor, selected, that indexes mPlayOrder, which
 * maps play positions to list indexes. Adding appends to both lists, and remove drops the last
 * order entry, so the mapping stays identity (position i maps to index i). Next and Prev wrap
 * around the ends, and getSelectedTrack resolves selected through mPlayOrder. The play mode is
 * only stored and returned; nothing here consults it.
 */
package com.valbetia.mediaplayer;

import java.util.ArrayList;

/**
 * 播放列表
 */
public class PlayList {

    public enum PlayMode {
        NORMAL,     //正常
        ORDER,      //顺序
        SINGLE_REPEAT,//单曲循环
        ALBUM_REPEAT, //列表循环
        TMP
    }
    ;

    private ArrayList<KKTrack> playlist = null;
    private ArrayList<Integer> mPlayOrder = new ArrayList<Integer>();
    private PlayMode  mPlaylistPlaybackMode = PlayMode.ORDER; //播放模式
    
    /**
     * -1 means nothing is chosen; getSelectedIndex turns it into 0 once tracks exist.
     */
    protected int selected = -1; //当前播放

    public PlayList()
    {
        playlist = new ArrayList<KKTrack>();
    }

    /**
     * E.g. with selected 3, removing position 1 makes selected 2, so the same track stays
     * selected. Removing the only track leaves -1.
     */
    public void remove(int position)
    {
        playlist.remove(position);
        mPlayOrder.remove(mPlayOrder.size() - 1);
        if (position < selected) selected--;
        if (selected >= playlist.size()) selected = playlist.size() - 1;
    }


    public void setIndex(int position)
    {
        selected = position;
    }

    /**
     * 判断当前播放列表是否为空
     * @return
     */
    public boolean isEmpty() {
        return (playlist.size() == 0);
    }

    /**
     * 判断当前播放的是否为列表最后一首
     * @return
     */
    public boolean isLastTrackOnList()
    {
        return selected == (size() - 1);
    }

    /**
     * 添加到播放列表
     * @param playlistEntry
     */
    public void addKKTrack2Playlist(KKTrack playlistEntry)
    {
        if(playlistEntry != null)
        {
            playlist.add(playlistEntry);
            mPlayOrder.add(size() - 1);
        }
    }


    /**
     * 把专辑所有曲目添加到播放列表
     * @param album
     */
    public void addTracks(KKAlbum album) {
        for (KKTrack track : album.getTrackList()) {
        	addKKTrack2Playlist(track);
        }

    }

    public void Next()
    {
        if (!isEmpty())
        {
			// Wraps from the last track to 0, e.g. size 4 and selected 3 gives 0; from -1 it gives
			// 0.
			selected = (selected + 1) % playlist.size();
        }
    }


    public void Prev()
    {
        if (!isEmpty())
        {
        	selected--;
			if (selected < 0) {
				selected = playlist.size() - 1;
			}
        }
    }

    /**
     * An out-of-range index is ignored; with the identity order, pos equals index.
     */
    public void Select(int index)
    {
        if (isEmpty() || (index < 0) || (index >= playlist.size())) return;
        int pos = mPlayOrder.indexOf(index);
        selected = pos;
    }

    /**
     * 查找当前播放列表是否有对应的播放条目
     * @param track
     */
    public void selectOrAdd(KKTrack track)
    {
        // A track whose id matches an entry selects that entry. Otherwise the track is appended
        // and selected as the last entry.
        int i = 0;
        while(i < playlist.size())
        {
            if(playlist.get(i).getId() == track.getId())
            {
                Select(i);
                return;
            }
            
            i++;
        }
        addKKTrack2Playlist(track);
        Select(playlist.size() - 1);
    }

    /**
     * 返回当前播放列表播放条目数
     * @return
     */
    public int size()
    {
        return (playlist==null) ? 0 : playlist.size();
    }
    
    /**
     * 返回指定的条目对象
     * @param index
     * @return
     */
    public KKTrack getTrack(int index)
    {
        return playlist.get(index);
    }

    /**
     * 返回所有条目对象
     * @return
     */
    public KKTrack[] getAllTracks()
    {
        KKTrack[] out = new KKTrack[playlist.size()];
        playlist.toArray(out);

        return out;
    }


    /**
     * 返回当前播放
     * @return
     */
    public int getSelectedIndex()
    {
        // An empty list forces -1 even if selected was left higher.
        if (isEmpty())
        {
            selected = -1;
        }

        if ((selected == -1) && (!isEmpty()))
        {
            selected = 0;
        }

        return selected;
    }


    /**
     * 获取当前播放条目对象
     * @return
     */
    public KKTrack getSelectedTrack()
    {
        KKTrack playlistEntry = null;

        int index = getSelectedIndex();
        if (index == -1) return null;

        index = mPlayOrder.get(index);
        if (index == -1) return null;

        playlistEntry = playlist.get(index);
        return playlistEntry;
    }

    public PlayMode getPlaylistPlaybackMode() {
        return mPlaylistPlaybackMode;
    }

    public void setPlaylistPlaybackMode(PlayMode aPlaylistPlaybackMode) {
        this.mPlaylistPlaybackMode = aPlaylistPlaybackMode;
    }

}
