/*
 * Lists SecondCategoryInfo names and marks at most one row as selected. currentSelect holds that
 * row index; setCurrentSelect stores it and triggers a redraw, in which init shows the marker on
 * the matching row and hides it on every other. The same class serves two lists, told apart by
 * isLeft.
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
import com.valbetia.data.SecondCategoryInfo;

import java.util.List;

public class MusicLibrary_Fragment_Second_Adapter extends BaseAdapter {
	private static String tag = "MusicLibrary_Fragment_Second_Adapter";
	private Context context;
	private List<SecondCategoryInfo> list;
	private ViewHolder holder;
	/**
	 * When false, every row is painted blue; when true, the layout's own background is left in
	 * place.
	 */
	private boolean isLeft;
	/**
	 * -1 matches no position, so no row is marked until setCurrentSelect is called.
	 */
	private int currentSelect = -1;
	public MusicLibrary_Fragment_Second_Adapter(Context context,List<SecondCategoryInfo> list,boolean isLeft) {
		this.context = context;
		this.list = list;
		this.isLeft = isLeft;
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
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
		holder.musiclibrary_fragment_second_item_text.setText(list.get(position).getClassName());
		// Both branches must set visibility, since a recycled row may still carry the marker from
		// another position.
		if(position == currentSelect) {
			holder.musiclibrary_fragment_second_item_selectimg.setVisibility(View.VISIBLE);
		}else {
			holder.musiclibrary_fragment_second_item_selectimg.setVisibility(View.GONE);
		}
		if(!isLeft) {
			view.setBackgroundColor(context.getResources().getColor(R.color.common_content_blue));
		}
	}
	private void addListener() {
		
	}
	
	class ViewHolder {
		TextView musiclibrary_fragment_second_item_text;
		ImageView musiclibrary_fragment_second_item_selectimg;
	}
       
	public void setData(List<SecondCategoryInfo> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public void setCurrentSelect(int position) {
		currentSelect = position;
		this.notifyDataSetChanged();
	}
}
