/*
 * Holds a page count and one page of orders, with getters only; the list is null until it is
 * filled.
 */
package com.valbetia.bean;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class KukeUserOrderInfo {

    private int pageCount;
    private List<OrderInfo> resultList;

    public int getPageCount() {
        return pageCount;
    }

    public List<OrderInfo> getResultList() {
        return resultList;
    }
}
