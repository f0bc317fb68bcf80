// Stand-in for the QQ SDK (com.tencent.tauth): Tencent.
// QQ sign-in and sharing for an app id. There is no QQ client or service behind this stand-in, so
// nothing completes: login and shareToQQ answer onError on the main thread, a result handed back
// for a sign-in / share request code ends as onCancel (result canceled) or onError, and there is
// never a valid session.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_OLD_SHARE = 10102;

    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        com.tencent.open.utils.Global.setContext(context);
        return new Tencent(appId);
    }

    /** No sign-in completes here, so there is never a session. */
    public boolean isSessionValid() {
        return false;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public void logout(Context context) {
        // there is no session to end
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answerError(listener, "QQ sign-in is not available");
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerError(listener, "QQ sharing is not available");
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_OLD_SHARE) {
            return false;
        }
        if (listener != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            } else {
                listener.onError(new UiError(-1, "QQ service is not available", null));
            }
        }
        return true;
    }

    private static void answerError(final IUiListener listener, final String message) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-1, message, null)));
    }
}
