package com.valbetia.bean;

/**
 * The server's answer: an album's details and tracks.
 */
public class ReturnAlbumDetail {

    private boolean flag;
    private String msg;
    private ReturnAlbumDetailInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public ReturnAlbumDetailInfo getData() {
        return data;
    }
}
