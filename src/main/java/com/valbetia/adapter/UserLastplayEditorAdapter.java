/*
 * Shows the recently played tracks as selectable rows for UserLastPlayEditorActivity, each with an
 * album cover, a track name and a selection mark. The activity keeps the selection flags in
 * checkList, and this adapter reads them by position to draw the mark. Taps on the row or on the
 * mark call activity.clickItem(position). setInfos swaps in a new track list and redraws.
 */
package com.valbetia.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.activity.UserLastPlayEditorActivity;
import com.valbetia.bean.MusicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class UserLastplayEditorAdapter extends BaseAdapter {

    /**
     * Empty by default so a null constructor argument yields zero rows. A passed list is held by
     * reference, not copied.
     */
    private List<MusicInfo> list = new ArrayList<>();
    private UserLastPlayEditorActivity activity;

    public UserLastplayEditorAdapter(UserLastPlayEditorActivity activity, List<MusicInfo> list) {
        this.activity = activity;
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
        if (convertView == null) {
            // A row view is inflated only without a recycled one. Its child views are found once
            // and cached in the tag.
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_userlastplayeditorlv, null);
            viewHolder.selecteImg = (ImageView) convertView.findViewById(R.id.item_lastplayeditorselectedimg);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_lastplayeditorcover);
            viewHolder.mName = (KukeChineseTextView) convertView.findViewById(R.id.item_lastplayeditoralbumname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MusicInfo info = list.get(position);
        // The cover is derived from the item code. With no path, the default cover is used via a
        // res URI whose path is its resource id.
        String uri = CommonUtil.getAlbumImgPath(info.getItemcode());
        if (!StringUtil.isEmpty(uri)) {
            viewHolder.mCover.setImageURI(Uri.parse(uri));
        }else{
            Uri binaryuri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.cover_default))
                    .build();
            viewHolder.mCover.setImageURI(binaryuri);
        }
        viewHolder.mName.setText(CommonUtil.getMusicName(info.getTrackDesc(),info.getTitle(),info.getCtitle()));

        // checkList must have an entry for every position shown. Setting both states keeps a
        // recycled row from showing another track's mark.
        if (activity.checkList.get(position)) {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_press));
        } else {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_default));
        }
        viewHolder.selecteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.clickItem(position);
            }
        });
        // Both the row and the mark are given fresh listeners on every bind, so each reports the
        // position it is now showing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.clickItem(position);
            }
        });
        return convertView;
    }

    /**
     * Replaces the list without copying and notifies the view to redraw.
     */
    public void setInfos(List<MusicInfo> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public class ViewHolder {
        SimpleDraweeView mCover;
        KukeChineseTextView mName;
        ImageView selecteImg;
    }
}
