/*
 * Shows artist search matches with the name and a role line built from the isArtist and
 * isComposers flags.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.bean.SearchArtistBean;

public class SearchArtistAdapter extends BaseQuickAdapter<SearchArtistBean.MatchesBean, BaseViewHolder> {

    public SearchArtistAdapter() {
        super(R.layout.item_search_artist_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchArtistBean.MatchesBean item) {
        // The role line reads "艺术家" for an artist only and "艺术家,作曲家" for both. It is empty when
        // neither flag is set. The comma is added only when text already comes before it.
        StringBuffer sb = new StringBuffer();
        if (item.isArtist()) {
            sb.append("艺术家");
        }
        if (item.isComposers()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("作曲家");
        }
        helper.setText(R.id.title_tv,item.getName())
                .setText(R.id.sub_title_tv, sb.toString());
    }
}
