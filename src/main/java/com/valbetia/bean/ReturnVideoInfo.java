package com.valbetia.bean;

/**
 * The server's answer: a module's page of videos.
 */
public class ReturnVideoInfo {

    private boolean flag;
    private String msg;
    private KukeVideoInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public KukeVideoInfo getData() {
        return data;
    }
}
