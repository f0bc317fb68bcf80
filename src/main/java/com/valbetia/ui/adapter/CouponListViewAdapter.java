/*
 * Shows a list of CouponInfo entries, each row holding the coupon's image, its name with a
 * highlighted price, and either a use button or an already-used label. The context must be a
 * CouponActivity, because info casts it to reach that activity's image loader and default bitmap.
 * Rows stay empty until setData supplies a list.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.R;
import com.valbetia.data.CouponInfo;
import com.valbetia.ui.activity.CouponActivity;

import java.util.List;

public class CouponListViewAdapter extends BaseAdapter {

	private String mPrice ;
	private boolean flag ;
	private Context mContext ;
	private ViewHolder holder;
	private List<CouponInfo> data;
	
	public CouponListViewAdapter(Context c){
		mContext = c ;
	}
	
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so nothing is bound before setData.
		return data != null ? data.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.coupon_listview_item, null);
			
			holder.couponPic =(ImageView)convertView.findViewById(R.id.coupon_picture);
			holder.couponPr = (TextView)convertView.findViewById(R.id.coupon_price);
			holder.couponUsed = (TextView)convertView.findViewById(R.id.coupon_already_used);
			holder.couponNotUse = (TextView)convertView.findViewById(R.id.coupon_use_btn);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.coupon_relative_layout);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		init(convertView,position);
		info(position);
		addListener();
		return convertView;
	}

	private void init(View convertView,int position){
		holder = (ViewHolder)convertView.getTag();
		// State 1 shows the use button; any other value shows the already-used label.
		if (data.get(position).getCouponStates() == 1) {
			holder.couponNotUse.setVisibility(View.VISIBLE);
			holder.couponUsed.setVisibility(View.GONE);
		} else {
			holder.couponUsed.setVisibility(View.VISIBLE);
			holder.couponNotUse.setVisibility(View.GONE);
		}

	}
	
	private void info(int position){
		// Builds HTML such as name "Gift" and price 20 giving "Gift(<font ...>20</font>元)", so
		// only the price is colored once Html.fromHtml renders it.
		String html = data.get(position).getName()+"(" +
					"<font color=\"#FDA100\">" +data.get(position).getPrice()+ "</font>元)";
		
			holder.couponPic.setBackgroundResource(R.drawable.test_dufault);
			holder.couponPr.setText(Html.fromHtml(html));
			
			if (data.get(position).getImage() != null) {
				// Requests the image at 100 by 100 with an empty callback; the bitmap returned by
				// this call is what the row shows.
				Bitmap bitmap = ((CouponActivity) mContext).imageLoader.loadDrawable(data
						.get(position).getImage(), holder.couponPic, 100, 100, 
						new AsyncImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Drawable imageDrawable, ImageView imageView,
							String imageUrl) {

					}
				});

				holder.couponPic.setImageBitmap(bitmap);

			} else {
				// Coupons with no image URL use the activity's default bitmap.
				holder.couponPic.setImageBitmap(((CouponActivity) mContext).defaultBitmap);
			}
	}
	
	private void addListener(){
		
	}
	
	/**
	 * Replaces the list reference and redraws all rows.
	 */
	public void setData(List<CouponInfo> couponList){
		data = couponList ;
		notifyDataSetChanged();
	}
	
	private class ViewHolder{
		private ImageView couponPic ;
		private TextView couponPr ;
		private TextView couponNotUse ;
		private TextView couponUsed ;
		private RelativeLayout layout ;
	}
}
