// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate): DuerApp.
// The SDK's core (its members keep the SDK's short names, as the callers use them). It talks to the DuerOS
// service for the signed-in Baidu user; nobody can sign in here, so there is no user and no access token, every
// request to the service ends in onError, and there is no current speaker.
package com.baidu.duer.smartmate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.OauthParam;
import com.baidu.duer.smartmate.out.oauth.IOauthCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;

public class DuerApp {

    public static final int ERROR_NOT_LOGIN = 1001;
    private static final String NOT_LOGIN = "not signed in to Baidu";

    private static final DuerApp INSTANCE = new DuerApp();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static DuerApp c() {
        return INSTANCE;
    }

    /** Whether a Baidu user is signed in. */
    public boolean m() {
        return false;
    }

    /** Whether an access token was set without a sign-in. */
    public boolean b() {
        return false;
    }

    /** The speaker currently chosen; none without a user. */
    public DuerDevice n() {
        return null;
    }

    /** This phone's id for the DuerOS service (CUID). */
    public String a(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Binds a speaker to the user through Baidu's authorization page. */
    public void a(Activity activity, OauthParam param, final IOauthCallback callback) {
        if (callback != null) {
            main.post(() -> callback.onError(ERROR_NOT_LOGIN, NOT_LOGIN));
        }
    }

    /** Closes the authorization page; none is open. */
    public void h() {
    }

    /** Binds a speaker to the user on the server side. */
    public void a(Context context, DuerDevice device, IResponseCallback callback) {
        fail(callback);
    }

    /** Asks the speaker to check the user; nothing is connected to ask. */
    public void a(DuerDevice device) {
    }

    /** Unbinds the user from a speaker. */
    public void a(DuerDevice device, IResponseCallback callback) {
        fail(callback);
    }

    /** Renames a speaker on the server. */
    public void a(Context context, String deviceName, String clientId, String deviceId, IResponseCallback callback) {
        fail(callback);
    }

    /** A speaker's name as the server knows it; null without a user. */
    public String b(Context context, String clientId, String deviceId) {
        return null;
    }

    private void fail(final IResponseCallback callback) {
        if (callback != null) {
            main.post(() -> callback.onError(ERROR_NOT_LOGIN, NOT_LOGIN));
        }
    }
}
