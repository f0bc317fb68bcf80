// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso): SsoHandler.
// Runs a Weibo sign-in for an activity. There is no Weibo client or sign-in service behind this
// stand-in, so a sign-in never completes: authorize answers with onFailure on the main thread,
// and a sign-in result handed back through authorizeCallBack ends as cancel or failure.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    private static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity mActivity;
    private WbAuthListener mListener;

    public SsoHandler(Activity activity) {
        mActivity = activity;
    }

    public void authorize(final WbAuthListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == listener) {
                mListener = null;
                listener.onFailure(new WbConnectErrorMessage("-1", "Weibo sign-in is not available"));
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || mListener == null) {
            return;
        }
        WbAuthListener listener = mListener;
        mListener = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.cancel();
        } else {
            listener.onFailure(new WbConnectErrorMessage("-1", "Weibo sign-in is not available"));
        }
    }
}
