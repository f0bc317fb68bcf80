/*
 * Feeds a read-only artist list: each row shows an artist portrait and a name built from the full
 * and Chinese names. The portrait is loaded from a path derived from the musician id, or from the
 * default artist image when that path is empty. Rows are recycled through a ViewHolder kept in the
 * view tag, and setInfos swaps the data and redraws.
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
import com.valbetia.bean.UserMusicianInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserArtistAdapter extends BaseAdapter {

    /**
     * Empty by default, so a null constructor argument still gives a count of 0. A non-null list
     * is kept by reference, not copied.
     */
    private List<UserMusicianInfo> list = new ArrayList<UserMusicianInfo>();
    Context context;

    public UserArtistAdapter(Context context, List<UserMusicianInfo> list) {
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
        ViewHolder viewHolder = null;
        // Child views are inflated and cached only when no recycled row is passed in; otherwise
        // the holder comes from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_userartistlv, null);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_singlecover);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.item_singlename);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserMusicianInfo info = list.get(position);
        // Both branches set an image, so a recycled row never keeps the previous artist's
        // portrait.
        String path = CommonUtil.getMusicanImgPath(info.getMusicianId());
        if (!StringUtil.isEmpty(path)) {
            viewHolder.mCover.setImageURI(Uri.parse(path));
        } else {
            // The path is the numeric resource id, under the res scheme.
            Uri uri = new Uri.Builder().scheme("res").path(
                    String.valueOf(R.mipmap.artist_default)).build();
            viewHolder.mCover.setImageURI(uri);
        }
        viewHolder.mName.setText(CommonUtil.getMusicianName(info.getFullName(), info.getCname()));
        return convertView;
    }

    /**
     * A null list is accepted here, and getCount then returns 0.
     */
    public void setInfos(List<UserMusicianInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        SimpleDraweeView mCover;
        TextView mName;
    }
}
