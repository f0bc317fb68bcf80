/*
 * Shows a user's albums, each row with a cover, a title and an off-shelf marker. The cover comes
 * from CommonUtil.getAlbumImgPath by item code and falls back to a bundled default cover, given as
 * a res URI, when that path is empty. Rows reuse recycled views through a tagged ViewHolder, and
 * setInfos replaces the list and redraws.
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
import com.valbetia.bean.AlbumInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserAlbumAdapter extends BaseAdapter {
	Context context;
	/**
	 * Stays empty when the constructor gets null; otherwise the caller's list object itself is
	 * kept.
	 */
	private List<AlbumInfo> list = new ArrayList<AlbumInfo>();

	public UserAlbumAdapter(Context context, List<AlbumInfo> alllist) {
		this.context = context;
		if (alllist != null) {
			this.list = alllist;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_useralbumlv, null);
			viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_albumcover);
			viewHolder.offShelveImg = (ImageView) convertView.findViewById(R.id.item_album_off_shelve);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.item_albumname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AlbumInfo albumInfo = list.get(position);
		String imgPath = CommonUtil.getAlbumImgPath(albumInfo.getItemcode());
		if (!StringUtil.isEmpty(imgPath)) {
			viewHolder.mCover.setImageURI(Uri.parse(imgPath));
		} else {
			// The URI's path is the numeric resource id of the default cover.
			Uri defaultCover = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cover_default)).build();
			viewHolder.mCover.setImageURI(defaultCover);
		}
		String showable = albumInfo.getShowable();
		// The marker shows only when showable is exactly "0"; null, empty or any other value, such
		// as "1", hides it. Both branches set visibility, so a recycled row never keeps the
		// marker.
		if (StringUtil.isEmpty(showable) || !showable.equals("0")) {
			viewHolder.offShelveImg.setVisibility(View.GONE);
		} else {
			viewHolder.offShelveImg.setVisibility(View.VISIBLE);
		}
		
		viewHolder.mName.setText(CommonUtil.getAlbumName(albumInfo.getTitle(), albumInfo.getCtitle()));
		return convertView;
	}

	public void setInfos(List<AlbumInfo> newList) {
		// Stores the list as given; a null list makes getCount return 0.
		this.list = newList;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		SimpleDraweeView mCover;
		ImageView offShelveImg;
		TextView mName;
	}
}
