package com.valbetia.bean;

import java.util.List;

/**
 * One page of the user's favourite videos.
 */
public class KukeUserVideoInfo {

    private int pageCount;
    private List<HomepageRecommentVideoInfo> resultList;

    public int getPageCount() {
        return pageCount;
    }

    public List<HomepageRecommentVideoInfo> getResultList() {
        return resultList;
    }
}
