/*
 * Binds a list of MusicInfo tracks to rows in AlbumInfoActivity, reusing row views through a
 * ViewHolder stored in each view's tag. Tapping a row's image expands its options bar. Only one
 * row can be expanded at a time, and its index is kept in currentSelection. The tap also writes
 * currentPosition and currentMusicIsCollected on the host activity and asks it to look up the
 * collect state. The collect, download and add buttons hand work to the activity, to AuthTools
 * login checks, or to the shared PlayListDBUtils playlist store. The context passed in must be an
 * AlbumInfoActivity, because every listener casts it.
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
import com.valbetia.auth.util.AuthTools;
import com.valbetia.data.MusicInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.ui.activity.AlbumInfoActivity;
import com.valbetia.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumInfo_Activity_Adapter extends BaseAdapter{
	/**
	 * Playlist store fetched once in the constructor and used by the add button of every row.
	 */
	public PlayListDBUtils pUtils;
	private List<MusicInfo> data=new ArrayList<MusicInfo>();
	/**
	 * A value of -1 means no row is expanded. Any other value is the index in data whose options
	 * bar info shows.
	 */
	private int currentSelection;//当前选中项位置
	private Context context;
	/**
	 * Shared across calls: init fills it for a new view, info reloads it from the view's tag, and
	 * addListener binds to whatever info left in it. getView must therefore call info before
	 * addListener.
	 */
	private ViewHolder holder;
	/**
	 * When true, info hides each row's download button. setIsSpoken sets it.
	 */
	private boolean isSpokenWord;
	public AlbumInfo_Activity_Adapter(Context context){
		pUtils=PlayListDBUtils.getInstance(context);
		currentSelection=-1;
		this.context=context;
	}
	@Override
	public int getCount() {
		// A null list passed to setData shows as zero rows rather than failing.
		return data!=null?data.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the MusicInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no recycled view. A new holder is tagged onto the view so
		// later recycling finds it.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.album_info_activity_item, null);
			init(convertView);
			convertView.setTag(holder);
		}
		// info must run first so that holder points at this view's widgets before the listeners
		// are attached.
		info(convertView,position);
		addListener(position);
		return convertView;
	}
	
	/**
	 * 初始化item组件方法
	 */
	private void init(View convertView) {
		holder=new ViewHolder();
		holder.album_info_activity_item_img=(ImageView) convertView.findViewById(R.id.album_info_activity_item_img);
		holder.album_info_activity_item_text=(TextView) convertView.findViewById(R.id.album_info_activity_item_text);
		holder.album_info_activity_item_options=(LinearLayout) convertView.findViewById(R.id.album_info_activity_item_options);
		holder.album_info_activity_item_collect=(LinearLayout) convertView.findViewById(R.id.album_info_activity_item_collect);
		holder.album_info_activity_item_share=(LinearLayout) convertView.findViewById(R.id.album_info_activity_item_share);
		holder.album_info_activity_item_download=(LinearLayout) convertView.findViewById(R.id.album_info_activity_item_download);
		holder.album_info_activity_item_add=(LinearLayout) convertView.findViewById(R.id.album_info_activity_item_add);
		holder.collectImg=(ImageView) convertView.findViewById(R.id.album_info_activity_item_collect_img);
		holder.collectName=(TextView) convertView.findViewById(R.id.albuminfo_item_collect_name);
	}

	/**
	 * 赋值item组件方法
	 * @param convertView
	 * @param position 当前项位置
	 */
	private void info(View convertView,int position) {
		// A recycled view carries its own holder, which differs from the one init last created, so
		// it is re-read here.
		holder=(ViewHolder) convertView.getTag();
		//隐藏分享按钮
		holder.album_info_activity_item_share.setVisibility(View.GONE);
		if(isSpokenWord){
			holder.album_info_activity_item_download.setVisibility(View.GONE);
		}
		/**
		 * 判断是否为当前选中项，获取对应 控件属性
		 */
		if(currentSelection==position){
			holder.album_info_activity_item_options.setVisibility(View.VISIBLE);
			// The activity resets this flag to false on each expand and refreshes it through
			// checkIsCollected. The icon and label switch between the collected and the
			// uncollected state.
			if(((AlbumInfoActivity)context).currentMusicIsCollected){
				holder.collectImg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collected_icon));
				holder.collectName.setText(context.getResources().getString(R.string.musicroom_cancel));
			}else{
				holder.collectImg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collect_icon));
				holder.collectName.setText(context.getResources().getString(R.string.albuminfo_item_collect));
			}
		}else{
			holder.album_info_activity_item_options.setVisibility(View.GONE);
		}
		/**
		 * 赋值item控件
		 */
		if(data.get(position).getLabelid()==null
				&&data.get(position).getPrice()==null
				&&data.get(position).getlCode()==null){
			// A track with null labelid, price and lCode is drawn without its image, with zero
			// padding and a content-grey background. With no image to tap, such a row can never be
			// expanded. Any other track gets its image, 20 px of left padding (raw pixels, not dp)
			// and common_grey.
			holder.album_info_activity_item_text.setPadding(
					0, 
					0, 
					0, 
					0);
			holder.album_info_activity_item_img.setVisibility(View.GONE);
			convertView.setBackgroundResource(R.color.common_content_grey);
		}else{
			holder.album_info_activity_item_text.setPadding(
					20, 
					0, 
					0, 
					0);
			holder.album_info_activity_item_img.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.color.common_grey);
		}
		// The label is track, a space, then description and trackDesc with no separator. Java
		// string concatenation writes any null part as "null".
		holder.album_info_activity_item_text.setText(data.get(position).getTrack()+" "+data.get(position).getDescription()+data.get(position).getTrackDesc());
		
	}

	/**
	 * 添加监听器方法
	 * @param position 当前项位置
	 */
	private void addListener(final int position) {
		// Toggles the options bar. Example: with currentSelection 3, tapping row 3 sets it to -1
		// and clears the activity's state. Tapping row 5 sets it to 5, clears the collect flag and
		// calls checkIsCollected("2", lCode of row 5). Either way the activity resizes the list,
		// and this handler does not call notifyDataSetChanged itself.
		holder.album_info_activity_item_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//展开或收起当前项的选项栏
				if(currentSelection==position){
					currentSelection=-1;
					((AlbumInfoActivity) context).currentPosition=-1;
					((AlbumInfoActivity)context).currentMusicIsCollected=false;
				}else{
					currentSelection=position;
					((AlbumInfoActivity)context).currentMusicIsCollected=false;
					((AlbumInfoActivity) context).currentPosition=currentSelection;
					((AlbumInfoActivity)context).checkIsCollected("2",data.get(position).getlCode());
				}
				((AlbumInfoActivity)context).setListViewHeight();
			}
		});
		//下载按钮
		holder.album_info_activity_item_download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An organisation login is checked before a personal login, so the organisation
				// dialog wins when both hold.
				if(AuthTools.checkOrgLogin()){
					//组织登录
					((AlbumInfoActivity)context).showOrgDialog(data.get(position));
				}else if(AuthTools.checkLogin()){
					//个人登录
					((AlbumInfoActivity)context).showPersonDialog(data.get(position));
				}else{
					//没登录
					((AlbumInfoActivity)context).showLoginDialog();
				}
			}
		});
		//收藏按钮
		holder.album_info_activity_item_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collecting needs a personal login. The activity's flag chooses between collect()
				// and cancelCollect with this track's lCode, and isCollectAlbum is set false
				// before either call.
				if(!AuthTools.checkLogin()){
					((AlbumInfoActivity)context).showLoginDialog();
				}else{
					if(!((AlbumInfoActivity)context).currentMusicIsCollected){
						((AlbumInfoActivity)context).isCollectAlbum=false;
						((AlbumInfoActivity)context).collect();
					}else{
						((AlbumInfoActivity)context).isCollectAlbum=false;
						((AlbumInfoActivity)context).cancelCollect("2",(data.get(position).getlCode()));
					}
				}
			}
		});
		//分享按钮
		holder.album_info_activity_item_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		//添加按钮
		holder.album_info_activity_item_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Appends this track to the playlist store. The success toast is shown whatever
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
	 * Stores the caller's list reference and redraws. currentSelection is not reset, so an old
	 * index can point at a different track in the new list.
	 */
	public void setData(List<MusicInfo> data) {
		this.data=data;
		notifyDataSetChanged();
	}
	

	/**
	 * Redraws so the download button is hidden on rows once the flag is set.
	 */
	public void setIsSpoken(boolean isSpoken) {
		this.isSpokenWord=isSpoken;
		notifyDataSetChanged();
	}

	/**
	 * Caches the findViewById lookups for one inflated row so recycled views skip them.
	 */
	class ViewHolder{
		private ImageView album_info_activity_item_img;
		private TextView album_info_activity_item_text;
		private LinearLayout album_info_activity_item_options;
		private LinearLayout album_info_activity_item_collect;
		private LinearLayout album_info_activity_item_share;
		private LinearLayout album_info_activity_item_download;
		private LinearLayout album_info_activity_item_add;
		private ImageView collectImg;
		private TextView collectName;
	}

}
