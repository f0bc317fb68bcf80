/*
 * Binds each classify content entry into a single-text row whose title is built by Utils.getTitle
 * from title and cTitle.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.ClassifyContentBean;

public class ClassifyContentAdapter extends BaseQuickAdapter<ClassifyContentBean, BaseViewHolder> {
    public ClassifyContentAdapter() {
        super(R.layout.item_content_classify_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyContentBean item) {
        holder.setText(R.id.text_view, Utils.getTitle(item.title, item.cTitle));
    }
}
