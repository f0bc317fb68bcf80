package com.valbetia.bean;

/**
 * The server's answer: a page of the artists the user subscribes to.
 */
public class ReturnUserArtistInfo {

    private boolean flag;
    private String code;
    private String msg;
    private KukeUserArtistInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public KukeUserArtistInfo getData() {
        return data;
    }
}
