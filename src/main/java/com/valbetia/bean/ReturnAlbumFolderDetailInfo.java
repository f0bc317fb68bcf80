package com.valbetia.bean;

/**
 * The server's answer: a page of the albums in a folder.
 */
public class ReturnAlbumFolderDetailInfo {

    private boolean flag;
    private String msg;
    private AlbumFolderPageInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public AlbumFolderPageInfo getData() {
        return data;
    }
}
