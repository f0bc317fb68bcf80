/*
 * Shows each history string as-is in the row's text_view, with no formatting, click handling or
 * other state.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;

public class HistoryAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public HistoryAdapter() {
        super(R.layout.item_history_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text_view,item);
    }
}
