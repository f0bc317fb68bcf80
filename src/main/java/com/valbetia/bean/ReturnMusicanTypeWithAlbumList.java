package com.valbetia.bean;

/**
 * The server's answer: a page of musicians with their albums.
 */
public class ReturnMusicanTypeWithAlbumList {

    private boolean flag;
    private String msg;
    private MusicianWithAlbumPageInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public MusicianWithAlbumPageInfo getData() {
        return data;
    }
}
