/*
 * Displays a user's single tracks, one row per MusicInfo, with a cover derived from the track's
 * item code, a display name and an off-shelf badge. getView inflates a row only when no recycled
 * view is offered and keeps the child views in a ViewHolder tag. The rows set no click listeners
 * of their own.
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
import com.valbetia.bean.MusicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserSingleAdapter extends BaseAdapter {
	Context context;
	private List<MusicInfo> list = new ArrayList<MusicInfo>();
		

	public UserSingleAdapter(Context context,List<MusicInfo> info) {
		this.context = context;
		
		// A null list leaves the empty default, so getCount returns 0. Otherwise the caller's list
		// is kept by reference, and setInfos later swaps it and refreshes.
		if(info != null){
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
		// The id is the row index, so it changes whenever rows move.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_usersinglelv, null);
			
			viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_singlecover);
			viewHolder.offShelveImg = (ImageView) convertView.findViewById(R.id.item_off_shelve_music);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.item_singlename);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MusicInfo info = list.get(position);
		
		// The cover URL is built from the item code. An empty result falls back to the bundled
		// default cover through a Fresco res: URI whose path is the resource id.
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
		
		String showable = info.getShowable();
		// Only showable "0" shows the badge. An empty value or any other value hides it, which
		// also clears a badge left on a recycled row.
		if (StringUtil.isEmpty(showable)) {
			viewHolder.offShelveImg.setVisibility(View.GONE);
		}
		else {
			if (showable.equals("0")) {
				viewHolder.offShelveImg.setVisibility(View.VISIBLE);
				
			}
			else {
				viewHolder.offShelveImg.setVisibility(View.GONE);
			}
		}
			
		viewHolder.mName.setText(CommonUtil.getMusicName(info.getTrackDesc(), info.getTitle(), info.getCtitle()));
		
		return convertView;
	}

	public void setInfos(List<MusicInfo> infos) {
		this.list = infos;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		
		SimpleDraweeView mCover;//封面
		TextView mName;//名字
		ImageView offShelveImg;//下架标签
	}
}
