/*
 * Feeds the album list in a folder's detail view: each row shows an album cover, a name built from
 * the title and Chinese title, and an off-shelf marker when the album is flagged. The cover is
 * derived from the album's item code, or the default cover is used when that is empty. Rows are
 * recycled through a ViewHolder kept in the view tag. The class has no setter, so the list comes
 * only from the constructor.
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
import com.valbetia.bean.AlbumInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class UserFolderAlbumDetailAdapter extends BaseAdapter {

    /**
     * Empty by default, so a null constructor list gives a count of 0.
     */
    private List<AlbumInfo> list = new ArrayList<AlbumInfo>();
    Context context;

    public UserFolderAlbumDetailAdapter(Context context, List<AlbumInfo> list) {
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
        // Ids equal positions, so they follow row order only.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are inflated and looked up only when no recycled row is supplied.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_userfolderdetaillv, null);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_folderdetailcover);
            viewHolder.offShelveImg = (ImageView) convertView.findViewById(R.id.item_folderdetail_offshelve);
            viewHolder.mDetail = (KukeChineseTextView) convertView.findViewById(R.id.item_folderdetailtext);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AlbumInfo info = list.get(position);
        viewHolder.mDetail.setText(CommonUtil.getAlbumName(info.getTitle(), info.getCtitle()));

        String url = CommonUtil.getAlbumImgPath(info.getItemcode());
        // Each branch sets an image, so a recycled row does not keep an earlier album's cover.
        if (!StringUtil.isEmpty(url)) {
            viewHolder.mCover.setImageURI(Uri.parse(url));
        } else {
            Uri uri = new Uri.Builder().scheme("res").path(
                    String.valueOf(R.mipmap.cover_default)).build();
            viewHolder.mCover.setImageURI(uri);
        }
        String showable = info.getShowable();
        // Only a showable value of "0" shows the marker; the else branch hides it again on reused
        // rows.
        if (!StringUtil.isEmpty(showable) && showable.equals("0")) {
            viewHolder.offShelveImg.setVisibility(View.VISIBLE);
        } else {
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
