package com.valbetia.bean;

/**
 * The server's answer: a page of the user's favourite topics.
 */
public class ReturnUserTopicInfo {

    private boolean flag;
    private String code;
    private String msg;
    private KukeUserTopicInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public KukeUserTopicInfo getData() {
        return data;
    }
}
