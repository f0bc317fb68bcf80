/*
 * Shows albums as rows with a cover image and a text line, reusing row views through a ViewHolder
 * kept in each view's tag. Tapping the cover or the text opens AlbumInfoActivity with that album.
 * At click time it also reads the album list fragment's static type to decide whether to flag the
 * album as spoken word.
 */
package com.valbetia.ui.adapter;

import android.content.Intent;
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
import com.valbetia.data.AlbumInfo;
import com.valbetia.ui.activity.AlbumInfoActivity;
import com.valbetia.ui.activity.MusicLibraryActivity;
import com.valbetia.ui.fragment.MusicLibraryAlbumListFragment;

import java.io.Serializable;
import java.util.List;

public class MusicLibraryClassifyDetailListViewAdapter extends BaseAdapter {
	private List<AlbumInfo> infoList;
	private MusicLibraryActivity activity;
	/**
	 * Holds the holder for the row being bound; getView overwrites it on each call, and
	 * addListener reads it, so addListener must run after getView sets it.
	 */
	private ViewHolder holder;
	private static String tag = "MusicLibraryClassifyDetailListViewAdapter";

	public MusicLibraryClassifyDetailListViewAdapter(
			MusicLibraryActivity content, List<AlbumInfo> list) {
		activity = content;
		infoList = list;
	}

	@Override
	public int getCount() {
		// infoList must be non-null, since there is no null check here.
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return (Object) infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(activity);

		// A new row inflates its layout and stores the holder as a tag; a recycled row takes its
		// holder back from that tag instead of looking up its views again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.musiclibrary_fragment_albumlist_item, null);
			holder.albumImageView = (ImageView) convertView
					.findViewById(R.id.musiclibrary_fragment_albumlist_item_img);
			holder.description = (TextView) convertView
					.findViewById(R.id.musiclibrary_fragment_albumlist_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// An empty image path shows the activity's shared default bitmap; any other path goes to
		// the activity's shared image loader at 46×46.
		if (!"".equals(infoList.get(position).getImagePath())) {
			Bitmap bitmap = MusicLibraryActivity.imageLoader.loadDrawable(infoList.get(
					position).getImagePath(), holder.albumImageView, 46, 46,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {
						}
					});
			holder.albumImageView.setImageBitmap(bitmap);
		} else {
			holder.albumImageView
					.setImageBitmap(MusicLibraryActivity.defaultBitmap);
		}

		// The text is the description followed directly by the name, with no separator between
		// them.
		holder.description.setText(new StringBuilder().append(
				infoList.get(position).getDescription()).append(
				infoList.get(position).getName()).toString());

		// The listeners are set on every bind, which replaces those left on a recycled row, so a
		// click always opens the album at the current position.
		addListener(position);

		return convertView;
	}

	private class ViewHolder {
		ImageView albumImageView;
		TextView description;
	}

	private void addListener(final int position) {
		holder.albumImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AlbumInfoActivity.class);
				intent.putExtra("albumInfo", (Serializable) infoList
						.get(position));
				// The spoken-word flag is decided when the user taps, not when the row is bound.
				if (MusicLibraryAlbumListFragment.SPOKENWORD
						.equals(MusicLibraryAlbumListFragment.type)) {
					intent.putExtra("isSpokenWord", true);
				} else {
					intent.putExtra("isSpokenWord", false);
				}
				activity.startActivity(intent);
			}
		});
		holder.description.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AlbumInfoActivity.class);
				intent.putExtra("albumInfo", (Serializable) infoList
						.get(position));
				if (MusicLibraryAlbumListFragment.SPOKENWORD
						.equals(MusicLibraryAlbumListFragment.type)) {
					intent.putExtra("isSpokenWord", true);
				} else {
					intent.putExtra("isSpokenWord", false);
				}
				activity.startActivity(intent);
			}
		});
	}

	public void setData(List<AlbumInfo> infos) {
		// The list view is not notified here, so the caller must call notifyDataSetChanged for the
		// new list to appear.
		infoList = infos;
	}
}
