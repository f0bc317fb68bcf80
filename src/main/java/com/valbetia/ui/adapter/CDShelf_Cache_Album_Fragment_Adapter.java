/*
 * Fills a two-column grid of cached albums, padding an odd-length list with one blank filler cell
 * so the last row is full. getView inflates or reuses a row, then calls init, info and addListener
 * in that order, all working through the shared holder field that init sets. info builds each
 * album's image folder under the app files directory from its item code and shows a gif cover from
 * disk or from the application's image loader. In edit mode each real cell shows a delete control,
 * and clicking it moves the album into the caller's delete list and removes it from the shown
 * list; edit, save and cancel switch the mode and redraw.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.GloablContanst;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.DeleteItem;
import com.valbetia.utils.FileUtils;
import com.valbetia.utils.SystemInfomationUtils;

import java.io.File;
import java.util.List;

public class CDShelf_Cache_Album_Fragment_Adapter extends BaseAdapter {

	private Context context;

	private List<AlbumInfo> data;
	private List<DeleteItem> deleteData;

	public CDShelf_Cache_Album_Fragment_Adapter(Context context, List<AlbumInfo> list, List<DeleteItem> deleteData) {
		this.context = context;
		this.data = list;
		this.deleteData = deleteData;
	}

	/**
	 * True while delete controls are visible; only edit, save and cancel change it.
	 */
	private boolean isEdit = false;
	/**
	 * Real album count, refreshed on every getCount call; positions at or beyond it are the filler
	 * cell.
	 */
	private int dataSize;

	// Items are shown two per row; an odd count gets one empty filler cell
	@Override
	public int getCount() {
		int count;
		if (data != null) {
			if (data.size() % 2 == 0) {
				count = data.size();
				dataSize = count;
			} else {
				dataSize = data.size();
				// Example: 5 albums give 6 cells with dataSize 5, so position 5 is the blank
				// filler.
				count = data.size() + 1;
			}
		} else {
			count = 0;
			dataSize = 0;
		}
		return count;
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
	public View getView(final int position, View contentView, ViewGroup arg2) {
		// Recycled rows already carry their ViewHolder as a tag, so only new rows are inflated and
		// tagged.
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.cdshelf_album_fragment_item, null);
			holder = new ViewHolder();
			holder.cdshelf_album_fragment_item_img = (ImageView) contentView.findViewById(R.id.cdshelf_album_fragment_item_img);
			holder.cdshelf_album_fragment_item_info = (TextView) contentView.findViewById(R.id.cdshelf_album_fragment_item_info);
			holder.cdshelf_album_fragment_item_delete = (LinearLayout) contentView.findViewById(R.id.cdshelf_album_fragment_item_delete);
			contentView.setTag(holder);
		}
		// The order matters: init points the shared holder at this row's tag, and info and
		// addListener then write to whatever row it points at.
		init(contentView,position);
		info(position);
		addListener(position);
		return contentView;
	}

	/**
	 * Shared across calls; it refers to the row most recently passed to init.
	 */
	private ViewHolder holder;

	class ViewHolder {
		ImageView cdshelf_album_fragment_item_img;
		TextView cdshelf_album_fragment_item_info;
		LinearLayout cdshelf_album_fragment_item_delete;
	}

	private void init(View contentView,int position) {
		holder = (ViewHolder) contentView.getTag();
		// The filler cell never shows a delete control, since there is no album behind it.
		if (isEdit && position < dataSize) {
			holder.cdshelf_album_fragment_item_delete.setVisibility(View.VISIBLE);
		} else {
			holder.cdshelf_album_fragment_item_delete.setVisibility(View.GONE);
		}
	}

	private void info(int position) {
		// Even positions are the left column (35dp left margin on the image and delete control,
		// 35dp left text padding), and odd positions mirror this with 10dp left and 35dp right.
		// Margins are set on every bind because a recycled row can move between columns.
		if (position % 2 == 0) {
			RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) holder.cdshelf_album_fragment_item_img.getLayoutParams();
			imgLayoutParams.setMargins(SystemInfomationUtils.dip2px(context, 35), imgLayoutParams.topMargin, 0, 0);
			holder.cdshelf_album_fragment_item_img.setLayoutParams(imgLayoutParams);
			RelativeLayout.LayoutParams cdshelf_album_fragment_item_delete = (RelativeLayout.LayoutParams) holder.cdshelf_album_fragment_item_delete.getLayoutParams();
			cdshelf_album_fragment_item_delete.setMargins(SystemInfomationUtils.dip2px(context, 35), imgLayoutParams.topMargin, 0, 0);
			holder.cdshelf_album_fragment_item_delete.setLayoutParams(cdshelf_album_fragment_item_delete);
			holder.cdshelf_album_fragment_item_info.setPadding(SystemInfomationUtils.dip2px(context, 35), SystemInfomationUtils.dip2px(context, 10), SystemInfomationUtils.dip2px(context, 10), SystemInfomationUtils.dip2px(context, 10));
		} else {
			RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) holder.cdshelf_album_fragment_item_img.getLayoutParams();
			imgLayoutParams.setMargins(SystemInfomationUtils.dip2px(context, 10), imgLayoutParams.topMargin, 0, 0);
			holder.cdshelf_album_fragment_item_img.setLayoutParams(imgLayoutParams);
			RelativeLayout.LayoutParams cdshelf_album_fragment_item_delete = (RelativeLayout.LayoutParams) holder.cdshelf_album_fragment_item_delete.getLayoutParams();
			cdshelf_album_fragment_item_delete.setMargins(SystemInfomationUtils.dip2px(context, 10), imgLayoutParams.topMargin, 0, 0);
			holder.cdshelf_album_fragment_item_delete.setLayoutParams(cdshelf_album_fragment_item_delete);
			holder.cdshelf_album_fragment_item_info.setPadding(SystemInfomationUtils.dip2px(context, 10), SystemInfomationUtils.dip2px(context, 10), SystemInfomationUtils.dip2px(context, 35), SystemInfomationUtils.dip2px(context, 10));
		}
		if (position < dataSize) {
			// Folder is filesDir + "/kuke/" + MusicCachingPath + "/" + item code; setImageView
			// takes the last segment as the file name.
			String albumImgPath = ValbeTiaApplication.getInstance().getFilesDir().getAbsolutePath() +
			        "/kuke/" + GloablContanst.MusicCachingPath + "/" + data.get(position).getItemCode();
			holder.cdshelf_album_fragment_item_img.setVisibility(View.VISIBLE);
			setImageView(albumImgPath, holder.cdshelf_album_fragment_item_img, position);
			holder.cdshelf_album_fragment_item_info.setText(data.get(position).getDescription() + data.get(position).getName());
		} else {
			// The filler cell hides the image and clears any text left over from a recycled row.
			holder.cdshelf_album_fragment_item_img.setVisibility(View.GONE);
			holder.cdshelf_album_fragment_item_info.setText("");
		}
	}

	private void addListener(final int position) {
		holder.cdshelf_album_fragment_item_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeleteItem item = new DeleteItem();
				// Uses the position captured at bind time; notifyDataSetChanged then rebinds every
				// cell with fresh positions. Example: deleting position 1 of 3 records album 1 at
				// position 1, moves album 2 to position 1, and the count drops from 4 to 2.
				item.setObj(data.get(position));
				item.setPosition(position);
				deleteData.add(item);
				data.remove(position);
				notifyDataSetChanged();
			}
		});
	}

	private void setImageView(String path, ImageView image, int position) {
		// The last path segment is the item code, so code A1 gives the file .../A1/A1.gif.
		String imgName[] = path.split("/");
		String albumid = imgName[imgName.length - 1];
		FileUtils fileUtils = new FileUtils();
		AlbumInfo albumInfo = data.get(position);

		if (albumInfo != null) {
			String imgPath = path + "/" + albumid + ".gif";
			File file = new File(imgPath);
			// A cover already on disk is decoded right away; otherwise the bitmap returned by the
			// application's image loader for the same path, requested at 100 by 100, is set at
			// once.
			if (file.exists() && file.isFile()) {
				BitmapFactory factory = new BitmapFactory();
				Bitmap bitmap = factory.decodeFile(imgPath);
				image.setImageBitmap(bitmap);
			} else {
				Bitmap bitmap = ValbeTiaApplication.getInstance().imageLoader.loadDrawable(imgPath, image, 100, 100, new AsyncImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
					}
				});
				image.setImageBitmap(bitmap);
			}
		} else {
			// A null album entry gets the bundled default drawable.
			image.setImageResource(R.drawable.test_dufault);
		}
	}

	/**
	 * Redraws only when the mode actually changes.
	 */
	public void edit() {
		if (!isEdit) {
			isEdit = true;
			notifyDataSetChanged();
		}

	}

	/**
	 * save and cancel both just leave edit mode; neither touches the album list or the delete
	 * list.
	 */
	public void save() {
		if (isEdit) {
			isEdit = false;
			notifyDataSetChanged();
		}
	}

	public void cancel() {
		if (isEdit) {
			isEdit = false;
			notifyDataSetChanged();
		}
	}

}
