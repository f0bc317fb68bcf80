/*
 * Lists favorite works with an album cover, a work title, an album title and a composer line, plus
 * a checkbox shown only in edit mode. Selection is stored in each FavoriteWork's isSelected field.
 * selectAll sets that field on every item and changeStatus switches edit mode, and both redraw the
 * whole list.
 */
package com.valbetia.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.FavoriteWork;

import java.util.ArrayList;
import java.util.List;

public class LikeWorksAdapter extends BaseQuickAdapter<FavoriteWork,BaseViewHolder> {

    /**
     * Edit mode defaults to false, so checkboxes stay hidden until changeStatus(true) is called.
     */
    private boolean isStatusEdit;

    public LikeWorksAdapter() {
        super(R.layout.item_search_works_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoriteWork item) {
        helper.setGone(R.id.checkbox,isStatusEdit);

        CheckBox checkBox = helper.getView(R.id.checkbox);
        // The listener is set before setChecked so a recycled checkbox writes to this item rather
        // than to the previous one.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.isSelected = isChecked;
        });
        checkBox.setChecked(item.isSelected);

        List<FavoriteWork.ArtistsBean> artists = item.getArtists();
        List<FavoriteWork.ArtistsBean> artistsBeans =
                artists.size()>4? item.getArtists().subList(0,4):item.getArtists();
        List<String> artistNames = new ArrayList<>();
        for (FavoriteWork.ArtistsBean artistsBean: artistsBeans ){
           artistNames.add(artistsBean.getFullName());
        }
        String artistName = Utils.listToString(artistNames,",");

        List<FavoriteWork.ComposersBean> composers = item.getComposers();
        // Only the first four composers are shown, each titled through Utils.getTitle and joined
        // with commas; five composers give four names.
        List<FavoriteWork.ComposersBean> data =
                composers.size()>4?item.getComposers().subList(0,4):item.getComposers();

        List<String> composerNames = new ArrayList<>();
        for (FavoriteWork.ComposersBean composersBean : data){
            composerNames.add(Utils.getTitle(composersBean.getFullName(),composersBean.getFullCName()));
        }
        String composerName = Utils.listToString(composerNames,",");

        // Both titles choose between the plain and C variants through Utils.getTitle.
        helper.setText(R.id.name_tv, Utils.getTitle(item.getWorkName(),item.getWorkCName()))
                .setText(R.id.title_tv,Utils.getTitle(item.getCatalogueName(),item.getCatalogueCname()))
                .setText(R.id.composer_tv,"作曲家："+composerName);

        GlideUtils.loadAlbumImage(mContext,item.getCatalogueId(),(ImageView) helper.getView(R.id.image_view));
    }

    public void selectAll(boolean isChecked){
        for (FavoriteWork item : mData){
            item.isSelected = isChecked;
        }
        notifyDataSetChanged();
    }

    public void changeStatus(boolean isStatusEdit){
        this.isStatusEdit = isStatusEdit;
        notifyDataSetChanged();
    }



}
