/*
 * Lists collected video entries with a checkbox per row that appears only in edit mode. Selection
 * is stored in each item's isSelected field, and changeStatus and selectAll both change state and
 * then redraw every row so that binding reapplies it.
 */
package com.valbetia.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.EntityBean;

public class CollectionVideoAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private boolean isStatusEdit = false;


    public CollectionVideoAdapter() {
        super(R.layout.item_collection_video_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        helper.setGone(R.id.checkbox, isStatusEdit);

        CheckBox checkBox = helper.getView(R.id.checkbox);

        // Set before setChecked, so a recycled checkbox never reports this item's state to the
        // item it showed before.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isSelected = isChecked;
            }
        });
        checkBox.setChecked(item.isSelected);
    }

    public void selectAll(boolean isSelectAll) {
        for (EntityBean model : getData()) {
            model.isSelected = isSelectAll;
        }
        notifyDataSetChanged();
    }

    public void changeStatus(boolean isStatusEdit) {
        this.isStatusEdit = isStatusEdit;
        notifyDataSetChanged();
    }

}
