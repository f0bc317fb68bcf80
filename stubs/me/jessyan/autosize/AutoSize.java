// Stand-in for AndroidAutoSize (me.jessyan.autosize): AutoSize.
// Rescales an activity's (and the application's) DisplayMetrics so that the screen is sizeInDp dp
// wide (isBaseOnWidth) or high: density = screen pixels / sizeInDp. The font scale the user chose
// is kept for sp. Which units change follows AutoSizeConfig's UnitsManager.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSize {

    private AutoSize() {
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        int screenSize = isBaseOnWidth ? activityMetrics.widthPixels : activityMetrics.heightPixels;
        float targetDensity = screenSize * 1.0f / sizeInDp;
        int targetDensityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);

        // the user's font scale, read from the untouched system metrics
        DisplayMetrics systemMetrics = Resources.getSystem().getDisplayMetrics();
        float fontScale = systemMetrics.density == 0 ? 1f : systemMetrics.scaledDensity / systemMetrics.density;
        float targetScaledDensity = targetDensity * fontScale;

        setDensity(activityMetrics, targetDensity, targetDensityDpi, targetScaledDensity);
        setDensity(activity.getApplication().getResources().getDisplayMetrics(),
                targetDensity, targetDensityDpi, targetScaledDensity);
    }

    private static void setDensity(DisplayMetrics metrics, float density, int densityDpi, float scaledDensity) {
        UnitsManager units = AutoSizeConfig.getInstance().getUnitsManager();
        if (units.isSupportDP()) {
            metrics.density = density;
            metrics.densityDpi = densityDpi;
        }
        if (units.isSupportSP()) {
            metrics.scaledDensity = scaledDensity;
        }
    }
}
