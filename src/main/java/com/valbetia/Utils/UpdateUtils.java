/*
 * Checks for a newer app build. checkUpdate fetches an XML description from the update endpoint,
 * and getUpdateInfo pulls its number, url and forceupdate fields into an UpdateInfo.
 * checkHasNewVersion then compares that number with the installed version name part by part, using
 * stringToInt. Only when the remote number is strictly higher does DialogHelper show the prompt,
 * receiving the force flag and the url.
 */
package com.valbetia.Utils;

import com.blankj.utilcode.util.AppUtils;
import com.valbetia.bean.UpdateInfo;

import java.io.IOException;
import java.io.StringReader;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpdateUtils {

    //检测是否有新版本
    public static void checkUpdate() {
        RetrofitClient.getInstance()
                .getApiService(RetrofitClient.APPUPDATEURL)
                .checkAppUpdate()
                .compose(new ObservableSchedulers<>())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // A null result, from bad XML or a missing kuke tag, shows nothing, and so
                        // does an equal or lower version.
                        UpdateInfo updateInfo = getUpdateInfo(s);
                        if (updateInfo != null && updateInfo.hasNewVersion) {
                            DialogHelper.havaNewApkDialog(updateInfo.forceUpdate, updateInfo.url);
                        }
                    }
                });
    }

    /**
     * Returns null if no "kuke" tag is found. Fields are read only after a "kuke" start tag, and a
     * later "kuke" tag starts a new object, dropping earlier values. On a parse error null is
     * returned.
     */
    public static UpdateInfo getUpdateInfo(String xml) {
        UpdateInfo updateInfo = null;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
            xmlPullParser.setInput(new StringReader(xml));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        // The root tag matches in any case, but number, url and forceupdate must
                        // be lowercase exactly as written, or they are ignored.
                        if (name.equalsIgnoreCase("kuke")) {
                            updateInfo = new UpdateInfo();
                        } else if (updateInfo != null) {
                            if (name.equals("number")) {
                                // nextText() reads the element's text and leaves the parser on its
                                // end tag, so the following next() continues past it.
                                updateInfo.number = xmlPullParser.nextText();
                            } else if (name.equals("url")) {
                                updateInfo.url = xmlPullParser.nextText();
                            } else if (name.equals("forceupdate")) {
                                // Only the exact text "1" turns on forced update; "true", " 1" or
                                // an absent tag leave it false.
                                updateInfo.forceUpdate = "1".equals(xmlPullParser.nextText());
                            }
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            updateInfo = null;
        }
        // Computed once after parsing, so it reflects the last number tag read; a missing number
        // leaves it false.
        if (updateInfo != null) updateInfo.hasNewVersion = checkHasNewVersion(updateInfo.number);
        return updateInfo;
    }

    private static boolean checkHasNewVersion(String remoteVersion) {
        if (remoteVersion == null) return false;
        else {
            String[] remote = remoteVersion.split("\\.");
            String[] local = AppUtils.getAppVersionName().split("\\.");
            // The shorter version is padded with 0 parts, and the first unequal part decides.
            // Remote "1.2.10" against local "1.2.9" stops at 10 > 9 and returns true, while "1.2"
            // against "1.2.0" finds no difference and returns false.
            for (int i = 0; i < Math.max(remote.length, local.length); i++) {
                int r = i < remote.length ? stringToInt(remote[i]) : 0;
                int l = i < local.length ? stringToInt(local[i]) : 0;
                if (r != l) return r > l;
            }
            return false;
        }
    }

    /**
     * Strips "v", "V", dots and spaces before parsing and ignores anything after the leading
     * digits, e.g. "V2" becomes 2. Versions are compared part by part, split at the dots.
     */
    private static int stringToInt(String string) {
        if (string.contains("V") || string.contains("v") || string.contains(" ") || string.contains("."))
            string = string.replace("v", "").replace(".", "").replace("V", "").replace(" ", "").trim();
        // Cuts at the first non-digit, so "3beta" gives 3 and "b3" gives an empty string, which
        // becomes 0.
        string = string.replaceAll("\\D.*$", "");
        return string.isEmpty() ? 0 : Integer.valueOf(string);
    }
}
