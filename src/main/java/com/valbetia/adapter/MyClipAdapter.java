/*
 * Lists clip folders in a drag-capable list with an edit mode. In edit mode each row shows a
 * checkbox tied to the item's isSelected flag; otherwise it shows an edit icon that reaches the
 * host as a child click.
 */
package com.valbetia.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.ClipItem;

import java.util.List;

public class MyClipAdapter extends BaseItemDraggableAdapter<ClipItem, BaseViewHolder> {

    private boolean isStatusEdit;

    public MyClipAdapter(List<ClipItem> data, boolean isStatusEdit) {
        super(R.layout.item_my_clip_layout, data);
        this.isStatusEdit = isStatusEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClipItem item) {
        // setGone collapses a view with GONE, while setVisible only makes it INVISIBLE. So in edit
        // mode the edit icon collapses but the vertical line keeps its space.
        helper.setGone(R.id.checkbox, isStatusEdit)
                .setGone(R.id.edit_iv, !isStatusEdit)
                .setVisible(R.id.vertical_line, !isStatusEdit)
                .setText(R.id.title_tv, item.foldername)
                .setText(R.id.sub_title_tv, "数量:" + item.count)
                .addOnClickListener(R.id.edit_iv);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // The listener is replaced before setChecked. Otherwise a recycled checkbox's old
        // listener, still pointing at the previously bound item, would write that item's flag when
        // the state is restored.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isSelected = isChecked;
            }
        });
        checkBox.setChecked(item.isSelected);
    }

    /**
     * 全选
     */
    public void selectAll(boolean isSelectAll) {
        // Writes every item's flag and then redraws, so each checkbox picks up the new state on
        // rebind.
        for (ClipItem clipItem : mData) {
            clipItem.isSelected = isSelectAll;
        }
        notifyDataSetChanged();
    }

    /**
     * 改变状态
     */
    public void changeStatus(boolean isStatusEdit) {
        this.isStatusEdit = isStatusEdit;
        notifyDataSetChanged();
    }
}
