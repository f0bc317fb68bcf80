package com.valbetia.bean;

/**
 * The server's answer: a page of the user's folders.
 */
public class ReturnFolderListInfo {

    private boolean flag;
    private String code;
    private String msg;
    private FolderPageDataInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public FolderPageDataInfo getData() {
        return data;
    }
}
