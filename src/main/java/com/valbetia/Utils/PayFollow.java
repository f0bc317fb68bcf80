/*
 * Polls the server for a payment order's status and, once the order reads as paid, refreshes the
 * signed-in user's data. One shared instance holds the order id and a check counter. setPayOrderId
 * must be called before getOrderType, which sends one request and schedules the next through a
 * Handler message 2 seconds later. Polling ends on a paid status or on the third check, which
 * reports the status as a toast.
 */
package com.valbetia.Utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.OrderType;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class PayFollow {
    private String currentPayOrderId;
    private int checkNo = 0;
    private static PayFollow instance;

    /**
     * Created lazily under a class lock. The Handler field is created along with it and is bound
     * to the Looper of the thread that first calls this, so that thread needs a Looper.
     */
    public static PayFollow getInstance() {
        if (instance == null) {
            synchronized (PayFollow.class) {
                if (instance == null) {
                    instance = new PayFollow();
                }
            }
        }
        return instance;
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0x111) {
                getOrderType();
            }
            return false;
        }
    });

    public void setPayOrderId(String currentPayOrderId) {
        this.currentPayOrderId = currentPayOrderId;
    }

    public void getOrderType() {
        if (TextUtils.isEmpty(currentPayOrderId)) {
            // throw null raises a NullPointerException, so an order id must be set before polling
            // starts.
            throw null;
        } else {
            // checkNo counts the requests for the current order and is reset to 0 when polling
            // ends.
            checkNo++;
            LogUtils.d("检验支付状态第几次：" + checkNo, currentPayOrderId);
            RetrofitClient.getInstance().getApiService().getOrderType(currentPayOrderId).compose(new ObservableSchedulers<>()).subscribe(new BaseObserver<ResponseBean<OrderType>>() {
                @Override
                public void onNext(ResponseBean<OrderType> response) {
                    super.onNext(response);
                    if (response.isSuccess()) {
                        if (response.data != null && !TextUtils.isEmpty(response.data.order_status)) {
                            int orderType = Integer.parseInt(response.data.order_status);
                            // For example, the first call makes checkNo 1, and a pending status 1
                            // schedules a retry that makes it 2. A second pending status schedules
                            // a third request, which fails checkNo < 3 and shows "待支付". At most
                            // three requests go out, each 2 seconds after the previous reply.
                            if (checkNo < 3) {
                                if (orderType == 2) {
                                    ToastUtils.showShort("支付成功");
                                    // Clears any queued poll so a paid order is not checked again.
                                    handler.removeCallbacksAndMessages(null);
                                    autoLogin();
                                    checkNo = 0;
                                } else {
                                    //继续轮询
                                    Message message = Message.obtain();
                                    message.what = 0x111;
                                    handler.sendMessageDelayed(message, 2000);
                                }
                            } else {
                                //轮询3次仍然无结果，显示结果即可，不再轮询
                                switch (orderType) {
                                    case 0:
                                        ToastUtils.showShort("无效订单");
                                        break;
                                    case 1:
                                        ToastUtils.showShort("待支付");
                                        break;
                                    case 2:
                                        ToastUtils.showShort("支付成功");
                                        autoLogin();
                                        break;
                                }
                                checkNo = 0;
                            }
                        }
                    } else {
                        // A failed response shows the server message and schedules nothing, so
                        // polling stops without resetting checkNo.
                        ToastUtils.showShort(response.msg);
                    }
                }
            });
        }
    }

    /**
     * Fetches the user again with the stored token and saves the result into UserLiveData. Nothing
     * happens when no user is signed in or the reply fails.
     */
    private void autoLogin(){
        KukeUserInfo userInfo = UserLiveData.getInstance().getValue();
        if(userInfo!=null){
            RetrofitClient.getInstance().getApiService().autoLogin(userInfo._kuke_token).compose(new ObservableSchedulers<>()).subscribe(new BaseObserver<ResponseBean<KukeUserInfo>>(){
                @Override
                public void onNext(ResponseBean<KukeUserInfo> response) {
                    super.onNext(response);
                    if(response!=null&&response.isSuccess()){
                        UserLiveData.getInstance().saveUserInfo(response.data);
                    }
                }
            });
        }
    }
}
