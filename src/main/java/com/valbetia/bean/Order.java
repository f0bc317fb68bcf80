/*
 * Holds one order's display fields and an integer pay status whose values are the constants below;
 * isIos reads a text flag.
 */
package com.valbetia.bean;

import android.text.TextUtils;

public class Order {

    public static final int INVALID = 0;
    public static final int CANCELED = 3;
    public static final int PAYED = 2;    //已付款
    public static final int PAYING = 1;
    public static final int RECHECKED = 4;    //已复核
    public static final int REFUND = 5;    //已退款
    public static final int REFUNDING = 6;    //退款中
    public static final int CANCELING = 7;


    public String itemName;
    public String keyword;
    public Integer payStatus;
    public String lastDate;
    public String lastDateStr;
    public String totalPrice;
    public String iosFlag;

    /**
     * True only for the exact text "true"; "TRUE", "1", null or an empty string give false.
     */
    public boolean isIos() {
        return !TextUtils.isEmpty(iosFlag) && TextUtils.equals("true", iosFlag);
    }
}
