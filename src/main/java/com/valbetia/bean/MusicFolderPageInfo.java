package com.valbetia.bean;

import java.util.List;

/**
 * One page of the tracks in a folder.
 */
public class MusicFolderPageInfo {

    private int pageCount;
    private List<MusicInfo> resultList;

    public int getPageCount() {
        return pageCount;
    }

    public List<MusicInfo> getResultList() {
        return resultList;
    }
}
