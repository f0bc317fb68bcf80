/*
 * Shows a read-only list of recently played tracks, each with an album cover and a name. The name
 * is built from both the work fields and the track fields of each MusicInfo. The list is fixed at
 * construction, and rows are recycled through a ViewHolder stored in the view tag.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.MusicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserLastplayAdapter extends BaseAdapter {

    Context context;
    private List<MusicInfo> list = new ArrayList<>();

    /**
     * A null list keeps the empty default, and a non-null one is stored by reference.
     */
    public UserLastplayAdapter(Context context, List<MusicInfo> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches a row's views only when no recycled view is handed in.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_userlastplaylv, null);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_lastplayccover);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.item_lastplayalbumname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MusicInfo info = list.get(position);
        // The name comes from CommonUtil.getShareMusicName, given the work desc, title and ctitle
        // followed by the track desc, title and ctitle, in that order.
        viewHolder.mName.setText(CommonUtil.getShareMusicName(info.getWorkDesc(),info.getWorkTitle(),
                info.getWorkCtitle(),info.getTrackDesc(),info.getTitle(),info.getCtitle()));
        String uri = CommonUtil.getAlbumImgPath(info.getItemcode());
        if (!StringUtil.isEmpty(uri)) {
            viewHolder.mCover.setImageURI(Uri.parse(uri));
        }else{
            Uri binaryuri = new Uri.Builder()
                    .scheme("res")
                    .path("/" + String.valueOf(R.mipmap.cover_default))
                    .build();
            viewHolder.mCover.setImageURI(binaryuri);
        }
        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView mCover;
        TextView mName;
    }

}
