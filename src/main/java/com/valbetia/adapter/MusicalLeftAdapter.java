/*
 * Renders the instrument class column, with one row highlighted by its position rather than by a
 * flag on the item.
 */
package com.valbetia.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.InstrumentClass;

public class MusicalLeftAdapter extends BaseQuickAdapter<InstrumentClass, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int selectPosition = 0;

    public MusicalLeftAdapter() {
        super(R.layout.item_musical_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstrumentClass item) {
        // Compares the holder's adapter position with selectPosition. select_iv is always hidden
        // here, so red text alone marks the chosen row.
        boolean isSelect = helper.getAdapterPosition() == selectPosition;
        //分类名字颜色
        int titleColor = isSelect ? R.color.color_red : R.color.c_696E6F;
        //副标题颜色
        int subTitleColor = isSelect ? R.color.color_red : R.color.c_999999;

        helper.setTextColor(R.id.title_tv, ColorUtils.getColor(titleColor))
                .setTextColor(R.id.sub_title_tv, ColorUtils.getColor(subTitleColor))
                .setText(R.id.title_tv, Utils.getTitle(item.className, item.classCname))
                .setText(R.id.sub_title_tv, Utils.getSubTitle(item.className, item.classCname))
                .setVisible(R.id.select_iv, false);
    }

    /**
     * A full refresh is needed so that both the previously highlighted row and the new one are
     * redrawn.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
