package com.valbetia.bean;

/**
 * The server's answer: a label and a page of its albums.
 */
public class ReturnBrandWithAlbumList {

    private boolean flag;
    private String msg;
    private BrandAndAlbumList data;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public BrandAndAlbumList getData() {
        return data;
    }
}
