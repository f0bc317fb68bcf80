/*
 * Binds each first-level category bean to a row whose icon is set from the bean's image resource
 * id and whose label comes from its textResources field, with no other state.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.FirstClassifyBean;

public class FirstClassifyAdapter extends BaseQuickAdapter<FirstClassifyBean, BaseViewHolder> {
    public FirstClassifyAdapter() {
        super(R.layout.item_first_classify_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, FirstClassifyBean item) {
        helper.setImageResource(R.id.classify_iv, item.imageResources)
                .setText(R.id.classify_tv, item.textResources);

    }
}
