package com.valbetia.dueros.pair;

import android.app.Activity;

import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;

/**
 * One way of pairing a DuerOS speaker with the signed-in Baidu account.
 */
public interface IDevicePair {

    void startPair(Activity activity, DuerDevice duerDevice, IResponseCallback callback);

    void stopPair();
}
