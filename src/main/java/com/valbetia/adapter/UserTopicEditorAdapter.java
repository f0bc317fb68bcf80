/*
 * Binds a list of topic entries to list rows that show a cover, a title and a selection mark, for
 * editing in UserTopicEditorActivity. The activity owns the selection state: getView reads the
 * activity's checkList by row position to pick the mark, and taps on the mark or the whole row go
 * back through clickItem(position). setInfos swaps in a new list and redraws the rows.
 */
package com.valbetia.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.activity.UserTopicEditorActivity;
import com.valbetia.bean.HomepageRecommendTopicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页话题编辑的适配器
 */
public class UserTopicEditorAdapter extends BaseAdapter {
    /**
     * Starts empty so a null constructor argument still gives zero rows; a non-null list is kept
     * by reference, not copied, so the caller's later changes show after notifyDataSetChanged.
     */
    private List<HomepageRecommendTopicInfo> list = new ArrayList<HomepageRecommendTopicInfo>();
    private UserTopicEditorActivity activity;

    public UserTopicEditorAdapter(UserTopicEditorActivity activity, List<HomepageRecommendTopicInfo> list) {
        this.activity = activity;
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        // setInfos may store null, so the count treats null as no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they change meaning when the list is replaced or
        // reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are reused: a new row inflates the layout once and keeps its views in a ViewHolder
        // tag, and a recycled row takes them back from the tag. Every field below is set on both
        // paths so nothing from an earlier item stays visible.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_usertopiceditorlv, null);
            viewHolder.selecteImg = (ImageView) convertView.findViewById(R.id.item_topiceditorselectedimg);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_topiceditorcover);
            viewHolder.mName = (KukeChineseTextView) convertView.findViewById(R.id.item_topiceditoralbumname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomepageRecommendTopicInfo homepageRecommendTopicInfo = list.get(position);
        String imgUrl = CommonUtil.getTopicImgPath(homepageRecommendTopicInfo.getMdlImg());
        if (!StringUtil.isEmpty(imgUrl)) {
            viewHolder.mCover.setImageURI(Uri.parse(imgUrl));
        } else {
            // With no image path, this falls back to a resource URI whose path is the numeric id of
            // the default topic cover.
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.topic_default_cover))
                    .build();
            viewHolder.mCover.setImageURI(uri);
        }
        viewHolder.mName.setText(homepageRecommendTopicInfo.getTitle());
        // checkList is read without a size check, so it must hold at least one entry per list
        // item; true draws the pressed mark, false the default one.
        if (activity.checkList.get(position)) {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_press));
        } else {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_default));
        }
        // Listeners are replaced on each bind so a recycled row reports the position it now shows,
        // not the one it was created for.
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

    public void setInfos(List<HomepageRecommendTopicInfo> infos) {
        list = infos;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        SimpleDraweeView mCover;
        KukeChineseTextView mName;
        ImageView selecteImg;
    }
}
