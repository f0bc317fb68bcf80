/*
 * Wraps one page of results with its page number, size, total and page count; the getters return 0
 * for missing numbers and a new empty list for missing data.
 */
package com.valbetia.bean;

import java.util.ArrayList;
import java.util.List;

public class NewPage<T> {
    private List<T> data;
    private Integer page;
    private Integer pageSize;
    private Integer total;
    private Integer totalPage;


    /**
     * Reads the field named page but exposes it as getPageNo, the same accessor name Page uses.
     */
    public Integer getPageNo() {
        return page == null ? 0 : page;
    }

    public Integer getTotalPage() {
        return totalPage == null ? 0 : totalPage;
    }

    public List<T> getData() {
        return data == null ? new ArrayList<T>() : data;
    }
}
