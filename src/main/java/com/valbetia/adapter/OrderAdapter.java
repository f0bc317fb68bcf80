/*
 * Binds order rows with each Order's name, price, purchase time, order number and a status label
 * built from its payStatus code. Before binding, a pending order (payStatus 1) whose lastDateStr
 * lies more than 45 minutes from now is rewritten to status 3 (cancelled) on the item itself, so
 * the change stays in the adapter's data.
 */
package com.valbetia.adapter;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.Order;

public class OrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    public OrderAdapter() {
        super(R.layout.item_order_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        if (item.payStatus == 1) {
            // The span is measured in whole minutes, and Math.abs makes the check work whether the
            // time lies before or after now. For example, an order placed 50 minutes ago gives 50,
            // which is over 45, so it is shown as cancelled.
            long value = TimeUtils.getTimeSpanByNow(item.lastDateStr, TimeConstants.MIN);
            if (Math.abs(value) > 45) {
                item.payStatus = 3;
            }
        }
        helper.setText(R.id.title_tv, item.itemName)
                .setText(R.id.price_tv, "￥" + item.totalPrice)
                .setText(R.id.buy_time_tv, "购买时间：" + item.lastDateStr)
                .setText(R.id.order_number_tv, "订单编号：" + item.keyword)
                .setText(R.id.status_tv, getStatus(item.payStatus));
    }

    private String getStatus(int payStatus) {
        // Codes with no case, such as 4 or any negative value, fall through and return an empty
        // label.
        String value = "";
        switch (payStatus) {
            case 0:
                value = "无效订单";
                break;
            case 1:
                value = "待支付";
                break;
            case 2:
                value = "交易成功";
                break;
            case 3:
                value = "订单已取消";
                break;
            case 5:
                value = "退款";
                break;
            case 6:
                value = "退款中";
                break;
            case 7:
                value = "取消中";
                break;
        }
        return value;
    }
}
