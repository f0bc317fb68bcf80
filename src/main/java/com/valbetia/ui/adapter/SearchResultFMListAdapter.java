/*
 * Shows FM search results as rows with a cover and a name, using the same row layout and image
 * loading as the album results. Views are looked up on every getView and kept in fields that each
 * call overwrites. An empty image path shows SearchActivity.defaultBitmap.
 */
package com.valbetia.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.R;
import com.valbetia.data.FMInfo;
import com.valbetia.ui.activity.SearchActivity;

import java.util.List;

public class SearchResultFMListAdapter extends BaseAdapter {
	private static String tag = "MusicLibrarySearchResultFMListAdapter";
	private SearchActivity activity = null;
	private ImageView thirdImageView;
	private TextView musicLibraryItemText;
	private List<FMInfo> infoList;

	public SearchResultFMListAdapter(SearchActivity content, List<FMInfo> list) {
		activity = content;
		infoList = list;

	}

	@Override
	public int getCount() {
		// Needs a non-null list from the constructor or setData.
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.search_result__item_with_pic, null);
		}
		thirdImageView = (ImageView) convertView
				.findViewById(R.id.music_library_third_item_cover);
		musicLibraryItemText = (TextView) convertView
				.findViewById(R.id.music_library_third_item_chinese_name);
		// Only an exactly empty path falls back to the default bitmap, and null goes to the
		// loader.
		if (!"".equals(infoList.get(position).getImagePath())) {
			Bitmap bitmap = SearchActivity.imageLoader.loadDrawable(
					infoList.get(position).getImagePath(), thirdImageView, 46,
					46, new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {

						}
					});
			// The row shows the loader's immediate return value, since its callback is empty.
			thirdImageView.setImageBitmap(bitmap);
		} else {
			thirdImageView.setImageBitmap(SearchActivity.defaultBitmap);
		}
		// Only the station name is shown, placed in the view named for the Chinese name.
		musicLibraryItemText.setText(infoList.get(position).getName());
		return convertView;
	}

	/**
	 * Does not notify, so the caller must refresh the list.
	 */
	public void setData(List<FMInfo> list) {
		infoList = list;
	}

}
