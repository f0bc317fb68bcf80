package com.valbetia.bean;

/**
 * The server's answer: a module tree of musician types.
 */
public class ReturnMusicanSecondTypInfo {

    private boolean flag;
    private ReturnMusicanSecondTypeDetailInfo data;

    public boolean isFlag() {
        return flag;
    }

    public ReturnMusicanSecondTypeDetailInfo getData() {
        return data;
    }
}
