package com.valbetia.bean;

/**
 * The server's answer: which accounts are bound to the user.
 */
public class ReturnUserBindInfo {

    private boolean flag;
    private UserBindInfo data;

    public boolean isFlag() {
        return flag;
    }

    public UserBindInfo getData() {
        return data;
    }
}
