/*
 * Starts Alipay and WeChat payments for an Activity. alipay runs the blocking PayTask on a new
 * thread and posts the result map, after a delay, to a static Handler that all instances share.
 * That handler wraps the map in PayResult, reads its status, and then calls
 * PayFollow.getInstance().getOrderType() whatever the status is. weichatPay copies the
 * server-signed fields of Pay into a PayReq and sends it through the WeChat API.
 */
package com.valbetia.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.valbetia.Utils.PayFollow;
import com.valbetia.bean.Pay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {

    /**
     * Held for the whole object so that both the Alipay task and the WeChat API can be built from
     * the same Activity.
     */
    private Activity mActivity;


    public PayUtils(Activity activity){
        mActivity = activity;
    }

    public void alipay(Pay pay) {
        // 必须异步调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // payV2 blocks until the payment flow returns, which is why it runs on its own
                // thread and not on the caller's.
                Map<String,String> result = alipay.payV2(pay.alipay_url,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result reaches the handler 2000 ms after payV2 returns, not at once.
                mHandler.sendMessageDelayed(msg,2000);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    public void weichatPay(Pay pay) {
        // The API is created with no app id, and registerApp then binds it to appId before the
        // request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity,null);
        String appId = "YOUR_WECHAT_APP_ID";
        api.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = pay.partnerid;
        request.prepayId= pay.prepayid;
        request.nonceStr = pay.noncestr;
        request.timeStamp = pay.timestamp;
        // A fixed package value, not taken from Pay; all the other signed fields come from the
        // server response.
        request.packageValue = "Sign=WXPay";
        request.sign= pay.sign;
        api.sendReq(request);
    }

    public static final int SDK_PAY_FLAG = 0;



    /**
     * A static handler, so results from every PayUtils instance arrive here. It returns false, so
     * the message counts as not handled by this callback.
     */
    private static Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {

                        } else {

                        }
                    }
                    // Runs after every status branch, including the empty ones.
                    PayFollow.getInstance().getOrderType();
                    break;
                }
                default:
                    break;
            }

            return false;
        }
    });

    public void removeCallbacks(){
        mHandler.removeCallbacks(null);
    }

}
