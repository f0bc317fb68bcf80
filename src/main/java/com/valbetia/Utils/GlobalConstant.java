package com.valbetia.Utils;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

/**
 * App-wide constants, and the one shared value indicatorPosition.
 */
public class GlobalConstant {

    /**
     * Folder of the audio cache kept by KKApplication's HttpProxyCacheServer.
     */
    public static final String MUSIC_CACHE_DIR = PathUtils.getInternalAppCachePath() + File.separator + "music";

    /**
     * Selected second-level classify position; -1 when none is selected.
     */
    public static int indicatorPosition = -1;

    /**
     * Whether the app has the "my device" (DLNA) part: Mine shows its row and the start binds the
     * UPnP service it searches through.
     */
    public static boolean IsHaveDevice = true;

    /**
     * Upload type of a user avatar (getImageKey, upload); the avatar is then served under
     * /images/upload/photo/.
     */
    public static final String HEADER_TYPE = "photo";

    //播放通知
    public static final String CHANNEL_ID = "kuke_music_play";
    public static final int NOTIFICATION_ID = 1001;
    public static final String MUSIC_INTENT_ACTION_ROOT_VIEW = "com.valbetia.music.ROOT_VIEW";
    public static final String MUSIC_INTENT_ACTION_CLICK_LAST = "com.valbetia.music.CLICK_LAST";
    public static final String MUSIC_INTENT_ACTION_CLICK_NEXT = "com.valbetia.music.CLICK_NEXT";
    public static final String MUSIC_INTENT_ACTION_CLICK_PAUSE = "com.valbetia.music.CLICK_PAUSE";
    public static final String MUSIC_INTENT_ACTION_CLICK_CLOSE = "com.valbetia.music.CLICK_CLOSE";
}
