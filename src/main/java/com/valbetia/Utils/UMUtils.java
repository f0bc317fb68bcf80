/*
 * Reports user actions to Umeng analytics. Each static method builds a fresh map holding a Chinese
 * "describe" label, plus an id, name or free text where the action has one. It hands the map to
 * MobclickAgent.onEventObject under an event id equal to the method's own name. The methods share
 * no state and need no call order, and the Context is passed straight through to the analytics
 * SDK.
 */
package com.valbetia.Utils;

import android.content.Context;

import com.valbetia.bean.PlayTrack;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMUtils {

    //播放全部专辑
    public static void play_all_album(Context context, String albumId) {
        // The id is put as given; nothing here checks it for null or empty.
        Map<String, Object> map = new HashMap<>();
        map.put("albumId", albumId);
        map.put("describe", "播放全部专辑");
        MobclickAgent.onEventObject(context, "play_all_album", map);
    }

    //收藏专辑
    public static void collect_album(Context context, String albumId) {
        Map<String, Object> map = new HashMap<>();
        map.put("albumId", albumId);
        map.put("describe", "收藏专辑");
        MobclickAgent.onEventObject(context, "collect_album", map);
    }

    //取消收藏专辑
    public static void cancel_collect_album(Context context, String albumId) {
        Map<String, Object> map = new HashMap<>();
        map.put("albumId", albumId);
        map.put("describe", "取消收藏专辑");
        MobclickAgent.onEventObject(context, "cancel_collect_album", map);
    }

    //点击播放单曲
    public static void play_track(Context context, PlayTrack playTrack) {
        // A null track is skipped entirely, so no play_track event is sent; the id and title come
        // from the PlayTrack getters.
        if (playTrack != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("trackId", playTrack.getTrackId());
            map.put("trackName", playTrack.getTitle());
            map.put("describe", "点击播放单曲");
            MobclickAgent.onEventObject(context, "play_track", map);
        }
    }

    //播放全部歌单
    public static void play_all_playlist(Context context, String playlistId) {
        Map<String, Object> map = new HashMap<>();
        map.put("playlistId", playlistId);
        map.put("describe", "播放全部歌单");
        MobclickAgent.onEventObject(context, "play_all_playlist", map);
    }

    //收藏歌单
    public static void collect_playlist(Context context, String playlistId) {
        Map<String, Object> map = new HashMap<>();
        map.put("playlistId", playlistId);
        map.put("describe", "收藏歌单");
        MobclickAgent.onEventObject(context, "collect_playlist", map);
    }

    //取消收藏歌单
    public static void cancel_collect_playlist(Context context, String playlistId) {
        Map<String, Object> map = new HashMap<>();
        map.put("playlistId", playlistId);
        map.put("describe", "取消收藏歌单");
        MobclickAgent.onEventObject(context, "cancel_collect_playlist", map);
    }

    //支付
    public static void app_pay(Context context, String payMethod, String kk) {
        Map<String, Object> map = new HashMap<>();
        // Only one combined label is sent: payMethod, the literal 支付：, then kk, so payMethod "A"
        // with kk "30" gives "A支付：30". Neither part has its own key, so splitting reports by
        // method means parsing this string.
        map.put("describe", payMethod + "支付：" + kk);
        MobclickAgent.onEventObject(context, "app_pay", map);
    }

    //广场-精选专辑“换一批”
    public static void change_like(Context context) {
        // Methods like this take nothing beyond the Context, so the event carries only its fixed
        // label and every call looks identical in the reports.
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "广场-精选专辑-换一批");
        MobclickAgent.onEventObject(context, "change_like", map);
    }

    //留声-夹子“展示全部”
    public static void show_all_clip(Context context) {
        Map<String, Object> map = new HashMap<>();
        // Labels for screen-level clicks name the screen and the control, joined by hyphens.
        map.put("describe", "留声-夹子-展示全部");
        MobclickAgent.onEventObject(context, "show_all_clip", map);
    }

    //留声-收藏歌单“展示全部”
    public static void show_all_playlist(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "留声-收藏歌单-展示全部");
        MobclickAgent.onEventObject(context, "show_all_playlist", map);
    }

    //修改昵称
    public static void change_nickName(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "修改昵称");
        MobclickAgent.onEventObject(context, "change_nickName", map);
    }

    //修改手机号
    public static void modify_phone(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "修改手机号");
        MobclickAgent.onEventObject(context, "modify_phone", map);
    }

    //修改密码
    public static void modify_password(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "修改密码");
        MobclickAgent.onEventObject(context, "modify_password", map);
    }

    //点击专辑夹子
    public static void show_album_clip(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "点击专辑夹子");
        MobclickAgent.onEventObject(context, "show_album_clip", map);
    }

    //点击单曲夹子
    public static void show_single_clip(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "点击单曲夹子");
        MobclickAgent.onEventObject(context, "show_single_clip", map);
    }

    //点击分类子项
    public static void classify_item(Context context, String describe) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "点击分类子项");
        // The caller's text is appended to the fixed prefix with no separator, e.g. describe "X"
        // becomes "点击分类子项X", while the describe key stays constant so these events group together.
        map.put("item", "点击分类子项" + describe);
        MobclickAgent.onEventObject(context, "classify_item", map);
    }

    //点击二级分类
    public static void classify_second_item(Context context, String item) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "点击二级分类");
        // Same layout as classify_item: a fixed describe, and item set to the prefix joined
        // directly to the given name.
        map.put("item", "点击二级分类" + item);
        MobclickAgent.onEventObject(context, "classify_second_item", map);
    }

    //分享专辑
    public static void share_album(Context context, String item) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "分享专辑");
        // item records the share channel the caller names, after the prefix 分享渠道：.
        map.put("item", "分享渠道：" + item);
        MobclickAgent.onEventObject(context, "share_album", map);
    }

    //切换歌曲
    public static void change_song(Context context) {
        Map<String, Object> map = new HashMap<>();
        // Only the fact of a track switch is sent; neither the track left nor the one chosen is
        // recorded.
        map.put("describe", "切换歌曲");
        MobclickAgent.onEventObject(context, "change_song", map);
    }

    //改变播放进度
    public static void seek_to(Context context) {
        Map<String, Object> map = new HashMap<>();
        // Neither the old nor the new position is included.
        map.put("describe", "改变播放进度");
        MobclickAgent.onEventObject(context, "seek_to", map);
    }

    //切换电台
    public static void switch_fm(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "切换电台");
        MobclickAgent.onEventObject(context, "switch_fm", map);
    }

    //收藏电台
    public static void collect_fm(Context context, String stationId) {
        Map<String, Object> map = new HashMap<>();
        // The station id is stored under the playlistId key, the same key the playlist events use.
        map.put("playlistId", stationId);
        map.put("describe", "收藏电台");
        MobclickAgent.onEventObject(context, "collect_fm", map);
    }

    //用户反馈
    public static void feed_back(Context context, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "用户反馈");
        // The feedback text is sent verbatim as the content value, with no length limit applied
        // here.
        map.put("content", content);
        MobclickAgent.onEventObject(context, "feed_back", map);
    }

    //关于库客
    public static void about_kuke(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "设置界面点击关于库客");
        MobclickAgent.onEventObject(context, "about_kuke", map);
    }

    //版权信息
    public static void copyright(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "设置界面点击版权信息");
        MobclickAgent.onEventObject(context, "copyright", map);
    }

    //费用详情
    public static void charges_detail(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "设置界面点击费用详情");
        MobclickAgent.onEventObject(context, "charges_detail", map);
    }

    //用户协议
    public static void user_agreement(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "点击用户协议");
        MobclickAgent.onEventObject(context, "user_agreement", map);
    }

    //隐私条款
    public static void privacy_policy(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("describe", "点击隐私条款");
        MobclickAgent.onEventObject(context, "privacy_policy", map);
    }


}
