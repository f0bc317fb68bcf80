/*
 * Shows the signed-in user's paged order list and lets the user pay, cancel or download from it.
 * getOrderList fetches page currentPage, replaces or extends orderList, advances currentPage and
 * stores the page count, while the scroll listener asks for the next page near the end of the
 * list. The adapter calls the public pay, cancel and jump methods; the pay methods store the order
 * in currentPayOrderInfo, fetch the balance, then open a dialog whose listeners either pay from
 * the balance or create an Alipay order. The Alipay SDK runs on a worker thread and reports back
 * through mHandler, and checkServerPayStatus then asks the server for the order's status. After a
 * successful payment the fragment either downloads the track or resets its payment state and
 * reloads page 1.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.adapter.UserMyOrderAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.AlipayOrderInfo;
import com.valbetia.bean.KukeMoneyInfo;
import com.valbetia.bean.KukeUserOrderInfo;
import com.valbetia.bean.MusicInfo;
import com.valbetia.bean.OrderInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnCreateOrderInfo;
import com.valbetia.bean.ReturnMusicInfo;
import com.valbetia.bean.ReturnOrderStatus;
import com.valbetia.bean.ReturnUserMoneyInfo;
import com.valbetia.bean.ReturnUserOrderInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.pay.PayResult;
import com.valbetia.utils.DialogUtil;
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
 * Network callbacks read and reset the paging counters and the pending-payment fields, so a
 * payment flow spans several asynchronous calls that share these fields.
 */
