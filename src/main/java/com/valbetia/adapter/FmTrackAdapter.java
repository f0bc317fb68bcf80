/*
 * Lists a work's tracks with a one-based index and a title, so position 0 shows "1". Both are
 * colored find_indicator_current for the track that matches currentBean and text_gray otherwise.
 * setCurrentBean swaps that track and redraws every row so the old highlight is cleared.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.Work;

public class FmTrackAdapter extends BaseQuickAdapter<Work.TracksBean, BaseViewHolder> {
    private Work.TracksBean currentBean;

    public FmTrackAdapter() {
        super(R.layout.item_fm_track_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Work.TracksBean item) {
        boolean selected = false;
        // Matching is by track id rather than object identity, so a bean from another list with
        // the same id still highlights; a null currentBean highlights nothing.
        if (currentBean != null && currentBean.getTrackId().equals(item.getTrackId())) {
            selected = true;
        }
        helper.setText(R.id.number_tv, String.valueOf(helper.getAdapterPosition() + 1))
                .setText(R.id.name_tv, Utils.getTitle(item.getTrackTitle(), item.getTrackCTitle()))
                .setTextColor(R.id.number_tv, selected ? mContext.getResources().getColor(R.color.find_indicator_current) : mContext.getResources().getColor(R.color.text_gray))
                .setTextColor(R.id.name_tv, selected ? mContext.getResources().getColor(R.color.find_indicator_current) : mContext.getResources().getColor(R.color.text_gray));
    }

    public void setCurrentBean(Work.TracksBean bean) {
        this.currentBean = bean;
        notifyDataSetChanged();
    }
}
