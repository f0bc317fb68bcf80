package com.valbetia.bean;

/**
 * The server's answer: the user's account and balance.
 */
public class ReturnUserAccountWithMoneyInfo {

    private boolean flag;
    private String msg;
    private KukeAccountWithMoneyInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public KukeAccountWithMoneyInfo getData() {
        return data;
    }
}
