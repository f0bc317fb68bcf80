/*
 * Lists FavoriteClassify entries as rows that each show the entry's class name. setData swaps in a
 * new list and triggers a redraw. getView reuses rows through a ViewHolder kept in the row's tag.
 * The count stays 0 until a list is set.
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

import java.util.List;

public class MusicRoom_ClassifySelect_Adapter extends BaseAdapter {

	class ViewHolder {
		TextView name;

	}

	/**
	 * Rebound from the row's tag by init on every getView; info reads it, so init has to run
	 * before info.
	 */
	private ViewHolder holder;

	private List<FavoriteClassify> classifyList;

	private Context context;

	public MusicRoom_ClassifySelect_Adapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return classifyList != null ? classifyList.size() : 0;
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
			holder = new ViewHolder();
			holder.name = (TextView) LayoutInflater.from(context).inflate(
					R.layout.musicroom_classifyselect_item, null);
			// The inflated layout's root is itself the TextView, so the row view and holder.name
			// are the same object.
			convertView = holder.name;

			convertView.setTag(holder);
		}
		init(convertView);

		info(position);

		addListener(position);
		return convertView;
	}

	private void init(View v) {
		holder = (ViewHolder) v.getTag();

	}

	private void info(final int psition) {
		holder.name.setText(classifyList.get(psition).getClassName());

	}

	private void addListener(final int position) {

	}

	public void setData(List<FavoriteClassify> classifyList) {
		this.classifyList = classifyList;
		this.notifyDataSetChanged();
	}

}
