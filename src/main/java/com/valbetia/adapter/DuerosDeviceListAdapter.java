/*
 * Binds the found speakers to a ListView. Each row view keeps a holder in its tag, so the name
 * view is looked up only when the row is first inflated. The list passed in is kept by reference,
 * so items the activity adds show after notifyDataSetChanged. A null list leaves the empty default
 * in place.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;
import com.valbetia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Speakers found by the Bluetooth scan on the activate page, one device name per row. The
 * activity appends to the same list and calls notifyDataSetChanged.
 */
public class DuerosDeviceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so a null constructor argument still gives zero rows instead of a null list.
     */
    private List<DuerBleDevice> list = new ArrayList<DuerBleDevice>();

    public DuerosDeviceListAdapter(Context context, ArrayList<DuerBleDevice> list) {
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
        // A new row inflates item_duerosdevicelv and stores its holder in the tag; a recycled row
        // gets the holder back from the tag, so each bind only sets the text.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_duerosdevicelv, null);
            holder.nameTV = (TextView) convertView.findViewById(R.id.item_duerosdevice_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row shows the name of the device now at this position.
        holder.nameTV.setText(list.get(position).getBleDeviceName());
        return convertView;
    }

    public class ViewHolder {
        TextView nameTV;
    }
}
