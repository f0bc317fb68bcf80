/* Stand-in for the maker's own logging helper com.kuke.util.Log: hands each message to android.util.Log. */
package com.kuke.util;

public class Log {

    /** The tag of a class: its simple name. */
    public static String getTag(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Exception e) {
        android.util.Log.e(tag, String.valueOf(msg), e);
    }

    public static void w(String tag, String msg, Exception e) {
        android.util.Log.w(tag, String.valueOf(msg), e);
    }
}
