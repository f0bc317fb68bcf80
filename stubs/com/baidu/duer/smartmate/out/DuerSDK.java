// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.out): DuerSDK.
// The SDK's entry: start-up, Baidu sign-in and the handle of a speaker. Baidu's sign-in service isn't
// reachable from here, so nobody is ever signed in: login ends in onError, asking for the user ends in onError,
// and logout completes at once (there is nothing to sign out of).
package com.baidu.duer.smartmate.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.out.oauth.ILoginCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;
import com.baidu.duer.smartmate.out.oauth.LogoutAccountCallback;

import java.util.HashMap;
import java.util.Map;

public class DuerSDK {

    public static final int ERROR_NOT_LOGIN = 1001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, DuerDevice> DEVICES = new HashMap<>();

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void uninitialize(Context context) {
        appContext = null;
        synchronized (DEVICES) {
            DEVICES.clear();
        }
    }

    /** closeAllLogs(false) keeps the SDK's logging on. */
    public static void closeAllLogs(boolean close) {
        ConsoleLogger.setEnabled(!close);
    }

    public static boolean isLogin() {
        return DuerApp.c().m();
    }

    public static void login(Context context, final ILoginCallback callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onError(ERROR_NOT_LOGIN, "Baidu sign-in is not available"));
        }
    }

    public static void logout(Context context, final LogoutAccountCallback callback) {
        if (callback != null) {
            MAIN.post(callback::onComplete);
        }
    }

    public static void asyncGetCurrentBaiduUserInfo(Context context, final IResponseWithParamCallback<BaiduUserInfo> callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onError(ERROR_NOT_LOGIN, "not signed in to Baidu"));
        }
    }

    /** The one handle of the speaker with this device id. */
    public static DuerDevice getDuerDevice(String deviceId, String clientId) {
        synchronized (DEVICES) {
            DuerDevice device = DEVICES.get(deviceId);
            if (device == null) {
                device = new DuerDevice(deviceId, clientId);
                DEVICES.put(deviceId, device);
            } else {
                device.setClientId(clientId);
            }
            return device;
        }
    }
}
