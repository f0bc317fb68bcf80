/*
 * Bus message type whose only addition to MessageEvent is its set of what codes, distinct values
 * from 3 to 7, matched by subscribers such as FindInsideFragment.
 */
package com.valbetia.eventBus;

/**
 * EventBus发送消息
 * 要求数值唯一
 */
public class StatusEvent extends MessageEvent {
    /** 播放列表没有歌曲 */
    public static final int PLAYLISTEMPTY = 3;
    /** 刷新反馈列表 */
    public static final int REFRESHFEEDBACKLIST=4;
    /** 刷新付费剧集播放 */
    public static final int REFRESHCLIP=5;
    /** 刷新歌单播放页 */
    public static final int REFRESHSONGSHEET=6;
    /**刷新语言切换*/
    public static final int REFRESHLANGUAGE=7;

    public StatusEvent(int what) {
        super(what);
    }

}
