/*
 * Shows the user's topics, one row per HomepageRecommendTopicInfo, with the title and a cover
 * built from the topic's image field. Rows are inflated once and rebound through a ViewHolder kept
 * in the view tag. setInfos swaps the backing list and asks the list view to redraw.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.HomepageRecommendTopicInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserTopicAdapter extends BaseAdapter {
	Context context;
	private List<HomepageRecommendTopicInfo> list = new ArrayList<HomepageRecommendTopicInfo>();
	
	public UserTopicAdapter(Context context,List<HomepageRecommendTopicInfo> info) {
		this.context = context;		
		
		// A null list keeps the empty default, so getCount returns 0. A non-null list is kept by
		// reference, not copied.
		if(info != null){
			this.list = info;
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, so it shifts when topics are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A new row is inflated only without a recycled view. Otherwise the holder comes back from
		// the tag, and title and cover are set again below.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_usertopiclv, null);
			
			viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_topiccover);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.item_topicalbumname);
			viewHolder.mDetail = (TextView) convertView.findViewById(R.id.item_topicalbumdetail);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HomepageRecommendTopicInfo info = list.get(position);
		
		viewHolder.mName.setText(info.getTitle());
		
		// getTopicImgPath turns the image field into a URL. An empty result uses the bundled topic
		// default cover through a res: URI whose path is the resource id, so a recycled row never
		// keeps the previous topic's image.
		String url = CommonUtil.getTopicImgPath(info.getMdlImg());
		if (!StringUtil.isEmpty(url)) {
			viewHolder.mCover.setImageURI(Uri.parse(url));
		} else {
			Uri uri = new Uri.Builder()
			.scheme("res")
			.path(String.valueOf(R.mipmap.topic_default_cover))
			.build();
			viewHolder.mCover.setImageURI(uri);
		}

		return convertView;
	}

	public void setInfos(List<HomepageRecommendTopicInfo> infos) {
		this.list = infos;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		
		SimpleDraweeView mCover;
		TextView mName;
		TextView mDetail;
	}
}
