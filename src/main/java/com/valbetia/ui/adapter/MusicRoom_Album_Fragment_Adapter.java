/*
 * Shows albums as tiles with a checkbox-style icon that appears in edit mode, letting the user
 * mark albums by position without removing them. Tapping the icon toggles that position in
 * selectData, and tapping the image outside edit mode opens AlbumInfoActivity for that album. edit
 * and showDeleteDialog enter edit mode, and showDeleteDialog also clears the marks first. save
 * leaves edit mode keeping the marks, while cancel and showAddDialog leave it clearing them. Each
 * rebind runs init, info and addListener in turn through the shared holder field, and
 * getSelectData returns the live map of marked positions.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.FavoriteClassify;
import com.valbetia.ui.activity.AlbumInfoActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicRoom_Album_Fragment_Adapter extends BaseAdapter {
	private Context context;
	private List<AlbumInfo> data;
	/**
	 * Marked albums keyed by row position; save keeps them, while cancel and showDeleteDialog
	 * clear them, and showAddDialog clears them only when in edit mode.
	 */
	private Map<Integer, AlbumInfo> selectData;
	private boolean isEdit;
	private ViewHolder holder;

	class ViewHolder {
		ImageView musicroom_album_fragment_item_delete;
		ImageView musicroom_album_fragment_item_img;
		TextView musicroom_album_fragment_item_text;
	}

	public MusicRoom_Album_Fragment_Adapter(Context context) {
		this.context = context;
		selectData = new HashMap<Integer, AlbumInfo>();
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
					R.layout.musicroom_album_fragment_item, null);
			holder = new ViewHolder();
			holder.musicroom_album_fragment_item_delete = (ImageView) convertView
					.findViewById(R.id.musicroom_album_fragment_item_delete);
			holder.musicroom_album_fragment_item_img = (ImageView) convertView
					.findViewById(R.id.musicroom_album_fragment_item_img);
			holder.musicroom_album_fragment_item_text = (TextView) convertView
					.findViewById(R.id.musicroom_album_fragment_item_text);
			convertView.setTag(holder);
		}
		init(convertView);
		info(position);
		addListener(position);
		return convertView;
	}

	private void init(View convertView) {
		holder = (ViewHolder) convertView.getTag();
		if (isEdit) {
			holder.musicroom_album_fragment_item_delete
					.setVisibility(View.VISIBLE);
			// ImageView.setAlpha(int) uses 0 to 255 while the TextView uses 0 to 1, so 50 and 0.5
			// dim the two by different amounts.
			holder.musicroom_album_fragment_item_img.setAlpha(50);
			holder.musicroom_album_fragment_item_text.setAlpha((float) 0.5);
			holder.musicroom_album_fragment_item_delete.bringToFront();
		} else {
			holder.musicroom_album_fragment_item_img.setAlpha(255);
			holder.musicroom_album_fragment_item_text.setAlpha((float) 1);
			holder.musicroom_album_fragment_item_delete.setVisibility(View.GONE);
		}
	}

	private void info(int position) {
		// Both branches set the icon on every bind, so a recycled row never keeps another row's
		// checked state; init hides the icon outside edit mode, yet its image still follows the
		// marks.
		if (selectData.containsKey(position)) {
			holder.musicroom_album_fragment_item_delete
					.setImageResource(R.drawable.checkbox_checked);
		} else {
			holder.musicroom_album_fragment_item_delete
					.setImageResource(R.drawable.select_off);
		}

		// The loader comes from the application instance, so the context need not be a
		// BaseActivity.
		AsyncImageLoader imageloader = ValbeTiaApplication.getInstance().imageLoader;
		if (data.get(position).getImagePath() != null) {
			Bitmap bitmap = imageloader.loadDrawable(data.get(position)
					.getImagePath(), holder.musicroom_album_fragment_item_img,
					200, 200, new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {

						}
					});
			holder.musicroom_album_fragment_item_img
					.setImageBitmap(bitmap);
		} else {
			holder.musicroom_album_fragment_item_img
					.setImageResource(R.drawable.test_dufault);
		}
		// Description plus name when a description is present, otherwise the name alone.
		String text = "";
		if (!TextUtils.isEmpty(data.get(position).getDescription())) {
			text = data.get(position).getDescription()
					+ data.get(position).getName();
		} else {
			text = data.get(position).getName();
		}
		holder.musicroom_album_fragment_item_text.setText(text);
	}

	private void addListener(final int position) {
		holder.musicroom_album_fragment_item_delete
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Toggle: the first tap on position 4 stores its album and a second tap
						// removes it; the redraw swaps the icon between checked and unchecked.
						if (selectData.containsKey(position)) {
							selectData.remove(position);
						} else {
							selectData.put(position, data.get(position));
						}
						notifyDataSetChanged();
					}
				});
		holder.musicroom_album_fragment_item_img
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Image taps open details only outside edit mode.
						if (!isEdit) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("albumInfo", (Serializable) data.get(position));
							intent.setClass(context, AlbumInfoActivity.class);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}

					}
				});

	}

	public void setData(List<AlbumInfo> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	public Map<Integer, AlbumInfo> getSelectData() {
		return selectData;
	}

	public void edit() {
		if (!isEdit) {
			isEdit = true;
			this.notifyDataSetChanged();
		}

	}

	/**
	 * Leaves edit mode but keeps the marks, so getSelectData still returns them afterwards;
	 * cancel, by contrast, clears them.
	 */
	public void save() {
		if (isEdit) {
			isEdit = false;
			this.notifyDataSetChanged();
		}
	}

	public void cancel() {
		if (isEdit) {
			isEdit = false;
			selectData.clear();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Unlike edit, this runs even when already in edit mode, always starting from an empty
	 * selection and redrawing.
	 */
	public void showDeleteDialog() {
		isEdit = true;
		selectData.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Acts only in edit mode, ending it and dropping the marks.
	 */
	public void showAddDialog(Map<Integer, FavoriteClassify> selectdata) {
		if (isEdit) {
			isEdit = false;
			selectData.clear();
			this.notifyDataSetChanged();
		}
	}

}
