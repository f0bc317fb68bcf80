package com.valbetia.bean;

/**
 * The url a track or video plays from.
 */
public class MusicPlayUrl {

    private String url;

    public String getUrl() {
        return url;
    }
}
