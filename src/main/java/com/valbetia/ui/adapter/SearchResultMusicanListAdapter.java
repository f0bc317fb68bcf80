/*
 * Shows musician search results as rows with a 46 by 46 cover picture, a Chinese name from
 * getCname and a full name from getFullName. getView reuses a recycled row when it is given one,
 * but looks up the three child views again on every call. It keeps them in fields that only hold
 * the row bound last. The cover comes from the activity's static image loader, which falls back to
 * the default musician picture URL.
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
import com.valbetia.URLConstant;
import com.valbetia.data.MusicianInfo;
import com.valbetia.ui.activity.SearchActivity;

import java.util.List;

public class SearchResultMusicanListAdapter extends BaseAdapter
{

	private SearchActivity activity;
	private static String tag = "SearchResultMusicanListAdapter";
	private List<MusicianInfo> infoList;
	private ImageView thirdImageView;
	private TextView musicLibraryItemText;
	private TextView musicianEnglishName;

	public SearchResultMusicanListAdapter(SearchActivity content, List<MusicianInfo> list)
	{
		this.activity = content;
		this.infoList = list;

	}

	public int getCount()
	{
		return infoList.size();
	}

	public Object getItem(int position)
	{
		return infoList.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(activity);
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.search_result__item_with_pic, null);
		}

		thirdImageView = (ImageView) convertView.findViewById(R.id.music_library_third_item_cover);
		musicLibraryItemText = (TextView) convertView.findViewById(R.id.music_library_third_item_chinese_name);
		musicianEnglishName = (TextView) convertView.findViewById(R.id.music_library_third_item_english_name);

		// A null or empty image string skips the item URL and loads the default picture directly.
		// Otherwise the default URL is passed along with the item's own URL.
		if (infoList.get(position).getImage() != null && !"".equals(infoList.get(position).getImage()))
		{
			Bitmap cachedImage = SearchActivity.imageLoader.loadDrawable(infoList.get(position).getImage(), URLConstant.DEFAULTMUSICIANURL, thirdImageView, 46, 46, new AsyncImageLoader.ImageCallback()
			{
				public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl)
				{

				}
			});
			// The bitmap returned by loadDrawable is applied at once, because the callback passed
			// to it is empty.
			thirdImageView.setImageBitmap(cachedImage);
		} else
		{
			Bitmap cachedImage = SearchActivity.imageLoader.loadDrawable(URLConstant.DEFAULTMUSICIANURL, thirdImageView, 46, 46, new AsyncImageLoader.ImageCallback()
			{
				public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl)
				{

				}
			});
			thirdImageView.setImageBitmap(cachedImage);
		}

		musicLibraryItemText.setText(infoList.get(position).getCname());
		musicianEnglishName.setText(infoList.get(position).getFullName());

		return convertView;
	}

	/**
	 * Only replaces the list. The view redraws only after notifyDataSetChanged is called on this
	 * adapter.
	 */
	public void setData(List<MusicianInfo> list)
	{
		infoList = list;
	}
}
