/*
 * Shows the user's orders as list rows, each built from a MyOrderInfo and the first OrderInfo
 * inside it. getView inflates a row only when none is recycled, caches its child views in a
 * ViewHolder tag, then calls init and info in that order. The shared holder field carries the row
 * from init to info. Pay status 1 gets a pay button that opens OrderPayActivity. Type-5 items take
 * an album id from the image URL and pass it to MyOrderActivity on an image click or a download
 * click, while setData swaps the list and redraws.
 */
package com.valbetia.ui.adapter;

import android.content.Intent;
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
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.OrderInfo;
import com.valbetia.ui.activity.MyOrderActivity;
import com.valbetia.ui.activity.OrderPayActivity;

import java.io.Serializable;
import java.util.List;

public class My_Order_Activity_Adapter extends BaseAdapter {
	MyOrderActivity activity;
	private List<MyOrderInfo> data;
	/**
	 * Points at the holder of the row currently being bound and is overwritten on every getView,
	 * so it is valid only during one getView call.
	 */
	ViewHolder holder;

	public My_Order_Activity_Adapter(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {

		// Until setData gives a non-null list the view shows zero rows, so getView and getItem are
		// never asked for a position.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Child lookups happen once per inflated row and are kept in the tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.my_order_activity_item, null);
			holder = new ViewHolder();
			holder.my_order_item_img = (ImageView) convertView
					.findViewById(R.id.my_order_item_img);

			holder.my_order_item_title = (TextView) convertView
					.findViewById(R.id.my_order_item_title);

			holder.my_order_item_statu = (TextView) convertView
					.findViewById(R.id.my_order_item_statu);

			holder.my_order_item_content = (TextView) convertView
					.findViewById(R.id.my_order_item_content);

			holder.my_order_item_time = (TextView) convertView
					.findViewById(R.id.my_order_item_time);

			holder.my_order_item_button = (TextView) convertView
					.findViewById(R.id.my_order_item_button);

			convertView.setTag(holder);
		}

		// init must run first because info writes through the holder field that init sets from
		// this row's tag.
		init(convertView);
		info(position);

		return convertView;
	}

	private void init(View view) {
		holder = (ViewHolder) view.getTag();
	}

	private void info(final int position) {
		final MyOrderInfo info = data.get(position);
		String itemCode = null;
		// A dated order shows its date and hides the button; an undated one shows the cost price
		// and a visible button, which later branches may hide or relabel.
		if (!TextUtils.isEmpty(info.getDate())) {
			holder.my_order_item_time.setText(info.getDate());
			holder.my_order_item_button.setVisibility(View.GONE);
		} else {
			holder.my_order_item_time.setText("金额 :" + info.getCostPrice() + " 元");
			holder.my_order_item_button.setVisibility(View.VISIBLE);
		}

		// Only the first OrderInfo is shown, and an empty info list throws here.
		final OrderInfo order = info.getInfos().get(0);
		if (!TextUtils.isEmpty(order.getItemUrl())) {
			// The row gets whatever bitmap loadDrawable returns at once, because the callback
			// passed in does nothing.
			Bitmap bitmap = BaseActivity.imageLoader.loadDrawable(
					order.getItemUrl(), holder.my_order_item_img, 100, 100,
					new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {

						}
					});
			holder.my_order_item_img.setImageBitmap(bitmap);
		} else {
			// Clearing is needed because a recycled row would otherwise keep the previous order's
			// picture.
			holder.my_order_item_img.setImageBitmap(null);
		}

		if (order.getType() == 5) {
			// the album id is the file name of the item url without its extension
			String[] p = order.getItemUrl().split("/");
			String[] itemCodes = p[p.length - 1].split("\\.");
			String albumId = "";
			if (itemCodes.length == 2) {
				albumId = itemCodes[0];
			} else if (itemCodes.length == 3) {
				albumId = itemCodes[0] + "." + itemCodes[1];
			}
			itemCode = albumId;

			// The listener needs an effectively final copy to capture.
			final String finalAlbumId = albumId;

			holder.my_order_item_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					activity.startActivity( finalAlbumId);
				}
			});

		} else {
			// Recycled rows may carry a type-5 listener, so it is removed here.
			holder.my_order_item_img.setOnClickListener(null);
			holder.my_order_item_img.setClickable(false);
		}
		holder.my_order_item_title.setText(order.getName());
		holder.my_order_item_content.setText(order.getItemName());
		holder.my_order_item_statu.setText(getPayStatu(info.getPayStatus()));

		// Status 1 is the only one that gets the pay label and orange status text; all other
		// statuses are grey.
		if (info.getPayStatus() == 1) {
			holder.my_order_item_button.setText(activity.getResources()
					.getString(R.string.pay));

			holder.my_order_item_statu.setTextColor(activity.getResources()
					.getColor(R.color.common_orange));

			holder.my_order_item_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(activity, OrderPayActivity.class);
					intent.putExtra("type", OrderPayActivity.MYORDER);
					// The item is read when the click happens, so after setData the click sends
					// whatever order now sits at this position.
					intent.putExtra("MyOrderInfo",
							(Serializable) data.get(position));

					activity.startActivity(intent);
				}
			});

		} else {
			holder.my_order_item_statu.setTextColor(activity.getResources()
					.getColor(R.color.text_grey));
			// This branch sets the button visible even if a date hid it above, but only for type-5
			// orders that report isIsoverdue as true.
			if (order.getType() == 5 && info.isIsoverdue()) {
				holder.my_order_item_button.setText(activity.getResources()
						.getString(R.string.download));
				holder.my_order_item_button.setVisibility(View.VISIBLE);
				final String albumId = itemCode;
				holder.my_order_item_button
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								activity.getAlbumInfo(order, albumId);
							}
						});
			} else {
				holder.my_order_item_button.setVisibility(View.GONE);

			}
		}

	}

	/**
	 * Statuses 1 to 3 each map to their own string, and any other value, including 0 or negative,
	 * maps to the unknown-status string.
	 */
	private String getPayStatu(int payStatu) {
		String text;
		switch (payStatu) {
		case 1:
			text = activity.getResources().getString(R.string.order_statu_one);
			break;
		case 2:
			text = activity.getResources().getString(R.string.order_statu_two);
			break;
		case 3:
			text = activity.getResources().getString(R.string.order_statu_three);
			break;
		default:
			text = activity.getResources().getString(
					R.string.order_statu_noknow);
			break;
		}
		return text;
	}

	/**
	 * The list is kept by reference and notifyDataSetChanged makes the ListView call getView
	 * again.
	 */
	public void setData(List<MyOrderInfo> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's child views, stored as the row's tag.
	 */
	class ViewHolder {
		ImageView my_order_item_img;
		TextView my_order_item_title;
		TextView my_order_item_statu;
		TextView my_order_item_content;
		TextView my_order_item_time;
		TextView my_order_item_button;
	}
}
