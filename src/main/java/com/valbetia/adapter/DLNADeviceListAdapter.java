/*
 * Lists playback targets: the phone itself and DLNA renderer devices, each wrapped in
 * DlnaDeviceAndPhoneInfo. A check mark appears on the phone entry when the application's
 * isPhonePlay is set, and on any renderer whose UDN matches mCurrentDmrDevice. setData replaces
 * the list and redraws.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.DlnaDeviceAndPhoneInfo;

import java.util.ArrayList;
import java.util.List;

public class DLNADeviceListAdapter extends BaseAdapter {

    private Context activity;
    private List<DlnaDeviceAndPhoneInfo> list = new ArrayList<DlnaDeviceAndPhoneInfo>();
    /**
     * The selection state lives in the application singleton and is read on every getView, so
     * calling notifyDataSetChanged after switching target moves the mark.
     */
    private ValbeTiaApplication application = ValbeTiaApplication.getApplication();

    public DLNADeviceListAdapter(Context activity, List<DlnaDeviceAndPhoneInfo> list) {
        this.activity = activity;
        if (list != null)
            this.list = list;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_dlna_device, null);
            convertView.setTag(viewHolder);
            viewHolder.deviceNameTV = (TextView) convertView.findViewById(R.id.tv_dlna_device_name);
            viewHolder.deviceChoosedTV = (ImageView) convertView.findViewById(R.id.iv_dlna_device_choosed);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        DlnaDeviceAndPhoneInfo info = list.get(position);
        if (info.isPhone()) {
            if (application.isPhonePlay)
                viewHolder.deviceChoosedTV.setVisibility(View.VISIBLE);
            else
                viewHolder.deviceChoosedTV.setVisibility(View.GONE);
            // The phone row is labelled with a fixed string resource, not a device name.
            viewHolder.deviceNameTV.setText(application.getString(R.string.my_phone));
        } else {
            // Matches by UDN string value, not object identity, so a renderer wrapped in a new
            // object still shows as chosen. Non-phone entries must carry a non-null device.
            if (application.mCurrentDmrDevice != null && application.mCurrentDmrDevice.getUdn().equals(info.getDmrDevice().getUdn()))
                viewHolder.deviceChoosedTV.setVisibility(View.VISIBLE);
            else
                viewHolder.deviceChoosedTV.setVisibility(View.GONE);
            viewHolder.deviceNameTV.setText(info.getDmrDevice().getName());
        }

        return convertView;
    }

    public void setData(List<DlnaDeviceAndPhoneInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView deviceNameTV;
        ImageView deviceChoosedTV;  //已选设备
    }
}
