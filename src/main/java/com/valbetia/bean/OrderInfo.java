/*
 * Holds ten String fields with getters and no setters. No constructor is declared, so the default
 * one leaves every field null. Prices, the payment status and the creation date stay as unparsed
 * text.
 */
package com.valbetia.bean;

/**
 * One of the user's orders (an album or a track): what was bought, for how much, and its state.
 */
public class OrderInfo {

    private String keyword;
    private String item_id;
    private String item_name;
    private String item_image;
    /**
     * cost_price is text; nothing here turns it into a number, so any formatting or arithmetic
     * happens in the calling code.
     */
    private String cost_price;
    private String pay_channel_name;
    private String pay_pro_price_id;
    /**
     * pay_status is returned as given, with no check on its value.
     */
    private String pay_status;
    private String create_date;
    private String showable;

    public String getKeyword() {
        return keyword;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_image() {
        return item_image;
    }

    public String getCost_price() {
        return cost_price;
    }

    public String getPay_channel_name() {
        return pay_channel_name;
    }

    public String getPay_pro_price_id() {
        return pay_pro_price_id;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getShowable() {
        return showable;
    }
}
