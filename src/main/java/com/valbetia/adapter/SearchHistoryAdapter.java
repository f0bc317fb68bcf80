package com.valbetia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the search history: the keyword and a delete button that asks the fragment to remove
 * that entry (SearchFragment.deleteHistoryItem saves the list and hands it back with setData).
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private SearchFragment fragment;
    private List<String> list = new ArrayList<String>();

    public SearchHistoryAdapter(Context context, SearchFragment fragment, List<String> list) {
        this.context = context;
        this.fragment = fragment;
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * Replaces the shown list by reference; a null list shows nothing. The caller calls
     * notifyDataSetChanged.
     */
    public void setData(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_searchhistorylv, null);
            holder.keywordTV = (TextView) convertView.findViewById(R.id.item_searchhistory_keyword);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.item_searchhistory_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.keywordTV.setText(list.get(position));
        // Set on every bind, so a recycled row deletes its current position.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.deleteHistoryItem(position);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView keywordTV;
        ImageView deleteImg;
    }
}
