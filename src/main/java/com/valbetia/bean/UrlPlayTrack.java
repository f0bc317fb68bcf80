/*
 * Pairs a PlayTrack with the URL chosen to play it.
 */
package com.valbetia.bean;

public class UrlPlayTrack {
    private PlayTrack playTrack;
    private String playUrl;

    /**
     * Stores playUrl as given, but getPlayUrl still turns a null into an empty string; playTrack
     * may stay null.
     */
    public UrlPlayTrack(PlayTrack playTrack, String playUrl) {
        this.playTrack = playTrack;
        this.playUrl = playUrl;
    }

    public String getPlayUrl() {
        return playUrl == null ? "" : playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl == null ? "" : playUrl;
    }

    public PlayTrack getPlayTrack() {
        return playTrack;
    }

    public void setPlayTrack(PlayTrack playTrack) {
        this.playTrack = playTrack;
    }

}
