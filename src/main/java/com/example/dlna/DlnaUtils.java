/*
 * Shared helpers for the DLNA code: running work on the Android main thread, converting between
 * milliseconds and clock-style time text, pulling one element's text out of an XML string, and
 * tagged logging behind a static flag.
 */
package com.example.dlna;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class DlnaUtils {
    private static final String Tag = DlnaUtils.class.getSimpleName();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs inline when already on the main thread, so the runnable may finish before this call
     * returns; from any other thread it is queued on the main looper.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /**
     * 将毫秒值转换为时间文本
     * long time=1000*60*60;
     * System.out.println(DlnaUtils.parseMillisecond(time));
     * 结果：01:00:00.000
     */
    public static String parseMillisecond(long time) {
        // For 3725042 ms the hours are 1, leaving 125042; the minutes are 2, leaving 5042; then 5
        // seconds and 42 ms, giving 01:02:05.042. Each field is zero-padded, and hours of 100 or
        // more print in full.
        StringBuffer buf = new StringBuffer();
        int hours = (int) (time / (1000 * 60 * 60));
        if (hours >= 10) {
            buf.append(hours);
        } else {
            buf.append("0" + hours);
        }
        buf.append(":");
        time = time - hours * (1000 * 60 * 60);
        int minutes = (int) (time / (1000 * 60));
        if (minutes >= 10) {
            buf.append(minutes);
        } else {
            buf.append("0" + minutes);
        }
        buf.append(":");
        time = time - minutes * (1000 * 60);
        int seconds = (int) (time / 1000);
        if (seconds >= 10) {
            buf.append(seconds);
        } else {
            buf.append("0" + seconds);
        }
        buf.append(".");
        int millisecond = (int) (time % 1000);
        if (millisecond >= 100) {
            buf.append(millisecond);
        } else if (millisecond >= 10) {
            buf.append("0" + millisecond);
        } else {
            buf.append("00" + millisecond);
        }
        return buf.toString();
    }

    /**
     * 将时间文本转换为毫秒值
     * String timeText="02:10:10";
     * System.out.println(DlnaUtils.parseMillisecond(timeText));
     * 结果：7810000
     */
    public static long parseMillisecond(String timeText) {
        return parseSecond(timeText) * 1000;
    }

    /**
     * 将时间文本转换为秒值
     * String timeText="02:10:10";
     * System.out.println(DlnaUtils.parseSecond(timeText));
     * 结果：7810
     */
    public static long parseSecond(String timeText) {
        // Anything after the first dot is dropped, and the parts weigh by powers of 60 from the
        // right. So 02:10:10.500 gives 2*3600 + 10*60 + 10 = 7810, and a bare 90 gives 90. A part
        // that is not a number makes parseInt throw NumberFormatException.
        if (timeText.contains(".")) {
            timeText = timeText.split("\\.")[0];
        }
        long sum = 0;
        String[] arr = timeText.split(":");
        for (int i = 0, j = arr.length; i < j; i++) {
            sum += Integer.parseInt(arr[i]) * getMultiple(60, j - i - 1);
        }
        return sum;
    }

    public static String timeToText(long time) {
        try {
            long second = time / 1000;
            // Minutes are not carried into hours, so 3725000 ms gives 62:05.
            long[] mss = new long[]{second / 60, second % 60};
            return String.format("%02d:%02d", mss[0], mss[1]);
        } catch (Exception e) {
            return "00:00";
        }
    }

    /**
     * 获取目标数的整数次方
     */
    private static Integer getMultiple(int target, int count) {
        Integer sum = 1;
        for (int i = 0; i < count; i++) {
            sum *= target;
        }
        return sum;
    }

    /**
     * 解析xml
     */
    public static String parserXml(String xml, String findName) {
        // Returns the text of the last matching element, matched by local name and ignoring case,
        // or "" when nothing matches. nextText throws if the element holds child elements. That
        // error, like any parse error, is caught and logged, and the value found so far is
        // returned.
        String value = "";
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlParser = factory.newPullParser();
            xmlParser.setInput(new StringReader(xml));
            int event = xmlParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = xmlParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (name.equalsIgnoreCase(findName)) {
                            value = xmlParser.nextText();
                        }
                        break;
                }
                event = xmlParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            LogE("解析出错：" + e.toString());
        }
        return value;
    }

    /**
     * When false, all four Log methods print nothing; the printed tag has the form
     * DlnaUtils--->tag.
     */
    private static boolean mShowLog = true;

    public static void LogD(String msg) {
        LogD(Tag, msg);
    }

    public static void LogD(String tag, String msg) {
        if (mShowLog) {
            Log.d(Tag + "--->" + tag, msg);
        }
    }

    public static void LogE(String msg) {
        LogE(Tag, msg);
    }

    public static void LogE(String tag, String msg) {
        if (mShowLog) {
            Log.e(Tag + "--->" + tag, msg);
        }
    }
}
