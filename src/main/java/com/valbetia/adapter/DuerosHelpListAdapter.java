/*
 * Binds a list of drawable ids to a ListView, one image per row. Rows are reused through a holder
 * kept in each view's tag. The list passed in is kept by reference; a null list leaves the empty
 * default, which gives zero rows.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valbetia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The DuerOS help pages: one full-width help image (a drawable resource id) per row.
 */
public class DuerosHelpListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each element is a drawable resource id, not an index or a position.
     */
    private List<Integer> list = new ArrayList<Integer>();

    public DuerosHelpListAdapter(Context context, List<Integer> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates item_dueroshelplv and looks up its image; a recycled row takes
        // the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_dueroshelplv, null);
            holder.helpImg = (ImageView) convertView.findViewById(R.id.item_duerohelp_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The Integer is unboxed to the resource id; every bind sets the image again, so a
        // recycled row shows its new page.
        holder.helpImg.setImageResource(list.get(position));
        return convertView;
    }

    public class ViewHolder {
        ImageView helpImg;
    }
}
