// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth): Oauth2AccessToken.
// A Weibo access token: user id, token, expiry time (ms) and extra values; valid while it has a
// token that has not expired.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    private long expiresTime;
    private final Bundle bundle = new Bundle();

    public Oauth2AccessToken() {
    }

    /** The token a sign-in's values hold (uid, access_token, expires_in in seconds), or null. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null || TextUtils.isEmpty(values.getString("access_token"))) {
            return null;
        }
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.setUid(values.getString("uid", ""));
        t.setToken(values.getString("access_token"));
        t.setRefreshToken(values.getString("refresh_token", ""));
        String expires = values.getString("expires_in", "0");
        t.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expires) * 1000L);
        return t;
    }

    public String getRefreshToken() {
        return bundle.getString("refresh_token", "");
    }

    public void setRefreshToken(String refreshToken) {
        bundle.putString("refresh_token", refreshToken);
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
