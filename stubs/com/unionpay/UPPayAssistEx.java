/* Stand-in for UnionPay's payment plugin (UPPayAssistEx): billing, not rebuilt here; the plugin is never installed, so no payment is made and orders stay unpaid. */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** The SDK's answer when the UnionPay payment plugin is not installed. */
    private static final int PLUGIN_NOT_INSTALLED = -1;

    /** No plugin here: answers "not installed", so nothing is paid. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_INSTALLED;
    }

    /** There is no plugin to install here: answers false (not installed). */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
