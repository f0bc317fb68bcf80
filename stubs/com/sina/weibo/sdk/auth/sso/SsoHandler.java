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
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    private static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity mActivity;
    private WbAuthListener mListener;
    private WeiboAuthListener mOldListener;

    public SsoHandler(Activity activity) {
        mActivity = activity;
    }

    /** The 2.x SDK's form: a sign-in for the app key in weiboAuth. */
    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        this(activity);
    }

    /** The 2.x SDK's sign-in: it ends as the other one does, with an error. */
    public void authorize(final WeiboAuthListener listener) {
        mOldListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mOldListener == listener) {
                mOldListener = null;
                listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
            }
        });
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

    /** Sign-in through the Weibo client only; there is none, so it ends as authorize does. */
    public void authorizeClientSso(WbAuthListener listener) {
        authorize(listener);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SSO_AUTH && mOldListener != null) {
            WeiboAuthListener old = mOldListener;
            mOldListener = null;
            if (resultCode == Activity.RESULT_CANCELED) {
                old.onCancel();
            } else {
                old.onWeiboException(new WeiboException("Weibo sign-in is not available"));
            }
            return;
        }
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
