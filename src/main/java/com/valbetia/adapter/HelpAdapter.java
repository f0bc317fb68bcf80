/*
 * Binds each help entry, a nested data bean of the help response, to a row that shows only its
 * title.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.HelpResponseBean;

public class HelpAdapter extends BaseQuickAdapter<HelpResponseBean.DataBeanX.PageDataBean.DataBean, BaseViewHolder> {
    public HelpAdapter() {
        super(R.layout.item_help_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpResponseBean.DataBeanX.PageDataBean.DataBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
    }
}
