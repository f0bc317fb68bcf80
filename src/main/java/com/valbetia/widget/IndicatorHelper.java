package com.valbetia.widget;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds a tab indicator to its pager, as the pager screens do by hand: every pager callback is
 * passed on to the indicator, and swipe-back of the hosting screen is allowed only on the first
 * page, so on later pages a horizontal swipe moves the pager instead of closing the screen.
 */
public class IndicatorHelper {

    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager, Context context) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                if (context instanceof SwipeBackActivity) {
                    ((SwipeBackActivity) context).setSwipeBackEnable(position == 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
