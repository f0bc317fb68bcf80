/*
 * Renders a fixed list of ten rows, each with an album image, a text and a selection image from
 * the add-to-classify layout. The holder is built and tagged only for fresh rows; init reads it
 * back from the tag, sets the album image's visibility from type and writes the row text.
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

public class MusicRoom_AddToClassify_Adapter extends BaseAdapter {

	private Context context;
	private ViewHolder holder;
	private int type;
	class ViewHolder {
		ImageView musicroom_add_item_albumimg;
		TextView musicroom_add_item_text;
		ImageView musicroom_add_item_selectimg;
	}
	
	
	public MusicRoom_AddToClassify_Adapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		// The row count does not depend on any data, and every row gets the same text.
		return 10;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.musicroom_add_classify_activity_item, null);
			ViewHolder holder = new ViewHolder();
			holder.musicroom_add_item_albumimg = (ImageView)convertView.findViewById(R.id.musicroom_add_item_albumimg);
			holder.musicroom_add_item_selectimg = (ImageView)convertView.findViewById(R.id.musicroom_add_item_selectimg);
			holder.musicroom_add_item_text = (TextView)convertView.findViewById(R.id.musicroom_add_item_text);
			convertView.setTag(holder);
		}
		init(convertView);
		info(position);
		return convertView;

	}
	private void init(View view) {
		holder = (ViewHolder) view.getTag();
		// A type of 0 hides the album image; any other value shows it.
		if(type==0){
			holder.musicroom_add_item_albumimg.setVisibility(View.GONE);
		}else {
			holder.musicroom_add_item_albumimg.setVisibility(View.VISIBLE);
		}
		holder.musicroom_add_item_text.setText("Abcde Fish");
	}
	private void info(int position) {
		
	}
	private void addListener() {
		
	}


}
