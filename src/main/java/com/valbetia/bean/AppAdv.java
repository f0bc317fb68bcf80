/*
 * Ad configuration with suspend and screen entries plus a version; IMAGE and VIDEO hold "img" and
 * "video".
 */
package com.valbetia.bean;

public class AppAdv {
    public static String  IMAGE = "img";
    public static String  VIDEO = "video";

    public Bean suspend;
    public Bean screen;
    public String version;

    public static class Bean {
        public String imgUrl;
        public String videoUrl;
        public String priorityDisplay;

    }
}
