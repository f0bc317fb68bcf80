/*
 * Binds video entries to list rows showing a cover, a Chinese and an English catalogue name and a
 * duration. getView handles view reuse through a ViewHolder kept in the row's tag and hands the
 * filling to initData, which reads the item at the same position. setInfos replaces the list and
 * asks the list view to redraw; there is no click or selection handling here.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.HomepageRecommentVideoInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class VideoInfoAdapter extends BaseAdapter {
    Context context;

    /**
     * Empty by default so a null constructor argument gives zero rows; a non-null list is kept by
     * reference.
     */
    private List<HomepageRecommentVideoInfo> list = new ArrayList<HomepageRecommentVideoInfo>();

    public VideoInfoAdapter(Context context, List<HomepageRecommentVideoInfo> list) {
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
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row inflates item_lookverlv and looks up its views; reused rows get the
        // cached holder from the tag, so initData can run on either.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lookverlv, null);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_lookcover);
            viewHolder.mChname = (KukeChineseTextView) convertView.findViewById(R.id.item_lookchname);
            viewHolder.mEnname = (TextView) convertView.findViewById(R.id.item_lookehname);
            viewHolder.mVideotime = (KukeChineseTextView) convertView.findViewById(R.id.item_lookvideotime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        initData(position, viewHolder);
        return convertView;
    }

    /**
     * Writes every view of the holder for the item at position, which matters because the holder
     * may still show a previous item.
     */
    private void initData(int position, ViewHolder viewHolder) {
        HomepageRecommentVideoInfo videoInfo = list.get(position);
        // Here the cover path is built from the catalogue id, not the source id. An empty path
        // falls back to the default video cover's numeric id as a resource URI path.
        String imgUrl = CommonUtil.getVideoImgPath(videoInfo.getCatalogueid());
        if (!StringUtil.isEmpty(imgUrl)) {
            viewHolder.mCover.setImageURI(Uri.parse(imgUrl));
        } else {
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.video_default_cover))
                    .build();
            viewHolder.mCover.setImageURI(uri);
        }

        // Missing names are written as empty strings so a reused row does not keep old text.
        if (!StringUtil.isEmpty(videoInfo.getCataloguename())) {
            viewHolder.mEnname.setText(videoInfo.getCataloguename());
        } else {
            viewHolder.mEnname.setText("");
        }

        if (!StringUtil.isEmpty(videoInfo.getCataloguecname())) {
            viewHolder.mChname.setText(videoInfo.getCataloguecname());
        } else {
            viewHolder.mChname.setText("");
        }


        // The duration is set without an empty check; a null value shows as empty text, since
        // TextView treats null as an empty string.
        viewHolder.mVideotime.setText(videoInfo.getDuration());
    }


    public void setInfos(List<HomepageRecommentVideoInfo> infos) {
        list = infos;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        SimpleDraweeView mCover;
        KukeChineseTextView mChname;
        TextView mEnname;
        KukeChineseTextView mVideotime;
    }

}
