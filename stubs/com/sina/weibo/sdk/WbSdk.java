// Stand-in for the Weibo SDK (com.sina.weibo.sdk): WbSdk.
// Keeps the app's AuthInfo. There is no Weibo client for this stand-in to hand sign-in or sharing
// to, so isWbInstall always answers false.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo sAuthInfo;

    public static void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }

    public static boolean isWbInstall(Context context) {
        return false;
    }
}
