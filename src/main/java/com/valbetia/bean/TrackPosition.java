package com.valbetia.bean;

//for seekBar
public class TrackPosition {
    /**
     * Milliseconds stored in an int reach at most 2147483647 ms, about 596 hours.
     */
    public int musicPosition = 0;//当前播放时间，毫秒
    public int musicDuration = 0;//总时间,毫秒
    public int musicBuffer = 0;//缓冲进度
}
