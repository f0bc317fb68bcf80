package com.valbetia.bean;

import java.util.List;

/**
 * One page of the user's favourite albums.
 */
public class KukeUserAlbumInfo {

    private int pageCount;
    private List<AlbumInfo> resultList;

    public int getPageCount() {
        return pageCount;
    }

    public List<AlbumInfo> getResultList() {
        return resultList;
    }
}
