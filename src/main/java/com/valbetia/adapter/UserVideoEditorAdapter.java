/*
 * Binds video entries to editable list rows with a cover, one combined catalogue name, a duration,
 * an off-shelf badge and a selection mark, for UserVideoEditorActivity. Selection is held by the
 * activity in checkList, indexed by row position; this adapter only reads it to draw the mark and
 * forwards taps on the mark or the row to the activity's clickItem(position). After setInfos the
 * rows are redrawn through notifyDataSetChanged.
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
import com.valbetia.activity.UserVideoEditorActivity;
import com.valbetia.bean.HomepageRecommentVideoInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class UserVideoEditorAdapter extends BaseAdapter {
    /**
     * Defaults to empty so a null constructor list yields zero rows; a non-null list is shared
     * with the caller rather than copied.
     */
    private List<HomepageRecommentVideoInfo> list = new ArrayList<HomepageRecommentVideoInfo>();
    private UserVideoEditorActivity activity;

    public UserVideoEditorAdapter(UserVideoEditorActivity activity, List<HomepageRecommentVideoInfo> list) {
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
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * position is final because the click listeners created below capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows inflate item_uservideoeditorlv once and keep their six views in a ViewHolder
        // tag; reused rows take them from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_uservideoeditorlv, null);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_videoeditorcover);
            viewHolder.selecteImg = (ImageView) convertView.findViewById(R.id.item_videoeditorselectedimg);
            viewHolder.offShelveImg = (ImageView) convertView.findViewById(R.id.item_videoeditor_off_shelve);
            viewHolder.mChname = (KukeChineseTextView) convertView.findViewById(R.id.item_videoeditorchname);
            viewHolder.mEnname = (TextView) convertView.findViewById(R.id.item_videoeditorenname);
            viewHolder.mTime = (KukeChineseTextView) convertView.findViewById(R.id.item_videoeditortime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final HomepageRecommentVideoInfo videoListInfo = list.get(position);
        // The cover comes from the source id. An empty path falls back to the numeric id of the
        // default video cover, used as a local resource URI path.
        String imgUrl = CommonUtil.getVideoImgPath(videoListInfo.getSource_id());
        if (!StringUtil.isEmpty(imgUrl)) {
            viewHolder.mCover.setImageURI(Uri.parse(imgUrl));
        } else {
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.video_default_cover))
                    .build();
            viewHolder.mCover.setImageURI(uri);
        }

        // mEnname gets a single name chosen by CommonUtil.getAlbumName from the English and
        // Chinese catalogue names.
        viewHolder.mEnname.setText(CommonUtil.getAlbumName(videoListInfo.getCataloguename(), videoListInfo.getCataloguecname()));


        // An empty duration clears the text so a recycled row shows nothing rather than the last
        // video's time.
        if (!StringUtil.isEmpty(videoListInfo.getDuration())) {
            viewHolder.mTime.setText(videoListInfo.getDuration());
        } else {
            viewHolder.mTime.setText("");
        }

        // The size check means a checkList shorter than the list draws the remaining rows as
        // unselected instead of failing; with 5 items and 3 flags, rows 3 and 4 get the default
        // mark.
        if (position < activity.checkList.size() && activity.checkList.get(position)) {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_press));
        } else {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_default));
        }
        // Only the exact value "0" shows the off-shelf badge; every other value, null or empty,
        // hides it, and both branches run so reused rows are reset.
        String isshow=videoListInfo.getIsshow();
        if(!StringUtil.isEmpty(isshow)&&isshow.equals("0")){
            viewHolder.offShelveImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.offShelveImg.setVisibility(View.GONE);
        }

        // Listeners are set anew on each bind so a recycled row reports the position it now shows.
        viewHolder.selecteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.clickItem(position);
            }
        });


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.clickItem(position);
            }
        });

        return convertView;
    }

    public void setInfos(List<HomepageRecommentVideoInfo> infos) {
        list = infos;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        SimpleDraweeView mCover;
        KukeChineseTextView mChname;
        TextView mEnname;
        KukeChineseTextView mTime;
        ImageView selecteImg;
        ImageView offShelveImg;
    }
}
