/*
 * Binds a list of ready-made amount texts to a grid, one tile each, using the same
 * item_myaccountgv tile as the renew page. Tile views are reused through a holder in their tag. A
 * null list leaves the empty default, which shows zero tiles.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles of the top-up amounts; each tile shows one of the amount texts, in list order, so the
 * position a tap reports is the index of the amount.
 */
public class MyAccountTopupAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty; holds the display texts as given, with no formatting applied here.
     */
    private List<String> list = new ArrayList<String>();

    public MyAccountTopupAdapter(Context context, List<String> list) {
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
        // A new tile inflates the layout and caches its text view; a recycled tile takes the
        // holder back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_myaccountgv, null);
            holder.textTV = (TextView) convertView.findViewById(R.id.item_myaccountgv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each text is shown as given, so any currency sign or unit must already be part of the
        // string.
        holder.textTV.setText(list.get(position));
        return convertView;
    }

    public class ViewHolder {
        TextView textTV;
    }
}
