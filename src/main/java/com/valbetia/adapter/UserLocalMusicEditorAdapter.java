/*
 * Fills a selectable list of local tracks, one row per MusicInfo, with a cover, a display name and
 * a selection icon. The owning activity holds each row's selection state in checkList, read by
 * position. Taps on the icon or anywhere on the row go back through activity.clickItem, so the
 * icon changes only after the activity updates checkList and the list redraws. Rows reuse inflated
 * views through a ViewHolder stored in the view tag.
 */
package com.valbetia.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.activity.UserLocalMusicEditorActivity;
import com.valbetia.bean.MusicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class UserLocalMusicEditorAdapter extends BaseAdapter {
	private UserLocalMusicEditorActivity activity;
	
	private List<MusicInfo> list = new ArrayList<MusicInfo>();

	public UserLocalMusicEditorAdapter(UserLocalMusicEditorActivity context, List<MusicInfo> info) {
		this.activity = context;
		
		// A null list leaves the empty default in place, so getCount returns 0. Otherwise the
		// caller's list object is kept as is, and later changes to it appear after
		// notifyDataSetChanged.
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
		// The id is just the row index, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A row is inflated only when no recycled view is offered. A recycled row carries its
		// holder in its tag, so every field below must be set again for the new position.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = View.inflate(activity,
					R.layout.item_userlastplayeditorlv, null);
			
			viewHolder.selecteImg = (ImageView) convertView.findViewById(R.id.item_lastplayeditorselectedimg);
			viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_lastplayeditorcover);
			viewHolder.mName = (KukeChineseTextView) convertView.findViewById(R.id.item_lastplayeditoralbumname);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MusicInfo info = list.get(position);

		String url = CommonUtil.getAlbumImgPath(info.getItemcode());
		if (!StringUtil.isEmpty(url)) {
			viewHolder.mCover.setImageURI(Uri.parse(url));
		} else {
			// With no album image path, Fresco is pointed at the bundled default cover through a
			// res: URI whose path is the resource id.
			Uri uri = new Uri.Builder()
			.scheme("res")
			.path(String.valueOf(R.mipmap.cover_default))
			.build();
			viewHolder.mCover.setImageURI(uri);
		}
		
		viewHolder.mName.setText(CommonUtil.getMusicName(info.getTrackDesc(), info.getTitle(), info.getCtitle()));
		
		// checkList must hold an entry for every position shown, in the same order as list.
		if (activity.checkList.get(position) == true) {
			viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_press));
		}
		else {
			viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_default));
		}
		
		viewHolder.selecteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.clickItem(position);
			}
		});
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
		KukeChineseTextView mName;//名字
	}
}
