package com.valbetia.bean;

/**
 * WeChat's answer to sns/oauth2/access_token, read without a ResponseBean envelope. The field
 * names are WeChat's JSON names.
 */
public class WXInfo {

    private String access_token;
    private int expires_in;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
