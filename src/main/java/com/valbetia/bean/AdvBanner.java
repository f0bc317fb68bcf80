/*
 * Banner entry with a title, image, remark, link and nested content type; getHeadImgUrl returns ""
 * instead of null.
 */
package com.valbetia.bean;

public class AdvBanner {

    public String title;
    public String headImgUrl;
    public String remark;
    public String link;

    public String getHeadImgUrl() {
        return headImgUrl == null ? "" : headImgUrl;
    }

    public ContentTypeBean contentType;

    public static class ContentTypeBean {
        public int id;
        public String contentType;
        public String name;
    }
}
