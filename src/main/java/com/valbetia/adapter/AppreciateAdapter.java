/*
 * Shows each Appreciate entry as a row with its title, author, creation date and a cover image
 * loaded by Glide.
 */
package com.valbetia.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.bean.Appreciate;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AppreciateAdapter extends BaseQuickAdapter<Appreciate, BaseViewHolder> {
    public AppreciateAdapter() {
        super(R.layout.item_appreciate_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, Appreciate appreciate) {
        // createdTime is read as epoch milliseconds and formatted as year, month and day with dot
        // separators.
        holder.setText(R.id.title_tv, appreciate.getTitle())
                .setText(R.id.author_name_tv, appreciate.getAuthor())
                .setText(R.id.edit_time_tv, TimeUtils.millis2String(appreciate.getCreatedTime(), "yyyy.MM.dd"));

        // The default_middle image shows while loading and when loading fails; corners are rounded
        // with a 4dp radius, converted to pixels for the current screen density, and no margin.
        Glide.with(mContext).load(appreciate.getFrontCover()).transition(GlideUtils.transitionOptions)
                .placeholder(R.mipmap.default_middle).error(R.mipmap.default_middle)
                .transform(new RoundedCornersTransformation(SizeUtils.dp2px(4), 0))
                .into((ImageView) holder.getView(R.id.image_view));
    }
}
