package com.valbetia.widget;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Binds a tab indicator to its pager, as the pager screens do by hand: every pager callback is
 * passed on to the indicator, and swipe-back of the hosting screen is allowed only on the first
 * page, so on later pages a horizontal swipe moves the pager instead of closing the screen.
 */
public class IndicatorHelper {

    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager, Context context) {
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (context instanceof SwipeBackActivity) {
                    ((SwipeBackActivity) context).setSwipeBackEnable(position == 0);
                }
            }
        });
    }
}
