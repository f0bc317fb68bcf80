/*
 * Maps user actions, named by the Chinese constants, to event id strings; toString returns the id,
 * so converting a constant to a string yields, for example, "catalogue-sw" for 查看专辑.
 */
package com.valbetia.Utils;

public enum TraceEnum {
    点击首页("sub-app-homepage-index-ck"),
    点击机构专享("sub-app-homepage-organ-ck"),
    点击个人中心("sub-app-homepage-uc-ck"),
    点击频道图标("sub-app-homepage-channel-ck"),
    点击首页分类图标("sub-app-homepage-classbtn-ck"),
    点击机构专享分类图标("sub-app-organ-classbtn-ck"),
    点击获取验证码("sub-app-plg-sphone-ck"),
    点击登录按钮("sub-app-aclg-asign-ck"),
    点击QQ登录按钮("sub-app-trlg-qqsign-ck"),
    点击微信按钮("sub-app-trlg-wechatsign-ck"),
    点击新浪按钮("sub-app-trlg-sinasign-ck"),
    点击注册按钮("sub-app-register-reg-ck"),
    查看专辑("catalogue-sw"),
    查看单曲详情("sub-app-track-sw"),
    查看歌单("sub-app-playlist-sw"),
    点击分享专辑按钮("sub-app-catalogue-share-ck"),
    点击分享歌单按钮("sub-app-playlist-share-ck"),
    点击购买专辑按钮("sub-app-catalogue-buybtn-ck"),
    点击收藏专辑按钮("sub-app-catalogue-like-ck"),
    点击收藏歌单按钮("sub-app-playlist-like-ck"),
    点击首页搜索按钮("sub-app-homepage-search-ck"),
    点击机构专享搜索按钮("sub-app-organ-search-ck"),
    搜索专辑("sub-app-search-catalogue-ck"),
    搜索单曲("sub-app-search-track-ck"),
    打开播放组件("sub-app-playcom-sw"),
    播放音频("track-play"),
    播放全部音频("sub-app-playall-ck"),
    播放完成("sub-app-track-playend"),
    点击轮播图("sub-app-banner-ck"),
    点击模块更多("sub-app-module-ck"),
    点击分类筛选专辑("sub-app-class-catalogue-ck"),
    点击分类筛选歌单("sub-app-class-playlist-ck");
    private String eid;

    TraceEnum(String eid) {
        this.eid = eid;
    }

    /**
     * Only toString is overridden: name() and valueOf still use the Chinese constant names, so
     * finding a constant by its id needs a scan of values().
     */
    @Override
    public String toString() {
        return eid;
    }
}
