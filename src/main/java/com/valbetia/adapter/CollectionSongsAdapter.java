/*
 * Shows collected song sheets as rows with a cover, a title pair and a track count, and supports
 * an edit mode in which each row shows a checkbox. The isStatusEdit flag, set by the constructor
 * or by changeStatus, decides checkbox visibility on every bind. Selection lives in each item's
 * isSelected field, so it survives view recycling, and selectAll only has to flip those fields and
 * redraw.
 */
package com.valbetia.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.SongSheet;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CollectionSongsAdapter extends BaseQuickAdapter<SongSheet, BaseViewHolder> {
    private boolean isStatusEdit = false;


    public CollectionSongsAdapter(boolean isStatusEdit) {
        super(R.layout.item_collection_songs_layout);
        this.isStatusEdit = isStatusEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongSheet item) {
        // In this library setGone shows the view when the flag is true, so the checkbox is visible
        // only in edit mode.
        helper.setGone(R.id.checkbox, isStatusEdit)
                .setGone(R.id.drag_iv, false); //隐藏拖动的View

        CheckBox checkBox = helper.getView(R.id.checkbox);
        // The listener is replaced before setChecked so that syncing the box writes back to this
        // item; otherwise a recycled view's old listener would overwrite the selection of the item
        // it showed before.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isSelected = isChecked;
            }
        });
        checkBox.setChecked(item.isSelected);


        // Loads the cover as a fixed 60dp square with 3dp rounded corners, and shows the same
        // default image while loading and on failure.
        Glide.with(KKApplication.getInstance())
                .load(Utils.getPlayListUrl(item.getPlaylistId()))
                .placeholder(R.mipmap.default_middle)
                .error(R.mipmap.default_middle)
                .transition(GlideUtils.transitionOptions)
                .override(SizeUtils.dp2px(60), SizeUtils.dp2px(60))
                .transform(new RoundedCornersTransformation(SizeUtils.dp2px(3), 0))
                .into((ImageView) helper.getView(R.id.image_view));

        String title = item.getTitle();
        String cTitle = item.getCTitle();

        helper.setText(R.id.title_tv, Utils.getTitle(title, cTitle))
                .setText(R.id.sub_title_tv, Utils.getSubTitle(title, cTitle))
                .setText(R.id.number_tv, item.getTrackCount() + "作品");
    }


    public void selectAll(boolean isSelectAll) {
        for (SongSheet model : getData()) {
            model.isSelected = isSelectAll;
        }
        notifyDataSetChanged();
    }

    public void changeStatus(boolean isStatusEdit) {
        this.isStatusEdit = isStatusEdit;
        notifyDataSetChanged();
    }

}
