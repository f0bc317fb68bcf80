/*
 * Fills a list with a fixed set of sample rows that use no data source. The constructor's flag
 * chooses the row style: 0 gives a name-only holder, any other value a holder that also shows a
 * picture. Both styles inflate the same layout, and all content is set only when a row is first
 * inflated.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetia.R;

public class SearchResultListAdapter extends BaseAdapter {
	private Context mContext;
	private int flag;

	public SearchResultListAdapter(Context context, int btnValue) {
		mContext = context;
		flag=btnValue;
	}

	@Override
	public int getCount() {
		// The row count is fixed at 20 whatever the search returned.
		return 20;
	}

	@Override
	public Object getItem(int position) {
		// Each item is just its own position, since the adapter holds no data.
		return position;
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			// Checked only when a row is inflated, so all rows follow the flag given to the
			// constructor.
			if(flag==0){
				ViewHolderWithoutPicture  viewHolder = null;
				viewHolder=new ViewHolderWithoutPicture();
				convertView = inflater.inflate(R.layout.search_result_listview, null);
				convertView.setVisibility(View.VISIBLE);
				viewHolder.name = (TextView) convertView.findViewById(R.id.search_result_name);
				viewHolder.listview_LinearLayout = (LinearLayout) convertView.findViewById(R.id.search_result_listview_layout);
				convertView.setTag(viewHolder);
				
				// Every row gets the same fixed text.
				viewHolder.name.setText("你不知道的事");
				
				
			}else{
				ViewHolderWithPicture  viewHolder = null;
				viewHolder=new ViewHolderWithPicture();
				convertView = inflater.inflate(R.layout.search_result_listview, null);
				convertView.setVisibility(View.VISIBLE);
				viewHolder.resultImg = (ImageView) convertView.findViewById(R.id.search_result_picture);
				viewHolder.name = (TextView) convertView.findViewById(R.id.search_result_name);
				viewHolder.listview_LinearLayout = (LinearLayout) convertView.findViewById(R.id.search_result_listview_layout);
				convertView.setTag(viewHolder);
				
				// Any non-zero flag shows the test drawable as the picture background.
				viewHolder.resultImg.setBackgroundResource(R.drawable.test_dufault);
				viewHolder.resultImg.setVisibility(View.VISIBLE);
				viewHolder.name.setText("你不知道的事");
				
			}
			
			
		}
		// Recycled rows come back untouched because all content was set when they were first
		// inflated.
		return convertView;
	}
	public class ViewHolderWithoutPicture {

		private TextView name;
		private LinearLayout listview_LinearLayout;

	}
	public class ViewHolderWithPicture {

		private TextView name;
		private LinearLayout listview_LinearLayout;
		private ImageView resultImg;

	}

}
