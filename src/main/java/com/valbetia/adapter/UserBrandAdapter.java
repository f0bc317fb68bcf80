/*
 * Feeds a read-only brand list: each row shows a cover, a name built from the display name and
 * Chinese display name, and an off-shelf marker. The cover comes from an image path derived from
 * the label id, or from the default brand image when that path is empty. Rows are recycled through
 * a ViewHolder stored in the view tag.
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
import com.valbetia.bean.BrandInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserBrandAdapter extends BaseAdapter {

    /**
     * Empty by default, so a null constructor argument leaves getCount at 0.
     */
    private List<BrandInfo> list = new ArrayList<BrandInfo>();
    Context context;

    public UserBrandAdapter(Context context, List<BrandInfo> list) {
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
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are inflated and looked up only when no recycled view is given.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_userbrandlv, null);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_brandcover);
            viewHolder.offShelveImg = (ImageView) convertView.findViewById(R.id.item_brand_off_shelve);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.item_brandname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BrandInfo info = list.get(position);
        String imgPath = CommonUtil.getBrandImgPath(info.getLabelid());
        // When no cover path is derived, a res-scheme URI is built with the default brand image's
        // resource id as its path.
        if (!StringUtil.isEmpty(imgPath)) {
            viewHolder.mCover.setImageURI(Uri.parse(imgPath));
        } else {
            Uri uri = new Uri.Builder().scheme("res").path(
                    String.valueOf(R.mipmap.brand_default)).build();
            viewHolder.mCover.setImageURI(uri);
        }
        String showable = info.getShowable();
        // Only a showable value of "0" marks the brand off the shelf. Both branches set visibility
        // so a recycled row does not keep a stale marker.
        if (!StringUtil.isEmpty(showable) && showable.equals("0")) {
            viewHolder.offShelveImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.offShelveImg.setVisibility(View.GONE);
        }
        viewHolder.mName.setText(CommonUtil.getAlbumName(info.getDisplayName(), info.getDisplayCname()));
        return convertView;
    }

    /**
     * Keeps the given list by reference and redraws; a null list gives an empty list view.
     */
    public void setInfos(List<BrandInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        SimpleDraweeView mCover;
        TextView mName;
        ImageView offShelveImg;
    }
}
