/*
 * Binds each discovered DeviceItem into an item_device_layout row, showing only the device name in
 * device_name_tv.
 */
package com.valbetia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dlna.DeviceItem;
import com.valbetia.R;

public class DeviceAdapter extends BaseQuickAdapter<DeviceItem, BaseViewHolder> {


    public DeviceAdapter() {
        super(R.layout.item_device_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceItem deviceItem) {
        holder.setText(R.id.device_name_tv, deviceItem.getName());
    }
}
