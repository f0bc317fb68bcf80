/*
 * Shows clip folders as cells with a cover loaded by Glide from the item's image URL, plus the
 * folder name and a "数量:" count line. The default clip image is shown both while loading and when
 * loading fails.
 */
package com.valbetia.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.bean.ClipItem;

/**
 * 剪贴的适配器
 */
public class ClipAdapter extends BaseQuickAdapter<ClipItem, BaseViewHolder>{

    public ClipAdapter(){
        super(R.layout.item_clicp_layout);
    }
    @Override
    protected void convert(BaseViewHolder helper, ClipItem item) {
        // The GlideUtils transition options are applied to every load, and the image goes into the
        // cell's image_view.
        Glide.with(mContext).load(item.getImgurl())
                .placeholder(R.mipmap.default_clip)
                .error(R.mipmap.default_clip)
                .transition(GlideUtils.transitionOptions)
                .into((ImageView) helper.getView(R.id.image_view));
        helper.setText(R.id.clip_name_tv, item.foldername)
                .setText(R.id.works_num_tv, "数量:" + item.count);
    }
}
