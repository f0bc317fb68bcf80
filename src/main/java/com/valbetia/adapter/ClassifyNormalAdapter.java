/*
 * Binds ClassifyNormalBean names into a list of text cells and highlights the cell whose adapter
 * position equals the shared GlobalConstant.indicatorPosition. The highlighted cell gets the
 * current-indicator color and the red rounded border; the others get the normal color and border.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.GlobalConstant;
import com.valbetia.bean.ClassifyNormalBean;

public class ClassifyNormalAdapter  extends BaseQuickAdapter<ClassifyNormalBean, BaseViewHolder>{

    public ClassifyNormalAdapter(){
        super(R.layout.item_classsify_normal_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyNormalBean item) {
        // The highlight reads a static value, so the adapter must be refreshed after
        // indicatorPosition changes for the cells to update.
        helper.setText(R.id.text_view, item.name)
                .setTextColor(R.id.text_view, mContext.getResources().getColor(GlobalConstant.indicatorPosition == helper.getAdapterPosition() ?
                        R.color.find_indicator_current : R.color.home_text_color))
                .setBackgroundRes(R.id.text_view, GlobalConstant.indicatorPosition == helper.getAdapterPosition() ?
                        R.drawable.red_border_20 : R.drawable.classify_border);
    }
}
