/*
 * Lists the signed-in user's orders and lets unpaid ones be paid from the list. initData observes
 * UserLiveData and calls getOrderList for each delivered value; the result fills the adapter or
 * switches pageLayout to its empty view, and getOrderList is also the retry action. Tapping an
 * order with payStatus 1 opens PayDialog, which passes the chosen pay type to appPay; appPay
 * requests pay data from the server and hands it to payUtils. initView must run before setListener
 * and getOrderList, because both use the adapter and pageLayout it creates.
 */
package com.valbetia.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.PayFollow;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.adapter.OrderAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Order;
import com.valbetia.bean.Page;
import com.valbetia.bean.Pay;
import com.valbetia.databinding.ActivityMyOrderBinding;
import com.valbetia.pay.PayUtils;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;
import com.valbetia.widget.dialog.PayDialog;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity<ActivityMyOrderBinding> {

    private OrderAdapter adapter;
    private PageLayout pageLayout;
    /**
     * Built in initView with this activity, and receives the server's pay data once appPay
     * succeeds.
     */
    private PayUtils payUtils;

    /**
     * Opens the screen only when isLogin() returns true; otherwise the call does nothing.
     */
    public static void startActivity() {
        if (isLogin()) {
            ActivityUtils.startActivity(MyOrderActivity.class);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        payUtils = new PayUtils(this);
        mBinding.title.titleTv.setText(R.string.my_order);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderAdapter();
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        // Wraps the recycler view with an empty-order image and text, and its retry reloads the
        // whole list.
        pageLayout = new PageLayout.Builder(this)
                .initPage(mBinding.recyclerView)
                .setEmptyResource(R.mipmap.empty_order_icon, R.string.empty_order)
                .setOnRetryListener(() -> getOrderList())
                .create();
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Order order = (Order) adapter1.getItem(position);
            // Orders flagged isIos cannot be paid here, whatever their payStatus, and only show a
            // toast that points to the Apple client.
            if (order.isIos()) {
                ToastUtils.showShort("该订单请到苹果客户端支付");
            } else {
                // Only payStatus 1 opens the dialog; a tap on an order with any other status does
                // nothing.
                if (order.payStatus == 1) {
                    // 付款
                    showPayDialog(order.keyword);
                }
            }
        });
        mBinding.title.backIv.setOnClickListener(v -> finish());
    }

    /**
     * 显示支付框
     */
    private void showPayDialog(String keyword) {
        PayDialog.Builder builder = new PayDialog.Builder(this);
        builder.setPayListener(new PayDialog.Builder.PayDialogListener() {
            @Override
            public void pay(String payType) {
                // The dialog listener captures the keyword of the tapped order, so each dialog
                // pays for the order it was opened from.
                appPay(keyword, payType);
            }
        });
        builder.create().show();
    }

    /**
     * 支付
     *
     * @param keyword 关键字
     * @param type    支付类型
     */
    private void appPay(final String keyword, final String type) {
        RetrofitClient.getInstance().getApiService()
                .appPay(keyword, type)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Pay>>() {
                    @Override
                    public void onNext(ResponseBean<Pay> bean) {
                        super.onNext(bean);
                        // The keyword is stored in PayFollow before the pay call, so it is already
                        // set when the payment flow starts; a failed response only shows its
                        // message.
                        if (bean.isSuccess()) {
                            // 保存订单id
                            PayFollow.getInstance().setPayOrderId(keyword);
                            // A 表示支付宝
                            if ("A".equals(type)) {
                                payUtils.alipay(bean.data);
                            } else if ("W".equals(type)) {
                                // Type W is routed to weichatPay; any type other than A or W
                                // starts no payment.
                                payUtils.weichatPay(bean.data);
                            }
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });

    }

    @Override
    protected void initData() {
        // The observer is tied to this activity's lifecycle, and each user value delivered while
        // it is active sends a fresh order request, so a change of user reloads the list.
        UserLiveData.getInstance().observe(this, userInfo -> {
            getOrderList();
        });
    }

    private void getOrderList() {
        RetrofitClient.getInstance().getApiService().getOrderList()
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Page<Order>>>(pageLayout) {
                    @Override
                    public void onNext(ResponseBean<Page<Order>> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()) {
                            // A null or empty list switches to the empty view; otherwise
                            // setNewData replaces all rows in the adapter.
                            if (CollectionUtils.isEmpty(responseBean.data.getData())) {
                                pageLayout.showEmpty();
                            } else {
                                adapter.setNewData(responseBean.data.getData());
                            }
                        } else {
                            ToastUtils.showShort(responseBean.msg);
                        }

                    }
                });
    }
}
