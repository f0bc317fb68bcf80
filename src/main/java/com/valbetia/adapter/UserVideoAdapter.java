/*
 * Binds video entries to read-only list rows that show a cover image, a Chinese and an English
 * catalogue name, a duration and an off-shelf badge. getView reuses rows through a ViewHolder
 * stored as the view's tag and fills every view each time, while setInfos replaces the backing
 * list and triggers a redraw. Unlike the editor adapters, it takes a plain Context and has no
 * selection or click handling.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.HomepageRecommentVideoInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class UserVideoAdapter extends BaseAdapter {
    /**
     * Empty by default so a null constructor argument still means zero rows; a given list is used
     * as is, so later changes to it show after notifyDataSetChanged.
     */
    private List<HomepageRecommentVideoInfo> list = new ArrayList<HomepageRecommentVideoInfo>();
    Context context;

    public UserVideoAdapter(Context context, List<HomepageRecommentVideoInfo> list) {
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
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids carry no identity across list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row inflates item_uservideolv and caches its five views in the holder; a
        // recycled row reads the holder back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_uservideolv, null);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_videocover);
            viewHolder.offShelveImg =(ImageView)convertView.findViewById(R.id.item_video_off_shelve);
            viewHolder.mChname = (KukeChineseTextView) convertView.findViewById(R.id.item_videochname);
            viewHolder.mEnname = (TextView) convertView.findViewById(R.id.item_videoenname);
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.item_videotime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomepageRecommentVideoInfo homepageRecommentVideoInfo = list.get(position);
        // The cover path is derived from the video's source id. An empty result falls back to a
        // resource URI whose path is the numeric id of the default video cover.
        String imgUrl = CommonUtil.getVideoImgPath(homepageRecommentVideoInfo.getSource_id());
        if (!StringUtil.isEmpty(imgUrl)) {
            viewHolder.mCover.setImageURI(Uri.parse(imgUrl));
        } else {
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.video_default_cover))
                    .build();
            viewHolder.mCover.setImageURI(uri);
        }

        // Empty names write an empty string rather than being skipped, because a recycled row
        // would otherwise keep the previous video's text.
        if (!StringUtil.isEmpty(homepageRecommentVideoInfo.getCataloguename())) {
            viewHolder.mEnname.setText(homepageRecommentVideoInfo.getCataloguename());
        } else {
            viewHolder.mEnname.setText("");
        }

        if (!StringUtil.isEmpty(homepageRecommentVideoInfo.getCataloguecname())) {
            viewHolder.mChname.setText(homepageRecommentVideoInfo.getCataloguecname());
        } else {
            viewHolder.mChname.setText("");
        }


        if (!StringUtil.isEmpty(homepageRecommentVideoInfo.getDuration())) {
            viewHolder.mTime.setText(homepageRecommentVideoInfo.getDuration());
        } else {
            viewHolder.mTime.setText("");
        }

        // The badge shows only when isshow is exactly "0"; null, empty or any other value hides
        // it. Both branches set visibility so a reused row does not keep a badge from another
        // video.
        String isshow=homepageRecommentVideoInfo.getIsshow();
        if(!StringUtil.isEmpty(isshow)&&isshow.equals("0")){
            viewHolder.offShelveImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.offShelveImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setInfos(List<HomepageRecommentVideoInfo> infos) {
        // Stores the new list by reference; null is accepted and makes getCount return 0.
        list = infos;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        SimpleDraweeView mCover;
        KukeChineseTextView mChname;
        TextView mEnname;
        TextView mTime;
        ImageView offShelveImg;
    }
}
