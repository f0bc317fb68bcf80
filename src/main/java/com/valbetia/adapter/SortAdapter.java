/*
 * Lists album categories with an icon, the category's name and its album count. The icon is chosen
 * by comparing the name with the Concerto, Opera and Ballet string resources, and any other name
 * falls back to the orchestral icon. Item views inflate under the same AutoSize 360dp width base
 * as the playlist cards.
 */
package com.valbetia.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.SortType;

import me.jessyan.autosize.AutoSize;

public class SortAdapter extends BaseQuickAdapter<SortType, BaseViewHolder> {

    public SortAdapter() {
        super(R.layout.item_sort_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortType item) {
        ImageView imageView = helper.getView(R.id.image_view);
        imageView.setImageResource(getImageResource(item.getCategoryCName()));
        helper.setText(R.id.title_tv, item.getCategoryCName())
                .setText(R.id.count_tv, item.getCount()+"张专辑");

    }

    /**
     * TextUtils.equals accepts null, so a null or unmatched name gets the orchestral icon. The
     * comparison uses whatever those resources resolve to in the current configuration.
     */
    private int getImageResource(String categoryCName) {
        int resId;
        if (TextUtils.equals(mContext.getString(R.string.Concerto), categoryCName)){
            resId = R.mipmap.concerto_icon;
        }else if (TextUtils.equals(mContext.getString(R.string.Opera), categoryCName)){
            resId = R.mipmap.opera_icon;
        }else if (TextUtils.equals(mContext.getString(R.string.Ballet), categoryCName)){
            resId = R.mipmap.ballet_icon;
        }else {
            resId = R.mipmap.orchestral_icon;
        }
        return resId;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // This requires an Activity context, as in SongSheetAdapter, or the cast throws.
        AutoSize.autoConvertDensity((Activity) mContext, 360, true);
        return super.getItemView(layoutResId, parent);
    }
}
