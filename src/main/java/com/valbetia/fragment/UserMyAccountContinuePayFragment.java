/*
 * A VIP renewal screen for a logged-in user: it loads the plan list into a grid, and tapping a
 * plan fetches the account balance and then opens a dialog offering balance payment or Alipay.
 * Balance payment is a single server call. Alipay first creates a server order, keeps its keyword,
 * runs the SDK on a worker thread and hands the result to a main-thread handler, which asks the
 * server for the order status. A successful balance payment, or a paid status, calls getUserInfo
 * to refresh the balance and end date. The fields vipInfo, userMoney and kukeOrderKeyword carry
 * state between these asynchronous callbacks.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.adapter.MyAccountContinuePayAdapter;
import com.valbetia.bean.AlipayOrderInfo;
import com.valbetia.bean.KukeAccountWithMoneyInfo;
import com.valbetia.bean.KukeMoneyInfo;
import com.valbetia.bean.KukeVipInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnCreateOrderInfo;
import com.valbetia.bean.ReturnOrderStatus;
import com.valbetia.bean.ReturnUserAccountWithMoneyInfo;
import com.valbetia.bean.ReturnUserMoneyInfo;
import com.valbetia.bean.ReturnVipInfo;
import com.valbetia.bean.VipInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.pay.PayResult;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.DialogUtil;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserMyAccountContinuePayFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private HomepageActivity activity;
    private ValbeTiaApplication application;
    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;
    private TextView nickNameTV, endDateTV;
    private GridView mContinuepaygv;
    /**
     * This list is handed to the adapter, and getVipList appends to it and then notifies the
     * adapter, so the grid position and the list index match.
     */
    private List<KukeVipInfo> vipInfoList = new ArrayList<>();
    private MyAccountContinuePayAdapter mAdapter;
    /**
     * The plan tapped in the grid. It is null until the first tap and is read by showPayDialog,
     * userPay and getAlipayInfo.
     */
    private KukeVipInfo vipInfo;
    /**
     * The balance as a server string. It stays null until getUserMoney or getUserInfo succeeds and
     * is passed to the dialog unchanged.
     */
    private String userMoney;
    /**
     * The message what-code that links the payment thread's message to the handler's case.
     */
    public static final int SDK_PAY_FLAG = 0;
    /**
     * Set from the created Alipay order and sent by checkServerPayStatus. The wechatpay check in
     * onResume sends whatever value it last held, null if no order was made here.
     */
    private String kukeOrderKeyword;

    public static UserMyAccountContinuePayFragment newInstance(Bundle bundle) {
        UserMyAccountContinuePayFragment fragment = new UserMyAccountContinuePayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_usermyaccountcontinuepay;
    }

    @Override
    protected void DetoryViewAndThing() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * The order matters: the view must be stored before setupview looks up children, and initData
     * needs both the application and the widgets.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        this.view = view;
        application = ValbeTiaApplication.getApplication();
        setupview();
        initData();
        setListeners();
        // Paired with TCAgent.onPageEnd in onDestroy.
        TCAgent.onPageStart(getContext(), getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onPageStart in onResume.
        MobclickAgent.onPageEnd(getClass().getName());
    }

    private void setupview() {
        mBack = view.findViewById(R.id.include_back);
        mTitlename = view.findViewById(R.id.include_titlename);
        mEditor = view.findViewById(R.id.include_editor);
        mContinuepaygv = view.findViewById(R.id.myaccountcontinuepay_gv);
        nickNameTV = view.findViewById(R.id.myaccountcontinuepay_petname);
        endDateTV = view.findViewById(R.id.myaccountcontinuepay_serviceindate);
    }

    private void initData() {
        // Assumes the host is HomepageActivity, because this reference is used for toasts, dialogs
        // and PayTask.
        activity = (HomepageActivity) getActivity();
        // getResources needs the fragment to be attached, hence the isAdded guard.
        if(isAdded()){
            mTitlename.setText(getResources().getString(R.string.myaccount_continuepay));
        }
        mEditor.setVisibility(View.GONE);
        // The adapter starts on the empty list, so the grid stays blank until getVipList responds.
        mAdapter = new MyAccountContinuePayAdapter(getActivity(), vipInfoList);
        mContinuepaygv.setAdapter(mAdapter);
        // Fills the header from cached application.userInfo before any request, so something shows
        // at once.
        refreshView();
        getVipList();
    }

    private void refreshView() {
        nickNameTV.setText(CommonUtil.getNickName(application.userInfo.getUnickname(),
                application.userInfo.getUphone(), application.userInfo.getUemail()));
        endDateTV.setText(application.userInfo.getAudio_date());

        mContinuepaygv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                vipInfo = vipInfoList.get(position);
                // The pay dialog opens only after the balance request returns, from either
                // callback.
                getUserMoney();
            }
        });
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.include_back:
                getActivity().onBackPressed();
                break;
            default:
        }
    }

    /**
     * Appends the audioPro plans without clearing, so each call adds entries. It is called once,
     * from initData. A null body or a false flag shows the request-error toast, while a true flag
     * with null data or an empty list shows nothing.
     */
    private void getVipList() {
        KukeNetworkManager.getVipList(application.userInfo.getUid(),
                application.userInfo.getSsoid(), new Callback<ReturnVipInfo>() {
                    @Override
                    public void onResponse(Call<ReturnVipInfo> call, Response<ReturnVipInfo> response) {
                        ReturnVipInfo returnVipInfo = response.body();
                        if (returnVipInfo != null && returnVipInfo.isFlag()) {
                            VipInfo info = returnVipInfo.getData();
                            if (info != null) {
                                List<KukeVipInfo> list = info.getAudioPro();
                                if (!CommonUtil.isListEmpty(list)) {
                                    vipInfoList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtil.showRequestErrorToast(UserMyAccountContinuePayFragment.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnVipInfo> call, Throwable t) {
                        ToastUtil.showRequestErrorToast(UserMyAccountContinuePayFragment.this);
                    }
                });
    }

    /**
     * Runs after a successful payment. A null body gives the generic error toast, and a false flag
     * shows the server message. On success the new end date goes to the label, shared preferences
     * and application.userInfo, so later screens read the same value.
     */
    private void getUserInfo() {
        KukeNetworkManager.getUserInfo(application.userInfo.getUid(),
                application.userInfo.getSsoid(),
                new Callback<ReturnUserAccountWithMoneyInfo>() {
                    @Override
                    public void onResponse(Call<ReturnUserAccountWithMoneyInfo> call,
                                           Response<ReturnUserAccountWithMoneyInfo> response) {
                        ReturnUserAccountWithMoneyInfo returnUserAccountWithMoneyInfo = response.body();
                        if (returnUserAccountWithMoneyInfo == null) {
                            ToastUtil.showRequestErrorToast(UserMyAccountContinuePayFragment.this);
                        } else if (!returnUserAccountWithMoneyInfo.isFlag()) {
                            ToastUtil.showShortToast(activity, returnUserAccountWithMoneyInfo.getMsg());
                        } else {
                            //获取用户余额、service end date
                            KukeAccountWithMoneyInfo kukeAccountWithMoneyInfo = returnUserAccountWithMoneyInfo.getData();
                            // Assumes getData is non-null whenever the flag is true.
                            userMoney = kukeAccountWithMoneyInfo.getRemain_money();
                            String endData = kukeAccountWithMoneyInfo.getAudio_date();
                            endDateTV.setText(endData);
                            SharePreferenceUtil.setAudioData(activity, endData);
                            application.userInfo.setAudio_date(endData);
                            application.changeUserStatus = true;
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnUserAccountWithMoneyInfo> call, Throwable t) {
                        ToastUtil.showRequestErrorToast(UserMyAccountContinuePayFragment.this);
                    }
                });
    }

    /**
     * Builds a title from the user_vip string, a colon, the price label and the plan price, so a
     * price of "30" gives the VIP text, ":", the price text and "30". The dialog appears only
     * while the fragment is attached, and any exception from it is printed rather than thrown.
     */
    private void showPayDialog() {
        String infoPrice = vipInfo.getPrice();
        String title;
        if (isAdded()) {
            title = getResources().getString(R.string.user_vip) + ":"
                    + getResources().getString(R.string.price) + infoPrice;
            try {
                DialogUtil.showPersonAndThirdPayDialog(activity, title,
                        userMoney, infoPrice, userPayListener, alipayListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //余额支付
    private void userPay(String title, String price) {
        // The plan id is sent in two argument positions, with an empty final string. A null body
        // shows pay_money_fail, and a false flag shows the server message. Success toasts and then
        // calls getUserInfo to reload the balance and end date.
        KukeNetworkManager.payByUserMoney(application.userInfo.getUid(),
                application.userInfo.getSsoid(), title, vipInfo.getId()
                , vipInfo.getId(), price, "", new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // The callback is raw, so the body is cast to ReturnCreateFolderInfo here.
                        ReturnCreateFolderInfo returnCreateFolderInfo = (ReturnCreateFolderInfo) response.body();
                        if(returnCreateFolderInfo == null){
                            if(isAdded()){
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                            }
                        }else if(!returnCreateFolderInfo.isFlag()){
                            ToastUtil.showShortToast(activity, returnCreateFolderInfo.getMsg());
                        }else{
                            if (isAdded()) {
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_success));
                            }
                            getUserInfo();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if(isAdded()){
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                        }
                    }
                });
    }

    //支付宝
    private void getAlipayInfo(String title, String price) {
        // Same plan-id arguments as userPay, plus the "1" value. A null body or false flag toasts
        // failure, and a true flag with null data does nothing.
        KukeNetworkManager.createOrder(application.userInfo.getUid(),
                application.userInfo.getSsoid(), title, vipInfo.getId()
                , vipInfo.getId(), "1", price, ""
                , new Callback<ReturnCreateOrderInfo>() {
                    @Override
                    public void onResponse(Call<ReturnCreateOrderInfo> call, Response<ReturnCreateOrderInfo> response) {
                        ReturnCreateOrderInfo returnCreateOrderInfo = response.body();
                        if (returnCreateOrderInfo == null || !returnCreateOrderInfo.isFlag()) {
                            if (isAdded()) {
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                            }
                        } else {
                            AlipayOrderInfo alipayOrderInfo = returnCreateOrderInfo.getData();
                            if (alipayOrderInfo != null) {
                                // Stored before the SDK starts, so the later status check can name
                                // this order.
                                kukeOrderKeyword = alipayOrderInfo.getPayBillKeyword();
                                String orderInfo = alipayOrderInfo.getOrderStr();
                                alipay(orderInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnCreateOrderInfo> call, Throwable t) {
                        if (isAdded()) {
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                        }
                    }
                });
    }

    /**
     * PayTask.payV2 blocks until the user finishes or leaves the Alipay flow, so it runs on its
     * own thread and never on the main thread.
     */
    private void alipay(final String info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes through mHandler so the follow-up UI work runs on the handler's
                // thread, not the worker thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, because
     * this is a field initializer.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The SDK result is wrapped but its content does not decide the outcome. The
                    // server status query does.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    checkServerPayStatus("alipay");
                }
                // The SDK_PAY_FLAG case falls through into this empty default.
                default:
            }
        }
    };

    //获取服务器的支付状态
    private void checkServerPayStatus(String payType) {
        // Maps the server's data string to a toast: "1" means waiting, "2" means paid, and
        // anything else means failed. Only "2" triggers getUserInfo. A null body or false flag
        // toasts pay_money_fail.
        KukeNetworkManager.checkOrderStatus(application.userInfo.getUid(),
                application.userInfo.getSsoid(), payType, kukeOrderKeyword,
                new Callback<ReturnOrderStatus>() {
                    @Override
                    public void onResponse(Call<ReturnOrderStatus> call, Response<ReturnOrderStatus> response) {
                        ReturnOrderStatus returnOrderStatus = response.body();
                        if (returnOrderStatus == null || !returnOrderStatus.isFlag()) {
                            if (isAdded()) {
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                            }
                        } else {
                            String data = returnOrderStatus.getData();
                            if (data.equals("1")) {//待付款
                                if (isAdded()) {
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_waiting));
                                }
                            } else if (data.equals("2")) {//已付款
                                if (isAdded()) {
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_success));
                                }
                                getUserInfo();
                                // This is set here even if the getUserInfo request fails, while
                                // getUserInfo sets it again on its own success.
                                ValbeTiaApplication.getApplication().changeUserStatus = true;
                            } else {//支付失败
                                if (isAdded()) {
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_fail));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnOrderStatus> call, Throwable t) {
                        ToastUtil.showRequestErrorToast(UserMyAccountContinuePayFragment.this);
                    }
                });
    }

    @Override
    public void onResume() {
        // This application flag is read but not reset here, so every resume rechecks the WeChat
        // order while it stays true.
        if (ValbeTiaApplication.getApplication().isResumeActivityFromWechartPay) {
            checkServerPayStatus("wechatpay");
        }
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    /**
     * Passed to the dialog, which calls pay with the title and price it holds. This one routes to
     * balance payment.
     */
    DialogUtil.UseUserMoneyPayListener userPayListener = new DialogUtil.UseUserMoneyPayListener() {
        @Override
        public void pay(String title, String price) {//余额支付
            userPay(title, price);
        }
    };

    /**
     * The dialog's Alipay choice, which starts order creation.
     */
    DialogUtil.AlipayListener alipayListener = new DialogUtil.AlipayListener() {
        @Override
        public void pay(String title, String price) {
            getAlipayInfo(title, price);
        }
    };

    //获取用户余额
    private void getUserMoney() {
        // showPayDialog runs after every outcome, including failure, so the dialog can open with a
        // null or earlier userMoney. The last else-if is true whenever it is reached.
        KukeNetworkManager.getUserMoney(application.userInfo.getUid(),
                application.userInfo.getSsoid(), new Callback<ReturnUserMoneyInfo>() {
                    @Override
                    public void onResponse(Call<ReturnUserMoneyInfo> call, Response<ReturnUserMoneyInfo> response) {
                        ReturnUserMoneyInfo returnUserMoneyInfo = response.body();
                        if (returnUserMoneyInfo == null) {
                            if(isAdded()){
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.get_user_money)
                                        + getResources().getString(R.string.request_fail));
                            }
                        } else if (!returnUserMoneyInfo.isFlag()) {
                            ToastUtil.showShortToast(activity, returnUserMoneyInfo.getMsg());
                        } else if (returnUserMoneyInfo.isFlag()) {
                            KukeMoneyInfo kukeMoneyInfo = returnUserMoneyInfo.getData();
                            // Assumes getData is non-null when the flag is true.
                            userMoney = kukeMoneyInfo.getRemain_money();
                        }
                        showPayDialog();
                    }

                    @Override
                    public void onFailure(Call<ReturnUserMoneyInfo> call, Throwable t) {
                        if(isAdded()){
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.get_user_money)
                                    + getResources().getString(R.string.request_fail));
                        }
                        showPayDialog();
                    }
                });
    }
}
