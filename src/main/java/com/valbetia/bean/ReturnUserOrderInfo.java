package com.valbetia.bean;

/**
 * The server's answer: a page of the user's orders.
 */
public class ReturnUserOrderInfo {

    private boolean flag;
    private String code;
    private String msg;
    private KukeUserOrderInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public KukeUserOrderInfo getData() {
        return data;
    }
}
