/*
 * Renders playlist cards and opens the detail screen for a card when it is tapped. Each card loads
 * its cover from Utils.getPlayListUrl with 8dp rounded corners and a fallback image, then shows
 * the titles, the track count and the total length in minutes. Item views are inflated only after
 * AutoSize sets the density to a 360dp width base, so their sizes follow that base.
 */
package com.valbetia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.activity.SongSheetDetailsActivity;
import com.valbetia.bean.SongSheet;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.autosize.AutoSize;

public class SongSheetAdapter extends BaseQuickAdapter<SongSheet, BaseViewHolder> {

    public SongSheetAdapter() {
        super(R.layout.item_song_sheet_layout);
        // The click listener is registered once in the constructor and looks up the tapped item by
        // position.
        setOnItemClickListener((adapter, view, position) -> {
            SongSheet item = (SongSheet) adapter.getItem(position);
            SongSheetDetailsActivity.startActivity(item);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, SongSheet item) {
        ImageView imageView = helper.getView(R.id.image_view);
        Glide.with(mContext)
                .load(Utils.getPlayListUrl(item.playlistId))
                .transition(GlideUtils.transitionOptions)
                .placeholder(R.mipmap.default_big)
                .error(R.mipmap.default_big)
                .transform(new RoundedCornersTransformation(SizeUtils.dp2px(8), 0))
                .into(imageView);

        String title = item.getTitle();
        String cTitle = item.getCTitle();
        // getTotalTiming is parsed as seconds, converted to milliseconds and shown in whole
        // minutes. For example, "1500" becomes 1,500,000 ms, which shows as 25 minutes. A
        // non-numeric string throws a NumberFormatException.
        helper.setText(R.id.title_tv, Utils.getTitle(title, cTitle))
                .setText(R.id.sub_title_tv, Utils.getSubTitle(title, cTitle))
                .setText(R.id.works_tv, item.getTrackCount()+"作品")
                .setText(R.id.total_time_tv, ConvertUtils.millis2TimeSpan(Long.parseLong(item.getTotalTiming()) * 1000, TimeConstants.MIN)+"分钟");
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // mContext must be an Activity, or the cast throws a ClassCastException. The density is
        // reset before each inflation so that item sizes use the 360dp width base.
        AutoSize.autoConvertDensity((Activity) mContext, 360, true);
        return super.getItemView(layoutResId, parent);
    }
}
