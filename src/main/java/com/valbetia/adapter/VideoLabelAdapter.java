/*
 * Binds video rows for a label page the same way VideoAdapter does. The difference is that Glide
 * is scoped to the adapter's context, so image loads follow that screen's lifecycle.
 */
package com.valbetia.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.VideoItem;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VideoLabelAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {

    public VideoLabelAdapter() {
        super(R.layout.item_video_label_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        ImageView imageView = helper.getView(R.id.image_view);
        // The thumbnail URL is built from the catalogue id. CenterCrop fills the view before the
        // 8dp corners are rounded, and default_rec covers both the loading and the failed state.
        Glide.with(mContext)
                .load(Utils.getVideoImageUrl(item.getCatalogueId()))
                .placeholder(R.mipmap.default_rec)
                .error(R.mipmap.default_rec)
                .transform(new CenterCrop(),new RoundedCornersTransformation(SizeUtils.dp2px(8), 0))
                .transition(GlideUtils.transitionOptions)
                .into(imageView);

        String title = item.getCatalogueName();
        String cTitle = item.getCatalogueCname();
        // The title and subtitle are both derived from the catalogue name and its cname through
        // Utils, and the duration is shown as given.
        helper.setText(R.id.title_tv,Utils.getTitle(title,cTitle))
                .setText(R.id.sub_title_tv,Utils.getSubTitle(title,cTitle))
                .setText(R.id.duration_tv,item.getDuration());
    }
}
