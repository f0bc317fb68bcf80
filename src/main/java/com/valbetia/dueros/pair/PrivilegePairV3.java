/*
 * Pairs a DuerDevice by running the local OAuth call first, retrying failed attempts at fixed
 * intervals. After OAuth succeeds it connects with a 60-second timeout. The first attempt and
 * every retry run on a main-looper handler and share the retry counter set by startPair. A
 * successful connection reports success, while a failed connection or running out of retries
 * reports an error. stopPair then cancels any waiting retry and removes the connection listener.
 */
package com.valbetia.dueros.pair;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;
import com.baidu.duer.smartmate.proxy.IConnectionListener;

public class PrivilegePairV3 implements IDevicePair, IConnectionListener{

    //连接超时时间，单位毫秒
    private static final int CONNECTION_TIMEOUT = 60 * 1000;
    //OAuth重试最大次数
    private static final int OAUTH_RETRY_MAX_TIMES = 3;
    //OAuth重试时间间隔，单位毫秒
    private static final int OAUTH_RETRY_INTERVAL = 3 * 1000;

    private Activity mActivity = null;
    private DuerDevice mDuerDevice = null;
    private IResponseCallback mCallback = null;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Failed OAuth attempts; startPair resets it to zero.
     */
    private int mRetryCount = 0;
    private Runnable mOauthRunnable = new Runnable() {
        @Override
        public void run() {
            //局域网OAuth2接口调用
            mDuerDevice.privilegeOauth(mActivity, new IResponseCallback() {
                @Override
                public void onSuccess() {
                    ConsoleLogger.printInfo(PrivilegePairV3.class, "onSuccess");
                    //建立连接
                    mDuerDevice.connect(mActivity, PrivilegePairV3.this, CONNECTION_TIMEOUT);
                }

                @Override
                public void onError(long errorCode, String msg) {
                    ConsoleLogger.printErrorInfo(PrivilegePairV3.class,
                            "onError " + errorCode + " " + msg);
                    // With a maximum of 3, failures one and two schedule a retry 3 s later, and
                    // the third failure reports OAUTH_FAIL, so there are at most three attempts.
                    ++mRetryCount;
                    if (mRetryCount < OAUTH_RETRY_MAX_TIMES) {
                        //延迟一段时间后再次调用
                        mHandler.postDelayed(mOauthRunnable, OAUTH_RETRY_INTERVAL);
                    } else {
                        //重试失败
                        mCallback.onError(DuerlinkError.OAUTH_FAIL.ordinal(),
                                DuerlinkError.OAUTH_FAIL.toString());
                        stopPair();
                    }
                }
            });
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
        // Resetting gives a restarted pairing its full number of attempts.
        mRetryCount = 0;

        //局域网OAuth2接口调用
        mHandler.post(mOauthRunnable);
    }

    @Override
    public void stopPair() {
        // This removes only a retry still waiting for its interval, not an OAuth call already in
        // progress.
        mHandler.removeCallbacks(mOauthRunnable);
        if (mDuerDevice != null) {
            mDuerDevice.unregisterConnectionListener(this);
        }
    }

    @Override
    public void onConnected() {
        // Here a successful connection after OAuth counts as the pairing result; there is no
        // pass-through step.
        mCallback.onSuccess();
        stopPair();
    }

    @Override
    public void onLocalConnected() {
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

}
