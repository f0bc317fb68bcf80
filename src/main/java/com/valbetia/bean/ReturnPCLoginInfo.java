package com.valbetia.bean;

/**
 * The server's answer: whether the PC sign-in by QR code was accepted.
 */
public class ReturnPCLoginInfo {

    private boolean flag;
    private String msg;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
