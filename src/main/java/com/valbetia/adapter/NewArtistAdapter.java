/*
 * Renders artist search results: the title comes from name and cname through Utils.getTitle, and
 * the subtitle from the item's person type.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.SearchArtist;

public class NewArtistAdapter extends BaseQuickAdapter<SearchArtist, BaseViewHolder> {
    public NewArtistAdapter() {
        super(R.layout.item_new_search_artist_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchArtist item) {

        helper.setText(R.id.title_tv, Utils.getTitle(item.name, item.cname))
                .setText(R.id.sub_title_tv, item.getPersonType());

    }
}
