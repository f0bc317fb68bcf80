package com.valbetia.utils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * android.util.Log behind one switch: nothing is written while DEBUG is off.
 */
public class Log {

	public static final AtomicBoolean DEBUG = new AtomicBoolean(false);

	public static void e(String tag, String msg) {
		if (DEBUG.get()) {
			android.util.Log.e(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG.get()) {
			android.util.Log.i(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG.get()) {
			android.util.Log.d(tag, String.valueOf(msg));
		}
	}
}
