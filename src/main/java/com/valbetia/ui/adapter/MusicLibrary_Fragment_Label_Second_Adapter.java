/*
 * Lists InstrumentsInfo entries as text rows on a blue background, with the selection marker
 * always hidden. A fresh row is inflated and tagged with its holder; init then reads the holder
 * back and fills it. setData swaps the list and refreshes the view.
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
import com.valbetia.data.InstrumentsInfo;

import java.util.List;

public class MusicLibrary_Fragment_Label_Second_Adapter extends BaseAdapter {
	private static String tag = "MusicLibrary_Fragment_Second_Adapter";
	private Context context;
	private List<InstrumentsInfo> list;
	private ViewHolder holder;

	public MusicLibrary_Fragment_Label_Second_Adapter(Context context,List<InstrumentsInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the adapter can be attached before data arrives.
		return list == null ? 0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView =  LayoutInflater.from(context).inflate(R.layout.musiclibrary_fragment_second_item, null);
			holder = new ViewHolder();
			holder.musiclibrary_fragment_second_item_text = (TextView)convertView.findViewById(R.id.musiclibrary_fragment_second_item_text);
			holder.musiclibrary_fragment_second_item_selectimg = (ImageView)convertView.findViewById(R.id.musiclibrary_fragment_second_item_selectimg);
			convertView.setTag(holder);
		}
		init(convertView,position);
		return convertView;
	}
	private void init(View view, int position) {
		holder = (ViewHolder) view.getTag();
		// Uses getCtitle when it is non-null and non-empty, and otherwise falls back to getEtitle.
		if(list.get(position).getCtitle()==null|| "".equals(list.get(position).getCtitle())) {
			holder.musiclibrary_fragment_second_item_text.setText(list.get(position).getEtitle());
		}else {
			holder.musiclibrary_fragment_second_item_text.setText(list.get(position).getCtitle());
		}
			// Hidden on every bind, so no row, recycled or fresh, shows a selection marker.
			holder.musiclibrary_fragment_second_item_selectimg.setVisibility(View.GONE);
		view.setBackgroundColor(context.getResources().getColor(R.color.common_content_blue));
	}
	private void addListener() {
		
	}
	
	class ViewHolder {
		TextView musiclibrary_fragment_second_item_text;
		ImageView musiclibrary_fragment_second_item_selectimg;
	}
    
	public void setData(List<InstrumentsInfo> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
}
