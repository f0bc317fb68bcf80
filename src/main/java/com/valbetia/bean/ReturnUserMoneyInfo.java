/*
 * Wraps the balance answer read-only: flag marks success, code and msg are passed on as received,
 * and data holds the KukeMoneyInfo balances.
 */
package com.valbetia.bean;

/**
 * The server's answer: the user's balances.
 */
public class ReturnUserMoneyInfo {

    /**
     * No setter or constructor fills these fields, so they keep false and null unless filled from
     * outside the class.
     */
    private boolean flag;
    private String code;
    private String msg;
    private KukeMoneyInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public KukeMoneyInfo getData() {
        return data;
    }
}
