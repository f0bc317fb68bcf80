package com.valbetia.constant;

import network.RetrofitClient;
import network.ServerRedirect;

/**
 * The hosts of the middle version's clients (KukeNetworkManager) and its image paths. Each host is
 * the one network.RetrofitClient names, passed through ServerRedirect.rewrite, so the setting
 * valbetia.server points them at another server; without it they stay as written. Base URLs of
 * Retrofit end in "/".
 */
public class URLConstant {

    /** 用户中心、登录、支付、播放鉴权 */
    public static final String AUTHBASEURL = ServerRedirect.rewrite(RetrofitClient.BASEURL);

    /** 曲库数据 (kuke/dc/...) */
    public static final String BASEURL = ServerRedirect.rewrite(RetrofitClient.FMPLAYURL);

    public static final String SEARCHBASEURL = ServerRedirect.rewrite(RetrofitClient.SEARCHBASEURL);

    public static final String WXBASEURL = ServerRedirect.rewrite(RetrofitClient.WXBASEURL + "/");

    public static final String APPUPDATEURL = ServerRedirect.rewrite(RetrofitClient.APPUPDATEURL + "/");

    /** 图片 */
    public static final String IMAGEBASEURL = ServerRedirect.rewrite(RetrofitClient.IMAGEBASEURL + "/");

    public static final String ALBUMIMGURL = IMAGEBASEURL + "images/audio/cata200/";

    public static final String ALBUMIMGLARGEURL = IMAGEBASEURL + "images/audio/cata500/";

    public static final String ARTISTIMGURL = IMAGEBASEURL + "images/artist/";

    public static final String BRANDIMGURL = IMAGEBASEURL + "images/label/";

    public static final String VIDEOIMGURL = IMAGEBASEURL + "images/video/cata/listimage/";

    public static final String VIDEOPLAYIMGURL = IMAGEBASEURL + "images/video/cata/playimage/";

    public static final String USERHEADIMGURL = ServerRedirect.rewrite(RetrofitClient.HEADERURL + "/images/upload/photo/");
}
