/*
 * Binds membership plans to a grid, one tile per plan, using item_myaccountgv, the tile layout the
 * top-up grid also uses. Row views are reused through a holder in their tag. The list is kept by
 * reference, and a null argument leaves the empty default.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.bean.KukeVipInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles of the membership plans on the renew page; each tile shows the plan's price. The list is
 * kept by reference, so plans the page appends show after notifyDataSetChanged.
 */
public class MyAccountContinuePayAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so that a null constructor argument shows no tiles.
     */
    private List<KukeVipInfo> list = new ArrayList<KukeVipInfo>();

    public MyAccountContinuePayAdapter(Context context, List<KukeVipInfo> list) {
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
        // A new tile is inflated and its text view is cached in the holder; a recycled tile takes
        // the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_myaccountgv, null);
            holder.textTV = (TextView) convertView.findViewById(R.id.item_myaccountgv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns the same plan object, so a tap on a position maps to the plan shown
        // there.
        KukeVipInfo info = list.get(position);
        // The price label string and the price are joined by plain concatenation, with nothing
        // added between them. The label is read from the resources on every bind.
        holder.textTV.setText(context.getResources().getString(R.string.price) + info.getPrice());
        return convertView;
    }

    public class ViewHolder {
        TextView textTV;
    }
}
