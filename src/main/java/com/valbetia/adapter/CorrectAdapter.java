/*
 * Lists play tracks in two styles chosen by each track's type. Type 0 rows show the number and a
 * bold title in c_293132, and type 1 rows hide the number and use a normal-weight title in
 * c_696E6F. Both types share one layout, and a click on correct_iv goes to the adapter's child
 * click listener.
 */
package com.valbetia.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.PlayTrack;

public class CorrectAdapter extends BaseQuickAdapter<PlayTrack, BaseViewHolder> {
    public CorrectAdapter() {
        // No default layout is passed because layouts come from the multi-type delegate registered
        // below, keyed by getType.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<PlayTrack>() {
            @Override
            protected int getItemType(PlayTrack userInfo) {
                return userInfo.getType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_correct_layout)
                .registerItemType(0, R.layout.item_correct_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayTrack item) {
        // The secondary title is computed once so the same value both fills e_name_tv and decides
        // whether it is shown; an empty result hides the view.
        String eTitle = Utils.getSubTitle(item.getTrackTitle(), item.getTrackCTitle(),false);
        helper.addOnClickListener(R.id.correct_iv)
                .setText(R.id.number_tv, item.getTrackNo())
                .setText(R.id.c_name_tv, Utils.chineseFirst(item.getTrackTitle(),item.getTrackCTitle()))
                .setText(R.id.e_name_tv, eTitle)
                .setGone(R.id.e_name_tv, !TextUtils.isEmpty(eTitle))
                .setTypeface(R.id.number_tv, Typeface.defaultFromStyle(Typeface.BOLD));

        // Type-specific styling is reapplied on every bind because a recycled view keeps the
        // color, weight and visibility set for its previous row.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setTextColor(R.id.c_name_tv, ColorUtils.getColor(R.color.c_696E6F))
                        .setGone(R.id.number_tv, false)
                        .setTypeface(R.id.c_name_tv, Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 0:
                helper.setTextColor(R.id.c_name_tv, ColorUtils.getColor(R.color.c_293132))
                        .setGone(R.id.number_tv, true)
                        .setTypeface(R.id.c_name_tv, Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }

    }
}
