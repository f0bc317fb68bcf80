package com.valbetia.bean;

import java.util.List;

/**
 * One page of musicians, each with some of their albums.
 */
public class MusicianWithAlbumPageInfo {

    private int totalPage;
    private List<MusicianWithAlbumInfo> data;

    public int getTotalPage() {
        return totalPage;
    }

    public List<MusicianWithAlbumInfo> getData() {
        return data;
    }
}
