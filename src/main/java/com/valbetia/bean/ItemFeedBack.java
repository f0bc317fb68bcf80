/*
 * Holds one feedback entry; its two accessors replace missing data with defaults instead of
 * returning null.
 */
package com.valbetia.bean;

public class ItemFeedBack {


    private int id;
    private String content;
    private String contact;
    private String email;
    private Object fromClient;
    private String fromUser;
    private String lastDate;
    private String status;
    private String operator;
    private String operateTime;

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Parses the stored text as a number; null, empty or non-numeric text such as "abc" makes
     * parseLong throw, and the catch turns that into 0.
     */
    public Long getLastDate() {
        try {
            return Long.parseLong(lastDate);
        } catch (Exception e) {
            return 0L;
        }
    }
}
