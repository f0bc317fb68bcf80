/*
 * Binds spinner popup entries, showing each SpinnerBean's title in red when its isSelect flag is
 * set and in gray otherwise. Selection is stored in the beans, so moving it means updating the
 * flags and refreshing the adapter.
 */
package com.valbetia.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.SpinnerBean;

public class PopAdapter extends BaseQuickAdapter<SpinnerBean, BaseViewHolder> {

    public PopAdapter() {
        super(R.layout.item_spinner_pop_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpinnerBean item) {
        helper.setText(R.id.text_view, item.title)
                .setTextColor(R.id.text_view, ColorUtils.getColor(item.isSelect ? R.color.color_red : R.color.c_696E6F));

    }
}
