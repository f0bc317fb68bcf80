/*
 * Holds one track answer: flag marks success and data carries the MusicInfo, both readable only.
 */
package com.valbetia.bean;

/**
 * The server's answer: one track.
 */
public class ReturnMusicInfo {

    private boolean flag;
    private MusicInfo data;

    public boolean isFlag() {
        return flag;
    }

    public MusicInfo getData() {
        return data;
    }
}
