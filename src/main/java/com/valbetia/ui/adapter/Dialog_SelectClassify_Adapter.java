/*
 * Backs a dialog's selection list that shows every classify except the first, so list row n maps
 * to data element n+1. Taps are routed in from outside through setSelection, which toggles the row
 * in a position-keyed map and redraws. getView then paints selected rows orange and the rest grey.
 * The selection map lives as long as the adapter, and setData swaps the list without clearing it.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.data.FavoriteClassify;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dialog_SelectClassify_Adapter extends BaseAdapter {

	private Context context;
	private List<FavoriteClassify> data;
	/**
	 * Selected rows, keyed by list position rather than data index; the value is data element
	 * position+1, so row 0 holds data[1].
	 */
	private Map<Integer, FavoriteClassify> addList;

	public Dialog_SelectClassify_Adapter(Context context) {
		super();
		this.context = context;
		addList = new HashMap<Integer, FavoriteClassify>();
	}

	// The first classify in the data is left out of the list
	@Override
	public int getCount() {
		// Three classifies give two rows; null or empty data gives zero instead of -1.
		return (data == null || data.size() < 1) ? 0 : data.size() - 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Shared by getView's helpers: init must set it from the row's tag before info reads it.
	 */
	private ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dialog_selsectclassify_item, null);
			holder = new ViewHolder();
			holder.dialog_selectclassify_item_item = (LinearLayout) convertView;
			holder.dialog_selectclassify_item_name = (TextView) convertView.findViewById(R.id.dialog_selectclassify_item_name);
			convertView.setTag(holder);
		}
		init(convertView);
		info(position);
		addListener();
		return convertView;
	}

	private void init(View convertView) {
		holder = (ViewHolder) convertView.getTag();
	}

	private void info(int position) {
		holder.dialog_selectclassify_item_name.setText(data.get(position + 1).getClassName());
		if (addList.containsKey(position)) {
			holder.dialog_selectclassify_item_item.setBackgroundColor(context.getResources().getColor(R.color.common_orange));
		} else {
			holder.dialog_selectclassify_item_item.setBackgroundColor(context.getResources().getColor(R.color.common_content_grey));

		}
		// The name label is always grey, so the orange highlight shows only where the row layout
		// is not covered by it.
		holder.dialog_selectclassify_item_name.setBackgroundColor(context.getResources().getColor(R.color.common_content_grey));
	}

	private class ViewHolder {
		LinearLayout dialog_selectclassify_item_item;
		TextView dialog_selectclassify_item_name;
	}

	private void addListener() {

	}

	public void setData(List<FavoriteClassify> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * 设置选择项
	 * 
	 * @param position
	 */
	public void setSelection(int position) {
		// A second call with the same position removes the entry, so each tap toggles the row.
		if (addList.containsKey(position)) {
			addList.remove(position);
		} else {
			addList.put(position, data.get(position + 1));
		}
		notifyDataSetChanged();
	}

	public Map<Integer, FavoriteClassify> getAddList() {
		return addList;
	}

}
