/*
 * Holds one track's id, title, artist, timing and hi-res flag; every String getter returns an
 * empty string in place of null, so callers can display fields without null checks.
 */
package com.example.dlna.bean;

public class DeviceTrack {
    private String trackId;
    private String title;
    private String artist;
    private String Timing;
    private boolean supportHires ;//是否是高清音乐

    public DeviceTrack(String trackId, String title, String artist, String timing, boolean isHires) {
        this.trackId = trackId;
        this.title = title;
        this.artist = artist;
        this.Timing = timing;
        this.supportHires = isHires;
    }



    /**
     * Leaves artist and Timing null, so getArtist and getTiming return an empty string for tracks
     * built with this constructor.
     */
    public DeviceTrack(String trackId, String title, boolean supportHires) {
        this.trackId = trackId;
        this.title = title;
        this.supportHires = supportHires;
    }

    public boolean isSupportHires() {
        return supportHires;
    }

    public String getTrackId() {
        return trackId == null ? "" : trackId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getArtist() {
        return artist == null ? "" : artist;
    }

    public String getTiming() {
        return Timing == null ? "" : Timing;
    }
}
