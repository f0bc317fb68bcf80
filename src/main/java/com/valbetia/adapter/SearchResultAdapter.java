/*
 * Shows search results of one kind, chosen at construction by type: 0 for tracks, 1 for artists,
 * any other value for albums. getCount, getItem and getView each branch on type and read only the
 * matching list. Each row has an album cover, an artist cover and a name, and only artist rows
 * show the artist cover. Track rows are also coloured red when they match the track marked as
 * current by the fragment or by the application.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.SearchAlbumInfo;
import com.valbetia.bean.SearchArtistInfo;
import com.valbetia.bean.SearchMusicInfo;
import com.valbetia.fragment.SearchFragment;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Fixed for the adapter's life, since no method changes it after construction.
	 */
	private int type;
	private List<SearchMusicInfo> musicList = new ArrayList<SearchMusicInfo>();
	private List<SearchArtistInfo> artistList = new ArrayList<SearchArtistInfo>();
	private List<SearchAlbumInfo> albumList = new ArrayList<SearchAlbumInfo>();
	private SearchFragment fragment;
	public SearchResultAdapter(Context context,SearchFragment fragment,int type, List<SearchMusicInfo> musicList,
			List<SearchArtistInfo> artistList,List<SearchAlbumInfo> albumList) {
		this.context = context;
		this.fragment = fragment;
		this.type = type;
		if (musicList != null) {
			this.musicList = musicList;
		}
		
		if (artistList !=null) {
			this.artistList = artistList;
		}
		
		if (albumList !=null) {
			this.albumList = albumList;
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		// Example: with type 2 and five albums the count is 5, whatever the other two lists hold.
		if (type == 0) {
			count = musicList == null ? 0 : musicList.size();
		} else if (type == 1) {
			count = artistList == null ? 0 : artistList.size();
		} else {
			count = albumList == null? 0 : albumList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return type == 0 ? musicList.get(position) : (type == 1 ? artistList.get(position) : albumList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_searchresultlv, null);
			// Tagging before the fields are filled is harmless, because the tag holds the same
			// holder object that is filled just below.
			convertView.setTag(viewHolder);
			viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_searchresultcover);
			viewHolder.artistCover = (SimpleDraweeView) convertView.findViewById(R.id.item_searchartistcover);
			viewHolder.name = (KukeChineseTextView) convertView.findViewById(R.id.item_searchresultalbumname);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each branch sets the artist cover's visibility, so a recycled row gets the right state
		// whatever it showed before.
		if (type == 0) {
			viewHolder.artistCover.setVisibility(View.GONE);
			SearchMusicInfo musicInfo = musicList.get(position);
			String url = CommonUtil.getAlbumImgPath(musicInfo.getItem_code());
			if (!StringUtil.isEmpty(url)) {
				viewHolder.mCover.setImageURI(Uri.parse(url));
			} else {
				Uri defaultCover = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cover_default)).build();
				viewHolder.mCover.setImageURI(defaultCover);
			}
			viewHolder.name.setText(CommonUtil.getMusicName(musicInfo.getTrack_desc(), musicInfo.getTitle() , musicInfo.getCtitle()));
			// When fragment.refreshFromUI is true only a match with fragment.currentLcode counts;
			// when false only a match with the application's currentPlayingMusicInfo counts.
			// Example: refreshFromUI true and a different currentLcode fall to the inner test,
			// which fails on !refreshFromUI, so the row is black even if it is the playing track.
			if (fragment.refreshFromUI && fragment.currentLcode != null && fragment.currentLcode.equals(musicInfo.getL_code())) {
				viewHolder.name.setTextColor(context.getResources().getColor(R.color.color_red));
			} else {
				if (!fragment.refreshFromUI &&
					null != ValbeTiaApplication.getApplication().currentPlayingMusicInfo && 
					ValbeTiaApplication.getApplication().currentPlayingMusicInfo.getLcode().equals(musicInfo.getL_code())) {
					viewHolder.name.setTextColor(context.getResources().getColor(R.color.color_red));
				} else {
					viewHolder.name.setTextColor(context.getResources().getColor(R.color.color_black));
				}
			}
		} else if (type == 1) {
			viewHolder.artistCover.setVisibility(View.VISIBLE);
			SearchArtistInfo artistInfo = artistList.get(position);
			String url = CommonUtil.getMusicanImgPath(artistInfo.getArtist_id());
			if (!StringUtil.isEmpty(url)) {
				viewHolder.artistCover.setImageURI(Uri.parse(url));
			} else {
				// Artist rows fall back to their own default image, not the album cover default.
				Uri defaultCover = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.artist_default)).build();
				viewHolder.artistCover.setImageURI(defaultCover);
			}
			viewHolder.name.setText(CommonUtil.getMusicianName(artistInfo.getFull_name() , artistInfo.getCname()));
		} else {
			viewHolder.artistCover.setVisibility(View.GONE);
			SearchAlbumInfo albumInfo = albumList.get(position);
			String url = CommonUtil.getAlbumImgPath(albumInfo.getItem_code());
			if (!StringUtil.isEmpty(url)) {
				viewHolder.mCover.setImageURI(Uri.parse(url));
			} else {
				Uri defaultCover = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cover_default)).build();
				viewHolder.mCover.setImageURI(defaultCover);
			}
			viewHolder.name.setText(CommonUtil.getAlbumName(albumInfo.getTitle(), albumInfo.getCtitle()));
		}
		return convertView;
	}

	public class ViewHolder {
		SimpleDraweeView mCover;
		SimpleDraweeView artistCover;
		KukeChineseTextView name;
	}
}
