/*
 * Shows membership plans, parsing each plan's proName into a duration label, a current price and
 * an original price.
 */
package com.valbetia.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.MemberType;

public class MemberAdapter extends BaseQuickAdapter<MemberType, BaseViewHolder> {

    public MemberAdapter() {
        super(R.layout.item_member_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberType item) {
        String proName = item.getProName();
        try {
            // proName is read as a price, then 元/, then a period word, so "30元/月" splits into
            // ["30","月"]. That gives the label 1个月, price 30, and old price 60 when discounted.
            // Without the separator, proNames[1] throws, the exception is logged and the row keeps
            // its earlier text.
            String[] proNames = proName.split("元/");
            helper.setText(R.id.type_tv,format(proNames[1]))
                    .setText(R.id.current_price_tv,proNames[0])
                    .setText(R.id.old_price_tv,item.isDiscount()? String.valueOf(
                            Integer.parseInt(proNames[0])*2):proNames[0])
                    .setGone(R.id.discount_tv,item.isDiscount());
            TextView oldPrice = helper.getView(R.id.old_price_tv);
            // The else branch resets the paint flags because a recycled row keeps the previous
            // item's flags.
            if (item.isDiscount()){
                oldPrice.getPaint().setFlags(17);
            }else {
                oldPrice.getPaint().setFlags(0);
            }
        } catch (Exception e) {
           LogUtils.e(e);
        }

    }

    /**
     * Maps the period word to a month-count label; any other word gives an empty label.
     */
    private String format(String key){
        if ("月".equals(key)){
            return "1个月";
        }else if ("季度".equals(key)){
            return "3个月";
        }else if ("半年".equals(key)){
            return "6个月";
        }else if ("年".equals(key)){
            return "12个月";
        }else {
            return "";
        }
    }
}
