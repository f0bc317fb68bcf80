/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). Payment is a billing
 * service and is not rebuilt here; the served SDK tries to reach Alipay's hosts, which this
 * machine can't. This stand-in answers every payment as not paid, the way the SDK reports a
 * payment that did not go through (resultStatus 4000); the app then asks its server for the
 * order's state, which stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers as a payment that did not go through, whatever the order string. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
