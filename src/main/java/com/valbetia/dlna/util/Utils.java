package com.valbetia.dlna.util;

import java.util.Locale;

/**
 * Conversions between milliseconds and the UPnP time strings (H+:MM:SS[.F]) of AVTransport.
 */
public class Utils {

    /** Milliseconds as HH:MM:SS, the target of a Seek. */
    public static String parseMillisecond(long millisecond) {
        long seconds = Math.max(millisecond, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A renderer's H:MM:SS (fractions of a second allowed) as milliseconds. */
    public static long parseMillisecond(String time) {
        String[] parts = time.trim().split(":");
        double seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return (long) (seconds * 1000);
    }
}
