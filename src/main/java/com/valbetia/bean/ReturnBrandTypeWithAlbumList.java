package com.valbetia.bean;

/**
 * The server's answer: a page of labels with their albums.
 */
public class ReturnBrandTypeWithAlbumList {

    private boolean flag;
    private String msg;
    private BrandWithAlbumPageInfo data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public BrandWithAlbumPageInfo getData() {
        return data;
    }
}
