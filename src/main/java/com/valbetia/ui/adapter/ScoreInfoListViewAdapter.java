/*
 * Builds its rows from a fixed array of prices, not from data passed in. getCount is the array
 * length, which is one row here. Each row inflates the coupon item layout, shows a fixed drawable,
 * and renders the price in orange by passing a font tag through the coupon_price format string and
 * Html.fromHtml. The use and used labels are hidden. No position or price is passed to the detail
 * screen.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.ui.activity.ScoreItemDetailActivity;

/**
 * Coupons the points page offers, one a row (the coupon_listview_item rows of the coupon list).
 * Like the page's score and the detail screen's price, the offer is set in code: the one coupon
 * ScoreItemDetailActivity describes (5 yuan). A tap on a row opens that screen.
 */
public class ScoreInfoListViewAdapter extends BaseAdapter {

	/**
	 * Each entry adds one row and is inserted into the format string as it stands.
	 */
	private static final String[] PRICES = { "5" };

	private Context mContext;
	private ViewHolder holder;

	public ScoreInfoListViewAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		return PRICES.length;
	}

	@Override
	public Object getItem(int position) {
		// The price string itself is the item; positions at or beyond PRICES.length throw
		// ArrayIndexOutOfBoundsException.
		return PRICES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_listview_item, null);
			holder = new ViewHolder();
			holder.couponPic = (ImageView) convertView.findViewById(R.id.coupon_picture);
			holder.couponPr = (TextView) convertView.findViewById(R.id.coupon_price);
			holder.couponUse = (TextView) convertView.findViewById(R.id.coupon_use_btn);
			holder.couponUsed = (TextView) convertView.findViewById(R.id.coupon_already_used);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.couponPic.setImageResource(R.drawable.test_dufault);
		// With "5" the argument becomes <font color="#FDA100">5</font>. If coupon_price has no
		// placeholder, String.format ignores the argument and no price is shown.
		String html = String.format(mContext.getResources().getString(R.string.coupon_price),
				"<font color=\"#FDA100\">" + PRICES[position] + "</font>");
		holder.couponPr.setText(Html.fromHtml(html));
		holder.couponUse.setVisibility(View.GONE);
		holder.couponUsed.setVisibility(View.GONE);
		// A new listener is set on every bind and replaces the old one. It does not read position,
		// so every row opens the same screen.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting an activity from a context that is not an Activity requires
				// FLAG_ACTIVITY_NEW_TASK, so mContext is expected to be an Activity.
				mContext.startActivity(new Intent(mContext, ScoreItemDetailActivity.class));
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView couponPic;
		private TextView couponPr;
		private TextView couponUse;
		private TextView couponUsed;
	}
}
