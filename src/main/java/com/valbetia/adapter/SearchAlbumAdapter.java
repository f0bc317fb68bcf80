/*
 * Binds album search matches. Each row shows the album name, the composers and the artists, both
 * lists joined with commas by Utils.listToString, and a cover loaded by catalogue id.
 */
package com.valbetia.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.SearchAlbumBean;

public class SearchAlbumAdapter extends BaseQuickAdapter<SearchAlbumBean.MatchesBean, BaseViewHolder> {

    public SearchAlbumAdapter() {
        super(R.layout.item_search_album_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAlbumBean.MatchesBean item) {
        helper.setText(R.id.title_tv, item.getCatalogueName())
                .setText(R.id.composer_tv, Utils.listToString(item.getComposers(),","))
                .setText(R.id.artist_tv, Utils.listToString(item.getArtists(),","))
        ;

        // The cover goes through GlideUtils.loadAlbumImage, keyed by catalogue id, the same call
        // the ranking and works rows use.
        ImageView imageView = helper.getView(R.id.album_iv);
        GlideUtils.loadAlbumImage(this.mContext, item.getCatalogue_id(), imageView);

    }
}
