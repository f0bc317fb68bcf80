/*
 * Renders period labels as a single-choice list. The row whose adapter position equals
 * selectPosition gets a red border and red text, and every other row is gray. The first row starts
 * selected.
 */
package com.valbetia.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.LabelBean;

public class PeriodAdapter extends BaseQuickAdapter<LabelBean.Period, BaseViewHolder> {

    private int selectPosition = 0;

    public PeriodAdapter() {
        super(R.layout.item_period_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean.Period item) {
        boolean isSelect = helper.getAdapterPosition() == selectPosition;
        helper.setText(R.id.title_tv, item.getTitle())
                .setBackgroundRes(R.id.title_tv, isSelect ? R.drawable.red_border_4 : R.drawable.gray_696e_border_4)
                .setTextColor(R.id.title_tv, ColorUtils.getColor(isSelect ? R.color.color_red : R.color.c_696E6F));

    }

    public void setSelectPosition(int selectPosition) {
        // No bounds check is done, so a position outside the list leaves no row highlighted.
        this.selectPosition = selectPosition;
        // Redraws every row, so both the old and the new selection repaint.
        notifyDataSetChanged();
    }
}
