package com.valbetia.bean;

/**
 * One membership product: its id and price.
 */
public class KukeVipInfo {

    private String id;
    private String price;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }
}
