/*
 * Binds ClassifyNormalBean names into text cells, coloring only the cell whose adapter position
 * equals the shared static GlobalConstant.indicatorPosition with the current-indicator color,
 * while the background is left unchanged.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.GlobalConstant;
import com.valbetia.bean.ClassifyNormalBean;

public class ClassifySecondIndicatorAdapter extends BaseQuickAdapter<ClassifyNormalBean, BaseViewHolder> {

    public ClassifySecondIndicatorAdapter(){
        super(R.layout.item_classsify_second_indicator_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyNormalBean item) {
        // Like the normal classify adapter, but only the text color marks the current item.
        helper.setText(R.id.text_view, item.name)
                .setTextColor(R.id.text_view, mContext.getResources().getColor(GlobalConstant.indicatorPosition == helper.getAdapterPosition() ?
                        R.color.find_indicator_current : R.color.home_text_color));
    }
}
