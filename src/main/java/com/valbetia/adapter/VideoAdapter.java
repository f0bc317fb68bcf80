/*
 * Binds video rows with a center-cropped, 8dp-rounded thumbnail from Utils.getVideoImageUrl and a
 * fallback image, plus the titles and a duration string. Unlike VideoLabelAdapter, this adapter
 * binds Glide to the application instance, so its loads are not tied to any screen's lifecycle.
 */
package com.valbetia.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.VideoItem;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VideoAdapter  extends BaseQuickAdapter<VideoItem, BaseViewHolder> {

    public VideoAdapter() {
        super(R.layout.item_video_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        ImageView imageView = helper.getView(R.id.image_view);
        // CenterCrop runs before the rounded-corner transform, so the corners are cut on the
        // already-cropped image.
        Glide.with(KKApplication.getInstance())
                .load(Utils.getVideoImageUrl(item.getCatalogueId()))
                .placeholder(R.mipmap.default_rec)
                .error(R.mipmap.default_rec)
                .transform(new CenterCrop(),new RoundedCornersTransformation(SizeUtils.dp2px(8), 0))
                .transition(GlideUtils.transitionOptions)
                .into(imageView);

        String title = item.getCatalogueName();
        String cTitle = item.getCatalogueCname();
        // The duration is shown exactly as the item gives it, with no formatting.
        helper.setText(R.id.title_tv,Utils.getTitle(title,cTitle))
                .setText(R.id.sub_title_tv,Utils.getSubTitle(title,cTitle))
                .setText(R.id.duration_tv,item.getDuration());
    }
}
