/*
 * Banner entry with a title, remark, image, link and nested content type; getHeadImgUrl and
 * getLink return "" instead of null.
 */
package com.valbetia.bean;

public class AlbumBanner {

    public String title;

    public String remark;
    public String headImgUrl;
    public ContentTypeBean contentType;
    public String link;

    public String getHeadImgUrl() {
        return headImgUrl == null ? "" : headImgUrl;
    }

    public String getLink() {
        return link == null ? "" : link;
    }

    public static class ContentTypeBean {
        public int id;
        public String contentType;
        public String name;
    }
}
