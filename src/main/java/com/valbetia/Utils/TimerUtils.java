/*
 * Keeps one lazily created shared Timer that runs each task after its delay and then every 1000
 * ms.
 */
package com.valbetia.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {

    private Timer mTimer;

    private static TimerUtils mInstance;

    public static TimerUtils getInstance() {
        if (mInstance==null) {
            mInstance = new TimerUtils();
        }
        return mInstance;
    }

    public void startTimer(TimerTask task, long delay) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(task, delay, 1000);
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            // A cancelled Timer cannot schedule again, so it is dropped for startTimer to rebuild.
            mTimer = null;
        }
    }
}
