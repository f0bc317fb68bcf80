/*
 * Tags an untyped payload with one of eight section codes, 1 to 8, so a consumer can switch on
 * type and cast data accordingly.
 */
package com.valbetia.bean;

public class HomeData {

    public static final int HOT = 1;
    public static final int SONGSHEET = 2;
    public static final int SORT = 3;
    public static final int MEMBER = 4;
    public static final int APPRECIATE = 5;
    public static final int FM = 6;
    public static final int HIRES = 7;
    public static final int KLive = 8;
    public int type;
    public Object data;

    public HomeData(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
