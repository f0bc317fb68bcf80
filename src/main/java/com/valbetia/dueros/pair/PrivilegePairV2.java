/*
 * Pairs a DuerDevice with privilege by connecting, running the local OAuth call once the
 * connection is local, then sending a pass-through pair command and waiting for its reply. A reply
 * must arrive within 30 seconds, or a timeout error is reported. The device, activity and callback
 * saved by startPair are shared by the connection, OAuth and authentication callbacks. After a
 * reported result the flow calls stopPair, which cancels the timeout and detaches both listeners.
 */
package com.valbetia.dueros.pair;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.DeviceCodePairReturnPayload;
import com.baidu.duer.smartmate.proxy.IConnectionListener;
import com.baidu.duer.smartmate.proxy.bean.AuthenticationMessage;
import com.baidu.duer.smartmate.proxy.controller.AuthenticationObserver;

public class PrivilegePairV2 implements IDevicePair, IConnectionListener, AuthenticationObserver{

    //透传指令超时等待时间，单位毫秒
    private static final int PASSPORT_PAIR_TIMEOUT = 30 * 1000;

    private Activity mActivity = null;
    private DuerDevice mDuerDevice = null;
    private IResponseCallback mCallback = null;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs only if no PassportPairReturn event cancels it first; reports the timeout, then tears
     * the pairing down.
     */
    private Runnable mPassportPairTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mCallback.onError(DuerlinkError.DLP_PASSPORT_PAIR_TIMEOUT.ordinal(),
                    DuerlinkError.DLP_PASSPORT_PAIR_TIMEOUT.toString());
            stopPair();
        }
    };


    @Override
    public void startPair(Activity activity, DuerDevice duerDevice,
                          IResponseCallback callback) {
        if (activity == null || duerDevice == null || callback == null) {
            return;
        }

        if (!DuerSDK.isLogin()) {
            ToastUtil.toastWarnning(activity, "请先登录");
            return;
        }

        mActivity = activity;
        mDuerDevice = duerDevice;
        mCallback = callback;

        // The observer is registered before connecting, so it is in place before passportPair can
        // be sent and answered.
        mDuerDevice.getControllerManager().registerAuthenticationObserver(this);
        mDuerDevice.connect(mActivity, this);
    }

    @Override
    public void stopPair() {
        // The timeout is cancelled first, so it cannot report again after a result has already
        // been delivered.
        mHandler.removeCallbacks(mPassportPairTimeoutRunnable);
        if (mDuerDevice != null) {
            mDuerDevice.getControllerManager().unregisterAuthenticationObserver(this);
            mDuerDevice.unregisterConnectionListener(this);
            // Clearing the device makes a late OAuth success skip sending the pair command; the
            // callback field is kept.
            mDuerDevice = null;
        }
    }

    //// IConnectionListener callback

    @Override
    public void onConnected() {
    }

    @Override
    public void onLocalConnected() {
        //局域网OAuth2接口调用
        mDuerDevice.privilegeOauth(mActivity, new IResponseCallback() {
            @Override
            public void onSuccess() {
                if (mDuerDevice == null) {
                    return;
                }
                //发送透传指令
                mDuerDevice.getControllerManager().passportPair();
                // Armed only after the command is sent; onDataChanaged or stopPair removes it.
                mHandler.postDelayed(mPassportPairTimeoutRunnable, PASSPORT_PAIR_TIMEOUT);
            }

            @Override
            public void onError(long errorCode, String msg) {
                // The SDK's own error code and message are dropped, and the caller gets the
                // generic OAUTH_FAIL values.
                mCallback.onError(DuerlinkError.OAUTH_FAIL.ordinal(),
                        DuerlinkError.OAUTH_FAIL.toString());
                stopPair();
            }
        });
    }

    @Override
    public void onConnectionFailed() {
        mCallback.onError(DuerlinkError.DLP_CONNECT_FAIL.ordinal(),
                DuerlinkError.DLP_CONNECT_FAIL.toString());
        stopPair();
    }

    @Override
    public void onDisconnected() {
    }

    //// AuthenticationObserver Callback
    @Override
    public void onDataChanaged(String event, AuthenticationMessage message) {
        //鉴权结果数据
        if ("PassportPairReturn".equals(event)) {
            // Cancelled before reporting, so the timeout cannot also fire for this reply.
            mHandler.removeCallbacks(mPassportPairTimeoutRunnable);

            //status为0表示配对成功
            if (message == null || message.getStatus() != 0) {
                // A missing message counts as a failure, just like any non-zero status.
                mCallback.onError(DuerlinkError.DLP_PASSPORT_PAIR_FAIL.ordinal(),
                        DuerlinkError.DLP_PASSPORT_PAIR_FAIL.toString());
            } else {
                mCallback.onSuccess();
            }
            stopPair();
        }
    }

    /**
     * This flow does not use device-code pairing, so that event is ignored.
     */
    @Override
    public void onDeviceCodePairReturn(DeviceCodePairReturnPayload payload) {
    }

}
