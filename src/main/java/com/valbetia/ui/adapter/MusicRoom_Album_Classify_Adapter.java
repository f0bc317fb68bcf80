/*
 * Shows a user's albums as tiles, where edit mode reveals a delete icon on each tile and dims the
 * image and caption. Tapping a delete icon removes that album from the list right away and records
 * it in selectData, together with its position at that moment. Tapping an image outside edit mode
 * opens AlbumInfoActivity for that album. edit turns the mode on, while save, cancel,
 * showDeleteDialog and showAddDialog each turn it off and clear the record. Each rebind runs init,
 * info and addListener in turn, and they share the holder field.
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
import com.valbetia.data.DeleteItem;
import com.valbetia.data.FavoriteClassify;
import com.valbetia.ui.activity.AlbumInfoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MusicRoom_Album_Classify_Adapter extends BaseAdapter {
	private Context context;
	private List<AlbumInfo> data;
	/**
	 * Albums removed during the current edit session, each with the position it had when removed;
	 * cleared whenever edit mode ends.
	 */
	private List<DeleteItem> selectData;
	/**
	 * When true, rows show the delete icon and image taps do not open album details.
	 */
	private boolean isEdit;
	private ViewHolder holder;

	class ViewHolder {
		ImageView musicroom_album_fragment_item_delete;
		ImageView musicroom_album_fragment_item_img;
		TextView musicroom_album_fragment_item_text;
	}

	public MusicRoom_Album_Classify_Adapter(Context context) {
		this.context = context;
		selectData = new ArrayList<DeleteItem>();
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
			// ImageView.setAlpha(int) takes 0 to 255, so 50 is roughly a fifth opaque, while the
			// TextView takes a float from 0 to 1.
			holder.musicroom_album_fragment_item_img.setAlpha(50);
			holder.musicroom_album_fragment_item_text.setAlpha((float) 0.5);
			// Raises the delete icon above its siblings so it is drawn on top of the image.
			holder.musicroom_album_fragment_item_delete.bringToFront();
			
		} else {
			holder.musicroom_album_fragment_item_img.setAlpha(255);
			holder.musicroom_album_fragment_item_text.setAlpha((float) 1);
			holder.musicroom_album_fragment_item_delete.setVisibility(View.GONE);
		}
	}

	private void info(int position) {

		// The loader comes from the application instance, so unlike the pick adapters this one
		// does not need a BaseActivity context.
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
			// The bitmap returned by loadDrawable is set straight away; the callback body is
			// empty.
			holder.musicroom_album_fragment_item_img
					.setImageBitmap(bitmap);
		} else {
			holder.musicroom_album_fragment_item_img
					.setImageResource(R.drawable.test_dufault);
		}
		// Shows description plus name, or only the name when there is no description.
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
						
						// Positions refer to the list as it stands: deleting position 2 twice in a
						// row records two different albums, both at position 2, since the second
						// tile slides into slot 2 after the first removal.
						DeleteItem item = new DeleteItem();
						item.setObj(data.get(position));
						item.setPosition(position);
						selectData.add(item);
						// This removes from the same list object passed to setData, so the
						// caller's list shrinks too; the redraw rebinds listeners with the shifted
						// positions.
						data.remove(position);
						notifyDataSetChanged();
					}
				});
		holder.musicroom_album_fragment_item_img
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// In edit mode image taps do nothing, so only the delete icon reacts.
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

	public List<DeleteItem> getSelectData() {
		return selectData;
	}

	public void edit() {
		if (!isEdit) {
			isEdit = true;
			this.notifyDataSetChanged();
		}

	}

	/**
	 * save and cancel behave alike here: both leave edit mode and drop the record of removed
	 * albums without putting them back into the list.
	 */
	public void save() {
		if (isEdit) {
			isEdit = false;
			selectData.clear();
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

	public void showDeleteDialog() {
		if (isEdit) {
			isEdit = false;
			selectData.clear();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Acts only in edit mode, ending it and clearing the removal record just as save does.
	 */
	public void showAddDialog(Map<Integer, FavoriteClassify> selectdata) {
		if (isEdit) {
			isEdit = false;
			selectData.clear();
			this.notifyDataSetChanged();
		}
	}

}
