package com.valbetia.bean;

/**
 * The server's answer: the user signed in with a third-party account.
 */
public class ReturnThirdPartyInfo {

    private boolean flag;
    private String msg;
    private KukeUserInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public KukeUserInfo getData() {
        return data;
    }
}
