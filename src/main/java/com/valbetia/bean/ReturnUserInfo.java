package com.valbetia.bean;

/**
 * The server's answer: the signed-in user.
 */
public class ReturnUserInfo {

    private boolean flag;
    private KukeUserInfo data;

    public boolean isFlag() {
        return flag;
    }

    public KukeUserInfo getData() {
        return data;
    }
}
