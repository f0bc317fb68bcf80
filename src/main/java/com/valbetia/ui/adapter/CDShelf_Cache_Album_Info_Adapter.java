/*
 * Lists an album's cached tracks, styling header rows differently, and lets one track at a time
 * expand an options bar. getView inflates a fresh row on every call, and init stores that row's
 * child views in adapter fields that info and addListener then read, so the three must run in that
 * order. currentSelection marks the expanded row; tapping a track's image toggles it and copies
 * the choice into the hosting activity, which is cast to CDShelfCacheAlbumInfoActivity, together
 * with its collected state. In the options bar, the collect button asks the activity to collect or
 * cancel, and the add button appends the track to the play list database.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.data.MusicInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.ui.activity.CDShelfCacheAlbumInfoActivity;
import com.valbetia.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CDShelf_Cache_Album_Info_Adapter extends BaseAdapter {

	private Context context;
	/**
	 * These view fields are overwritten on every getView, so they only describe the row being
	 * bound.
	 */
	private ImageView album_info_activity_item_img;
	private TextView album_info_activity_item_text;
	private LinearLayout album_info_activity_item_options;
	private LinearLayout album_info_activity_item_collect;
	private LinearLayout album_info_activity_item_download;
	private LinearLayout album_info_activity_item_add;
	private LinearLayout album_info_activity_item_share;
	private ImageView collectImg;
	private TextView collectName;
	/**
	 * Starts empty and is replaced by setData; getCount also treats null as empty.
	 */
	private List<MusicInfo> data = new ArrayList<MusicInfo>();
	public PlayListDBUtils pUtils;

	public CDShelf_Cache_Album_Info_Adapter(Context context) {
		super();
		pUtils = PlayListDBUtils.getInstance(context);
		// -1 means no row is expanded.
		currentSelection = -1;
		this.context = context;
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View contentView, ViewGroup arg2) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The recycled view is ignored and a new row is inflated each time, so no state carries
		// over between rows.
		contentView = inflater.inflate(R.layout.album_info_activity_item, null);
		init(contentView);
		info(contentView, position);
		addListener(position);

		return contentView;
	}

	private void init(View contentView) {
		album_info_activity_item_img = (ImageView) contentView.findViewById(R.id.album_info_activity_item_img);
		album_info_activity_item_text = (TextView) contentView.findViewById(R.id.album_info_activity_item_text);
		album_info_activity_item_options = (LinearLayout) contentView.findViewById(R.id.album_info_activity_item_options);
		album_info_activity_item_collect = (LinearLayout) contentView.findViewById(R.id.album_info_activity_item_collect);
		album_info_activity_item_share = (LinearLayout) contentView.findViewById(R.id.album_info_activity_item_share);
		album_info_activity_item_download = (LinearLayout) contentView.findViewById(R.id.album_info_activity_item_download);
		album_info_activity_item_add = (LinearLayout) contentView.findViewById(R.id.album_info_activity_item_add);
		collectImg = (ImageView) contentView.findViewById(R.id.album_info_activity_item_collect_img);
		collectName = (TextView) contentView.findViewById(R.id.albuminfo_item_collect_name);

		// Share and download are always hidden in this cached list.
		album_info_activity_item_share.setVisibility(View.GONE);
		album_info_activity_item_download.setVisibility(View.GONE);
	}

	private void info(View contentView, int position) {
		if (currentSelection == position) {
			album_info_activity_item_options.setVisibility(View.VISIBLE);
			// The collected flag lives on the activity; a tap sets it to false and then asks
			// checkIsCollected, and the icon and label switch between cancel and collect.
			if (((CDShelfCacheAlbumInfoActivity) context).currentMusicIsCollected) {
				collectImg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collected_icon));
				collectName.setText(context.getResources().getString(R.string.musicroom_cancel));
			} else {
				collectImg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collect_icon));
				collectName.setText(context.getResources().getString(R.string.albuminfo_item_collect));
			}
		} else {
			album_info_activity_item_options.setVisibility(View.GONE);
		}

		MusicInfo music = data.get(position);
		// Rows without label, price and code are headers, not playable tracks
		if (music.getLabelid() == null && music.getPrice() == null && music.getlCode() == null) {
			album_info_activity_item_img.setVisibility(View.GONE);
			// Header rows lose the image and the 20px text indent that tracks get.
			album_info_activity_item_text.setPadding(0, 0, 0, 0);
			contentView.setBackgroundResource(R.color.common_content_grey);
		} else {
			album_info_activity_item_img.setVisibility(View.VISIBLE);
			album_info_activity_item_text.setPadding(20, 0, 0, 0);
			contentView.setBackgroundResource(R.color.common_grey);
		}
		// Text is track + " " + description + track description.
		album_info_activity_item_text.setText(data.get(position).getTrack() + " " + data.get(position).getDescription() + data.get(position).getTrackDesc());
		// Tracks not yet downloaded turn gray; since rows are inflated fresh, all other rows keep
		// the layout's default color.
		if (!data.get(position).isHasDownload()) {
			album_info_activity_item_text.setTextColor(Color.GRAY);
		}
	}

	private void addListener(final int position) {
		album_info_activity_item_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the expanded row collapses it and clears the activity's position and
				// collected flag. Tapping another row expands it and has the activity check its
				// status with type "2" and the track's lCode. setListViewHeight runs in both
				// cases.
				if (currentSelection == position) {
					currentSelection = -1;
					((CDShelfCacheAlbumInfoActivity) context).currentPosition = currentSelection;
					((CDShelfCacheAlbumInfoActivity) context).currentMusicIsCollected = false;
				} else {
					currentSelection = position;
					((CDShelfCacheAlbumInfoActivity) context).currentMusicIsCollected = false;
					((CDShelfCacheAlbumInfoActivity) context).currentPosition = currentSelection;
					((CDShelfCacheAlbumInfoActivity) context).checkIsCollected("2", data.get(currentSelection).getlCode());
				}
				((CDShelfCacheAlbumInfoActivity) context).setListViewHeight();

			}
		});

		album_info_activity_item_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a login the activity shows its dialog. Otherwise isCollectAlbum is
				// cleared before either call; cancelCollect gets type "2" and this row's lCode,
				// while collect takes no arguments.
				if (!AuthTools.checkLogin()) {
					((CDShelfCacheAlbumInfoActivity) context).showLoginDialog();
				} else {
					if (((CDShelfCacheAlbumInfoActivity) context).currentMusicIsCollected) {
						((CDShelfCacheAlbumInfoActivity) context).isCollectAlbum = false;
						((CDShelfCacheAlbumInfoActivity) context).cancelCollect("2", data.get(position).getlCode());
					} else {
						((CDShelfCacheAlbumInfoActivity) context).isCollectAlbum = false;
						((CDShelfCacheAlbumInfoActivity) context).collect();
					}
				}
			}
		});
		album_info_activity_item_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds this row's track with null and false, then shows the success toast.
				pUtils.addOneMusic(data.get(position), null, false);
				CommonUtils.showToast(context, R.string.add_playlist_success);
			}
		});

	}

	/**
	 * Returns the expanded row, or -1 when none is expanded.
	 */
	public int getCurrentSelection() {
		return currentSelection;
	}

	private int currentSelection;

	/**
	 * Replaces the list reference and redraws; currentSelection is not reset, so an index from the
	 * old list is kept.
	 */
	public void setData(List<MusicInfo> data) {
		this.data = data;
		notifyDataSetChanged();
	}

}
