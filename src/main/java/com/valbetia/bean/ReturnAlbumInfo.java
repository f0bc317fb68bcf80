package com.valbetia.bean;

/**
 * The server's answer: a module's page of albums.
 */
public class ReturnAlbumInfo {

    private boolean flag;
    private String msg;
    private KukeAlbumInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public KukeAlbumInfo getData() {
        return data;
    }
}
