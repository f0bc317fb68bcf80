package com.valbetia.bean;

/**
 * The server's answer: a module's page of topics.
 */
public class ReturnTopicInfo {

    private boolean flag;
    private String msg;
    private KukeTopicInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public KukeTopicInfo getData() {
        return data;
    }
}
