package com.valbetia.bean;

import java.util.List;

/**
 * One page of the artists the user subscribes to.
 */
public class KukeUserArtistInfo {

    private int pageCount;
    private List<UserMusicianInfo> resultList;

    public int getPageCount() {
        return pageCount;
    }

    public List<UserMusicianInfo> getResultList() {
        return resultList;
    }
}
