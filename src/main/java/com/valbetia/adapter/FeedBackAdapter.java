/*
 * Shows each feedback entry's content and last date, formatting the date millis as year-month-day
 * hours:minutes.
 */
package com.valbetia.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.ItemFeedBack;

public class FeedBackAdapter extends BaseQuickAdapter<ItemFeedBack, BaseViewHolder> {

    public FeedBackAdapter() {
        super(R.layout.item_feedback_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemFeedBack item) {
        // The pattern drops seconds, so two entries a few seconds apart show the same time.
        String date = TimeUtils.millis2String(item.getLastDate(), "yyyy-MM-dd HH:mm");
        helper.setText(R.id.content_tv, item.getContent())
                .setText(R.id.date_tv, date);
    }
}
