/*
 * Holds a page count and a list of folders, both with getters only; the list is null until it is
 * filled.
 */
package com.valbetia.bean;

import java.util.List;

/**
 * One page of the user's folders.
 */
public class FolderPageDataInfo {

    private int totalPage;
    private List<FolderInfo> resultList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<FolderInfo> getResultList() {
        return resultList;
    }
}
