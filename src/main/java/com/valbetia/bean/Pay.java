package com.valbetia.bean;

/**
 * 支付宝  微信 支付 数据模型
 */

public class Pay {

    /**
     * The fields are independent; nothing here checks that a set of fields is complete.
     */
    public String alipay_url;


    public String appid;
    public String noncestr;


    public String partnerid;

    public String prepayid;
    //sign
    public String sign;
    //时间戳
    public String timestamp;


}
