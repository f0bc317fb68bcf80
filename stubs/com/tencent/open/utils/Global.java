// Stand-in for the QQ open SDK (com.tencent.open.utils): Global. The app context the SDK was started with (by Tencent.createInstance).
package com.tencent.open.utils;

import android.content.Context;

public class Global {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /** The app's package name, or "" before the SDK was started. */
    public static String getPackageName() {
        return sContext == null ? "" : sContext.getPackageName();
    }
}
