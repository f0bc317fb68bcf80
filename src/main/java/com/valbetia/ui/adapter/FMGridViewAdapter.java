/*
 * Renders a list of FM recommendations as rows of two cards: row p shows data[2p] on the left and
 * data[2p+1] on the right. An odd-length list leaves the last row with only a left card. getView
 * fills one shared view holder field, then runs init, info and addListener in that order, because
 * the later steps read the holder that init sets. Card images come from the hosting BaseActivity's
 * image loader, or its default bitmap when the path is empty, so the context must be a
 * BaseActivity. Tapping a card opens a screen chosen by the item's FM type.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.BaseActivity;
import com.valbetia.R;
import com.valbetia.data.FMRecommendInfo;
import com.valbetia.ui.activity.FMContentActivity;
import com.valbetia.ui.activity.MusicLibraryActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Shows the items two per row, a left and a right one.
 */
public class FMGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private int mFlag = 0;
	private ViewHolder holder;

	public FMGridViewAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Rounds up: 5 items give (5+1)/2 = 3 rows, and 4 items give 2.
		return data != null ? (data.size() + 1) / 2 : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fm_gridview_item, null);
			holder.image_left = (ImageView) convertView.findViewById(R.id.fm_item_picture_left);
			holder.itemName_left = (TextView) convertView.findViewById(R.id.fm_item_name_left);
			holder.itemDetail_left = (TextView) convertView.findViewById(R.id.fm_item_detail_left);
			holder.gridview_LinearLayout_left = (RelativeLayout) convertView.findViewById(R.id.fm_gridview_layout_left);

			holder.image_right = (ImageView) convertView.findViewById(R.id.fm_item_picture_right);
			holder.itemName_right = (TextView) convertView.findViewById(R.id.fm_item_name_right);
			holder.itemDetail_right = (TextView) convertView.findViewById(R.id.fm_item_detail_right);
			holder.gridview_LinearLayout_right = (RelativeLayout) convertView.findViewById(R.id.fm_gridview_layout_right);

			convertView.setTag(holder);
		}

		// Order matters: init loads the holder from this view's tag, and info and addListener then
		// use that same field.
		init(convertView, position);
		info(position);
		addListener(position);

		return convertView;
	}

	private void init(View convertView, int position) {
		holder = (ViewHolder) convertView.getTag();
		// The last row of an odd list is position size/2: with 5 items that is row 2, which holds
		// only data[4]. INVISIBLE keeps the right half's space, so the lone left card keeps its
		// width.
		if (data.size() % 2 == 1 && position == data.size() / 2) {
			holder.gridview_LinearLayout_right.setVisibility(View.INVISIBLE);
			holder.gridview_LinearLayout_right.setClickable(false);
		} else {
			// A recycled view may have been the hidden last row, so every other row makes the
			// right half visible again.
			holder.gridview_LinearLayout_right.setVisibility(View.VISIBLE);
			holder.gridview_LinearLayout_right.setClickable(true);
		}
	}

	private void info(int position) {
		FMRecommendInfo fmRecommendInfoLeft = data.get(position * 2);
		if (data.size() % 2 == 1 && position == data.size() / 2) {
			if (!"".equals(fmRecommendInfoLeft.getImagePath())) {
				// The loader is asked for a 230x230 image and the callback passed in is empty; the
				// bitmap returned by this call is set on the view straight away.
				Bitmap bitmap = ((BaseActivity) mContext).imageLoader.loadDrawable(fmRecommendInfoLeft.getImagePath(), holder.image_left, 230, 230, new AsyncImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
					}
				});
				holder.image_left.setImageBitmap(bitmap);
			} else {
				holder.image_left.setImageBitmap(((BaseActivity) mContext).defaultBitmap);
			}
			holder.itemName_left.setText(fmRecommendInfoLeft.getName());
			// Type "0" labels the count as singles and "1" as albums, each followed by the
			// approximate minutes; any other type leaves the detail text untouched.
			if (fmRecommendInfoLeft.getFmType().equals("0")) {
				holder.itemDetail_left.setText(fmRecommendInfoLeft.getColumnCount() + "首单曲   约" + fmRecommendInfoLeft.getColumnTime() + "分钟");
			} else if (fmRecommendInfoLeft.getFmType().equals("1")) {
				holder.itemDetail_left.setText(fmRecommendInfoLeft.getColumnCount() + "首专辑   约" + fmRecommendInfoLeft.getColumnTime() + "分钟");
			}
		} else {
			// In a full row the right card is data[2p+1] and is filled first; the left card then
			// goes through the same steps as in the single-card branch.
			FMRecommendInfo fmRecommendInfoRight = data.get(position * 2 + 1);
			if (!"".equals(fmRecommendInfoRight.getImagePath())) {
				Bitmap bitmap = ((BaseActivity) mContext).imageLoader.loadDrawable(fmRecommendInfoRight.getImagePath(), holder.image_right, 230, 230, new AsyncImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
					}
				});
				holder.image_right.setImageBitmap(bitmap);
			} else {
				holder.image_right.setImageBitmap(((BaseActivity) mContext).defaultBitmap);
			}
			holder.itemName_right.setText(fmRecommendInfoRight.getName());
			if (fmRecommendInfoRight.getFmType().equals("0")) {
				holder.itemDetail_right.setText(fmRecommendInfoRight.getColumnCount() + "首单曲   约" + fmRecommendInfoRight.getColumnTime() + "分钟");
			} else if (fmRecommendInfoRight.getFmType().equals("1")) {
				holder.itemDetail_right.setText(fmRecommendInfoRight.getColumnCount() + "首专辑   约" + fmRecommendInfoRight.getColumnTime() + "分钟");
			}
			if (!"".equals(fmRecommendInfoLeft.getImagePath())) {
				Bitmap bitmap = ((BaseActivity) mContext).imageLoader.loadDrawable(fmRecommendInfoLeft.getImagePath(), holder.image_left, 230, 230, new AsyncImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
					}
				});
				holder.image_left.setImageBitmap(bitmap);
			} else {
				holder.image_left.setImageBitmap(((BaseActivity) mContext).defaultBitmap);
			}
			holder.itemName_left.setText(fmRecommendInfoLeft.getName());
			if (fmRecommendInfoLeft.getFmType().equals("0")) {
				holder.itemDetail_left.setText(fmRecommendInfoLeft.getColumnCount() + "首单曲   约" + fmRecommendInfoLeft.getColumnTime() + "分钟");
			} else if (fmRecommendInfoLeft.getFmType().equals("1")) {
				holder.itemDetail_left.setText(fmRecommendInfoLeft.getColumnCount() + "首专辑   约" + fmRecommendInfoLeft.getColumnTime() + "分钟");
			}

		}
	}

	private void addListener(final int position) {
		// Listeners are set again on every getView call, replacing those from the view's earlier
		// row, so they capture this row's position.
		holder.gridview_LinearLayout_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type "0" opens FMContentActivity with the item under "FMRecommendInfo" plus its
				// id. Any other type opens MusicLibraryActivity with fragmentType 1, the item
				// under the lower-case key "fmRecommendInfo" and type "fm", so each screen must
				// read its own key spelling.
				if (data.get(position * 2).getFmType().equals("0")) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("FMRecommendInfo", (Serializable) data.get(position * 2));
					bundle.putString("id", data.get(position * 2).getId());
					intent.putExtras(bundle);
					intent.setClass(mContext, FMContentActivity.class);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("fragmentType", 1);
					bundle.putSerializable("fmRecommendInfo", (Serializable) data.get(position * 2));
					bundle.putString("type", "fm");
					intent.putExtras(bundle);
					intent.setClass(mContext, MusicLibraryActivity.class);
					mContext.startActivity(intent);
				}
			}
		});

		holder.gridview_LinearLayout_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same routing as the left card, but for data[2*position+1].
				if (data.get(position * 2 + 1).getFmType().equals("0")) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("FMRecommendInfo", (Serializable) data.get(position * 2 + 1));
					bundle.putString("id", data.get(position * 2 + 1).getId());
					intent.putExtras(bundle);
					intent.setClass(mContext, FMContentActivity.class);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("fragmentType", 1);
					bundle.putSerializable("fmRecommendInfo", (Serializable) data.get(position * 2 + 1));
					bundle.putString("type", "fm");
					intent.putExtras(bundle);
					intent.setClass(mContext, MusicLibraryActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
	}

	private class ViewHolder {
		private RelativeLayout gridview_LinearLayout_left;
		private ImageView image_left;
		private TextView itemName_left;
		private TextView itemDetail_left;
		private RelativeLayout gridview_LinearLayout_right;
		private ImageView image_right;
		private TextView itemName_right;
		private TextView itemDetail_right;
	}

	/**
	 * Null until setData is called; getCount treats null as no rows, so getView's helpers only run
	 * once a list is set.
	 */
	private List<FMRecommendInfo> data;

	public void setData(List<FMRecommendInfo> data) {
		this.data = data;
		notifyDataSetChanged();
	}

}