public class UserMyOrderFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;
    private PullToRefreshListView orderListView;
    private List<OrderInfo> orderList = new ArrayList<OrderInfo>();
    private UserMyOrderAdapter mAdapter;
    /**
     * It holds the next page to request, not the page last shown: each successful load adds one,
     * so after page 1 arrives it holds 2.
     */
    private int currentPage = 1;//分页标志，记录用户在查看第几页的订单
    /**
     * Overwritten by the server's pageCount on every successful load; while it is still 0, the
     * scroll listener neither requests pages nor shows the last-page toast.
     */
    private int totalPage = 0;//用户的订单总页数，初始化为0
    private HomepageActivity activity;
    private ValbeTiaApplication application;
    /**
     * The order being paid. payOrder, payAlbum and payMusic set it; userPay and getAlipayInfo read
     * its keyword; it is set to null once the flow ends, by reloading, downloading or failing.
     */
    private OrderInfo currentPayOrderInfo;
    /**
     * Only payMusic sets this to true; after a confirmed payment it makes the fragment download
     * the track instead of reloading the list.
     */
    private boolean isDownloadMusic = false;
    /**
     * Keeps the scroll listener from starting a second page request while one is running;
     * getOrderList sets it and both of its callbacks clear it.
     */
    private boolean isLoadingNewList = false;
    /**
     * The payment bill keyword returned by createOrder; checkServerPayStatus sends it so the
     * server can look up the Alipay or WeChat payment.
     */
    private String kukeOrderKeyword;
    /**
     * Balance text shown in the combined pay dialog; a failed balance fetch leaves the previous
     * value here, which is null before any successful fetch.
     */
    private String userMoney;

    /**
     * Factory that attaches the caller's bundle as the fragment arguments.
     */
    public static UserMyOrderFragment newInstance(Bundle bundle) {
        UserMyOrderFragment fragment = new UserMyOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_usermyorder;
    }

    /**
     * setupView must run first because initData and setListeners use the views it looks up; the
     * order list itself is fetched in onResume.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        this.view = view;
        application = ValbeTiaApplication.getApplication();
        activity = (HomepageActivity)getActivity();

        // This loading view stays up until a getOrderList callback hides it.
        activity.showLoadingView(this.getClass().getName());

        setupView();
        initData();
        setListeners();

        // TD数据采集开始 - 页面
        TCAgent.onPageStart(getContext(),  this.getClass().getName());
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

    @Override
    public void onDestroy() {
        super.onDestroy();

        // TD数据采集结束 - 页面
        TCAgent.onPageEnd(getContext(),  this.getClass().getName());
    }

    /**
     * Ends the page tracking that onResume starts, so the two analytics calls stay paired on every
     * pause and resume.
     */
    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    private void setupView() {
        mBack = (Button)view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView)view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView)view.findViewById(R.id.include_editor);
        orderListView = (PullToRefreshListView) view.findViewById(R.id.order_lv);
        // The shared title bar's edit action has no use on this screen.
        mEditor.setVisibility(View.GONE);
    }

    /**
     * The adapter also receives this fragment so that its rows can call cancelOrder, payOrder,
     * payAlbum, payMusic and jumpToAlbumDetail. getOrderList changes orderList in place and then
     * calls notifyDataSetChanged.
     */
    private void initData() {
        // getResources needs the fragment to be attached to an activity.
        if (isAdded()) {
            mTitlename.setText(getResources().getString(R.string.personalpage_myorder));
        }

        mAdapter = new UserMyOrderAdapter(getActivity(), this, orderList);
        orderListView.setAdapter(mAdapter);
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        //禁止下拉刷新
        orderListView.setMode(PullToRefreshBase.Mode.DISABLED);
        //滑动事件，判断当前是否滑动到底部，是则获取下一页数据
        orderListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // Treats the list as near its end when the last visible row is within 10 of the total.
            // For example, 20 rows with the first visible at 5 and 6 visible gives 11 >= 10. With
            // 8 rows the threshold is -2, so any scroll on a short list counts.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean mLastItemVisible = false;
                if(totalItemCount > 0  && (firstVisibleItem + visibleItemCount >= (totalItemCount - 10))){
                    //当ListView滚动到底时
                    mLastItemVisible = true;
                }

                //判断是否滑动到底部，且请求不是正在进行，且当前页面未大于总页数
                if(mLastItemVisible && !isLoadingNewList) {
                    // More pages exist while currentPage has not passed totalPage. With pageCount
                    // 3, loads bring currentPage to 2, then 3, then 4, and at 4 the else branch
                    // runs. A one-page result (totalPage 1) never asks for more.
                    if (currentPage <= totalPage && totalPage > 1) {
                        //获取下一页数据
                        isLoadingNewList = true;
                        getOrderList();
                    }else{
                        // A positive totalPage means at least one page has already arrived, so
                        // "last page" is only reported once the list is known.
                        if(totalPage > 0) {
                            //提示用户没有更多数据
                            orderListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    orderListView.onRefreshComplete();
                                }
                            }, 1000);
                            // Being within 10 rows of the end is enough to stop loading, but the
                            // toast only appears when the real last row is on screen.
                            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                ToastUtil.showShortToast(activity, getResources().getString(R.string.last_page));
                            }
                            // Clears the flag so that a later refresh from page 1 can still go
                            // through the scroll check.
                            isLoadingNewList = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the title bar's back button is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.include_back:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Requests page currentPage for the current user. To reload from the top, callers set
     * currentPage to 1 first, and the callback then clears the list before adding the rows.
     */
    public void getOrderList() {
        isLoadingNewList = true;
        KukeNetworkManager.getOrderList(application.userInfo.getUid(), application.userInfo.getSsoid(), currentPage, new Callback<ReturnUserOrderInfo>() {

            @Override
            public void onResponse(Call<ReturnUserOrderInfo> call, Response<ReturnUserOrderInfo> response) {
                // The flag and the loading UI are reset before the body is parsed, so every
                // outcome allows the next scroll request.
                isLoadingNewList = false;
                activity.hideLoadingView();
                orderListView.onRefreshComplete();
                ReturnUserOrderInfo returnUserOrderInfo = response.body();
                if (returnUserOrderInfo == null) {
                    if (isAdded()) {
                        ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_requestfail));
                    }
                } else {
                    if (!returnUserOrderInfo.isFlag()) {
                        // This error code makes the fragment leave the screen and open the login
                        // activity instead of showing the message; the isAdded check comes first
                        // because getActivity is used next.
                        if("NOMALLOGIN".equals(returnUserOrderInfo.getCode())){
                            if (!isAdded()) return;
                            getActivity().onBackPressed();
                            activity.startActivity(LoginActivity.class, null);
                        }else{
                            ToastUtil.showShortToast(getActivity(), returnUserOrderInfo.getMsg());
                        }
                    } else {
                        KukeUserOrderInfo kukeUserOrderInfo = returnUserOrderInfo.getData();
                        if (kukeUserOrderInfo != null) {
                            //更新总页数
                            totalPage = kukeUserOrderInfo.getPageCount();
                            // Page 1 replaces the old rows; later pages are appended. This is how
                            // the resets to currentPage 1 after payments and cancellations refresh
                            // the whole list.
                            if (currentPage == 1) {
                                orderList.clear();
                            }

                            orderList.addAll(kukeUserOrderInfo.getResultList());
                            // Advances only after a successful page, so a failed request is
                            // retried with the same page number.
                            currentPage += 1;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnUserOrderInfo> call, Throwable t) {
                isLoadingNewList = false;
                activity.hideLoadingView();
                orderListView.onRefreshComplete();
                // A full failure view with retry appears only when the first page failed and
                // nothing is listed yet; the retry reuses the current page number.
                if(currentPage == 1) {
                    activity.showFailView(UserMyOrderFragment.this.getClass().getName(), new View.OnClickListener() {
                        public void onClick(View view) {
                            getOrderList();
                        }
                    });
                }
                if (isAdded()) {
                    ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_requestfail));
                }
            }
        });
    }

    /**
     * Builds the top-up dialog for currentPayOrderInfo. Everything from the decimal point onward
     * is dropped, so "12.50" is shown and passed on as "12". Exceptions from the dialog are
     * printed rather than propagated.
     */
    private void showThirdPayDialog() {
        if (currentPayOrderInfo != null) {
            String infoPrice = currentPayOrderInfo.getCost_price();
            if (infoPrice.contains(".")) {
                infoPrice = infoPrice.substring(0,infoPrice.indexOf("."));
            }
            if (isAdded()) {
                String title = getResources().getString(R.string.myaccounttopup) + ":" + getResources().getString(R.string.price) + infoPrice;
                try {
                    DialogUtil.showThirdPayDialog(activity, title, infoPrice, alipayListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the dialog that offers both balance payment, using the userMoney fetched just before,
     * and Alipay; the price is passed on unchanged.
     */
    private void showPayDialog() {
        if (currentPayOrderInfo != null) {
            String infoPrice = currentPayOrderInfo.getCost_price();
            if (isAdded()) {
                String title = currentPayOrderInfo.getPay_channel_name() + ":" + getResources().getString(R.string.price) + infoPrice;
                try {
                    DialogUtil.showPersonAndThirdPayDialog(activity, title, userMoney, infoPrice, userMoneyPayListener, alipayListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called by the dialog when the user chooses to pay from the balance.
     */
    DialogUtil.UseUserMoneyPayListener userMoneyPayListener = new DialogUtil.UseUserMoneyPayListener() {

        @Override
        public void pay(String title, String price) {
            userPay(title, price);
        }
    };

    /**
     * Called by either dialog when the user chooses Alipay; it creates a server order before the
     * SDK is launched.
     */
    DialogUtil.AlipayListener alipayListener = new DialogUtil.AlipayListener() {
        @Override
        public void pay(String title, String price) {
            getAlipayInfo(title, price);
        }
    };

    /**
     * Pays the order from the balance. The request identifies the order by currentPayOrderInfo's
     * keyword and sends the title; the price argument is not part of the request.
     */
    private void userPay(String title, String price) {
        KukeNetworkManager.payByUserMoney(application.userInfo.getUid(), application.userInfo.getSsoid(),
                title, "", "", "", currentPayOrderInfo.getKeyword(), new Callback<ReturnCreateFolderInfo>() {

            @Override
            public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
                ReturnCreateFolderInfo returnCreateFolderInfo = response.body();
                if (returnCreateFolderInfo == null) {
                    if (isAdded()) {
                        ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                    }
                } else {
                    if (!returnCreateFolderInfo.isFlag()) {
                        ToastUtil.showShortToast(activity, returnCreateFolderInfo.getMsg());
                    } else {
                        if (isAdded()) {
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_success));
                        }

                        // A music purchase continues straight to the download, which itself resets
                        // the payment fields and reloads the list.
                        if (isDownloadMusic) {
                            //购买成功下载音乐
                            downloadMusic(currentPayOrderInfo);
                        } else {
                            //重置订单信息
                            currentPayOrderInfo = null;
                            isDownloadMusic = false;
                            currentPage = 1;
                            getOrderList();
                        }
                    }
                }
            }

            // A network failure abandons the payment, so the pending order and the download flag
            // are cleared.
            @Override
            public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                currentPayOrderInfo = null;
                isDownloadMusic = false;
                if (isAdded()) {
                    ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                }
            }
        });
    }

    /**
     * Asks the server to create a payment order for currentPayOrderInfo's keyword. On success it
     * stores the bill keyword and passes the order string to the SDK. If the response has no data,
     * nothing else happens and the pending fields are kept.
     */
    private void getAlipayInfo(String title, String price){
        KukeNetworkManager.createOrder(application.userInfo.getUid(), application.userInfo.getSsoid(), title, "", "",
             "", "", currentPayOrderInfo.getKeyword(), new Callback<ReturnCreateOrderInfo>() {

            @Override
            public void onResponse(Call<ReturnCreateOrderInfo> call, Response<ReturnCreateOrderInfo> response) {
                ReturnCreateOrderInfo returnCreateOrderInfo = response.body();
                if (returnCreateOrderInfo == null || !returnCreateOrderInfo.isFlag()) {
                    if (isAdded()) {
                        ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                    }
                    currentPayOrderInfo = null;
                    isDownloadMusic = false;
                } else {
                    AlipayOrderInfo alipayOrderInfo = returnCreateOrderInfo.getData();
                    if (alipayOrderInfo != null) {
                        //保存酷壳支付订单号，用于支付完成后检查状态用的
                        kukeOrderKeyword = alipayOrderInfo.getPayBillKeyword();
                        //启动支付宝的相关支付页面
                        String orderInfo = alipayOrderInfo.getOrderStr();
                        alipay(orderInfo);
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnCreateOrderInfo> call, Throwable t) {
                currentPayOrderInfo = null;
                isDownloadMusic = false;
                if (isAdded()) {
                    ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                }
            }
        });
    }

    /**
     * The message code that mHandler uses to recognise an SDK pay result.
     */
    public static final int SDK_PAY_FLAG = 0;

    /**
     * payV2 blocks until the user finishes in the payment UI, so it runs on a new thread rather
     * than the thread that called this method.
     */
    private void alipay(final String info) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(info, true);

                // The result map travels in a Message so that handling continues on the thread
                // that created mHandler, where views and toasts can be used.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created when the fragment is constructed, so it handles messages on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The SDK result is wrapped, but the outcome shown to the user comes only from
                    // the server status check below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    //通知酷壳服务器对支付结果进行检查并更新用户的余额
                    checkServerPayStatus("alipay");
                    break;
                }
            }
        }
    };

    /**
     * Asks the server for the state of the bill saved in kukeOrderKeyword; payType names the
     * channel, "alipay" from mHandler and "wechatpay" from onResume. Pending and failed states
     * only show a toast and keep the pending order; success also sets the application's user
     * status flag and then either downloads or reloads.
     */
    private void checkServerPayStatus(String payType) {
        KukeNetworkManager.checkOrderStatus(application.userInfo.getUid(), application.userInfo.getSsoid(),
            payType, kukeOrderKeyword, new Callback<ReturnOrderStatus>() {

            @Override
            public void onResponse(Call<ReturnOrderStatus> call, Response<ReturnOrderStatus> response) {
                ReturnOrderStatus returnOrderStatus = response.body();
                if (returnOrderStatus == null || !returnOrderStatus.isFlag()) {
                    if (isAdded()) {
                        ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                    }
                } else {
                    String data = returnOrderStatus.getData();
                    //状态：1:等待处理,2:成功,其他:失败
                    if (data.equals("1")) {
                        if (isAdded()) {
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_waiting));
                        }
                    } else if (data.equals("2")) {
                        if (isAdded()) {
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_success));
                        }

                        //切换过酷币需要对application中相应的状态信息进行修改
                        ValbeTiaApplication.getApplication().changeUserStatus = true;

                        if (isDownloadMusic) {
                            //购买成功下载音乐
                            downloadMusic(currentPayOrderInfo);
                        } else {
                            //重置订单信息
                            currentPayOrderInfo = null;
                            isDownloadMusic = false;
                            currentPage = 1;
                            getOrderList();
                        }
                    } else {
                        if (isAdded()) {
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_fail));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnOrderStatus> call, Throwable t) {
                // A failed status request abandons the payment state, just as the other payment
                // callbacks do on failure.
                currentPayOrderInfo = null;
                isDownloadMusic = false;
                if (isAdded()) {
                    ToastUtil.showShortToast(activity, getResources().getString(R.string.pay_money_fail));
                }
            }
        });
    }

    /**
     * Every resume reloads the list from page 1, including the return from an external payment
     * screen. When the application's flag says the user came back from WeChat Pay, the server
     * status is checked as well.
     */
    @Override
    public void onResume() {
        currentPage = 1;
        getOrderList();

        //从微信支付返回时，检查服务端的支付状态
        if(ValbeTiaApplication.getApplication().isResumeActivityFromWechartPay){
            checkServerPayStatus("wechatpay");
        }

        super.onResume();

        MobclickAgent.onPageStart(this.getClass().getName());
    }

    /**
     * Fetches the balance and then always opens a dialog, whether the fetch succeeded or failed:
     * the top-up dialog when isChongZhi is true, otherwise the combined one. userMoney changes
     * only on success.
     */
    private void getUserMoney(final boolean isChongZhi) {
        KukeNetworkManager.getUserMoney(application.userInfo.getUid(), application.userInfo.getSsoid(),
                new Callback<ReturnUserMoneyInfo>() {

            @Override
            public void onResponse(Call<ReturnUserMoneyInfo> call, Response<ReturnUserMoneyInfo> response) {
                ReturnUserMoneyInfo returnUserMoneyInfo = response.body();
                if (returnUserMoneyInfo == null) {
                    if (isAdded()) {
                        ToastUtil.showShortToast(activity, getResources().getString(R.string.get_user_money) +
                                getResources().getString(R.string.request_fail));
                    }
                } else {
                    if(!returnUserMoneyInfo.isFlag()){
                        ToastUtil.showShortToast(activity, returnUserMoneyInfo.getMsg());
                    }else{
                        if (returnUserMoneyInfo.isFlag()) {
                            KukeMoneyInfo kukeMoneyInfo = returnUserMoneyInfo.getData();
                            userMoney = kukeMoneyInfo.getRemain_money();
                        }
                    }
                }
                // Runs after every response, even an error, so the user still reaches the payment
                // choice.
                if (isChongZhi) {
                    showThirdPayDialog();
                } else {
                    showPayDialog();
                }
            }

            @Override
            public void onFailure(Call<ReturnUserMoneyInfo> call, Throwable t) {
                if (isAdded()) {
                    ToastUtil.showShortToast(activity, getResources().getString(R.string.get_user_money) +
                            getResources().getString(R.string.request_fail));
                }
                if (isChongZhi) {
                    showThirdPayDialog();
                } else {
                    showPayDialog();
                }
            }
        });
    }

    /**
     * Cancels the order by its keyword; on success it drops any pending payment and reloads from
     * page 1, and on failure the list is left as it was.
     */
    public void cancelOrder(OrderInfo info) {
        KukeNetworkManager.cancelOrder(application.userInfo.getUid(), application.userInfo.getSsoid(),
            info.getKeyword(), new Callback<ReturnCreateFolderInfo>() {

            @Override
            public void onResponse(Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
                ReturnCreateFolderInfo returnCreateFolderInfo = response.body();
                if (returnCreateFolderInfo == null || !returnCreateFolderInfo.isFlag()) {
                    if (isAdded()) {
                        ToastUtil.showShortToast(activity, getResources().getString(R.string.order_cancel_fail));
                    }
                } else {
                    if (isAdded()) {
                        ToastUtil.showShortToast(activity, getResources().getString(R.string.order_cancel_success));
                    }

                    //重置订单信息
                    currentPayOrderInfo = null;
                    isDownloadMusic = false;
                    currentPage = 1;
                    getOrderList();
                }
            }

            @Override
            public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
                if (isAdded()) {
                    ToastUtil.showShortToast(activity, getResources().getString(R.string.order_cancel_fail));
                }
            }
        });
    }

    /**
     * Entry point from the adapter. isChongZhi selects the top-up dialog, and the download flag is
     * cleared so that success reloads the list.
     */
    public void payOrder(OrderInfo info, boolean isChongZhi) {
        isDownloadMusic = false;
        currentPayOrderInfo = info;
        getUserMoney(isChongZhi);
    }

    /**
     * Same flow as payOrder with the combined dialog.
     */
    public void payAlbum(OrderInfo info) {
        isDownloadMusic = false;
        currentPayOrderInfo = info;
        getUserMoney(false);
    }

    /**
     * Same flow as payAlbum, but the flag makes a confirmed payment start the track download.
     */
    public void payMusic(OrderInfo info) {
        isDownloadMusic = true;
        currentPayOrderInfo = info;
        getUserMoney(false);
    }

    /**
     * Looks up the track by the order's item id and hands it to the application's downloader, then
     * resets the payment state and reloads page 1. On failure it resets the state but leaves the
     * list unchanged.
     */
    public void downloadMusic(OrderInfo info) {
        KukeNetworkManager.getMusicInfo(info.getItem_id(), new Callback<ReturnMusicInfo>() {
            @Override
            public void onResponse(Call<ReturnMusicInfo> call, Response<ReturnMusicInfo> response) {
                ReturnMusicInfo returnMusicInfo = response.body();
                if (returnMusicInfo == null || !returnMusicInfo.isFlag()) {
                    ToastUtil.showRequestErrorToast(UserMyOrderFragment.this);

                    //重置订单信息
                    currentPayOrderInfo = null;
                    isDownloadMusic = false;
                } else {
                    MusicInfo downloadInfo = returnMusicInfo.getData();
                    application.downloadMusic(downloadInfo);
                    //重置订单信息
                    currentPayOrderInfo = null;
                    isDownloadMusic = false;
                    currentPage = 1;
                    getOrderList();
                }
            }

            @Override
            public void onFailure(Call<ReturnMusicInfo> call, Throwable t) {
                ToastUtil.showRequestErrorToast(UserMyOrderFragment.this);
                //重置订单信息
                currentPayOrderInfo = null;
                isDownloadMusic = false;
            }
        });
    }

    /**
     * Opens the album detail screen with an AlbumInfo whose only field set is the item code from
     * the order, stored under the "albumInfo" key.
     */
    public void jumpToAlbumDetail(OrderInfo orderInfo) {
        AlbumInfo info = new AlbumInfo();
        info.setItemcode(orderInfo.getItem_id());
        Bundle bundle = new Bundle();
        bundle.putParcelable("albumInfo", info);
        activity.replaceFragment(this, RecordsDetailFragment.newInstance(bundle));
    }
}
