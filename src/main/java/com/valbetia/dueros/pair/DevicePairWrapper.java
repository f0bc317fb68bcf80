package com.valbetia.dueros.pair;

import android.app.Activity;
import android.content.Context;

import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;

/**
 * Picks the pairing for the OAuth type: the passport (device code) pair over the connection, or
 * the privilege OAuth (authorization code) before connecting. A new start stops the earlier pair.
 */
public class DevicePairWrapper {

    private IDevicePair devicePair;

    public void startPair(Context context, OauthType oauthType, DuerDevice duerDevice,
                          IResponseCallback callback) {
        stopPair();
        if (oauthType == OauthType.AUTHORIZATION_CODE) {
            devicePair = new PrivilegePairV3();
        } else {
            devicePair = new PrivilegePairV2();
        }
        devicePair.startPair((Activity) context, duerDevice, callback);
    }

    public void stopPair() {
        if (devicePair != null) {
            devicePair.stopPair();
            devicePair = null;
        }
    }
}
