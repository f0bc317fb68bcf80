package com.valbetia.bean;

/**
 * The server's answer: the Alipay order made for a purchase.
 */
public class ReturnCreateOrderInfo {

    private boolean flag;
    private AlipayOrderInfo data;

    public boolean isFlag() {
        return flag;
    }

    public AlipayOrderInfo getData() {
        return data;
    }
}
