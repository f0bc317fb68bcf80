package com.valbetia.bean;

/**
 * The server's answer: whether the password mail was sent.
 */
public class ReturnFindPwdForEmailInfo {

    private boolean flag;
    private String msg;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
