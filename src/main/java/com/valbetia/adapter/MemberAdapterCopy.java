/*
 * Shows membership plans as selectable chips, with one selected index and a choice between the
 * hires style and the regular style. Changing either setting redraws the whole list. The getters
 * return the id and name of the plan at the selected index.
 */
package com.valbetia.adapter;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.MemberType;

public class MemberAdapterCopy extends BaseQuickAdapter<MemberType, BaseViewHolder> {

    /**
     * The selected position, compared with each holder's adapter position; it starts at the first
     * plan.
     */
    private int currentMemberType = 0;
    private boolean isHiresMember = true;

    public MemberAdapterCopy() {
        super(R.layout.item_member_layout_copy);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberType item) {
        // A filled shape marks the selected plan and a border marks the rest; isHiresMember picks
        // between the hires and regular drawable sets.
        if (isHiresMember) {
            helper.setText(R.id.text_view, item.getProName())
                    .setBackgroundRes(R.id.text_view, helper.getAdapterPosition()==currentMemberType?R.drawable.hires_member_shape_7
                            :R.drawable.hires_member_border_7);
        }else {
            helper.setText(R.id.text_view, item.getProName())
                    .setBackgroundRes(R.id.text_view, helper.getAdapterPosition()==currentMemberType?R.drawable.member_shape_7
                            :R.drawable.member_border_7);
        }
    }

    public void setShowType(boolean isHiresMember) {
        this.isHiresMember = isHiresMember;
        notifyDataSetChanged();
    }

    public void setCurrentMemberType(int currentMemberType) {
        this.currentMemberType = currentMemberType;
        notifyDataSetChanged();
    }

    /**
     * Returns an empty string when there is no data; otherwise currentMemberType must be a valid
     * index, or get throws.
     */
    public String getCurrentTypeId() {
        if (CollectionUtils.isEmpty(getData())) {
            return "";
        }
        return getData().get(currentMemberType).getId();
    }

    public String getProName() {
        if (CollectionUtils.isEmpty(getData())) {
            return "";
        }
        return getData().get(currentMemberType).getProName();
    }
}
