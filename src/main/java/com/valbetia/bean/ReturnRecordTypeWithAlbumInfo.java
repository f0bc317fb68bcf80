package com.valbetia.bean;

/**
 * The server's answer: the module tree with some albums under each module.
 */
public class ReturnRecordTypeWithAlbumInfo {

    private boolean flag;
    private ReturnSecondRecordTypeWithAlbumInfo data;

    public boolean isFlag() {
        return flag;
    }

    public ReturnSecondRecordTypeWithAlbumInfo getData() {
        return data;
    }
}
