/*
 * Binds help topics to a ListView, showing each topic's title. Row views are reused through a
 * holder kept in their tag, so only the title text changes when a row is bound again. A null list
 * passed to the constructor leaves the empty default, which shows zero rows.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.bean.HomepageRecommendTopicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the help list: one help topic title per row. The list is kept by reference; the
 * activity fills it and calls notifyDataSetChanged.
 */
public class HelpListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so that getCount and getView work before any data is handed in.
     */
    private List<HomepageRecommendTopicInfo> list = new ArrayList<HomepageRecommendTopicInfo>();

    public HelpListAdapter(Context context, List<HomepageRecommendTopicInfo> list) {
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
        // A new row inflates item_helplistlv and keeps its TextView in the holder; a recycled row
        // gets the holder back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_helplistlv, null);
            holder.titleTV = (TextView) convertView.findViewById(R.id.item_helplist_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The whole topic object is kept, but only its title is shown; getItem returns the full
        // object for tap handling.
        holder.titleTV.setText(list.get(position).getTitle());
        return convertView;
    }

    public class ViewHolder {
        TextView titleTV;
    }
}
