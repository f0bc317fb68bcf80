/*
 * Shows a read-only list of MusicInfo tracks, each with an album cover, a track name and an
 * off-shelf marker; it has no selection or click handling. Rows are recycled through the
 * ViewHolder kept in each view's tag. The list is set only in the constructor.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.MusicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class UserFolderMusicDetailAdapter extends BaseAdapter {

    Context context;
    /**
     * An empty default so a null constructor argument gives an empty list. A non-null list is
     * shared with the caller, not copied.
     */
    private List<MusicInfo> list = new ArrayList<>();

    public UserFolderMusicDetailAdapter(Context context, List<MusicInfo> list) {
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
        // Inflates a row only when the list view hands over no recycled view, and caches its
        // children in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_userfolderdetaillv, null);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_folderdetailcover);
            viewHolder.offShelveImg = (ImageView)convertView.findViewById(R.id.item_folderdetail_offshelve);
            viewHolder.mDetail = (KukeChineseTextView) convertView.findViewById(R.id.item_folderdetailtext);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MusicInfo info = list.get(position);
        // The shown name is built by CommonUtil.getMusicName from the track description, title and
        // ctitle.
        viewHolder.mDetail.setText(CommonUtil.getMusicName(info.getTrackDesc(),info.getTitle(),info.getCtitle()));
        String albumImgPath = CommonUtil.getAlbumImgPath(info.getItemcode());
        // The cover is looked up by item code. When no path comes back, the default cover is
        // loaded through a res-scheme URI whose path is "/" followed by the resource id.
        if (!StringUtil.isEmpty(albumImgPath)) {
            viewHolder.mCover.setImageURI(Uri.parse(albumImgPath));
        }else{
            Uri binaryuri = new Uri.Builder()
                    .scheme("res")
                    .path("/" + String.valueOf(R.mipmap.cover_default))
                    .build();
            viewHolder.mCover.setImageURI(binaryuri);
        }
        String showable = info.getShowable();
        // The marker shows only when showable is exactly "0"; any other value, including null or
        // empty, hides it with GONE.
        if (!StringUtil.isEmpty(showable) && showable.equals("0")){
            viewHolder.offShelveImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.offShelveImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView mCover;
        KukeChineseTextView mDetail;
        ImageView offShelveImg;
    }

}
