/*
 * Supplies rows for a list of record categories, each showing a category name over a background
 * image taken from a RecordTopTypeInfo. getView inflates item_recordslv only when no recycled view
 * is given and caches the name view and image view in a ViewHolder kept as the tag. initData then
 * writes the name and picks either the remote image path or a fallback Uri. setList swaps in a new
 * list and redraws.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.RecordTopTypeInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 唱片分类Adapter
 */

public class RecordsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so a null constructor argument leaves getCount at zero.
     */
    private List<RecordTopTypeInfo> list = new ArrayList<RecordTopTypeInfo>();

    public RecordsAdapter(Context context, List<RecordTopTypeInfo> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        // The null check also covers setList, which stores its argument without testing it.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 1.布局添加
            convertView = View.inflate(context, R.layout.item_recordslv, null);
            // 2.控件获取
            viewHolder.bgView = (SimpleDraweeView) convertView.findViewById(R.id.item_recordtype_bg);
            viewHolder.mRecordtypename = (KukeChineseTextView) convertView.findViewById(R.id.item_record_name);
            // 3.设置tag
            convertView.setTag(viewHolder);
        } else {
            // 4.直接操作viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 5.数据填充
        initData(position, viewHolder, convertView);
        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView bgView; // 分类背景
        KukeChineseTextView mRecordtypename;// 唱片分类名称
    }

    /**
     * The convertView argument is passed in but not read; all work goes through the holder.
     */
    private void initData(int position, ViewHolder viewHolder, View convertView) {
        RecordTopTypeInfo typeInfo = list.get(position);
        // 添加分类名称
        viewHolder.mRecordtypename.setText(typeInfo.getMdlName());
        // 添加分类背景
        String RecordTypeImgPath = CommonUtil.getRecordTypeImgPath(typeInfo.getMaxImg());
        // The image path comes from the category's large image; a non-empty path is loaded
        // directly as a Uri.
        if (!StringUtil.isEmpty(RecordTypeImgPath)) {
            viewHolder.bgView.setImageURI(Uri.parse(RecordTypeImgPath));
        } else {
            // When the path is empty, a file-scheme Uri is built with the colour resource id as
            // its path and handed to the image view.
            Uri uri = new Uri.Builder().scheme("file").path(String.valueOf(R.color.color_black)).build();
            viewHolder.bgView.setImageURI(uri);
        }
    }

    /**
     * 刷新list数据
     *
     * @param list 新的分类列表
     */
    public void setList(List<RecordTopTypeInfo> list) {
        // The new list replaces the old reference, and notifyDataSetChanged makes the ListView ask
        // getCount and getView again.
        this.list = list;
        notifyDataSetChanged();
    }
}
