package com.valbetia.bean;

/**
 * The server's answer: a page of the user's favourite albums.
 */
public class ReturnUserAlbumInfo {

    private boolean flag;
    private String code;
    private String msg;
    private KukeUserAlbumInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public KukeUserAlbumInfo getData() {
        return data;
    }
}
