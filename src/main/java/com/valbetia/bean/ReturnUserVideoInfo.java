package com.valbetia.bean;

/**
 * The server's answer: a page of the user's favourite videos.
 */
public class ReturnUserVideoInfo {

    private boolean flag;
    private String code;
    private String msg;
    private KukeUserVideoInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public KukeUserVideoInfo getData() {
        return data;
    }
}
