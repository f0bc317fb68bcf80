/*
 * Feeds the artist list on the editor screen: each row shows the portrait, the name and a
 * selection icon drawn from the owning activity's checkList. Selection state lives in the
 * activity. Taps on the icon or on the whole row call its clickItem with the row position, and the
 * activity is expected to update checkList and refresh. Rows are recycled through a ViewHolder
 * kept in the view tag.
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
import com.valbetia.activity.UserArtistEditorActivity;
import com.valbetia.bean.UserMusicianInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserArtistEditorAdapter extends BaseAdapter {

    /**
     * Defaults to an empty list, so a null constructor argument gives a count of 0.
     */
    private List<UserMusicianInfo> list = new ArrayList<UserMusicianInfo>();
    private UserArtistEditorActivity activity;

    public UserArtistEditorAdapter(UserArtistEditorActivity activity, List<UserMusicianInfo> list) {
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
        // Ids are just positions, so they do not stay the same across setInfos.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_userartisteditorlv, null);
            viewHolder.selecteImg = (ImageView) convertView.findViewById(R.id.item_singleeditorselectedimg);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_singleeditorcover);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.item_singleeditoralbumname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserMusicianInfo info = list.get(position);
        viewHolder.mName.setText(CommonUtil.getMusicianName(info.getFullName(), info.getCname()));
        String imgPath = info.getMusicianImg();
        // The image comes straight from getMusicianImg, not from a path derived from the id. An
        // empty value falls back to the default artist image.
        if (!StringUtil.isEmpty(imgPath)) {
            viewHolder.mCover.setImageURI(Uri.parse(imgPath));
        } else {
            // The fallback URI puts the numeric resource id in the path, under the res scheme.
            Uri uri = new Uri.Builder().scheme("res").path(
                    String.valueOf(R.mipmap.artist_default)).build();
            viewHolder.mCover.setImageURI(uri);
        }
        // checkList is indexed by the same position as the list. Setting a background in both
        // states clears the selection look a recycled row carried.
        if (activity.checkList.get(position)) {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_press));
        } else {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_default));
        }
        if (activity.checkList.get(position)) {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_press));
        } else {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_default));
        }
        // Listeners are created anew for each bind, so the captured position is the row's current
        // one.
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
        SimpleDraweeView mCover;
        TextView mName;
    }

    /**
     * Replaces the data by reference and redraws. The activity's checkList must be kept aligned
     * with the new list.
     */
    public void setInfos(List<UserMusicianInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
