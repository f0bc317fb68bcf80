package com.valbetia.bean;

/**
 * The server's answer: a page of the labels the user subscribes to.
 */
public class ReturnUserBrandInfo {

    private boolean flag;
    private String code;
    private String msg;
    private KukeUserBrandInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public KukeUserBrandInfo getData() {
        return data;
    }
}
