/*
 * Gives list-item clicks the same split as NoDoubleClick. onClicking runs at once on every item
 * click, and onClickFinish runs only after 400 ms without another click. Each click records its
 * time and posts a delayed check on the clicked row's view. A check whose click has been followed
 * by a newer one finds less than 400 ms elapsed and does nothing, so a rapid burst produces one
 * finish.
 */
package com.valbetia.utils;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

public abstract class NoDoubleItemClick implements AdapterView.OnItemClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 400;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        Log.e("NoDoubleClick", "--------------click");

        onClicking(adapterView, view, position, id);

        lastClickTime = Calendar.getInstance().getTimeInMillis();

        startTimer(adapterView, view, position, id);
    }

    private void startTimer(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The check captures this click's adapter view, row, position and id. Because only the
        // last click of a burst passes the check, onClickFinish receives that click's arguments,
        // even when earlier taps in the burst hit different rows.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                Log.e("NoDoubleClick", "--------------" + (currentTime - lastClickTime));
                if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                    Log.e("NoDoubleClick", "--------------OVER 1000");
                    onClickFinish(adapterView, view, position, id);
                }
            }
        }, MIN_CLICK_DELAY_TIME);
    }

    protected abstract void onClicking(AdapterView<?> adapterView, View view, int position, long id);

    protected abstract void onClickFinish(AdapterView<?> adapterView, View view, int position, long id);
}
