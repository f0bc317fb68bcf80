package com.valbetia.bean;

/**
 * The server's answer: a page of the user's favourite tracks.
 */
public class ReturnUserSingleInfo {

    private boolean flag;
    private String code;
    private String msg;
    private KukeUserSingleInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public KukeUserSingleInfo getData() {
        return data;
    }
}
