/*
 * Backs a list of albums that the user picks from, drawing each row with a thumbnail, a select
 * marker and a caption, and keeping the picks in a map keyed by row position. The host calls
 * setData to supply the list and itemClick on each tap, and both trigger a redraw. getView then
 * rebinds each visible row through init, which caches its ViewHolder in the shared holder field,
 * and info, which reads that field. getSelectData hands out the live map, so its keys are
 * positions in whatever list was last set.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.BaseActivity;
import com.valbetia.R;
import com.valbetia.data.AlbumInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicRoom_AddToClassify_Album_Adapter extends BaseAdapter {
	private Context context;
	private List<AlbumInfo> data;
	/**
	 * Positions chosen so far, each mapped to its album; a position is present only while it is
	 * selected.
	 */
	private Map<Integer, AlbumInfo> selectList;
	private AsyncImageLoader imageloader;
	/**
	 * Holder of the row currently being bound; init sets it and info reads it, so the two must run
	 * in that order within one getView call.
	 */
	private ViewHolder holder;

	class ViewHolder {
		ImageView musicroom_add_item_albumimg;
		ImageView musicroom_add_item_selectimg;
		TextView musicroom_add_item_text;
	}

	public MusicRoom_AddToClassify_Album_Adapter(Context context) {
		this.context = context;
		selectList = new HashMap<Integer, AlbumInfo>();
		// The context must be a BaseActivity or this cast throws; its image loader is captured
		// once here and used for every row.
		BaseActivity app = (BaseActivity) context;
		imageloader = app.imageLoader;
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
			// This local holder is only stored in the tag; init reads it back into the field for
			// every row, new or recycled.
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

	}

	private void info(int position) {
		// Reset to the unselected marker first, because a recycled row may still show another
		// row's marker.
		holder.musicroom_add_item_selectimg
				.setImageResource(R.drawable.select_off);

		if (selectList.containsKey(position)) {
			holder.musicroom_add_item_selectimg
					.setImageResource(R.drawable.select_on);
		}

		if (data.get(position).getImagePath() != null) {
			Bitmap bitmap = imageloader.loadDrawable(data.get(position)
					.getImagePath(), holder.musicroom_add_item_albumimg, 50, 50,
					new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {

						}
					});
			holder.musicroom_add_item_albumimg.setImageBitmap(bitmap);
		} else {
			holder.musicroom_add_item_albumimg
					.setImageResource(R.drawable.test_dufault);
		}
		String text = "";
		if (!TextUtils.isEmpty(data.get(position).getDescription())) {
			text = data.get(position).getDescription();
		} else {
			text = data.get(position).getName();
		}
		holder.musicroom_add_item_text.setText(text);
	}

	private void addListener() {

	}

	public void setData(List<AlbumInfo> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	/**
	 * Toggles the row: tapping position 3 once adds it with its album, and tapping it again
	 * removes it; each tap redraws so info shows the new marker.
	 */
	public void itemClick(int position) {
		if (selectList.containsKey(position)) {
			selectList.remove(position);
		} else {
			selectList.put(position, data.get(position));
		}
		this.notifyDataSetChanged();
	}

	public Map<Integer, AlbumInfo> getSelectData() {
		return selectList;
	}

}
