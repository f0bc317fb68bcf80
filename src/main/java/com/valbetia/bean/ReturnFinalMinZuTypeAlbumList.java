package com.valbetia.bean;

/**
 * The server's answer: a page of a module's albums with the count per letter.
 */
public class ReturnFinalMinZuTypeAlbumList {

    private boolean flag;
    private String msg;
    private KukeMinZuAlbumInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public KukeMinZuAlbumInfo getData() {
        return data;
    }
}
