/*
 * Feeds a vertical ListView of recommended videos, one row per HomepageRecommentVideoInfo, showing
 * a cover image, a Chinese name, an English name and a duration. getView inflates a row only when
 * the ListView hands in no recycled view, caching the row's child views in a ViewHolder kept as
 * the view's tag. initData then fills every field of that holder for the current position.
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

// 首页视频播报竖向Listview
public class KukeNewsLookVerLvAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list so that a null list passed to the constructor leaves getCount at
     * zero rather than failing.
     */
    private List<HomepageRecommentVideoInfo>  list = new ArrayList<HomepageRecommentVideoInfo>();

    public KukeNewsLookVerLvAdapter(Context context, List<HomepageRecommentVideoInfo> list) {
        this.context=context;
        if (list!=null){
            // The caller's list is kept by reference, not copied, so later edits to it show once
            // the caller calls notifyDataSetChanged.
            this.list=list;
        }
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
           return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and its views are looked up once here.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=View.inflate(context, R.layout.item_lookverlv,null);
            viewHolder.mCover=(SimpleDraweeView)convertView.findViewById(R.id.item_lookcover);
            viewHolder.mChname=(KukeChineseTextView)convertView.findViewById(R.id.item_lookchname);
            viewHolder.mEnname=(TextView)convertView.findViewById(R.id.item_lookehname);
            viewHolder.mVideotime=(KukeChineseTextView)convertView.findViewById(R.id.item_lookvideotime);
            // Storing the holder as the tag lets later recycled calls skip findViewById.
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        initData(position,viewHolder);
        return convertView;
    }

    public class ViewHolder{
            SimpleDraweeView mCover;// 封面
            KukeChineseTextView mChname; // 中文名
            TextView mEnname;  // 英文名
            KukeChineseTextView mVideotime; // 视频时长
    }
    /**
     * Runs on every getView, for new and recycled rows alike, so each field is reset for the
     * current item.
     */
    private void initData(int position,ViewHolder viewHolder){
            HomepageRecommentVideoInfo videoInfo=list.get(position);
            //加载封面图片
            String imgPath= CommonUtil.getVideoImgPath(videoInfo.getCatalogueid());
            // A non-empty path built from the catalogue id is loaded as a remote Uri; otherwise
            // the bundled default cover is shown.
            if (!StringUtil.isEmpty(imgPath)){
                viewHolder.mCover.setImageURI(Uri.parse(imgPath));
            }else{
                 // Builds a res-scheme Uri whose path is the resource id, which SimpleDraweeView
                 // loads from the app's own resources.
                 Uri uri=new Uri.Builder().scheme("res").path("/"+String.valueOf(R.mipmap.video_default_cover)).build();
                 viewHolder.mCover.setImageURI(uri);
            }
            // 视频标题
            if(!StringUtil.isEmpty(videoInfo.getCataloguename())){
                    viewHolder.mEnname.setText(videoInfo.getCataloguename());
            }else{
                   // Clearing to empty text matters because a recycled row still shows the
                   // previous item's name.
                   viewHolder.mEnname.setText("");
            }
            if (!StringUtil.isEmpty(videoInfo.getCataloguecname())){
                    viewHolder.mChname.setText(videoInfo.getCataloguecname());
            }else{
                    viewHolder.mChname.setText("");
            }
            // 视频时长
             viewHolder.mVideotime.setText(videoInfo.getDuration());
    }

}
