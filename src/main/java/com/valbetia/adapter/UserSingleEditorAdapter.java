/*
 * Lists single tracks for editing, with a cover, name, off-shelf badge and selection icon on each
 * row. UserSingleEditorActivity holds the selection state in checkList, read by position. Taps on
 * the icon or anywhere on the row go to activity.clickItem(position), and the icon only changes
 * when the activity updates checkList and the list redraws. Views are inflated once, then rebound
 * from the ViewHolder stored in the tag.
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
import com.valbetia.activity.UserSingleEditorActivity;
import com.valbetia.bean.MusicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserSingleEditorAdapter extends BaseAdapter {
	private UserSingleEditorActivity activity;
	
	private List<MusicInfo> list = new ArrayList<MusicInfo>();

	public UserSingleEditorAdapter(UserSingleEditorActivity context, List<MusicInfo> info) {
		this.activity = context;
		
		// A null list keeps the empty default, so getCount returns 0. Otherwise the caller's list
		// object is kept by reference.
		if (info != null) {
			this.list = info;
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

		// Recycled rows keep their holder in the tag, so every field below is set again for the
		// new position.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = View.inflate(activity,
					R.layout.item_usersingleeditorlv, null);
			
			viewHolder.selecteImg = (ImageView) convertView.findViewById(R.id.item_singleeditorselectedimg);
			viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_singleeditorcover);
			viewHolder.offShelveImg = (ImageView) convertView.findViewById(R.id.item_editor_off_shelve_music);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.item_singleeditoralbumname);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MusicInfo info = list.get(position);
		
		// When no album image path exists, Fresco loads the bundled default cover from a res: URI
		// whose path is the resource id.
		String url = CommonUtil.getAlbumImgPath(info.getItemcode());
		if (!StringUtil.isEmpty(url)) {
			viewHolder.mCover.setImageURI(Uri.parse(url));
		} else {
			Uri uri = new Uri.Builder()
			.scheme("res")
			.path(String.valueOf(R.mipmap.cover_default))
			.build();
			viewHolder.mCover.setImageURI(uri);
		}
		
		viewHolder.mName.setText(CommonUtil.getMusicName(info.getTrackDesc(), info.getTitle(), info.getCtitle()));
		
		// checkList is indexed in step with list, so it needs an entry for every position shown.
		if (activity.checkList.get(position) == true) {
			viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_press));
		}
		else {
			viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_default));
		}
		
		String showable = info.getShowable();
		if (StringUtil.isEmpty(showable)) {
			viewHolder.offShelveImg.setVisibility(View.GONE);
		}
		else {
			// Only "0" shows the badge. Both click listeners below are set whatever the badge
			// state, so off-shelf rows can still be selected.
			if (showable.equals("0")) {
				viewHolder.offShelveImg.setVisibility(View.VISIBLE);
				
			}
			else {
				viewHolder.offShelveImg.setVisibility(View.GONE);
			}
		}
		
		viewHolder.selecteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.clickItem(position);
			}
		});
		// The listeners capture the final position, so they are replaced on every bind to point at
		// the row's current index.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.clickItem(position);
			}
		});
		
		return convertView;
	}

	public void setInfos(List<MusicInfo> infos) {
		this.list = infos;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		
		ImageView selecteImg;//选中图标
		SimpleDraweeView mCover;//封面
		ImageView offShelveImg;//下架标签
		TextView mName;//名字
	}
}
