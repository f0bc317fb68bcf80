// Stand-in for the QQ SDK (com.tencent.connect.auth): QQToken.
// The app id a signed-in QQ user's open id and access token would belong to; with this stand-in
// no sign-in ever completes, so it never holds a user.
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    private String openId;
    private String accessToken;
    private String expiresIn;

    public String getAppId() {
        return appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
