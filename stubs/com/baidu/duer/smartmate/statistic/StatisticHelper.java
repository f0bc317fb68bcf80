// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.statistic): StatisticHelper. Page statistics of the SDK's web pages; records nothing.
package com.baidu.duer.smartmate.statistic;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class StatisticHelper {

    public static void a(Activity activity, WebView webView, WebViewClient client) {
    }
}
