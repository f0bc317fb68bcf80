// Stand-in for the DuerOS SDK's libcore (com.baidu.duer.libcore.util): ClickUtil. Tells a second tap within 500 ms from a new one.
package com.baidu.duer.libcore.util;

import android.os.SystemClock;

public class ClickUtil {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
