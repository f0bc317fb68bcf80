package com.valbetia.bean;

/**
 * The server's answer: a page of the tracks in a folder.
 */
public class ReturnMusicFolderDetailInfo {

    private boolean flag;
    private String msg;
    private MusicFolderPageInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public MusicFolderPageInfo getData() {
        return data;
    }
}
