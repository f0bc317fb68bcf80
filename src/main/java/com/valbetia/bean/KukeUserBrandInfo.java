package com.valbetia.bean;

import java.util.List;

/**
 * One page of the labels the user subscribes to.
 */
public class KukeUserBrandInfo {

    private int pageCount;
    private List<BrandInfo> resultList;

    public int getPageCount() {
        return pageCount;
    }

    public List<BrandInfo> getResultList() {
        return resultList;
    }
}
