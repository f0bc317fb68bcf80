/*
 * Turns a list of AlbumInfo entries into selectable rows for UserFolderAlbumDetailEditorActivity,
 * each with a cover, a name, a selection mark and an off-shelf marker. The activity owns the
 * selection state. getView reads activity.checkList by position to pick the mark, and a tap on the
 * row or its mark goes back through activity.clickItem(position). New data comes in through
 * setInfos, which replaces the list and redraws it. checkList must have an entry for every bound
 * position.
 */
package com.valbetia.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.activity.UserFolderAlbumDetailEditorActivity;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class UserFolderAlbumDetailEditorAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so a null list in the constructor still gives zero rows. A non-null
     * list is kept by reference, not copied.
     */
    private List<AlbumInfo> list = new ArrayList<>();
    private UserFolderAlbumDetailEditorActivity activity;

    public UserFolderAlbumDetailEditorAdapter(UserFolderAlbumDetailEditorActivity activity, List<AlbumInfo> list) {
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
        // The position doubles as the id, so ids do not stay with an album once setInfos replaces
        // the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when the list view offers no recycled one. Its child views are
        // looked up once and kept in the tag for later binds.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_userfoldereditorlv, null);
            viewHolder.selecteImg = (ImageView) convertView.findViewById(R.id.item_foldereditorselectedimg);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_foldereditorcover);
            viewHolder.offShelveImg = (ImageView)convertView.findViewById(R.id.item_albumfolder_editor_off_shelve);
            viewHolder.mName = (KukeChineseTextView) convertView.findViewById(R.id.item_foldereditortext);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AlbumInfo info = list.get(position);
        // With no image path for the item code, the default cover is shown through a res-scheme
        // URI whose path is that drawable's resource id.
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
        viewHolder.mName.setText(CommonUtil.getAlbumName(info.getTitle(),info.getCtitle()));

        // Both branches set the background because a recycled row still carries the mark of the
        // album it showed before.
        if (activity.checkList.get(position)) {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_press));
        } else {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_default));
        }
        String showable = info.getShowable();
        // Only a showable value of exactly "0" shows the marker. Null, empty or any other value
        // hides it.
        if (!StringUtil.isEmpty(showable) && showable.equals("0")) {
            viewHolder.offShelveImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.offShelveImg.setVisibility(View.GONE);
        }
        // The listeners are replaced on each bind, so a recycled row reports its current position
        // to clickItem.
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
        SimpleDraweeView mCover;
        KukeChineseTextView mName;
        ImageView selecteImg;
        ImageView offShelveImg;
    }

    /**
     * Stores the given list as it is and redraws; if it is null, getCount returns 0.
     */
    public void setInfos(List<AlbumInfo> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }
}
