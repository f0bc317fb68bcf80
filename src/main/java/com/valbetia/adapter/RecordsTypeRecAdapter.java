/*
 * Feeds a RecyclerView with a list of type names, one item each. The view holder looks up the name
 * view once, when the item is created, and onBindViewHolder only sets the text. A null list leaves
 * the empty default, which gives zero items.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valbetia.R;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of recommended type names at the top of RecordsTypeRecFragment, one name
 * per item, in the same item layout as the other type strips.
 */
public class RecordsTypeRecAdapter extends RecyclerView.Adapter<RecordsTypeRecAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty so that getItemCount returns 0 when no list is given.
     */
    private List<String> list = new ArrayList<>();

    public RecordsTypeRecAdapter(Context context, List<String> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not turned into layout
        // params; the RecyclerView gives the item its default params.
        return new ViewHolder(View.inflate(context, R.layout.item_videoreclv, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Sets the text again on every bind, so a reused holder shows the name at its new
        // position.
        holder.typeName.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        KukeChineseTextView typeName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, not on every bind.
            typeName = (KukeChineseTextView) itemView.findViewById(R.id.item_videorectypename);
        }
    }
}
