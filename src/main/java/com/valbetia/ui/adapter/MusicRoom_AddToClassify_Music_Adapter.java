/*
 * Backs a pick list of tracks that reuses the album pick row layout with its image hidden, showing
 * a select marker and a caption for each track. setData supplies the list, and itemClick toggles a
 * position in a map of picks and redraws. getView rebinds rows through init and then info, which
 * share the holder field. getSelectData returns that live map keyed by position.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.data.MusicInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicRoom_AddToClassify_Music_Adapter extends BaseAdapter {
	private Context context;
	private List<MusicInfo> data;
	private Map<Integer, MusicInfo> selectList;
	private ViewHolder holder;

	class ViewHolder {
		ImageView musicroom_add_item_albumimg;
		ImageView musicroom_add_item_selectimg;
		TextView musicroom_add_item_text;
	}

	public MusicRoom_AddToClassify_Music_Adapter(Context context) {
		this.context = context;
		selectList = new HashMap<Integer, MusicInfo>();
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
					R.layout.musicroom_add_classify_activity_item, null);
			ViewHolder holder = new ViewHolder();
			holder.musicroom_add_item_albumimg = (ImageView) convertView
					.findViewById(R.id.musicroom_add_item_albumimg);
			holder.musicroom_add_item_selectimg = (ImageView) convertView
					.findViewById(R.id.musicroom_add_item_selectimg);
			holder.musicroom_add_item_text = (TextView) convertView
					.findViewById(R.id.musicroom_add_item_text);
			convertView.setTag(holder);
		}
		init(convertView);
		info(position);
		addListener();
		return convertView;
	}

	private void init(View convertView) {
		holder = (ViewHolder) convertView.getTag();
		// The layout is shared with the album pick list, so the thumbnail slot is hidden for
		// tracks on every bind.
		holder.musicroom_add_item_albumimg.setVisibility(View.GONE);

	}

	private void info(int position) {
		// Start from the unselected marker so a recycled row does not keep another row's state.
		holder.musicroom_add_item_selectimg
				.setImageResource(R.drawable.select_off);

		if (selectList.containsKey(position)) {
			holder.musicroom_add_item_selectimg
					.setImageResource(R.drawable.select_on);
		}

		// Caption joins the description and the track text with no separator; Java string
		// concatenation renders a null part as the text "null".
		holder.musicroom_add_item_text.setText(data.get(position)
				.getDescription()
				+ data.get(position).getTrackDesc());
	}

	private void addListener() {

	}

	public void setData(List<MusicInfo> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	/**
	 * A second tap on the same position removes it, so the map holds each selected position at
	 * most once.
	 */
	public void itemClick(int position) {
		if (selectList.containsKey(position)) {
			selectList.remove(position);
		} else {
			selectList.put(position, data.get(position));
		}
		this.notifyDataSetChanged();
	}

	public Map<Integer, MusicInfo> getSelectData() {
		return selectList;
	}

}
