/*
 * Backs a list where each row shows a musician's name above up to nine album slots, each slot a
 * clickable container holding a cover image and a title. getView inflates a row only when the list
 * view offers no recycled one, looks up the slot views once and keeps them in a ViewHolder.
 * initData then binds the musician at that position, and hideLayout binds that musician's albums
 * into the slots. Taps are not handled here: a header tap passes the musician, and a slot tap
 * passes the album, to the fragment given at construction. setInfos swaps in a new list and asks
 * the list view to redraw.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.MusicianWithAlbumInfo;
import com.valbetia.fragment.RecordsTypeMusicanFragment;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class RecordsTypeMusicanAdapter extends BaseAdapter {

	Context context;
	/**
	 * Starts empty so getCount and getView work when the constructor receives null; otherwise the
	 * caller's list object itself is stored, so the adapter reads whatever the caller later puts
	 * in it.
	 */
	private List<MusicianWithAlbumInfo> list = new ArrayList<MusicianWithAlbumInfo>();
	private RecordsTypeMusicanFragment fragment;

	public RecordsTypeMusicanAdapter(Context context, RecordsTypeMusicanFragment fragment,List<MusicianWithAlbumInfo> list) {
		this.context = context;
		this.fragment = fragment;
		if (list != null) {
			this.list = list;
		}
	}

	@Override
	public int getCount() {
		// Covers setInfos having stored null, in which case the list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are only positions, so they do not follow an item when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is built only when no recycled view is given, so the lookups and slot lists below
		// run once per row view, not once per bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_recordtypelv, null);
			viewHolder.mRecordstype = (RelativeLayout) convertView.findViewById(R.id.item_recordstype);
			viewHolder.typeNameTV = (KukeChineseTextView) convertView.findViewById(R.id.item_recordstypename);
			viewHolder.albumsLayout = (LinearLayout) convertView.findViewById(R.id.item_record_type_album_list_layout);
			// The find calls must run before the init calls, because those copy these fields into
			// the lists; in the other order every list entry would be null. Afterwards index i of
			// layoutList, imgList and nameList all point at the same slot, for i from 0 to 8.
			findLayoutView(viewHolder, convertView);
			findNameView(viewHolder, convertView);
			findImgView(viewHolder, convertView);
			initLayoutList(viewHolder);
			initImgList(viewHolder);
			initNameList(viewHolder);
			// The tag carries the holder, so a recycled row skips every findViewById call.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike, so initData and hideLayout must set every
		// slot's state on each call rather than only what changed.
		initData(position, viewHolder, convertView);
		return convertView;
	}

	private void findNameView(ViewHolder viewHolder ,View convertView) {
		viewHolder.name1 = (KukeChineseTextView) convertView.findViewById(R.id.name1);
		viewHolder.name2 = (KukeChineseTextView) convertView.findViewById(R.id.name2);
		viewHolder.name3 = (KukeChineseTextView) convertView.findViewById(R.id.name3);
		viewHolder.name4 = (KukeChineseTextView) convertView.findViewById(R.id.name4);
		viewHolder.name5 = (KukeChineseTextView) convertView.findViewById(R.id.name5);
		viewHolder.name6 = (KukeChineseTextView) convertView.findViewById(R.id.name6);
		viewHolder.name7 = (KukeChineseTextView) convertView.findViewById(R.id.name7);
		viewHolder.name8 = (KukeChineseTextView) convertView.findViewById(R.id.name8);
		viewHolder.name9 = (KukeChineseTextView) convertView.findViewById(R.id.name9);
		
	}

	private void findLayoutView(ViewHolder viewHolder , View convertView) {
		viewHolder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
		viewHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
		viewHolder.layout3 = (LinearLayout) convertView.findViewById(R.id.layout3);
		viewHolder.layout4 = (LinearLayout) convertView.findViewById(R.id.layout4);
		viewHolder.layout5 = (LinearLayout) convertView.findViewById(R.id.layout5);
		viewHolder.layout6 = (LinearLayout) convertView.findViewById(R.id.layout6);
		viewHolder.layout7 = (LinearLayout) convertView.findViewById(R.id.layout7);
		viewHolder.layout8 = (LinearLayout) convertView.findViewById(R.id.layout8);
		viewHolder.layout9 = (LinearLayout) convertView.findViewById(R.id.layout9);
	}

	private void findImgView(ViewHolder viewHolder, View convertView) {
		viewHolder.img1 = (SimpleDraweeView) convertView.findViewById(R.id.img1);
		viewHolder.img2 = (SimpleDraweeView) convertView.findViewById(R.id.img2);
		viewHolder.img3 = (SimpleDraweeView) convertView.findViewById(R.id.img3);
		viewHolder.img4 = (SimpleDraweeView) convertView.findViewById(R.id.img4);
		viewHolder.img5 = (SimpleDraweeView) convertView.findViewById(R.id.img5);
		viewHolder.img6 = (SimpleDraweeView) convertView.findViewById(R.id.img6);
		viewHolder.img7 = (SimpleDraweeView) convertView.findViewById(R.id.img7);
		viewHolder.img8 = (SimpleDraweeView) convertView.findViewById(R.id.img8);
		viewHolder.img9 = (SimpleDraweeView) convertView.findViewById(R.id.img9);
	}

	private void initLayoutList(ViewHolder viewHolder) {
		viewHolder.layoutList.add(viewHolder.layout1);
		viewHolder.layoutList.add(viewHolder.layout2);
		viewHolder.layoutList.add(viewHolder.layout3);
		viewHolder.layoutList.add(viewHolder.layout4);
		viewHolder.layoutList.add(viewHolder.layout5);
		viewHolder.layoutList.add(viewHolder.layout6);
		viewHolder.layoutList.add(viewHolder.layout7);
		viewHolder.layoutList.add(viewHolder.layout8);
		viewHolder.layoutList.add(viewHolder.layout9);
	}
	
	private void initImgList(ViewHolder viewHolder) {
		viewHolder.imgList.add(viewHolder.img1);
		viewHolder.imgList.add(viewHolder.img2);
		viewHolder.imgList.add(viewHolder.img3);
		viewHolder.imgList.add(viewHolder.img4);
		viewHolder.imgList.add(viewHolder.img5);
		viewHolder.imgList.add(viewHolder.img6);
		viewHolder.imgList.add(viewHolder.img7);
		viewHolder.imgList.add(viewHolder.img8);
		viewHolder.imgList.add(viewHolder.img9);
	}
	
	private void initNameList(ViewHolder viewHolder) {
		viewHolder.nameList.add(viewHolder.name1);
		viewHolder.nameList.add(viewHolder.name2);
		viewHolder.nameList.add(viewHolder.name3);
		viewHolder.nameList.add(viewHolder.name4);
		viewHolder.nameList.add(viewHolder.name5);
		viewHolder.nameList.add(viewHolder.name6);
		viewHolder.nameList.add(viewHolder.name7);
		viewHolder.nameList.add(viewHolder.name8);
		viewHolder.nameList.add(viewHolder.name9);
	}
	
	// Fills one album slot per album and hides the remaining slots.
	private void hideLayout(ViewHolder holder,List<AlbumInfo> albumList) {
		// Precondition: albumList is non-null and has at most nine entries, because layoutList
		// holds nine slots and get(9) would throw IndexOutOfBoundsException.
		for(int i = 0; i<albumList.size(); i++) {
			View layout = holder.layoutList.get(i);
			final AlbumInfo info = albumList.get(i);
			// Set on every bind because a recycled row may have had this slot hidden while showing
			// a musician with fewer albums.
			layout.setVisibility(View.VISIBLE);
			// A new listener replaces the old one on each bind, and info is captured per slot, so
			// a tap reports the album shown now rather than one shown before recycling.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.clickAlbum(info);
				}
			});
			holder.nameList.get(i).setText(CommonUtil.getAlbumName(info.getTitle(), info.getCtitle()));
			setImage(info.getItemcode() , holder.imgList.get(i));
		}
		
		// Example: with three albums, slots 0 to 2 were filled above and this loop hides slots 3
		// to 8; with nine albums it hides nothing.
		for(int j = albumList.size(); j< holder.layoutList.size(); j++) {
			holder.layoutList.get(j).setVisibility(View.GONE);
		}
	}

	/**
	 * Holds one row's views: the header, the nine slots as separate fields, and the same slots
	 * gathered in three lists that hideLayout indexes by album position.
	 */
	public class ViewHolder {
		RelativeLayout mRecordstype;
		KukeChineseTextView typeNameTV;
		
		List<View> layoutList = new ArrayList<View>();
		List<SimpleDraweeView> imgList = new ArrayList<SimpleDraweeView>();
		List<KukeChineseTextView> nameList = new ArrayList<KukeChineseTextView>();

		LinearLayout layout1;
		LinearLayout layout2;
		LinearLayout layout3;
		LinearLayout layout4;
		LinearLayout layout5;
		LinearLayout layout6;
		LinearLayout layout7;
		LinearLayout layout8;
		LinearLayout layout9;
		
		SimpleDraweeView img1;
		SimpleDraweeView img2;
		SimpleDraweeView img3;
		SimpleDraweeView img4;
		SimpleDraweeView img5;
		SimpleDraweeView img6;
		SimpleDraweeView img7;
		SimpleDraweeView img8;
		SimpleDraweeView img9;
		
		KukeChineseTextView name1;
		KukeChineseTextView name2;
		KukeChineseTextView name3;
		KukeChineseTextView name4;
		KukeChineseTextView name5;
		KukeChineseTextView name6;
		KukeChineseTextView name7;
		KukeChineseTextView name8;
		KukeChineseTextView name9;
		
		LinearLayout albumsLayout;
	}

	private void initData(int position, ViewHolder viewHolder, View convertView) {
		final MusicianWithAlbumInfo info = list.get(position);
		viewHolder.typeNameTV.setText(CommonUtil.getMusicianName(info.getCname(), info.getFullName()));
		// Replaced on each bind, like the slot listeners, so a header tap reports the musician now
		// in this row.
		viewHolder.mRecordstype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.clickMusician(info);
			}
		});
		List<AlbumInfo> albumList = info.getCataList();
		hideLayout(viewHolder, albumList);
	}
	
	/**
	 * Shows the cover for itemcode. When CommonUtil returns an empty path, a res URI whose path
	 * is the numeric id of the default cover resource is set instead.
	 */
	private void setImage(String itemcode , SimpleDraweeView view) {
		String url = CommonUtil.getAlbumImgPath(itemcode);
		if (!StringUtil.isEmpty(url)) {
			view.setImageURI(Uri.parse(url));
		} else {
			Uri defaultCover = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cover_default)).build();
			view.setImageURI(defaultCover);
		}
	}

	/**
	 * Stores the given list as is, null included, then calls notifyDataSetChanged so getCount and
	 * getView are asked again.
	 */
	public void setInfos(List<MusicianWithAlbumInfo> newList) {
		this.list = newList;
		notifyDataSetChanged();
	}
}
