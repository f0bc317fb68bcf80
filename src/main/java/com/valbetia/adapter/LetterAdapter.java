/*
 * Shows artist entries as single text rows by title. The setNewData overload stamps every bean
 * with the given beanType before passing the list to the base adapter, so each item carries the
 * type the caller supplied.
 */
package com.valbetia.adapter;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.ArtistBean;

import java.util.List;

public class LetterAdapter extends BaseQuickAdapter<ArtistBean, BaseViewHolder> {

    public LetterAdapter() {
        super(R.layout.item_content_classify_layout);
    }

    public void setNewData(List<ArtistBean> data,int beanType){
        CollectionUtils.forAllDo(data,(index,artistBean) ->{
            artistBean.beanType = beanType;
        });
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArtistBean item) {

        helper.setText(R.id.text_view,item.getTitle());
    }
}
