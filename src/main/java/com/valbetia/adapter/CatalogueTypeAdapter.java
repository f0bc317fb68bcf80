/*
 * Binds catalogue types into one of several row layouts chosen at construction. convert switches
 * on that layout to decide which views exist and get filled.
 */
package com.valbetia.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.CatalogueType;

public class CatalogueTypeAdapter extends BaseQuickAdapter<CatalogueType, BaseViewHolder> {
    public CatalogueTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CatalogueType catalogueType) {
        // The catalogue and knight layouts both have a cover image and a title, the audio layout
        // has only a title, and any other layout binds nothing.
        switch (mLayoutResId) {
            case R.layout.item_catalogue_type:
            case R.layout.item_knight_type:
                Glide.with(mContext).load(catalogueType.getCover())
                        .apply(GlideUtils.getOptions(R.mipmap.placeholder))
                        .into((ImageView) holder.getView(R.id.image_view));
                // The shown title is built by Utils.getTitle from name and cname, the same way in
                // every layout that has a title.
                holder.setText(R.id.title_tv, Utils.getTitle(catalogueType.name, catalogueType.cname));
                break;
            case R.layout.item_catalogue_audio:
                holder.setText(R.id.title_tv, Utils.getTitle(catalogueType.name, catalogueType.cname));
            default:
                break;
        }
    }
}
