/*
 * Binds a list of MusicInfo tracks to rows in CDShelfAlbumInfoActivity. Every row is newly
 * inflated, and its widgets are held in adapter fields while that row is bound. Share and download
 * are always hidden. Tracks not marked as downloaded are drawn with grey text. Tapping a row's
 * image toggles a single expanded options bar, tracked in currentSelection and mirrored into the
 * activity's currentPosition and currentMusicIsCollected. The collect and add buttons delegate to
 * the activity and to the shared PlayListDBUtils store. The context must be a
 * CDShelfAlbumInfoActivity, because every listener casts it.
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
import com.valbetia.ui.activity.CDShelfAlbumInfoActivity;
import com.valbetia.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CDShelf_Album_Info_Adapter extends BaseAdapter{
	public PlayListDBUtils pUtils;
	private List<MusicInfo> data=new ArrayList<MusicInfo>();
	/**
	 * A value of -1 means no row is expanded. Otherwise it is the index in data whose options bar
	 * is shown.
	 */
	private int currentSelection;//当前选中项位置
	private Context context;
	public CDShelf_Album_Info_Adapter(Context context){
		pUtils=PlayListDBUtils.getInstance(context);
		currentSelection=-1;
		this.context=context;
	}
	@Override
	public int getCount() {
		// A null list from setData shows as zero rows.
		return data!=null?data.size():0;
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
		// Ignores convertView and inflates a new row on every call. The fields below therefore
		// always refer to this row, and settings such as the grey text colour cannot carry over
		// into another track's row.
		convertView=LayoutInflater.from(context).inflate(R.layout.album_info_activity_item, null);
		init(convertView);
		info(convertView,position);
		addListener(position);
		return convertView;
	}
	/**
	 * These fields hold the widgets of the row most recently built. They are valid only during the
	 * init, info and addListener chain of one getView call.
	 */
	private ImageView album_info_activity_item_img;
	private LinearLayout album_info_activity_item_collect;
	private LinearLayout album_info_activity_item_share;
	private LinearLayout album_info_activity_item_download;
	private LinearLayout album_info_activity_item_add;
	private LinearLayout album_info_activity_item_options;
	private ImageView collectImg;
	private TextView collectName;
	private TextView album_info_activity_item_text;
	
	private void init(View convertView) {
		album_info_activity_item_img=(ImageView) convertView.findViewById(R.id.album_info_activity_item_img);
		album_info_activity_item_text=(TextView) convertView.findViewById(R.id.album_info_activity_item_text);
		album_info_activity_item_options=(LinearLayout) convertView.findViewById(R.id.album_info_activity_item_options);
		album_info_activity_item_collect=(LinearLayout) convertView.findViewById(R.id.album_info_activity_item_collect);
		album_info_activity_item_share=(LinearLayout) convertView.findViewById(R.id.album_info_activity_item_share);
		album_info_activity_item_download=(LinearLayout) convertView.findViewById(R.id.album_info_activity_item_download);
		album_info_activity_item_add=(LinearLayout) convertView.findViewById(R.id.album_info_activity_item_add);
		collectImg=(ImageView) convertView.findViewById(R.id.album_info_activity_item_collect_img);
		collectName=(TextView) convertView.findViewById(R.id.albuminfo_item_collect_name);
		//隐藏分享按钮和下载按钮
		album_info_activity_item_share.setVisibility(View.GONE);
		album_info_activity_item_download.setVisibility(View.GONE);
	}

	private void info(View convertView,int position) {
		// The options bar shows only on the selected row. Its icon and label follow the activity's
		// collect flag, which checkIsCollected refreshes after each expand.
		if(currentSelection==position){
			album_info_activity_item_options.setVisibility(View.VISIBLE);
			if(((CDShelfAlbumInfoActivity)context).currentMusicIsCollected){
				collectImg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collected_icon));
				collectName.setText(context.getResources().getString(R.string.musicroom_cancel));
			}else{
				collectImg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collect_icon));
				collectName.setText(context.getResources().getString(R.string.albuminfo_item_collect));
			}
		}else{
			album_info_activity_item_options.setVisibility(View.GONE);
		}
		MusicInfo mu=data.get(position);
		// A track with null labelid, price and lCode gets no image, zero padding and a
		// content-grey background, so it cannot be expanded. Other tracks get their image, 20 px
		// of left padding and common_grey.
		if(mu.getLabelid()==null&&mu.getPrice()==null&&mu.getlCode()==null){
			album_info_activity_item_img.setVisibility(View.GONE);
			album_info_activity_item_text.setPadding(
					0, 
					0, 
					0, 
					0);
			convertView.setBackgroundResource(R.color.common_content_grey);
		}else{
			album_info_activity_item_img.setVisibility(View.VISIBLE);
			album_info_activity_item_text.setPadding(
					20, 
					0, 
					0, 
					0);
			convertView.setBackgroundResource(R.color.common_grey);
		}
		// The label joins track, a space, description and trackDesc. Any null part appears as
		// "null".
		album_info_activity_item_text.setText(data.get(position).getTrack()+" "+data.get(position).getDescription()+data.get(position).getTrackDesc());
		// Only tracks not marked as downloaded get grey text. Downloaded rows keep the layout's
		// colour because each row is newly inflated.
		if(!data.get(position).isHasDownload()){
			album_info_activity_item_text.setTextColor(Color.GRAY);
		}
		
	}

	private void addListener(final int position) {
		// Same toggle as the image tap elsewhere: tapping the expanded row collapses it to -1.
		// Tapping another row selects it, clears the collect flag and asks the activity to check
		// its lCode. In that branch currentSelection equals position. setListViewHeight runs in
		// both branches.
		album_info_activity_item_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//展开或收起当前项的选项栏
				if(currentSelection==position){
					currentSelection=-1;
					((CDShelfAlbumInfoActivity) context).currentPosition=-1;
					((CDShelfAlbumInfoActivity)context).currentMusicIsCollected=false;
				}else{
					currentSelection=position;
					((CDShelfAlbumInfoActivity)context).currentMusicIsCollected=false;
					((CDShelfAlbumInfoActivity) context).currentPosition=currentSelection;
					((CDShelfAlbumInfoActivity)context).checkIsCollected("2",data.get(currentSelection).getlCode());
				}
				((CDShelfAlbumInfoActivity)context).setListViewHeight();
			}
		});
		album_info_activity_item_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a login only the login dialog appears. Otherwise the activity's flag
				// picks collect() or cancelCollect("2", lCode), and isCollectAlbum is set false
				// before either call.
				if(!AuthTools.checkLogin()){
					((CDShelfAlbumInfoActivity)context).showLoginDialog();
				}else{
					if(!((CDShelfAlbumInfoActivity)context).currentMusicIsCollected){
						((CDShelfAlbumInfoActivity)context).isCollectAlbum=false;
						((CDShelfAlbumInfoActivity)context).collect();
					}else{
						((CDShelfAlbumInfoActivity)context).isCollectAlbum=false;
						((CDShelfAlbumInfoActivity)context).cancelCollect("2",data.get(position).getlCode());
					}
				}
			}
		});
		album_info_activity_item_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adds this track to the playlist store and shows the success toast whatever
				// addOneMusic does.
				pUtils.addOneMusic(data.get(position), null, false);
				CommonUtils.showToast(context, R.string.add_playlist_success);
			}
		});
		
	}
	 /**
	  * Returns -1 when no row is expanded.
	  */
	 public int getCurrentSelection(){
			return currentSelection;
		}

	/**
	 * Keeps the caller's list reference and redraws without resetting currentSelection, so a stale
	 * index can expand a different track.
	 */
	public void setData(List<MusicInfo> data) {
		this.data=data;
		notifyDataSetChanged();
	}


}
