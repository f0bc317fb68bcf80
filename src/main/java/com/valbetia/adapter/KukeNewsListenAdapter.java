/*
 * Lists albums with two row types: position 0 is a header with a large cover and the album name,
 * and every later position is a regular row with a normal-size cover. getView creates or recycles
 * the holder for the row's type, then initData fills it from the AlbumInfo at that position. Both
 * types show the default cover resource when the image path is empty.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class KukeNewsListenAdapter extends BaseAdapter{

	private Context context;
	private List<AlbumInfo> list = new ArrayList<AlbumInfo>();
	private LayoutInflater inflater;
	/**
	 * View type ids. They must stay within 0 to getViewTypeCount() minus 1, because ListView uses
	 * them to pick a recycle bin.
	 */
	public static final int headerType = 0;
	public static final int albumType = 1;
	
	public KukeNewsListenAdapter(Context context, List<AlbumInfo> list) {
		this.context = context;
		if(list != null)
			this.list = list;
		inflater = LayoutInflater.from(context);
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
	public int getItemViewType(int position) {
		// The header is the first album itself, not an extra entry, so the row count still equals
		// the list size. For example, three albums give one header and two regular rows.
		return position == 0 ? headerType : albumType;
	}
	@Override
	public int getViewTypeCount() {
		// Declaring two types means ListView hands back only a convertView of the same type. That
		// is what lets the tag below be cast to the holder for that type.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HeaderHolder headerHolder = null;
		AlbumHolder albumHolder = null;
		int type = getItemViewType(position);
		// After this block exactly one holder is non-null, chosen by type, and initData reads only
		// that one.
		if(convertView == null){
			switch (type) {
			case headerType:
				headerHolder = new HeaderHolder();
				convertView = inflater.inflate(R.layout.item_listenheader, null , false);
				headerHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.listen_headercover);
				headerHolder.enameTV = (TextView) convertView.findViewById(R.id.listen_headermusicename);
				convertView.setTag(headerHolder);
				break;

			case albumType:
				albumHolder = new AlbumHolder();
				convertView = inflater.inflate(R.layout.item_listenlv, null, false);
				albumHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_listencover);
				albumHolder.mTitlename= (TextView) convertView.findViewById(R.id.item_listenalbumname);
				convertView.setTag(albumHolder);
				break;
			}
		}else{
			switch (type) {
			case headerType:
				headerHolder = (HeaderHolder) convertView.getTag();
				break;
			case albumType:
				albumHolder = (AlbumHolder) convertView.getTag();
				break;
			}
		}
		
		initData(type , position, headerHolder, albumHolder);
		
		return convertView;
	}
	
	/**
	 * type must match the holder that is non-null: type 0 dereferences headerHolder, and type 1
	 * dereferences albumHolder.
	 */
	private void initData(int type, int position , HeaderHolder headerHolder, AlbumHolder albumHolder){
		
		AlbumInfo albumInfo = list.get(position);
		switch (type) {
		case headerType:
			// The header uses the large image path, while regular rows use the standard path
			// below.
			String url = CommonUtil.getAlbumImgLargePath(albumInfo.getItemcode());
			if(StringUtil.isEmpty(url)){
				Uri imgUri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cover_default)).build();
				headerHolder.mCover.setImageURI(imgUri);
			}else{
				headerHolder.mCover.setImageURI(Uri.parse(url));
			}
			// The display name is built by CommonUtil from the album's title and ctitle; regular
			// rows use the same call.
			headerHolder.enameTV.setText(CommonUtil.getAlbumName(albumInfo.getTitle(), albumInfo.getCtitle()));

			break;

		case albumType:
			String albumUrl = CommonUtil.getAlbumImgPath(albumInfo.getItemcode());
			if(StringUtil.isEmpty(albumUrl)){
				Uri imgUri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cover_default)).build();
				albumHolder.mCover.setImageURI(imgUri);
			}else{
				albumHolder.mCover.setImageURI(Uri.parse(albumUrl));
			}
			albumHolder.mTitlename.setText(CommonUtil.getAlbumName(albumInfo.getTitle(), albumInfo.getCtitle()));

			break;
		}
	}
	
	public class HeaderHolder{
		SimpleDraweeView mCover;
		TextView enameTV;
	}
	
	public class AlbumHolder{
		SimpleDraweeView mCover;
		TextView mTitlename;
	}
}
