// Stand-in for the DuerOS SDK's libcore (com.baidu.duer.libcore.error): UncatchExceptionHandler.
// Becomes the default uncaught-exception handler: tells the OnCrashHandle, then hands the exception on to the
// handler that was there before.
package com.baidu.duer.libcore.error;

import android.content.Context;

public class UncatchExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler previous;
    private OnCrashHandle onCrashHandle;

    public void init(Context context, OnCrashHandle onCrashHandle) {
        this.onCrashHandle = onCrashHandle;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (onCrashHandle != null) {
            try {
                onCrashHandle.crashHandle(ex);
            } catch (Throwable ignored) {
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
