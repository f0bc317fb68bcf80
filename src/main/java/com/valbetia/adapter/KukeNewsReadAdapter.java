/*
 * Backs a list whose first row is a large header and whose remaining rows are smaller topic
 * entries, all built from HomepageRecommendTopicInfo items. getItemItemViewType and
 * getViewTypeCount tell the ListView there are two row kinds, so it only recycles a view into a
 * row of the same kind. getView inflates and tags a HeaderHolder or a TopicHolder depending on
 * that type, or reads the holder back from a recycled view. initData then fills only the holder
 * that matches the type.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.HomepageRecommendTopicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 经典图书Adapter
 */

public class KukeNewsReadAdapter extends BaseAdapter {
    /**
     * View-type ids returned by getItemViewType; they must stay within 0 and getViewTypeCount()
     * minus 1.
     */
    public static final int headerType = 0;// 头部View
    public static final int topicType = 1;// 列表View
    Context context;//上下文
    /**
     * Starts empty so a null constructor argument leaves getCount at zero.
     */
    private List<HomepageRecommendTopicInfo> list = new ArrayList<HomepageRecommendTopicInfo>();
    private LayoutInflater inflater;// 布局填充器

    public KukeNewsReadAdapter(Context context, List<HomepageRecommendTopicInfo> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        }
        // Created once here and reused for every header inflation in getView.
        inflater = LayoutInflater.from(context);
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
    public int getItemViewType(int position) {
        // Only position 0 is the header; with five items, position 0 gets the header layout and
        // positions 1 to 4 get topic rows. An empty list has neither.
        return position == 0 ? headerType : topicType;
    }

    @Override
    public int getViewTypeCount() {
        // Two pools of recycled views, one per type, so a convertView handed to getView always
        // carries the holder class of its own type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only one of the two holders is set on any call; the other stays null, and initData reads
        // only the one matching the type.
        HeaderHolder headerholder = null;// 头部布局data
        TopicHolder topicHolder = null;// 列表布局data
        int type = getItemViewType(position); // 判断当前Item的类型
        if (convertView == null) {
                switch (type) {
                    case headerType:// 头部布局
                        headerholder = new HeaderHolder();
                        // Passing a null parent with attachToRoot false returns the inflated view
                        // itself, ready to be returned as the row.
                        convertView = inflater.inflate(R.layout.item_readheader, null, false);
                        headerholder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.read_headercover);
                        headerholder.mTitlename = (KukeChineseTextView) convertView.findViewById(R.id.read_headerchname);
                        headerholder.mEnname = (TextView) convertView.findViewById(R.id.read_headerenname);
                        headerholder.mVideobtn = (KukeChineseTextView) convertView.findViewById(R.id.read_headervideobtn);
                        convertView.setTag(headerholder);
                        break;
                    case topicType:// 列表布局
                        topicHolder = new TopicHolder();
                        convertView = View.inflate(context, R.layout.item_readlv, null);
                        topicHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_readcover);
                        topicHolder.mAlbumname = (KukeChineseTextView) convertView.findViewById(R.id.item_readalbumname);
                        topicHolder.mAlbumdetail = (KukeChineseTextView) convertView.findViewById(R.id.item_readalbumdetail);
                        convertView.setTag(topicHolder);
                        break;
                }
        } else {
            // Relies on the per-type recycling pools: the tag of a reused view is cast to the
            // holder that matches the current row's type.
            switch (type) {
                case headerType: // 如果当前布局是头部
                    headerholder = (HeaderHolder) convertView.getTag();
                    break;
                case topicType: // 如果当前布局是列表
                    topicHolder = (TopicHolder) convertView.getTag();
                    break;
            }

        }
            // Called on every getView, so recycled rows are refilled with the data for the current
            // position.
            initData(type, position, headerholder, topicHolder);
        return convertView;
    }

    public class HeaderHolder {
        SimpleDraweeView mCover; // 整条封面
        KukeChineseTextView mTitlename;// 专辑标题(中文)
        TextView mEnname; // 作者名
        KukeChineseTextView mVideobtn;// 视频按钮
    }

    public class TopicHolder {
        SimpleDraweeView mCover; // 音频封面
        KukeChineseTextView mAlbumname; // 音频名称
        KukeChineseTextView mAlbumdetail;// 音频描述
    }

    /**
     * Exactly one of headerholder and topicHolder is non-null, the one matching type; the switch
     * reads only that one.
     */
    private void initData(int type, int position, HeaderHolder headerholder, TopicHolder topicHolder) {
        HomepageRecommendTopicInfo topicInfo = list.get(position);
        switch (type) {
            case headerType: // 头部布局data
                // 加载专辑封面
                String imgPath = CommonUtil.getTopicImgPath(topicInfo.getMaxImg());
                if (!StringUtil.isEmpty(imgPath)) {
                    headerholder.mCover.setImageURI(Uri.parse(imgPath));
                } else {
                    // Falls back to the bundled default header cover as a res-scheme Uri, with the
                    // resource id as the path.
                    Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.topic_header_default_cover)).build();
                    headerholder.mCover.setImageURI(uri);
                }
                // 加载专辑名称
                if (topicInfo.getTitle()!=null){
                    headerholder.mTitlename.setText(topicInfo.getTitle());
                }
                // 加载作者
                if (topicInfo.getAuthor()!=null){
                    headerholder.mEnname.setText(topicInfo.getAuthor());
                }

                break;
            case topicType:// 列表布局data
                // 加载音频封面
                String mdlPath = CommonUtil.getTopicImgPath(topicInfo.getMdlImg());
                if (!StringUtil.isEmpty(mdlPath)) {
                    topicHolder.mCover.setImageURI(Uri.parse(mdlPath));
                } else {
                    Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.topic_header_default_cover)).build();
                    topicHolder.mCover.setImageURI(uri);
                }
                // 加载专辑名称
                if (topicInfo.getTitle()!=null){
                    topicHolder.mAlbumname.setText(topicInfo.getTitle());
                } else {
                    topicHolder.mAlbumname.setText("");
                }
                // 加载描述
                if (topicInfo.getAuthor()!=null){
                    // The author string fills the row's detail line.
                    topicHolder.mAlbumdetail.setText(topicInfo.getAuthor());
                } else {
                    topicHolder.mAlbumdetail.setText("");
                }
                break;
        }
    }
}
