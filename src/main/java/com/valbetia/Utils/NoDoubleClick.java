/*
 * Splits a view's clicks into an immediate onClicking call and a delayed onClickFinish that fires
 * only once clicking has paused for 400 ms. Each click stamps the time and posts a check on the
 * view. That check fires the finish only if no later click has moved the stamp, so a burst of taps
 * yields a single finish.
 */
package com.valbetia.utils;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClick implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 400;
    private long lastClickTime = 0;

    @Override
    public void onClick(final View v) {
        Log.e("NoDoubleClick", "--------------click");

        onClicking(v);

        lastClickTime = Calendar.getInstance().getTimeInMillis();

        startTimer(v);
    }

    private void startTimer(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                Log.e("NoDoubleClick", "--------------" + (currentTime - lastClickTime));
                // Example: taps at 0 and 300 ms. The first check, at 400, sees 100 and skips; the
                // second, at 700, sees 400 and finishes.
                if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                    Log.e("NoDoubleClick", "--------------OVER 1000");
                    onClickFinish(v);
                }
            }
        }, MIN_CLICK_DELAY_TIME);
    }

    protected abstract void onClicking(View v);

    protected abstract void onClickFinish(View v);
}
