/*
 * Feeds the brand list on the editor screen: each row shows the label cover, its display name, an
 * off-shelf marker and a selection icon whose look comes from the owning activity's checkList. The
 * adapter holds no selection state. Taps on the row pass the position to the activity's clickItem,
 * and the activity owns checkList and is expected to redraw. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.valbetia.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.activity.UserBrandEditorActivity;
import com.valbetia.bean.BrandInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class UserBrandEditorAdapter extends BaseAdapter {

    /**
     * Empty by default, so a null constructor list gives a count of 0; otherwise the caller's list
     * is used directly.
     */
    private List<BrandInfo> list = new ArrayList<BrandInfo>();
    private UserBrandEditorActivity activity;

    public UserBrandEditorAdapter(UserBrandEditorActivity activity, List<BrandInfo> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_userbrandeditorlv, null);
            viewHolder.selecteImg = (ImageView) convertView.findViewById(R.id.item_brandeditorselectedimg);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_brandeditorcover);
            viewHolder.offShelveImg = (ImageView) convertView.findViewById(R.id.item_brandeditor_off_shelve);
            viewHolder.mName = (KukeChineseTextView) convertView.findViewById(R.id.item_brandeditoralbumname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BrandInfo info = list.get(position);

        String imgPath = CommonUtil.getBrandImgPath(info.getLabelid());
        // A cover path is derived from the label id. An empty path falls back to the default cover
        // image as a res-scheme URI.
        if (!StringUtil.isEmpty(imgPath)) {
            viewHolder.mCover.setImageURI(Uri.parse(imgPath));
        } else {
            Uri uri = new Uri.Builder().scheme("res").path(
                    String.valueOf(R.mipmap.cover_default)).build();
            viewHolder.mCover.setImageURI(uri);
        }
        viewHolder.mName.setText(CommonUtil.getAlbumName(info.getDisplayName(), info.getDisplayCname()));
        // checkList is read at the same index as the list. Setting a background in both cases
        // clears the selection look left on a recycled row.
        if (activity.checkList.get(position)) {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_press));
        } else {
            viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_default));
        }
        String showable = info.getShowable();
        // Only "0" shows the off-shelf marker; any other value hides it.
        if (!StringUtil.isEmpty(showable) && showable.equals("0")) {
            viewHolder.offShelveImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.offShelveImg.setVisibility(View.GONE);
        }
        viewHolder.selecteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.clickItem(position);
            }
        });
        viewHolder.selecteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.clickItem(position);
            }
        });
        // The whole row also forwards to clickItem, so a tap anywhere on the row is handled by the
        // activity, not only a tap on the icon.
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
        ImageView offShelveImg;
        KukeChineseTextView mName;
    }

    /**
     * Swaps the backing list by reference and redraws. The activity must keep checkList aligned
     * with the new list.
     */
    public void setInfos(List<BrandInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
