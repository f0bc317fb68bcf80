/*
 * Reads and writes app state through Blankj SPUtils over four preference files: KK_USER for the
 * signed-in account and tokens, KK_SETTING for app settings, APP_CACHE_DATA for cached music hall
 * data and APP_LABEL for cached artist letter lists. Every method opens its file by name on each
 * call, and the class keeps no state of its own. Writes that pass true as the last argument commit
 * synchronously, while the rest apply in the background. Structured values are stored as text:
 * search history is Java-serialised and Base64-encoded, and the cached lists are fastjson arrays.
 */
package com.valbetia.Utils;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.valbetia.bean.ArtistBean;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.MusicalHall;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SharedUtils {
    /**
     * Names of the preference files; the constants after them are keys inside those files.
     */
    private static final String KK_SETTING = "KK_SETTING";
    private static final String KK_USER = "KK_USER";
    private static final String APP_TOKEN = "token";
    private static final String ONLY_WIFI = "ONLY_WIFI";
    private static final String SEARCH_HISTORY = "SearchHistory";
    private static final String FIRST_APP = "FirstApp";
    private static final String ISHIRES = "IsHires";
    private static final String PLAYER_LOOP = "LoopStyle";
    private static final String RECOMMEND_ALBUM = "Recommend_Album";
    private static final String STOP_PLAY_TIME = "Stop_Play_Time";
    private static final String CURRENTINDEX = "Current_Index";
    private static final String DEVICEUUID = "Device_Uuid";
    private static final String STORAGE_PERMISSION = "Storage_Permission";

    private static final String USERNAME = "userName";
    private static final String UPHONE = "uphone";
    private static final String UID = "uid";
    private static final String ORGID = "org_id";
    private static final String LOGINTIME = "loginTime";
    private static final String LOGINTYPE = "loginType";
    private static final String ORGNAME = "org_name";
    private static final String USERHEADIMG = "userHeadImg";
    private static final String USERAUDIOEXPRDATE = "userAudioExprDate";
    private static final String USERHIRESEXPRDATE = "userHiresExprDate";
    private static final String USEREMAIL = "userEmail";
    private static final String USERNICKNAME = "userNickName";
    private static final String ORGIMG = "orgImg";
    private static final String ORGAUDIOEXPRDATE = "orgAudioExprDate";
    private static final String ALBUM_LANGUAGE = "album_language";
    private static final String APP_CACHE_DATA = "app_cache_data";
    private static final String APP_LABEL = "app_label";
    private static final String SKIPBINDPHONE = "SkipBindPhone";
    private static final String ARTIST = "artist";
    private static final String BRAND = "brand";

    /**
     * Keys in KK_USER, written by saveKukeToken and saveKukePermId and removed by clearToken.
     */
    public static final String _KUKE_TOKEN = "_kuke_token";
    public static final String _KUKE_PERM_ID = "_kuke_perm_id";

    /**
     * Writes each account field under its own key in KK_USER; a null user instead goes to
     * clearToken, which leaves the other stored fields in place.
     */
    public static void saveUserInfo(KukeUserInfo user) {
        if (user != null) {
            SPUtils settingPut = SPUtils.getInstance(KK_USER);
            settingPut.put(APP_TOKEN, user._kuke_token);
            settingPut.put(ORGNAME, user.orgName);
            settingPut.put(LOGINTYPE, user.loginType);
            settingPut.put(UPHONE, user.getPhoneNum());
            settingPut.put(USERNAME, user.userName);
            settingPut.put(ORGID, user.orgId);
            settingPut.put(USERHEADIMG, user.userHeadImg);
            settingPut.put(LOGINTIME, user.loginTime);
            settingPut.put(USERAUDIOEXPRDATE, user.getUserAudioExprDate());
            settingPut.put(USERHIRESEXPRDATE, user.getUserHIFIExprDate());
            settingPut.put(USEREMAIL, user.userEmail);
            settingPut.put(USERNICKNAME, user.userNickName);
            // A null organisation expiry is stored as 0 so getUserInfo can read it back as a plain
            // long.
            settingPut.put(ORGAUDIOEXPRDATE, user.orgAudioExprDate == null ? 0L : user.orgAudioExprDate.longValue());
            settingPut.put(ORGIMG, user.orgImg);
            settingPut.put(UID, user.getUserId());
        } else {
            clearToken();
        }
    }


    public static void saveAlbumLanguageMode(int mode) {
        // Mode 1 turns Utils.ENGLISH_FIRST on and any other value turns it off;
        // getAlbumLanguageMode only returns the stored number, default 0, and does not touch the
        // flag.
        if (mode == 1) {
            Utils.ENGLISH_FIRST = true;
        } else {
            Utils.ENGLISH_FIRST = false;
        }
        SPUtils settingPut = SPUtils.getInstance(KK_USER);
        settingPut.put(ALBUM_LANGUAGE, mode);
    }

    public static int getAlbumLanguageMode() {
        SPUtils prefs = SPUtils.getInstance(KK_USER);
        return prefs.getInt(ALBUM_LANGUAGE, 0);
    }

    public static void savePhone(String phone) {
        SPUtils settingPut = SPUtils.getInstance(KK_USER);
        settingPut.put(UPHONE, phone);
    }

    public static void saveKukeToken(String kukeToken) {
        SPUtils prefs = SPUtils.getInstance(KK_USER);
        // Committed synchronously so the value is on disk before the call returns.
        prefs.put(_KUKE_TOKEN, kukeToken, true);
    }

    public static void saveKukePermId(String kukeUser) {
        SPUtils prefs = SPUtils.getInstance(KK_USER);
        prefs.put(_KUKE_PERM_ID, kukeUser, true);
    }

    public static String getKukeToken() {
        SPUtils prefs = SPUtils.getInstance(KK_USER);
        return prefs.getString(_KUKE_TOKEN);
    }

    public static String getKukePermId() {
        SPUtils prefs = SPUtils.getInstance(KK_USER);
        return prefs.getString(_KUKE_PERM_ID);
    }


    /**
     * The stored token decides the result: with no token, null comes back even if other fields
     * remain. Otherwise a new object is filled from the saved keys, and dates that were never
     * saved read as 0.
     */
    public static KukeUserInfo getUserInfo() {
        SPUtils settings = SPUtils.getInstance(KK_USER);
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        KukeUserInfo userInfo = new KukeUserInfo();
        userInfo._kuke_token = token;
        userInfo.orgName = settings.getString(ORGNAME);
        userInfo.loginType = settings.getString(LOGINTYPE);
        userInfo.userPhoneNo = settings.getString(UPHONE);
        userInfo.userName = settings.getString(USERNAME);
        userInfo.orgId = settings.getString(ORGID);
        userInfo.userHeadImg = settings.getString(USERHEADIMG);
        userInfo.loginTime = settings.getString(LOGINTIME);
        userInfo.userAudioExprDate = settings.getLong(USERAUDIOEXPRDATE, 0L);
        userInfo.userHIFIExprDate = settings.getLong(USERHIRESEXPRDATE, 0L);
        userInfo.userEmail = settings.getString(USEREMAIL);
        userInfo.userNickName = settings.getString(USERNICKNAME);
        userInfo.orgAudioExprDate = settings.getLong(ORGAUDIOEXPRDATE, 0L);
        userInfo.orgImg = settings.getString(ORGIMG);
        userInfo.userId = settings.getString(UID);
        return userInfo;
    }

    public static String getToken() {
        SPUtils prefs = SPUtils.getInstance(KK_USER);
        return prefs.getString(APP_TOKEN);
    }

    /**
     * Removes only the three tokens, each with a synchronous commit; profile fields stay until
     * saveUserInfo overwrites them, but getUserInfo returns null once the token is gone.
     */
    public static void clearToken() {
        SPUtils prefs = SPUtils.getInstance(KK_USER);
        prefs.remove(APP_TOKEN, true);
        SPUtils.getInstance(KK_USER).remove(_KUKE_TOKEN, true);
        SPUtils.getInstance(KK_USER).remove(_KUKE_PERM_ID, true);

    }

    /**
     * Returns true until setFirst has stored false.
     */
    public static boolean isFirst() {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        return prefs.getBoolean(FIRST_APP, true);
    }

    public static void setFirst() {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        prefs.put(FIRST_APP, false, true);
    }

    public static boolean getOnlyWifiPlay() {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        return prefs.getBoolean(ONLY_WIFI, false);
    }

    public static void setOnlyWifiPlay(boolean isOnlyWifiPlay) {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        prefs.put(ONLY_WIFI, isOnlyWifiPlay);
    }

    public static void setPlayerLooStyle(int style) {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        prefs.put(PLAYER_LOOP, style, true);
    }

    /**
     * Defaults to 0 when unset. PlayListData reads it on every step: 0 moves in order both ways, 2
     * moves forward only when asked to, and other values pick a random index.
     */
    public static int getPlayerLoopStyle() {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        return prefs.getInt(PLAYER_LOOP, 0);
    }

    public static void setStopPlayTime(String time) {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        prefs.put(STOP_PLAY_TIME, time, true);
    }

    public static String getStopPlayTime() {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        // "off" comes back when no stop time was stored.
        return prefs.getString(STOP_PLAY_TIME, "off");
    }

    public static void setRecommendAlbum(boolean isRecommend) {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        prefs.put(RECOMMEND_ALBUM, isRecommend, true);
    }

    public static boolean getRecommendAlbum() {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        return prefs.getBoolean(RECOMMEND_ALBUM, false);
    }

    public static void setStoragePermission(boolean hasPermission) {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        prefs.put(STORAGE_PERMISSION, hasPermission, true);
    }

    public static boolean getStoragePermission() {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        return prefs.getBoolean(STORAGE_PERMISSION, false);
    }

    /**
     * If serialising throws, the error is printed and the history stored before stays unchanged.
     */
    public static void setSearchHistory(List<String> historyList) {
        try {
            String history = SceneList2String(historyList);
            SPUtils prefs = SPUtils.getInstance(KK_SETTING);
            prefs.put(SEARCH_HISTORY, history, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isSkipBindPhone() {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        return prefs.getBoolean(SKIPBINDPHONE, false);
    }

    public static void skipBindPhone() {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        prefs.put(SKIPBINDPHONE, true, true);
    }

    public static boolean isHires() {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        // Defaults to true when never set.
        return prefs.getBoolean(ISHIRES, true);
    }

    public static void setIsHIres(boolean hires) {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        prefs.put(ISHIRES, hires);
    }

    public static String getDeviceUid() {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        return prefs.getString(DEVICEUUID);
    }

    public static void saveDeviceUid(String uid) {
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        prefs.put(DEVICEUUID, uid);
    }

    /**
     * Defaults to 0, so a queue with no saved index opens on its first track; the save below uses
     * apply because it runs on every track change.
     */
    public static int getCurrentIndex() {
        return SPUtils.getInstance(KK_SETTING).getInt(CURRENTINDEX, 0);
    }

    public static void saveCurrentIndex(int index) {
        SPUtils.getInstance(KK_SETTING).put(CURRENTINDEX, index, false);
    }

    /**
     * An IOException or ClassNotFoundException from decoding is printed, and the empty list
     * created first is returned. The cast to List<String> does not check the elements.
     */
    public static List<String> getSearchHistory() {
        List<String> historyList = new ArrayList<>();
        SPUtils prefs = SPUtils.getInstance(KK_SETTING);
        String history = prefs.getString(SEARCH_HISTORY);
        try {
            historyList = (List<String>) String2SceneList(history);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return historyList;
    }


    /**
     * Removed with apply, unlike setSearchHistory, which commits.
     */
    public static void clearHistory() {
        SPUtils.getInstance(KK_SETTING).remove(SEARCH_HISTORY);
    }

    /**
     * The list and its elements must be Serializable, or writeObject throws
     * NotSerializableException, which is an IOException. Base64.DEFAULT wraps the output with line
     * breaks, and the DEFAULT decode in String2SceneList accepts them.
     */
    public static String SceneList2String(List mlist)
            throws IOException {
// 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

// 然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream oos = new ObjectOutputStream(bos);

// writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它。最后，用 Base64.encode 将字节文件转换成 Base64 编码
        oos.writeObject(mlist);
        String scenelistString = new String(Base64.encode(bos.toByteArray(),
                Base64.DEFAULT));
// 关闭objectOutputStream
        oos.close();

        return scenelistString;
    }


    /**
     * Reverses SceneList2String by turning the Base64 text back into bytes and then calling
     * readObject. Text not produced that way makes ObjectInputStream throw.
     */
    public static List String2SceneList(String sceneListString)
            throws IOException, ClassNotFoundException {
// 读取字节
        byte[] mbyte = Base64.decode(sceneListString.getBytes(), Base64.DEFAULT);

// 封装到字节流
        ByteArrayInputStream bis = new ByteArrayInputStream(mbyte);

// 再封装到对象流
        ObjectInputStream ois = new ObjectInputStream(bis);

// 返回 readObject() 从 ObjectInputStream 读取的对象。
        List mlist = (List) ois.readObject();

// 关闭objectInputStream
        ois.close();
        return mlist;
    }

    public static String MUSIC_HALL = "MusicHall";


    /**
     * fastjson turns the list into a JSON array string; any exception is logged and nothing is
     * stored.
     */
    public static void saveMusicHall(List<MusicalHall> musicHalls) {
        try {
            String musicHall = JSONArray.toJSONString(musicHalls);
            SPUtils cacheData = SPUtils.getInstance(APP_CACHE_DATA);
            cacheData.put(MUSIC_HALL, musicHall);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * An empty stored string or any parse exception gives a new empty list.
     */
    public static List<MusicalHall> getMusicHall() {
        try {
            SPUtils cacheData = SPUtils.getInstance(APP_CACHE_DATA);
            String musicHall = cacheData.getString(MUSIC_HALL);
            if (TextUtils.isEmpty(musicHall)) {
                return new ArrayList<>();
            }
            return JSONArray.parseArray(musicHall, MusicalHall.class);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Type "3" with id 12 gives the key "brand/12", and type "1" with id 12 gives "artist1/12".
     * The literals match the BRAND and ARTIST constants, and getLetter must build the key the same
     * way or the cached entry is not found.
     */
    public static void saveLetter(String type, int id, List<ArtistBean> letterList) {
        try {
            String key;
            if (TextUtils.equals(type, "3")) {
                key = "brand" + '/' + id;
            } else {
                key = "artist" + type + '/' + id;
            }
            String letterString = JSONArray.toJSONString(letterList);
            SPUtils letterPreferences = SPUtils.getInstance(APP_LABEL);
            letterPreferences.put(key, letterString);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Uses the same key rule as saveLetter; a missing entry or a parse failure gives an empty
     * list.
     */
    public static List<ArtistBean> getLetter(String type, int id) {
        try {
            String key;
            if (TextUtils.equals(type, "3")) {
                key = "brand" + '/' + id;
            } else {
                key = "artist" + type + '/' + id;
            }
            SPUtils letterPreferences = SPUtils.getInstance(APP_LABEL);
            String letterString = letterPreferences.getString(key);
            if (TextUtils.isEmpty(letterString)) {
                return new ArrayList<>();
            }
            return JSONArray.parseArray(letterString, ArtistBean.class);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

}
