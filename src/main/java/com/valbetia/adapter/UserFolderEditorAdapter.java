/*
 * Shows the user's folders as selectable rows for UserFolderEditorActivity, each with a cover
 * image, the folder name and a selection mark. The selection state lives in the activity's
 * checkList, indexed by the same positions as this adapter's list. A tap on the row or on the mark
 * calls activity.clickItem(position), and setInfos swaps in new folder data and redraws.
 */
package com.valbetia.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.activity.UserFolderEditorActivity;
import com.valbetia.bean.FolderInfo;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class UserFolderEditorAdapter extends BaseAdapter {

    /**
     * Holds an empty list until a non-null one is passed in. A list passed in is stored by
     * reference.
     */
    private List<FolderInfo> list = new ArrayList<>();
    private UserFolderEditorActivity activity;

    public UserFolderEditorAdapter(UserFolderEditorActivity activity, List<FolderInfo> list) {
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
        // The id is the position, so it identifies a row slot, not a folder.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row view is built only when none is recycled. The ViewHolder kept in its tag saves
        // the child lookups on later binds.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_userfoldereditorlv, null);
            viewHolder.selecteImg = (ImageView) convertView.findViewById(R.id.item_foldereditorselectedimg);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_foldereditorcover);
            viewHolder.mText = (KukeChineseTextView) convertView.findViewById(R.id.item_foldereditortext);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FolderInfo info = list.get(position);
        String uri = info.getImgurl();
        // The cover comes straight from the folder's image URL. When that is empty, the bundled
        // default cover is used through a res-scheme URI built from its resource id.
        if (!StringUtil.isEmpty(uri)) {
            viewHolder.mCover.setImageURI(Uri.parse(uri));
        }else{
            Uri binaryuri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.cover_default))
                    .build();
            viewHolder.mCover.setImageURI(binaryuri);
        }
        viewHolder.mText.setText(info.getFoldername());
        // Sets the pressed or default mark on every bind so a reused row does not keep an earlier
        // folder's state.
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
        // The whole row and the mark both call the same clickItem, so either tap toggles through
        // the activity's own handling.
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
        KukeChineseTextView mText;
        ImageView selecteImg;
    }

    /**
     * Replaces the list without copying it; a null list gives a count of 0.
     */
    public void setInfos(List<FolderInfo> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }
}
