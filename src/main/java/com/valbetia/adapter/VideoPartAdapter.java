/*
 * Lists the parts of a video and highlights the one matching the static currentPartNo and
 * currentTimeCode fields on VideoDetailActivity. Both fields must match, and TextUtils.equals
 * treats two nulls as equal. Because that state is static, the adapter must be refreshed after it
 * changes.
 */
package com.valbetia.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.activity.VideoDetailActivity;
import com.valbetia.bean.VideoDetail;

public class VideoPartAdapter extends BaseQuickAdapter<VideoDetail.PartListBean, BaseViewHolder> {

    public VideoPartAdapter() {
        super(R.layout.item_video_part_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetail.PartListBean item) {
        boolean hasCurrentNo = TextUtils.equals(VideoDetailActivity.currentPartNo, item.discNum);
        boolean hasCurrentTimeCode = TextUtils.equals(VideoDetailActivity.currentTimeCode, item.timeCode);
        helper.setText(R.id.text_view, item.getName())
                .setTextColor(R.id.text_view, ColorUtils.getColor(hasCurrentNo && hasCurrentTimeCode?R.color.find_indicator_current:R.color.text_gray));
    }
}
