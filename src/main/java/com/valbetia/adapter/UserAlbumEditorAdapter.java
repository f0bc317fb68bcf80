/*
 * Feeds an album list view in edit mode: each row shows the album cover, its name, an off-shelf
 * marker and a selection icon whose look is read from the owning editor activity's checkList. Rows
 * are recycled through a ViewHolder kept in the view tag. The adapter holds no selection state.
 * Taps on the icon or on the row go to the activity's clickItem with the row position, and
 * checkList must stay aligned with the list by index.
 */
package com.valbetia.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.activity.UserAlbumEditorActivity;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserAlbumEditorAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount and getView work when the constructor gets null. A
     * non-null list is kept by reference, so later changes to it show after notifyDataSetChanged.
     */
    private List<AlbumInfo> list = new ArrayList<AlbumInfo>();
    private UserAlbumEditorActivity activity;

    public UserAlbumEditorAdapter(UserAlbumEditorActivity activity, List<AlbumInfo> list) {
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
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a ViewHolder stored as the tag; reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_useralbumeditorlv, null);
            viewHolder.selecteImg = (ImageView) convertView.findViewById(R.id.item_albumeditorselectedimg);
            viewHolder.offShelveImg = (ImageView) convertView.findViewById(R.id.item_album_editor_off_shelve);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_albumeditorcover);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.item_albumeditoralbumname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AlbumInfo info = list.get(position);
        String imgPath = CommonUtil.getAlbumImgPath(info.getItemcode());
        if (!StringUtil.isEmpty(imgPath)) {
            viewHolder.mCover.setImageURI(Uri.parse(imgPath));
        } else {
            // The fallback URI uses the res scheme with the mipmap's numeric resource id as its
            // path.
            Uri uri = new Uri.Builder().scheme("res").path(
                    String.valueOf(R.mipmap.cover_default)).build();
            viewHolder.mCover.setImageURI(uri);
        }
        viewHolder.mName.setText(CommonUtil.getAlbumName(info.getTitle(), info.getCtitle()));
        // checkList is read at the same index as the list. Both branches set a background because
        // a recycled row still shows the previous row's selection.
        if (activity.checkList.get(position)) {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_press));
        } else {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_default));
        }
        String showable = info.getShowable();
        if (!StringUtil.isEmpty(showable) && showable.equals("0")) {
            viewHolder.offShelveImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.offShelveImg.setVisibility(View.GONE);
        }
        // Listeners are rebound on each call so that a recycled row reports its current position,
        // not the one it was first bound to.
        viewHolder.selecteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.clickItem(position);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.clickItem(position);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        ImageView selecteImg;
        ImageView offShelveImg;
        SimpleDraweeView mCover;
        TextView mName;
    }

    /**
     * Replaces the backing list by reference and redraws; a null list makes getCount return 0.
     */
    public void setInfos(List<AlbumInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
