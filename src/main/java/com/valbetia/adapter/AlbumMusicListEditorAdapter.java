/*
 * Lists tracks for the album editor screen. Each row shows the track name and a selection mark
 * drawn from the activity's checkList at the same position. Taps on the mark or anywhere on the
 * row are passed to activity.clickItem with that position. setInfos swaps the list and redraws.
 */
package com.valbetia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.activity.AlbumMusicListEditorActivity;
import com.valbetia.bean.MusicInfo;
import com.valbetia.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumMusicListEditorAdapter extends BaseAdapter{

	private AlbumMusicListEditorActivity activity;
	/**
	 * Starts empty, so a null constructor argument still yields zero rows. setInfos can store
	 * null, which getCount also reports as zero.
	 */
	private List<MusicInfo> list = new ArrayList<MusicInfo>();
	
	public AlbumMusicListEditorAdapter(AlbumMusicListEditorActivity activity, List<MusicInfo> list) {
		this.activity = activity;
		if(list != null){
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
		
		// A new row inflates its views and caches them in the tag, and a recycled row reads them
		// back, so findViewById runs only once per row view.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.item_albumeditorlv, null);
			viewHolder.selecteImg = (ImageView) convertView.findViewById(R.id.item_lastplayeditorselectedimg);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.item_lastplayeditoralbumname);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MusicInfo musicInfo = list.get(position);
		viewHolder.mName.setText(CommonUtil.getMusicName(musicInfo.getTrackDesc(), musicInfo.getTitle(), musicInfo.getCtitle()));
		
		// checkList must have an entry for every position in the list, indexed the same way, or
		// this lookup throws.
		if(activity.checkList.get(position)){
			viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_press));
		}else{
			viewHolder.selecteImg.setBackground(activity.getResources().getDrawable(R.mipmap.selectedimg_default));
		}
		// Listeners are rebound on every call so that a recycled row reports its current position,
		// not the one it was first built for.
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

	public class ViewHolder{
		ImageView selecteImg;
		TextView mName;
	}
	
	public void setInfos(List<MusicInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
