/*
 * A click listener that calls onClicking on every click and onClickFinish once, 400 ms after the
 * last click of a burst. Each click records the time and posts a check; a check runs onClickFinish
 * only if no newer click came since. Clicks at 0 and 300 ms: the first check (at 400 ms) sees 100
 * ms and skips, the second (at 700 ms) sees 400 ms and fires.
 */
package com.valbetia.widget;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClick implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 400;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        onClicking(v);
        lastClickTime = Calendar.getInstance().getTimeInMillis();
        startTimer(v);
    }

    private void startTimer(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                long currentClickTime = Calendar.getInstance().getTimeInMillis();
                if (currentClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME ) {
                    onClickFinish(v);
                }
            }
        }, MIN_CLICK_DELAY_TIME);
    }

    protected abstract void onClicking(View v);

    protected abstract void onClickFinish(View v);
}
