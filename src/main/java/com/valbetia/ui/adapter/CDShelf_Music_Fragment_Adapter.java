/*
 * Backs the list of MusicInfo tracks shown by CDShelfMusicFragment, reusing each row view through
 * a ViewHolder stored in its tag. Every getView call binds a row by running init, info and
 * addListener in turn, all sharing one holder field. The tapped row index lives in the adapter,
 * while the fragment owns the collected flag and the current show position that the row taps
 * update. Edit mode replaces the row image with a delete icon, and deletes move items from data
 * into the caller's deleteData list.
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
import com.valbetia.data.DeleteItem;
import com.valbetia.data.MusicInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.ui.fragment.CDShelfMusicFragment;
import com.valbetia.utils.CommonUtils;

import java.util.List;

public class CDShelf_Music_Fragment_Adapter  extends BaseAdapter{
	private Context context;
	private List<MusicInfo> data;
	private CDShelfMusicFragment fragment;
	/**
	 * Supplied by the caller and appended to on each delete, so it collects the removed tracks
	 * with their positions.
	 */
	private List<DeleteItem> deleteData;
	/**
	 * Points at the holder of the row currently being bound; init sets it, and info and
	 * addListener read it afterwards.
	 */
	private ViewHolder holder;
	private boolean isEdit;
	/**
	 * Selected row index; -1 means no options strip is open.
	 */
	private int currentSelection = -1;
	public PlayListDBUtils pUtils;

	@SuppressWarnings("static-access")
	public CDShelf_Music_Fragment_Adapter(Context context,List<MusicInfo> data,List<DeleteItem> deleteData,CDShelfMusicFragment fragment){
		this.context = context;
		pUtils = PlayListDBUtils.getInstance(context);
		this.fragment = fragment;
		this.data = data;
		this.deleteData = deleteData;
	}
	
	@Override
	public int getCount() {
		// With no list the adapter reports zero rows.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The position is returned as the item rather than the track object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cdshelf_music_fragment_item, null);
			holder = new ViewHolder();
			
			holder.cdshelf_music_fragment_item_img = (ImageView)convertView.findViewById(R.id.cdshelf_music_fragment_item_img);
			holder.cdshelf_music_fragment_item_delete = (ImageView)convertView.findViewById(R.id.cdshelf_music_fragment_item_delete);
			holder.cdshelf_music_fragment_item_text = (TextView)convertView.findViewById(R.id.cdshelf_music_fragment_item_text);
			holder.cdshelf_music_fragment_item_albuminfo=(TextView)convertView.findViewById(R.id.cdshelf_music_fragment_item_albuminfo);
			holder.cdshelf_music_fragment_item_options = (LinearLayout)convertView.findViewById(R.id.cdshelf_music_fragment_item_options);
			holder.cdshelf_music_fragment_item_collect = (LinearLayout)convertView.findViewById(R.id.cdshelf_music_fragment_item_collect);
			holder.cdshelf_music_fragment_item_share = (LinearLayout)convertView.findViewById(R.id.cdshelf_music_fragment_item_share);
			holder.cdshelf_music_fragment_item_download = (LinearLayout)convertView.findViewById(R.id.cdshelf_music_fragment_item_download);
			holder.cdshelf_music_fragment_item_add = (LinearLayout)convertView.findViewById(R.id.cdshelf_music_fragment_item_add);
			holder.cdshelf_music_fragment_item_collect_img = (ImageView)convertView.findViewById(R.id.cdshelf_music_fragment_item_collect_img);
			holder.cdshelf_music_fragment_item_collect_text = (TextView)convertView.findViewById(R.id.cdshelf_music_fragment_item_collect_text);
			
			// The tag lets recycled views reach their holder without new findViewById calls.
			convertView.setTag(holder);
		}
		
		// Order matters: init loads holder from this view before info and addListener use it.
		init(convertView);
		info(position);
		addListener(position);
		return convertView;
	}
	
	private void init(View convertView){
		holder = (ViewHolder)convertView.getTag();
		// Edit mode hides the image, whose click opens options, and shows the delete icon instead.
		if(isEdit == true){
			holder.cdshelf_music_fragment_item_delete.setVisibility(View.VISIBLE);
			holder.cdshelf_music_fragment_item_img.setVisibility(View.GONE);
		}else{
			holder.cdshelf_music_fragment_item_delete.setVisibility(View.GONE);
			holder.cdshelf_music_fragment_item_img.setVisibility(View.VISIBLE);
		}
	}
	
	private void info(final int position){
		
		MusicInfo item=data.get(position);
		// Only the selected row shows options; icon and label come from the fragment's collected
		// flag, so they reflect that flag at the time of redraw.
		if(currentSelection == position){
			holder.cdshelf_music_fragment_item_options.setVisibility(View.VISIBLE);
			
			if(fragment.currentMusicIsCollected){
				holder.cdshelf_music_fragment_item_collect_img.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.collected_icon));
				holder.cdshelf_music_fragment_item_collect_text
						.setText(context.getResources().getString(R.string.musicroom_cancel));
			}else{
				holder.cdshelf_music_fragment_item_collect_img.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.collect_icon));
				holder.cdshelf_music_fragment_item_collect_text
				.setText(context.getResources().getString(R.string.albuminfo_item_collect));
			}
		}else{
			holder.cdshelf_music_fragment_item_options.setVisibility(View.GONE);
		}
		
		// Row title is the description followed directly by the track text.
		holder.cdshelf_music_fragment_item_text.setText(data.get(position).getDescription()+data.get(position).getTrackDesc());
		
		// Null or empty work descriptions hide the album line entirely.
		if(item.getWorkDesc()!=null&&!item.getWorkDesc().equals("")){
			holder.cdshelf_music_fragment_item_albuminfo.setVisibility(View.VISIBLE);
			holder.cdshelf_music_fragment_item_albuminfo.setText(item.getWorkDesc());
		}else{
			holder.cdshelf_music_fragment_item_albuminfo.setVisibility(View.GONE);
		}
		
	}
	
	private void addListener(final int position){
		holder.cdshelf_music_fragment_item_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEdit == false) {
					// A second tap on the open row clears the selection; a tap on any other row
					// selects it instead, e.g. row 2 open and row 4 tapped gives selection 4.
					if (currentSelection == position) {
						currentSelection = -1;
						fragment.currentShowPosition = position;
						fragment.currentMusicIsCollected = false;
					} else {
						currentSelection = position;
						fragment.currentMusicIsCollected = false;
						fragment.currentShowPosition = position;
						// The fragment checks the new track's collected state by its code; the
						// flag was reset to false just above so the row first draws as not
						// collected.
						fragment.checkIsCollected("2", data.get(position).getlCode());
					}
					notifyDataSetChanged();
				}
			}
		});
		
		holder.cdshelf_music_fragment_item_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MusicInfo item=data.get(position);
				DeleteItem deleteItem = new DeleteItem();
				deleteItem.setObj(item);
				// Stores the index before removal; later rows move up one place once the item is
				// removed.
				deleteItem.setPosition(position);
				deleteData.add(deleteItem);
				data.remove(position);
				notifyDataSetChanged();
			}
		});
		
		holder.cdshelf_music_fragment_item_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collect actions need a logged-in user; otherwise the fragment shows its login
				// dialog.
				if (!AuthTools.checkLogin()) {
					fragment.showLoginDialog();
				} else {
					if (fragment.currentMusicIsCollected) {
						fragment.cancelCollect("2", data.get(position).getlCode());
					} else {
						fragment.collect(data.get(position));
					}
				}
			}
		});
		
		holder.cdshelf_music_fragment_item_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds the track to the playlist via PlayListDBUtils and then shows the success
				// toast.
				pUtils.addOneMusic(data.get(position), null, false);
				CommonUtils.showToast(context, R.string.add_playlist_success);
			}
		});
	}
	
	/**
	 * Exits edit mode and redraws; deleteData is not read or cleared here.
	 */
	public void save(){
		if(isEdit == true){
			isEdit = false;
			notifyDataSetChanged();
		}
	}
	
	public void edit(){
		if(isEdit == false){
			isEdit = true;
			notifyDataSetChanged();
			// Drops any selection so the options strip stays closed after editing.
			currentSelection = -1;
		}
	}
	
	public void cancel(){
		if(isEdit == true){
			isEdit = false;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Swaps in the new list and redraws; the current selection index carries over unchanged.
	 */
	public void setData(List<MusicInfo> data){
		this.data = data;
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		ImageView cdshelf_music_fragment_item_img;
		ImageView cdshelf_music_fragment_item_delete;
		TextView cdshelf_music_fragment_item_text;
		TextView cdshelf_music_fragment_item_albuminfo;
		LinearLayout cdshelf_music_fragment_item_options;
		LinearLayout cdshelf_music_fragment_item_collect;
		LinearLayout cdshelf_music_fragment_item_share;
		LinearLayout cdshelf_music_fragment_item_download;
		LinearLayout cdshelf_music_fragment_item_add;
		ImageView cdshelf_music_fragment_item_collect_img;
		TextView cdshelf_music_fragment_item_collect_text;
	}

}
