package com.valbetia.bean;

/**
 * The server's answer: a musician and a page of their albums.
 */
public class ReturnMusicianWithAlbumList {

    private boolean flag;
    private String msg;
    private MusicianAndAlbumList data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public MusicianAndAlbumList getData() {
        return data;
    }
}
