/*
 * Renders instrument labels, colouring the title and subtitle from the item's isCommon and
 * isSelect flags and splitting the names through Utils.getTitle and Utils.getSubTitle.
 */
package com.valbetia.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.LabelBean;

public class MusicalAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {

    public MusicalAdapter() {
        super(R.layout.item_musical_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean item) {
        //分类名字颜色，其中<常用>特殊处理
        int titleColor = item.isCommon ? R.color.c_AAAAAA : (item.isSelect ? R.color.color_red : R.color.c_696E6F);
        //副标题颜色，其中<常用>特殊处理
        int subTitleColor = item.isCommon ? R.color.c_999999 : (item.isSelect ? R.color.color_red : R.color.c_999999);

        // isCommon overrides selection: a common item that is also selected keeps grey text and
        // shows common_used_tv rather than select_iv. Only a selected non-common item turns red
        // with select_iv shown.
        helper.setTextColor(R.id.title_tv, ColorUtils.getColor(titleColor))
                .setTextColor(R.id.sub_title_tv, ColorUtils.getColor(subTitleColor))
                .setText(R.id.title_tv, Utils.getTitle(item.instrumentName, item.instrumentCname))
                .setText(R.id.sub_title_tv, Utils.getSubTitle(item.instrumentName, item.instrumentCname))
                .setVisible(R.id.common_used_tv, item.isCommon)
                .setVisible(R.id.select_iv, !item.isCommon && item.isSelect);
    }
}
