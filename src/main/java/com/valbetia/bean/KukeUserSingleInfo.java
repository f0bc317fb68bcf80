package com.valbetia.bean;

import java.util.List;

/**
 * One page of the user's favourite tracks.
 */
public class KukeUserSingleInfo {

    private int pageCount;
    private List<MusicInfo> resultList;

    public int getPageCount() {
        return pageCount;
    }

    public List<MusicInfo> getResultList() {
        return resultList;
    }
}
