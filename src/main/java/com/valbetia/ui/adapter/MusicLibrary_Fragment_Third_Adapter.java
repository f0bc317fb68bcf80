/*
 * Works like the common second-level adapter, but for ThirdCategoryInfo and always in blue. It
 * binds getClassName into rows of the shared second-item layout, hides the select image, and sets
 * the blue background on every bind. Views are recycled through a ViewHolder stored in each view's
 * tag, and setData replaces the list without notifying observers.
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
import com.valbetia.data.ThirdCategoryInfo;

import java.util.List;

/**
 * Lists ThirdCategoryInfo names (the third level of the music library) on a blue background; the
 * selection mark is always hidden.
 */
public class MusicLibrary_Fragment_Third_Adapter extends BaseAdapter {
	private Context context;
	private List<ThirdCategoryInfo> list;
	private ViewHolder holder;

	public MusicLibrary_Fragment_Third_Adapter(Context context, List<ThirdCategoryInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and init have no null check of their own.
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.musiclibrary_fragment_second_item, null);
			holder = new ViewHolder();
			holder.musiclibrary_fragment_second_item_text = (TextView) convertView.findViewById(R.id.musiclibrary_fragment_second_item_text);
			holder.musiclibrary_fragment_second_item_selectimg = (ImageView) convertView.findViewById(R.id.musiclibrary_fragment_second_item_selectimg);
			convertView.setTag(holder);
		}
		init(convertView, position);
		return convertView;
	}

	private void init(View view, int position) {
		// The holder field is shared by all rows, so it is taken from this view's tag before each
		// bind.
		holder = (ViewHolder) view.getTag();
		holder.musiclibrary_fragment_second_item_text.setText(list.get(position).getClassName());
		holder.musiclibrary_fragment_second_item_selectimg.setVisibility(View.GONE);
		// Because the background is set on every bind, recycled and new views look the same.
		view.setBackgroundColor(context.getResources().getColor(R.color.common_content_blue));
	}

	class ViewHolder {
		TextView musiclibrary_fragment_second_item_text;
		ImageView musiclibrary_fragment_second_item_selectimg;
	}

	/**
	 * The list is swapped silently; the caller must call notifyDataSetChanged.
	 */
	public void setData(List<ThirdCategoryInfo> list) {
		this.list = list;
	}
}
