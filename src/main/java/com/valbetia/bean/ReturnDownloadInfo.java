package com.valbetia.bean;

/**
 * The server's answer: whether the user may download; if not, how the user's organisation can pay.
 */
public class ReturnDownloadInfo {

    private boolean flag;
    private String code;
    private ReturnDownloadPermissionInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public ReturnDownloadPermissionInfo getData() {
        return data;
    }
}
