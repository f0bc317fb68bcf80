// Stand-in for the Weibo SDK (com.sina.weibo.sdk): WeiboAppManager.
// Looks up the installed Weibo client; this stand-in has none, so getWbAppInfo returns null.
package com.sina.weibo.sdk;

import android.content.Context;

public class WeiboAppManager {

    private static WeiboAppManager sInstance;

    private WeiboAppManager() {
    }

    public static synchronized WeiboAppManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WeiboAppManager();
        }
        return sInstance;
    }

    public WbAppInfo getWbAppInfo() {
        return null;
    }
}
