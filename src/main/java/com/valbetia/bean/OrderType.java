package com.valbetia.bean;

/**
 * Status is kept as free text, not as the Order int codes.
 */
public class OrderType {
    //订单号
    public String order_id;
    //订单状态 已取消/……/已付款
    public String order_status;
}
