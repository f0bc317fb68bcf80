/*
 * Wraps one page of results with its page number, size, row total and page count; the getters
 * return 0 for missing numbers and a new empty list for missing data, so items added to that list
 * are lost.
 */
package com.valbetia.bean;

import java.util.ArrayList;
import java.util.List;

public class Page<T> {
    private List<T> data;
    private Integer pageNo;
    private Integer pageSize;
    private Integer totalRows;
    private Integer totalPage;


    public Integer getPageNo() {
        return pageNo  == null ? 0 : pageNo;
    }



    public Integer getTotalPage() {
        return totalPage  == null ? 0 : totalPage;
    }

    public List<T> getData() {
        return data == null ? new ArrayList<T>() : data;
    }
}
