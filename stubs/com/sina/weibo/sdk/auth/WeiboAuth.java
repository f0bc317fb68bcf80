// Stand-in for the Weibo SDK 2.x (com.sina.weibo.sdk.auth): WeiboAuth.
// The app key, redirect address and scope of a Weibo sign-in, handed to SsoHandler.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    private final Context context;
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
