// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.util): DensityUtils. The screen's width (a) and height (b) in pixels.
package com.baidu.duer.smartmate.util;

import android.content.Context;

public class DensityUtils {

    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
