// Stand-in for the Weibo SDK (com.sina.weibo.sdk): WbAppInfo.
// What is known of an installed Weibo client: the SDK version it supports.
package com.sina.weibo.sdk;

public class WbAppInfo {

    private final int supportVersion;

    public WbAppInfo(int supportVersion) {
        this.supportVersion = supportVersion;
    }

    public int getSupportVersion() {
        return supportVersion;
    }
}
