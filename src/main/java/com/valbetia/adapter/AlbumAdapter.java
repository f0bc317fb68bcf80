/*
 * Binds album items, of any type implementing AlbumInterface, into list rows whose layout is fixed
 * at construction. convert fills the shared title, Hi-Fi badge and genre labels, then the parts
 * that only that layout has. An edit mode, switched by changeStatus, shows a checkbox per
 * default-layout row whose state lives in each item's selected flag, and selectAll sets that flag
 * on every item before rebinding all rows.
 */
package com.valbetia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.activity.AlbumDetailsActivity;

import java.util.List;

import me.jessyan.autosize.AutoSize;

public class AlbumAdapter<E extends AlbumInterface> extends BaseQuickAdapter<E, BaseViewHolder> {
    /**
     * When true, default-layout rows show their checkbox; convert reads it, so a change only shows
     * after a rebind.
     */
    private boolean isStatusEdit;

    public AlbumAdapter() {
        this(R.layout.item_default_album_layout);
    }

    public AlbumAdapter(int layoutResId) {
        super(layoutResId);
        // Tapping a row opens the album details for its catalogue id; positions with no item are
        // ignored.
        setOnItemClickListener((adapter, view, position) -> {
            E item = (E) adapter.getItem(position);
            if(item != null) {
                AlbumDetailsActivity.startActivity(item.getCatalogueId());
            }
        });
    }


    @Override
    public void setNewData(List<E> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, E item) {
        final String title = item.getTitle();
        final String cTitle = item.getCTitle();
        // The Hi-Fi badge is visible only when isHIfi is true and gone otherwise.
        holder.setText(R.id.title_tv, Utils.getTitle(title, cTitle))
                .setGone(R.id.hifi_logo_iv, item.isHIfi());

        final FlexboxLayout flexboxLayout = holder.getView(R.id.label_fbl);
        // Rows are recycled, so labels from the previously bound item are cleared before one label
        // per genre is added; genres must not be null, and an empty list leaves no labels.
        flexboxLayout.removeAllViews();
        final List<String> genres = item.getGenres();
        for (String genre : genres) {
            flexboxLayout.addView(Utils.getLabelTextView(mContext, genre));
        }

        // The image size and the extra views depend on the layout given at construction; the hot
        // layout loads the larger image and binds no subtitle or checkbox.
        switch (mLayoutResId) {
            case R.layout.item_default_album_layout:
                GlideUtils.loadAlbumImage(mContext, item.getCatalogueId(), holder.getView(R.id.image_view));
                holder.setGone(R.id.checkbox, isStatusEdit);
                CheckBox checkBox = holder.getView(R.id.checkbox);
                // The listener is attached before setChecked, so that call writes this item's own
                // state back to it instead of firing a recycled row's old listener against the
                // previous item.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.setSelected(isChecked));
                checkBox.setChecked(item.isSelected());
                holder.setText(R.id.sub_title_tv, Utils.getSubTitle(title, cTitle));
                break;
            case R.layout.item_like_layout:
                GlideUtils.loadAlbumImage(mContext, item.getCatalogueId(), holder.getView(R.id.image_view));
                holder.setText(R.id.sub_title_tv, Utils.getSubTitle(title, cTitle));
                break;
            case R.layout.item_hot_layout:
                GlideUtils.loadAlbumBigImage(mContext, item.getCatalogueId(), holder.getView(R.id.image_view));
            default:
                break;
        }
    }

    public void changeStatus(boolean isStatusEdit) {
        this.isStatusEdit = isStatusEdit;
        notifyDataSetChanged();
    }

    /**
     * Changes only the item flags; the rebind then pushes them into the visible checkboxes.
     */
    public void selectAll(boolean isSelect) {
        for (E e : mData) {
            e.setSelected(isSelect);
        }
        notifyDataSetChanged();
    }

    /**
     * The Activity cast in the density step needs the list to be inflated from an Activity
     * context, otherwise it throws ClassCastException.
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // adapt density to a 360dp design width before inflating
        AutoSize.autoConvertDensity((Activity) mContext, 360, true);
        return super.getItemView(layoutResId, parent);
    }
}
