package com.valbetia.bean;

import java.util.List;

/**
 * One page of labels, each with some of its albums.
 */
public class BrandWithAlbumPageInfo {

    private int totalPage;
    private List<BrandWithAlbumInfo> data;

    public int getTotalPage() {
        return totalPage;
    }

    public List<BrandWithAlbumInfo> getData() {
        return data;
    }
}
