package com.valbetia.bean;

/**
 * The server's answer: the url a track or video may be played from.
 */
public class ReturnMusicPlayInfo {

    private boolean flag;
    private String code;
    private MusicPlayUrl data;

    public boolean isFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public MusicPlayUrl getData() {
        return data;
    }
}
