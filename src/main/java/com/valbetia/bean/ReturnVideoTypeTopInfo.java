/*
 * Holds the video-type answer read-only, with the types as a list rather than a single object.
 */
package com.valbetia.bean;

import java.util.List;

/**
 * The server's answer: the video types.
 */
public class ReturnVideoTypeTopInfo {

    private boolean flag;
    private String msg;
    /**
     * Nothing here defaults this to an empty list, so callers may see null.
     */
    private List<KukeVideoTopTypeDataInfo> data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<KukeVideoTopTypeDataInfo> getData() {
        return data;
    }
}
