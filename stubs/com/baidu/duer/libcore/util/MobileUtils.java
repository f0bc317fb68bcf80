// Stand-in for the DuerOS SDK's libcore (com.baidu.duer.libcore.util): MobileUtils. The app's version name from the package manager.
package com.baidu.duer.libcore.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class MobileUtils {

    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
