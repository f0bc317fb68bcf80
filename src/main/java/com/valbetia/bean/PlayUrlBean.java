/*
 * Holds one track's stream links; the getters turn a missing track id or hifi link into an empty
 * string.
 */
package com.valbetia.bean;

public class PlayUrlBean {
    private String trackId; //服务id
    private String kbps320; //320url
    private String kbps192; //192url
    private String hifi; //hifi文件url


    public String getTrackId() {
        return trackId==null?"":trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId==null?"":trackId;
    }

    public String getHifi() {
        return hifi==null?"":hifi;
    }

    /**
     * Prefers kbps320 and falls back to kbps192 only when kbps320 is null; an empty kbps320 is
     * still returned, and if both are null the result is null.
     */
    public String getHd(){
        return kbps320 == null ? kbps192 : kbps320;
    }



}
