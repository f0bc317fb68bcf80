/*
 * Lists favorite categories, each with a name and a count line, and reveals a delete button on at
 * most one row at a time. The host picks that row through setCurrentPosition and chooses album or
 * track counts through setData. getView rebinds each row through init, info and addListener, which
 * share the holder field. A delete tap clears the chosen row and hands its position to
 * MusicRoomClassifyManageActivity.deleteClassify, so the context must be that activity.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.data.FavoriteClassify;
import com.valbetia.ui.activity.MusicRoomClassifyManageActivity;

import java.util.List;

public class MusicRoom_ClassifyManage_Adapter extends BaseAdapter {
	private Context context;
	private List<FavoriteClassify> data;
	private ViewHolder holder;
	/**
	 * Row whose delete button is shown; -1 means none, since no row has that position.
	 */
	private int currentPosition = -1;
	/**
	 * Picks which count each row shows: the album count when true, the track count when false.
	 */
	private boolean isAlbum;

	class ViewHolder {
		TextView musicroom_classify_manage_activity_item_name;
		TextView musicroom_classify_manage_activity_item_info;
		TextView musicroom_classify_manage_activity_item_delete;
	}

	public MusicRoom_ClassifyManage_Adapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.musicroom_classify_manage_activity_item, null);
			holder = new ViewHolder();
			holder.musicroom_classify_manage_activity_item_delete = (TextView) convertView
					.findViewById(R.id.musicroom_classify_manage_activity_item_delete);
			holder.musicroom_classify_manage_activity_item_info = (TextView) convertView
					.findViewById(R.id.musicroom_classify_manage_activity_item_info);
			holder.musicroom_classify_manage_activity_item_name = (TextView) convertView
					.findViewById(R.id.musicroom_classify_manage_activity_item_name);
			convertView.setTag(holder);
		}
		init(convertView);
		info(position);
		addListener(position);
		return convertView;
	}

	private void init(View convertView) {

		holder = (ViewHolder) convertView.getTag();

	}

	private void info(int position) {
		if (currentPosition == position) {
			holder.musicroom_classify_manage_activity_item_delete
					.setVisibility(View.VISIBLE);
		} else {
			holder.musicroom_classify_manage_activity_item_delete
					.setVisibility(View.GONE);
		}
		holder.musicroom_classify_manage_activity_item_name.setText(data.get(
				position).getClassName());
		// The track branch replaces the album label outright rather than appending to it, so each
		// row carries exactly one label followed by its count.
		String info = "专辑数量 : ";
		if (isAlbum) {
			info += data
					.get(position)
					.getCataloguebioCount();
		} else {
			info = "单曲数量 : ";
			info += data.get(position).getTrackCount();
		}

		holder.musicroom_classify_manage_activity_item_info.setText(info);

	}

	private void addListener(final int position) {
		holder.musicroom_classify_manage_activity_item_delete
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cleared before delegating so that the next rebind hides the button; this
						// handler does not redraw itself, and the cast below throws if the context
						// is any other class.
						currentPosition = -1;

						((MusicRoomClassifyManageActivity) context)
								.deleteClassify(position);

					}
				});
	}

	public void setData(List<FavoriteClassify> data, boolean isAlbum) {
		this.data = data;
		this.isAlbum = isAlbum;
		this.notifyDataSetChanged();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Passing a row shows its delete button and hides any other, while passing -1 hides them all;
	 * the list redraws at once.
	 */
	public void setCurrentPosition(int currentPosition) {

		this.currentPosition = currentPosition;
		this.notifyDataSetChanged();
	}

}
