package com.valbetia.bean;

/**
 * The server's answer: a page of videos of one type.
 */
public class ReturnTotalVideoInfo {

    private boolean flag;
    private String msg;
    private KukeVideoPageDataInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public KukeVideoPageDataInfo getData() {
        return data;
    }
}
