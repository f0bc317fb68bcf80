/*
 * Lists recently played cached tracks, each with a cover, a title, a hifi logo and a selection
 * checkbox that appears only in edit mode. Checkbox state is kept on each CacheTrack, so selectAll
 * and changeStatus change the data or the mode and then redraw the whole list.
 */
package com.valbetia.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.CacheTrack;

public class LatePlayAdapter extends BaseQuickAdapter<CacheTrack,BaseViewHolder> {

    private boolean isStatusEdit;

    public LatePlayAdapter(boolean isStatusEdit) {
        super(R.layout.item_late_play_layout);
        this.isStatusEdit = isStatusEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, CacheTrack item) {

        // The checkbox is visible only in edit mode, and the hifi logo shows only when getHifi is
        // above 1.
        helper.setGone(R.id.checkbox,isStatusEdit)
                .setText(R.id.title_tv, Utils.getTitle(item.getTrackTitle(),item.getTrackCTitle()))
                .setGone(R.id.hifi_logo_iv,item.getHifi()> 1);

        CheckBox checkBox = helper.getView(R.id.checkbox);
        ImageView imageView = helper.getView(R.id.image_view);
        GlideUtils.loadAlbumImage(mContext,item.getCatalogueId(),imageView);

        // The listener is set before setChecked so a recycled checkbox writes to this item, not
        // the one it showed before. setChecked then only writes the item's own value back.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setIsSelected(isChecked);
            }
        });

        checkBox.setChecked(item.getIsSelected());

    }

    public void selectAll(boolean isChecked){
        for (CacheTrack cacheTrack : getData()){
            cacheTrack.setIsSelected(isChecked);
        }
        notifyDataSetChanged();
    }

    public void changeStatus(boolean isStatusEdit){
        this.isStatusEdit = isStatusEdit;
        notifyDataSetChanged();
    }

}
