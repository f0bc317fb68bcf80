// Stand-in for the DuerOS SDK's libcore (com.baidu.duer.libcore.util): ConsoleLogger. Logs to logcat under the calling class's name; DuerSDK.closeAllLogs turns it off.
package com.baidu.duer.libcore.util;

import android.util.Log;

/**
 * Each level goes to the matching logcat call, tagged with the class's simple name, or with
 * DuerSDK when the class is null, until setEnabled(false).
 */
public class ConsoleLogger {

    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    private static String tag(Class<?> cls) {
        return cls == null ? "DuerSDK" : cls.getSimpleName();
    }

    public static void printDebugInfo(Class<?> cls, String msg) {
        if (enabled) Log.d(tag(cls), msg);
    }

    public static void printInfo(Class<?> cls, String msg) {
        if (enabled) Log.i(tag(cls), msg);
    }

    public static void printVerboseInfo(Class<?> cls, String msg) {
        if (enabled) Log.v(tag(cls), msg);
    }

    public static void printErrorInfo(Class<?> cls, String msg) {
        if (enabled) Log.e(tag(cls), msg);
    }

    public static void printlnException(Class<?> cls, Throwable e) {
        if (enabled) Log.e(tag(cls), "", e);
    }

    public static void printlnException(Class<?> cls, String msg, Throwable e) {
        if (enabled) Log.e(tag(cls), msg, e);
    }
}
