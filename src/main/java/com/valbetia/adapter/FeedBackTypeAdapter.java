/*
 * Binds each feedback type to a single row that shows only its title; no click handling or
 * selection state is kept here.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.FeedBackType;

public class FeedBackTypeAdapter extends BaseQuickAdapter<FeedBackType, BaseViewHolder> {
    public FeedBackTypeAdapter() {
        super(R.layout.item_feedback_type_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackType item) {
        helper.setText(R.id.title_tv, item.getTitle());
    }
}
