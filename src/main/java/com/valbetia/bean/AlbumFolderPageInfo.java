package com.valbetia.bean;

import java.util.List;

/**
 * One page of the albums in a folder.
 */
public class AlbumFolderPageInfo {

    private int pageCount;
    private List<AlbumInfo> resultList;

    public int getPageCount() {
        return pageCount;
    }

    public List<AlbumInfo> getResultList() {
        return resultList;
    }
}
