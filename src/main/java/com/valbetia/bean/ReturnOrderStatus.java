package com.valbetia.bean;

/**
 * The server's answer: the state of an order.
 */
public class ReturnOrderStatus {

    private boolean flag;
    private String data;

    public boolean isFlag() {
        return flag;
    }

    public String getData() {
        return data;
    }
}
