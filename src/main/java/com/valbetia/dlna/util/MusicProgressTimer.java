/*
 * Estimates a DLNA renderer's play position on the phone: one process-wide instance posts a
 * one-second tick on the main looper and reports each step to a single listener. Callers set
 * duration and position with setStartOrResume and then call resume. pause keeps the position, and
 * cancelTimer also zeroes both values.
 */
package com.valbetia.dlna.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts a DLNA renderer's play position on the phone: started or resumed from the renderer's
 * duration and position, it adds one second each second and reports it until the duration is
 * reached.
 */
public class MusicProgressTimer {

    private static final long INTERVAL = 1000;

    private static MusicProgressTimer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MusicProgressListener progressListener;
    private long duration;
    private long progress;
    private boolean running;

    /**
     * When the count reaches or passes the duration, the tick clamps it, stops, and reports the
     * end before calling onFinish; it posts nothing more. For example, duration 3500 with progress
     * 3000 becomes 4000, which is clamped to 3500.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            progress += INTERVAL;
            if (progress >= duration) {
                progress = duration;
                running = false;
                if (progressListener != null) {
                    progressListener.onProgress(duration, progress);
                    progressListener.onFinish();
                }
                return;
            }
            if (progressListener != null) {
                progressListener.onProgress(duration, progress);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public static synchronized MusicProgressTimer getInstance() {
        if (instance == null) {
            instance = new MusicProgressTimer();
        }
        return instance;
    }

    public void setProgressListener(MusicProgressListener listener) {
        progressListener = listener;
    }

    /** Sets the duration and position; the count goes on from there once resumed. */
    public void setStartOrResume(long duration, long progress) {
        this.duration = duration;
        this.progress = progress;
        if (progress == 0 && progressListener != null) {
            progressListener.onStart();
        }
    }

    public void resume() {
        // Removing any pending tick first keeps repeated resumes from running two ticks at once
        // and doubling the rate. A zero duration, as after cancelTimer, leaves the timer stopped.
        handler.removeCallbacks(tick);
        running = duration > 0;
        if (running) {
            handler.postDelayed(tick, INTERVAL);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void cancelTimer() {
        pause();
        duration = 0;
        progress = 0;
    }

    public interface MusicProgressListener {
        void onStart();

        void onProgress(long duration, long progress);

        void onFinish();
    }
}
