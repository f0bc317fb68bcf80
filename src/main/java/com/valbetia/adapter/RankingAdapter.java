/*
 * Renders an album ranking in which the rank is the row's 1-based adapter position. Ranks 1 to 3
 * show a medal image and later ranks show a two-digit text number. Each row also shows a title and
 * subtitle from Utils and loads the cover by catalogue id through GlideUtils.
 */
package com.valbetia.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.Album;

public class RankingAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {

    public RankingAdapter() {
        super(R.layout.item_ranking_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Album item) {
        String title = item.getTitle();
        String cTitle = item.getCTitle();
        int numberResId;
        int number = helper.getAdapterPosition() + 1;
        if (number == 2) {
            numberResId = R.mipmap.p_02;
        } else if (number == 3) {
            numberResId = R.mipmap.p_03;
        } else {
            // This branch serves rank 1 and also every rank above 3. For those later ranks the
            // image view is hidden, so the resource goes unseen.
            numberResId = R.mipmap.p_01;
        }
        // Only ranks below 10 are zero-padded: rank 7 gives "07" and rank 12 gives "12". Ranks 1
        // to 3 also get their text set, but that view stays hidden.
        helper.setVisible(R.id.number_tv, number > 3)
                .setVisible(R.id.number_iv, number <= 3)
                .setImageResource(R.id.number_iv, numberResId)
                .setText(R.id.number_tv, (number < 10 ? "0" : "") + number)
                .setText(R.id.title_tv, Utils.getTitle(title, cTitle))
                .setText(R.id.sub_title_tv, Utils.getSubTitle(title, cTitle));
        ImageView imageView = helper.getView(R.id.image_view);

        GlideUtils.loadAlbumImage(this.mContext, item.getCatalogueId(), imageView);


    }
}
