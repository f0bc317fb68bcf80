package com.valbetia.bean;

/**
 * The server's answer: the membership products.
 */
public class ReturnVipInfo {

    private boolean flag;
    private VipInfo data;

    public boolean isFlag() {
        return flag;
    }

    public VipInfo getData() {
        return data;
    }
}
