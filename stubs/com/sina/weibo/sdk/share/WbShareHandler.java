// Stand-in for the Weibo SDK (com.sina.weibo.sdk.share): WbShareHandler.
// Shares to Weibo for an activity. There is no Weibo client behind this stand-in: shareMessage
// cannot hand the message on, and a result intent never reports success, only cancel (result
// code 1) or failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    private static final int ERR_CANCEL = 1;

    private final Activity mActivity;
    private boolean mRegistered;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean registerApp() {
        mRegistered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        // no Weibo client to send the message to
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_ERRCODE)) {
            return;
        }
        if (intent.getIntExtra(EXTRA_ERRCODE, -1) == ERR_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
