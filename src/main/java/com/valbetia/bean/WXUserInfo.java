package com.valbetia.bean;

/**
 * The WeChat user's profile (answer of WeChat's sns/userinfo).
 */
public class WXUserInfo {

    private String nickname;
    private String headimgurl;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
