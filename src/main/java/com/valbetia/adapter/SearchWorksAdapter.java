/*
 * Binds work search matches, showing the work title, its album title and a composer line, plus a
 * cover loaded by catalogue id. Every title is passed through Utils.getTitle as a name together
 * with its cname counterpart.
 */
package com.valbetia.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.SearchWorks;

import java.util.ArrayList;
import java.util.List;

public class SearchWorksAdapter extends BaseQuickAdapter<SearchWorks.Matches, BaseViewHolder> {

    public SearchWorksAdapter() {
        super(R.layout.item_search_works_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchWorks.Matches item) {
        // Passing false to setGone makes the checkbox GONE, so rows in this list never show a
        // selection box.
        helper.setGone(R.id.checkbox,false);
        List<SearchWorks.Matches.Composers> composers =  item.getComposers();
        List<String> names = new ArrayList<>();
        // getComposers must return a list, because null would throw a NullPointerException here.
        // An empty list leaves nothing after the composer label.
        for (SearchWorks.Matches.Composers composer : composers){
            names.add(Utils.getTitle(composer.getComposer_name(),composer.getComposer_cname()));
        }
        // For example, two composers A and B become "A,B".
        String composerName = Utils.listToString(names,",");
        helper.setText(R.id.name_tv,Utils.getTitle(item.getWork_name(),item.getWork_cname()))
                .setText(R.id.title_tv,Utils.getTitle(item.getCatalogue_name(),item.getCatalogue_cname()))
                .setText(R.id.composer_tv, "作曲家："+composerName);

        ImageView imageView = helper.getView(R.id.image_view);
        GlideUtils.loadAlbumImage(this.mContext, item.getCatalogue_id(), imageView);

    }
}
