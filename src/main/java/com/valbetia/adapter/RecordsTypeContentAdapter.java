/*
 * Builds list rows that each hold a clickable area and three images, and on a click asks the
 * hosting HomepageActivity to replace the RecordsTypeRecFragment with a new detail fragment. The
 * string list sets how many rows there are, while initData binds every row the same way whatever
 * its position: the row area opens RecordsTypeDetailFragment.newInstance(null) and each of the
 * three images opens RecordsDetailFragment.newInstance(null).
 */
package com.valbetia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.fragment.RecordsDetailFragment;
import com.valbetia.fragment.RecordsTypeDetailFragment;
import com.valbetia.fragment.RecordsTypeRecFragment;

import java.util.ArrayList;
import java.util.List;

public class RecordsTypeContentAdapter extends BaseAdapter {
    /**
     * Stays empty unless the constructor gets a non-null list; getItem returns its strings, but
     * rows are bound without them.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Must be a HomepageActivity, because every click handler casts it to one; any other Context
     * fails with ClassCastException on the first tap.
     */
    Context context;
    /**
     * Passed to replaceFragment as the fragment being replaced.
     */
    private RecordsTypeRecFragment fragment;

    public RecordsTypeContentAdapter(Context context, RecordsTypeRecFragment fragment, List<String> list) {
        this.context = context;
        this.fragment = fragment;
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
        RecordsTypeContentAdapter.ViewHolder viewHolder;
        // Recycled rows reuse the holder from the tag and skip the four lookups.
        if (convertView == null) {
            viewHolder = new RecordsTypeContentAdapter.ViewHolder();
            convertView = View.inflate(context, R.layout.item_recordtypecontentlv, null);
            viewHolder.mRecordstype = (RelativeLayout) convertView.findViewById(R.id.item_recordscontenttype);
            viewHolder.mImgone = (ImageView) convertView.findViewById(R.id.item_recordscontentimgone);
            viewHolder.mImgtwo = (ImageView) convertView.findViewById(R.id.item_recordscontentimgtwo);
            viewHolder.mImgthree = (ImageView) convertView.findViewById(R.id.item_recordscontentimgthree);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordsTypeContentAdapter.ViewHolder) convertView.getTag();
        }
        initData(position, viewHolder, convertView);
        return convertView;
    }

    public class ViewHolder {
        RelativeLayout mRecordstype;
        ImageView mImgone;
        ImageView mImgtwo;
        ImageView mImgthree;
    }

    /**
     * Listeners are set again on every bind and do not depend on the row, so every row opens the
     * same screens.
     */
    private void initData(final int position, RecordsTypeContentAdapter.ViewHolder viewHolder, View convertView) {
        viewHolder.mRecordstype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomepageActivity) context).replaceFragment(fragment, RecordsTypeDetailFragment.newInstance(null));
            }
        });
        viewHolder.mImgone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomepageActivity) context).replaceFragment(fragment, RecordsDetailFragment.newInstance(null));
            }
        });
        viewHolder.mImgtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomepageActivity) context).replaceFragment(fragment, RecordsDetailFragment.newInstance(null));
            }
        });
        viewHolder.mImgthree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomepageActivity) context).replaceFragment(fragment, RecordsDetailFragment.newInstance(null));
            }
        });
    }

}
