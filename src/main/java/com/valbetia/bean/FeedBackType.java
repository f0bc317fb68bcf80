/*
 * Serializable title-and-type pair for a feedback choice, set by the constructor, with getters
 * that return empty strings for null.
 */
package com.valbetia.bean;

import java.io.Serializable;

public class FeedBackType implements Serializable {

    private String title;
    private String type;

    public FeedBackType(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return null == title ? "" : title;
    }

    public String getType() {
        return null == type ? "" : type;
    }
}
