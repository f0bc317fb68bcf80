/*
 * Lets a signed-in user top up their account and pay through the Alipay SDK, then asks the server
 * for the outcome. Tapping a fixed amount in the grid, or entering a valid amount, stores it in
 * price and opens a payment dialog. The dialog's listener creates an order on the server, keeps
 * the returned keyword in kukeOrderKeyword and hands the order string to payV2 on a worker thread.
 * The SDK result comes back through mHandler, and only then is the server queried with that
 * keyword, so order creation must come before the status check. On resume, an application flag
 * starts the same check for a WeChat payment.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.adapter.MyAccountTopupAdapter;
import com.valbetia.bean.AlipayOrderInfo;
import com.valbetia.bean.ReturnCreateOrderInfo;
import com.valbetia.bean.ReturnOrderStatus;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.pay.PayResult;
import com.valbetia.utils.DialogUtil;
import com.valbetia.utils.StringUtil;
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

/**
 * 用户账户充值页面。
 */
public class UserMyAccountTopupFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 支付宝支付结果消息标识。
     */
    public static final int SDK_PAY_FLAG = 0;

    /**
     * Set in initViewsAndEvents. Its userInfo supplies the uid and ssoid sent with both order
     * creation and status queries.
     */
    private ValbeTiaApplication application;
    /** 选中的充值金额。*/
    private String price;
    /** 支付宝订单标题。 */
    private String payTitle;
    /** 支付宝订单描述。 */
    private String payDesc;
    /** 支付订单关键字。 */
    private String kukeOrderKeyword;
    /** 宿主activity。 */
    private HomepageActivity activity;
    private Button mBack;
    private KukeChineseTextView mTitlename,mEditor;
    /** 充值GV。 */
    private GridView mTopupgv;
    /** 充值适配器。 */
    private MyAccountTopupAdapter mAdapter;
    /** 充值金额输入框。 */
    private EditText moneyET;
    /** 充值。 */
    private KukeChineseTextView mConfirm;

    private View view;
    /**
     * Parallel to moneyList below by position: the grid shows these labels, while the matching
     * moneyList entry is the amount charged. Position 0 shows the money_50 label and charges "50",
     * so both lists must keep the same length and order.
     */
    private List<String> moneyShowList = new ArrayList<String>();
    private List<String> moneyList = new ArrayList<String>();
    /**
     * @return A new instance of fragment UserMyAccountTopupFragment.
     * 创建fragment。
     */
    public static UserMyAccountTopupFragment newInstance(Bundle args) {
        // Arguments are attached before the fragment is added, as Fragment.setArguments requires.
        UserMyAccountTopupFragment fragment = new UserMyAccountTopupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_usermyaccounttopup;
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
     * The order matters: setupView must find the views before initData sets text and the adapter,
     * and before setListeners attaches handlers to them. The TCAgent page start is paired with
     * onPageEnd in onDestroy.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        this.view = view;
        application = ValbeTiaApplication.getApplication();
        setupView();
        initData();
        setListeners();
        TCAgent.onPageStart(getContext(),getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(),getClass().getName());
    }

    /**
     * Pairs with the MobclickAgent page start in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }
    /**
     * 获取view。
     */
    private void setupView() {
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        mTopupgv = (GridView) view.findViewById(R.id.myaccounttopup_gv);
        mConfirm = (KukeChineseTextView) view.findViewById(R.id.myaccount_confirm);
        moneyET = (EditText) view.findViewById(R.id.myaccounttopup_inputmoney);
    }

    /**
     * 初始化数据。
     */
    private void initData() {
        // This host is the context for every toast, for the pay dialog and for the PayTask.
        activity = (HomepageActivity) getActivity();
        // getResources needs an attached fragment. When the fragment is not added, the lists are
        // not refilled and the adapter is built on whatever they already hold.
        if (isAdded()) {
            mTitlename.setText(getResources().getString(R.string.myaccounttopup));
            mEditor.setVisibility(View.GONE);
            // Both lists are cleared first so that running initData again on a recreated view does
            // not append a second set of six entries.
            moneyList.clear();
            moneyShowList.clear();
            moneyShowList.add(getResources().getString(R.string.money_50));
            moneyShowList.add(getResources().getString(R.string.money_100));
            moneyShowList.add(getResources().getString(R.string.money_150));
            moneyShowList.add(getResources().getString(R.string.money_200));
            moneyShowList.add(getResources().getString(R.string.money_500));
            moneyShowList.add(getResources().getString(R.string.money_1000));

            moneyList.add("50");
            moneyList.add("100");
            moneyList.add("150");
            moneyList.add("200");
            moneyList.add("500");
            moneyList.add("1000");
        }
        mAdapter = new MyAccountTopupAdapter(getActivity(), moneyShowList);
        mTopupgv.setAdapter(mAdapter);
    }

    /**
     * 点击事件设置。
     */
    private void setListeners() {
        mBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mTopupgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes moneyList, so tapping the fourth cell sets price to "200".
                // Grid amounts skip the checks in checkInput.
                price = moneyList.get(position);
                showPayDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myaccount_confirm:
                checkInput();
                break;
            case R.id.include_back:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Trims the entry. If it is empty or fails StringUtil.isNum, a toast is shown and no dialog
     * opens. Otherwise the trimmed text becomes price, so " 80 " is charged as "80".
     */
    private void checkInput(){
        String inputMoney = moneyET.getText().toString().trim();
        if(StringUtil.isEmpty(inputMoney)){
            if (isAdded()) {
                ToastUtil.showShortToast(activity, getResources().getString(R.string.input_not_null));
            }
        }else if(!StringUtil.isNum(inputMoney)){
            if (isAdded()) {
                ToastUtil.showShortToast(activity, getResources().getString(R.string.please_input_num));
            }
        }else{
            price = inputMoney;
            showPayDialog();
        }
    }

    private void showPayDialog(){
        if(isAdded()) {
            // The dialog label joins the top-up text, a colon, the price and the currency text,
            // for example top-up:100 yuan. Confirming it calls alipayListener.
            DialogUtil.showThirdPayDialog(activity, getResources().getString(R.string.pay_chongzhi) + ":" + price + getResources().getString(R.string.yuan), price, alipayListener);
        }
    }

    /**
     * The title and price passed to pay are ignored here. getAlipayInfo reads the price field set
     * just before the dialog opened.
     */
    DialogUtil.AlipayListener alipayListener = new DialogUtil.AlipayListener() {
        @Override
        public void pay(String title, String price) {
            getAlipayInfo();
        }
    };

    /**
     * 创建订单连接alipay。
     */
    private void getAlipayInfo() {
        if (isAdded()) {
            String title = getResources().getString(R.string.pay_chongzhi);
            // Sends the user's ids, the top-up title, three fixed literals, the chosen price and
            // an empty string. The callback runs when Retrofit delivers the response.
            KukeNetworkManager.createOrder(application.userInfo.getUid(),
                    application.userInfo.getSsoid(),
                    title,
                    "500",
                    "500",
                    "0",
                    price,
                    "",
                    new Callback<ReturnCreateOrderInfo>() {
                        @Override
                        public void onResponse(Call<ReturnCreateOrderInfo> call, Response<ReturnCreateOrderInfo> response) {
                            ReturnCreateOrderInfo returnCreateOrderInfo = response.body();
                            // Payment starts only when the body is present and flagged as
                            // successful. A successful body with null data ends silently, while
                            // any other response shows the request error toast.
                            if (returnCreateOrderInfo != null && returnCreateOrderInfo.isFlag()) {
                                AlipayOrderInfo alipayOrderInfo = returnCreateOrderInfo.getData();
                                if (alipayOrderInfo != null) {
                                    // Stored before paying because checkServerPayStatus later
                                    // sends this keyword to identify the order.
                                    kukeOrderKeyword = alipayOrderInfo.getPayBillKeyword();
                                    final String orderInfo = alipayOrderInfo.getOrderStr();
                                    alipay(orderInfo);
                                }
                            } else {
                                ToastUtil.showRequestErrorToast(UserMyAccountTopupFragment.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<ReturnCreateOrderInfo> call, Throwable t) {
                            ToastUtil.showRequestErrorToast(UserMyAccountTopupFragment.this);
                        }
                    });
        }
    }

    /**
     * alipay支付流程。
     *
     * @param orderInfo 服务器返回的订单字符串
     */
    private void alipay(final String orderInfo) {
        // payV2 blocks until the user finishes in the Alipay UI, so it runs on a new thread. Its
        // result map is posted to mHandler as an SDK_PAY_FLAG message rather than handled on that
        // thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // new一个PayTask，支付宝的类
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                final String info = orderInfo;
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * fragment, so the pay thread's result is handled there instead of on the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Whatever the SDK reports, this case always ends in a server query tagged
                // "alipay".
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // 支付结果以服务器查询为准
                    checkServerPayStatus("alipay");
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 去服务器查询支付结果。
     */
    private void checkServerPayStatus(String payWhere) {
        // Interprets the server's answer: data "1" shows a waiting toast, "2" shows success and
        // sets changeUserStatus, and any other value shows a failure toast. A missing body, a
        // false flag or a network failure shows the waiting toast, so a failed query is never
        // reported as a failed payment.
        KukeNetworkManager.checkOrderStatus(application.userInfo.getUid(),
                application.userInfo.getSsoid(),
                payWhere,
                kukeOrderKeyword,
                new Callback<ReturnOrderStatus>() {
                    @Override
                    public void onResponse(Call<ReturnOrderStatus> call, Response<ReturnOrderStatus> response) {
                        ReturnOrderStatus returnOrderStatus = response.body();
                        if (returnOrderStatus != null && returnOrderStatus.isFlag()) {
                            String status = returnOrderStatus.getData();
                            if (status.equals("1")) {
                                if (isAdded()) {
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_waiting));
                                }
                            } else if (status.equals("2")) {
                                if (isAdded()) {
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_success));
                                }
                                // 支付成功后标记用户数据已更新
                                ValbeTiaApplication.getApplication().changeUserStatus = true;
                            } else {
                                if (isAdded()) {
                                    ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_fail));
                                }
                            }
                        } else {
                            if (isAdded()) {
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_waiting));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnOrderStatus> call, Throwable t) {
                        if (isAdded()) {
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_waiting));
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        // When the application flag for returning from a WeChat payment is set, the status check
        // runs with "wechatpay" and the keyword from the latest order created here. The check runs
        // before super.onResume.
        if (ValbeTiaApplication.getApplication().isResumeActivityFromWechartPay) {
            checkServerPayStatus("wechatpay");
        }
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());// 统计页面
    }
}
