/*
 * Shows spoken-word category titles, one per cell. When the list size is odd, the count is padded
 * with one extra blank cell so it is even.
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
import com.valbetia.data.SpokenWordInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicLibrarySpokenWordAdapter extends BaseAdapter {
	private List<SpokenWordInfo> infoList = new ArrayList<SpokenWordInfo>();
	private Context context;
	private ViewHolder viewHolder;
	private static String tag = "MusicLibrarySpokenWordAdapter";

	public MusicLibrarySpokenWordAdapter(Context mContext,
			List<SpokenWordInfo> infoList) {
		context = mContext;
		this.infoList = infoList;
	}

	@Override
	public int getCount() {
		// A null list gives 0 and an odd size is rounded up: for example, 5 items give 6 cells,
		// and position 5 is left blank.
		return infoList == null ? 0 : infoList.size() % 2 == 0 ? infoList
				.size() : infoList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return (Object) infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.musiclibrary_fragment_second_item, null);
		}
		// A new holder is created on every call and stored as the tag, but it is never read back
		// from the tag.
		viewHolder = new ViewHolder();
		viewHolder.musiclibrary_fragment_second_item_text = (TextView) convertView
				.findViewById(R.id.musiclibrary_fragment_second_item_text);
		viewHolder.musiclibrary_fragment_second_item_selectimg = (ImageView) convertView
				.findViewById(R.id.musiclibrary_fragment_second_item_selectimg);
		// A position equal to the list size can only be the padding cell, which gets empty text.
		if (position != infoList.size()) {
			viewHolder.musiclibrary_fragment_second_item_text
					.setText(infoList.get(position).getCtitle());
		} else {
			viewHolder.musiclibrary_fragment_second_item_text.setText("");
		}

		convertView.setTag(viewHolder);
		return convertView;
	}

	public class ViewHolder {
		TextView musiclibrary_fragment_second_item_text;
		ImageView musiclibrary_fragment_second_item_selectimg;
	}

	public void setData(List<SpokenWordInfo> infos) {
		// The view is not notified here, so the caller must call notifyDataSetChanged for the new
		// list to appear.
		infoList = infos;
	}
}
