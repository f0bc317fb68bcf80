/*
 * Inflates the recommend-album item layout for each String item. Because convert binds nothing,
 * every row shows only the layout's static content.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;

public class RecommendAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RecommendAlbumAdapter() {
        super(R.layout.item_recommend_album_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


    }
}
