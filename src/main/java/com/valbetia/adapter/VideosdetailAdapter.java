/*
 * Lists the parts of a video on the detail screen, marking the part now playing. getView reads
 * currentPlayingPosition from the hosting VideosDetailActivity to colour the row red or black,
 * then initData sets the name. The colour only changes when rows are redrawn, for example after
 * setInfos or notifyDataSetChanged.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.activity.VideosDetailActivity;
import com.valbetia.bean.KukeVideoDetailPartsInfo;
import com.valbetia.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class VideosdetailAdapter extends BaseAdapter {

    Context context;
    /**
     * Empty by default so a null constructor list gives zero rows; a non-null list is shared with
     * the caller.
     */
    private List<KukeVideoDetailPartsInfo> list = new ArrayList<KukeVideoDetailPartsInfo>();

    public VideosdetailAdapter(Context context, List<KukeVideoDetailPartsInfo> list) {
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
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows inflate item_videosdetailv and cache two text views in a ViewHolder tag; reused
        // rows read the holder back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_videosdetailv, null);
            viewHolder.mSongsnum = (TextView) convertView.findViewById(R.id.item_videosdetailsongsnum);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.item_videosdetailsongsname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The context must be a VideosDetailActivity or this cast throws ClassCastException; the
        // colour is set in both branches so a reused row loses an earlier highlight.
        if (position == ((VideosDetailActivity) context).currentPlayingPosition) {
            viewHolder.mName.setTextColor(context.getResources().getColor(R.color.color_red));
            viewHolder.mName.setTextColor(context.getResources().getColor(R.color.color_red));
        } else {
            viewHolder.mName.setTextColor(context.getResources().getColor(R.color.color_black));
            viewHolder.mName.setTextColor(context.getResources().getColor(R.color.color_black));
        }

        initData(position, viewHolder);
        return convertView;
    }

    private void initData(int position, ViewHolder viewHolder) {
        KukeVideoDetailPartsInfo videosPartsListInfo = list.get(position);
        // The shown name is the one CommonUtil.getAlbumName picks from the part's name and Chinese
        // name.
        viewHolder.mName.setText(CommonUtil.getAlbumName(videosPartsListInfo.getName(), videosPartsListInfo.getCname()));
    }


    public void setInfos(List<KukeVideoDetailPartsInfo> infos) {
        list = infos;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView mSongsnum;
        TextView mName;

    }

}
