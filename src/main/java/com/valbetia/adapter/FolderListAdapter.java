/*
 * Shows user folders as rows with a cover image and a name. Covers are loaded by URI through
 * Fresco's SimpleDraweeView, and folders without an image URL get the bundled default cover.
 * setInfos replaces the list and redraws.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.FolderInfo;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Starts empty, so a null constructor argument gives zero rows. setInfos may store null, which
	 * getCount reports as zero.
	 */
	private List<FolderInfo> list = new ArrayList<FolderInfo>();
	
	public FolderListAdapter(Context context, List<FolderInfo> list) {
		this.context = context;
		if(list != null)
			this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		
		// Views are looked up once per new row and cached in the tag; recycled rows reuse the
		// holder.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_userfolderlv, null);
			
			viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_foldercover);
			viewHolder.mText = (KukeChineseTextView) convertView.findViewById(R.id.item_foldertext);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		FolderInfo folderInfo = list.get(position);
		viewHolder.mText.setText(folderInfo.getFoldername());
		String imgUrl = folderInfo.getImgurl();
		// Both branches set a URI, so a recycled row never keeps the previous folder's cover.
		if(!StringUtil.isEmpty(imgUrl)){
			// Uri.parse does no validation, so the folder's text is handed to the view unchanged.
			viewHolder.mCover.setImageURI(Uri.parse(imgUrl));
		}else{
			// A null or empty URL falls back to a res URI whose path is the default cover's
			// resource id written as text.
			Uri imgUri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cover_default)).build();
			viewHolder.mCover.setImageURI(imgUri);
		}
		return convertView;
	}

	public class ViewHolder{
		SimpleDraweeView mCover;
		KukeChineseTextView mText;
	}
	
	public void setInfos(List<FolderInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
