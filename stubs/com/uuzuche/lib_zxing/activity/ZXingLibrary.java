// Stand-in for lib_zxing (com.uuzuche.lib_zxing.activity): ZXingLibrary.
// The QR scanner library's set-up: initDisplayOpinion records the screen width and density,
// which the scanner's views use to size the scan frame. There is no camera here.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    private static int sScreenWidthPx;
    private static float sDensity;

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sDensity = dm.density;
        sScreenWidthPx = dm.widthPixels;
    }

    public static int getScreenWidthPx() {
        return sScreenWidthPx;
    }

    public static float getDensity() {
        return sDensity;
    }
}
