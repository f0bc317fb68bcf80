package com.valbetia.bean;

/**
 * The server's answer: whether an action succeeded.
 */
public class ReturnCreateFolderInfo {

    private boolean flag;
    private String code;
    private String msg;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
