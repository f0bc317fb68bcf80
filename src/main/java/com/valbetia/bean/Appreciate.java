/*
 * Article item whose getters turn null strings into "" and turn the creation time into epoch
 * milliseconds.
 */
package com.valbetia.bean;

import com.blankj.utilcode.util.TimeUtils;

public class Appreciate {
    private String contentType;
    private int browseCount;
    private String link;
    private String author;
    private String createdTime;
    private String summary;
    private String frontCover;
    private String isTop;
    private String title;
    private String articleId;
    private String articleType;
    private String content;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getAuthor() {
        return author == null ? "" :  author;
    }

    public long getCreatedTime() {
        // Parses the time with the yyyy-MM-dd HH:mm:ss pattern in the default time zone; a null or
        // malformed time makes TimeUtils return -1.
        return TimeUtils.string2Millis(createdTime == null ? "" : createdTime, "yyyy-MM-dd HH:mm:ss");
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public String getFrontCover() {
        return frontCover == null ? "" : frontCover;
    }

    public String getLink() {
        return link == null ? "" : link;
    }
}
