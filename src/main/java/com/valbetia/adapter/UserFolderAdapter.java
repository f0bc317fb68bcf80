/*
 * Feeds a folder list: each row shows a folder's name and a cover loaded from its image URL, or
 * the default cover when the URL is empty. Rows are recycled through a ViewHolder in the view tag,
 * and setInfos replaces the data and redraws.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.FolderInfo;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class UserFolderAdapter extends BaseAdapter {

    /**
     * Starts empty, so a null constructor list leaves the count at 0.
     */
    private List<FolderInfo> list = new ArrayList<FolderInfo>();
    Context context;

    public UserFolderAdapter(Context context, List<FolderInfo> list) {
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
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and has its children looked up; reused rows get the holder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_userfolderlv, null);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_foldercover);
            viewHolder.mText = (KukeChineseTextView) convertView.findViewById(R.id.item_foldertext);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FolderInfo info = list.get(position);
        viewHolder.mText.setText(info.getFoldername());
        String imgUrl = info.getImgurl();
        if (!StringUtil.isEmpty(imgUrl)) {
            // The URL string goes straight to the view's string overload instead of being parsed
            // into a Uri here.
            viewHolder.mCover.setImageURI(imgUrl);
        } else {
            // The fallback is a res-scheme URI with the numeric resource id as its path.
            Uri uri = new Uri.Builder().scheme("res").path(
                    String.valueOf(R.mipmap.cover_default)).build();
            viewHolder.mCover.setImageURI(uri);
        }
        return convertView;
    }

    /**
     * Stores the list reference as given. A null list is allowed and makes getCount return 0.
     */
    public void setInfos(List<FolderInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        SimpleDraweeView mCover;
        KukeChineseTextView mText;
    }
}
