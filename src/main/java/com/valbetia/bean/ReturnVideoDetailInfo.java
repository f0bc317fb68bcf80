/*
 * Read-only wrapper of the video-detail answer; without setters, data stays null unless filled
 * from outside the class.
 */
package com.valbetia.bean;

/**
 * The server's answer: a video's details.
 */
public class ReturnVideoDetailInfo {

    private boolean flag;
    private String msg;
    private KukeVideoDetailInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public KukeVideoDetailInfo getData() {
        return data;
    }
}
