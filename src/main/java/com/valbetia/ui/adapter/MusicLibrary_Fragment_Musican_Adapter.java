/*
 * Binds MusicianInfo items to rows of the search-result-with-picture layout: a portrait, getCname
 * and getFullName. Portraits come from the static image loader held by MusicLibraryActivity, and
 * that activity's static default bitmap fills in when the loader returns nothing. Rows are
 * recycled through a ViewHolder stored in each view's tag, and setData swaps the list without
 * notifying observers.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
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
import com.valbetia.URLConstant;
import com.valbetia.data.MusicianInfo;
import com.valbetia.ui.activity.MusicLibraryActivity;

import java.util.List;

/**
 * Musicians of the music library, one a row: portrait, Chinese name and full name, as in the
 * musician search results (SearchResultMusicanListAdapter).
 */
public class MusicLibrary_Fragment_Musican_Adapter extends BaseAdapter {
	private Context context;
	private List<MusicianInfo> infoList;
	private ViewHolder holder;

	public MusicLibrary_Fragment_Musican_Adapter(Context context, List<MusicianInfo> list) {
		this.context = context;
		this.infoList = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked to index it.
		return infoList == null ? 0 : infoList.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_result__item_with_pic, null);
			holder = new ViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.music_library_third_item_cover);
			holder.chineseName = (TextView) convertView.findViewById(R.id.music_library_third_item_chinese_name);
			holder.englishName = (TextView) convertView.findViewById(R.id.music_library_third_item_english_name);
			convertView.setTag(holder);
		}
		// Reading the tag again on every bind keeps the shared holder field pointing at this row's
		// views, whether the view was just inflated or recycled.
		holder = (ViewHolder) convertView.getTag();
		MusicianInfo info = infoList.get(position);
		// An empty image path asks only for the default musician image. Only the bitmap returned
		// now is shown; the callback is empty.
		String image = (info.getImage() != null && !"".equals(info.getImage())) ? info.getImage()
				: URLConstant.DEFAULTMUSICIANURL;
		Bitmap bitmap = MusicLibraryActivity.imageLoader.loadDrawable(image, URLConstant.DEFAULTMUSICIANURL,
				holder.cover, 46, 46, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
					}
				});
		// Setting a bitmap on every bind, with the default as fallback, keeps a recycled row from
		// still showing the portrait of the musician it displayed before.
		holder.cover.setImageBitmap(bitmap != null ? bitmap : MusicLibraryActivity.defaultMusicianBitmap);
		holder.chineseName.setText(info.getCname());
		holder.englishName.setText(info.getFullName());
		return convertView;
	}

	class ViewHolder {
		ImageView cover;
		TextView chineseName;
		TextView englishName;
	}

	/**
	 * The caller must call notifyDataSetChanged afterwards; this setter does not do so.
	 */
	public void setData(List<MusicianInfo> list) {
		this.infoList = list;
	}
}
