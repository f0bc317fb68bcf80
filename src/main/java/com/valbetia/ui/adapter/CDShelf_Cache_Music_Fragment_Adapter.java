/*
 * Backs the list of cached MusicInfo tracks shown by CDShelfCacheMusicFragment, reusing each row
 * view through a ViewHolder stored in its tag. getView runs init, info and addListener in that
 * order, and all three work through the shared holder field. The adapter and the fragment share
 * state: the adapter keeps the index of the tapped row, and the fragment's currentMusicIsCollected
 * flag decides whether that row's options show collect or cancel. Edit mode swaps the row image
 * for a delete icon, and each delete moves the item out of data into the caller's deleteData list.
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
import com.valbetia.ui.fragment.CDShelfCacheMusicFragment;
import com.valbetia.utils.CommonUtils;

import java.util.List;

public class CDShelf_Cache_Music_Fragment_Adapter  extends BaseAdapter{
	private Context context;
	private List<MusicInfo> data;
	private CDShelfCacheMusicFragment fragment;
	/**
	 * Caller-owned list; each delete tap appends a DeleteItem here, so the caller can see which
	 * rows were removed during editing.
	 */
	private List<DeleteItem> deleteData;
	/**
	 * Holder of the row being bound; init resets it from the row's tag, so info and addListener
	 * must run only after init for the same view.
	 */
	private ViewHolder holder;
	private boolean isEdit;
	/**
	 * Index of the row whose options strip is open, or -1 for none; at most one row is open at a
	 * time.
	 */
	private int currentSelection = -1;
	public PlayListDBUtils pUtils;

	@SuppressWarnings("static-access")
	public CDShelf_Cache_Music_Fragment_Adapter(Context context,List<MusicInfo> data,List<DeleteItem> deleteData,CDShelfCacheMusicFragment fragment){
		this.context = context;
		this.pUtils = PlayListDBUtils.getInstance(context);
		this.fragment = fragment;
		this.data = data;
		this.deleteData = deleteData;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows, so no row is drawn until setData supplies one.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the MusicInfo; code that needs the track reads data
		// directly.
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
			
			convertView.setTag(holder);
		}
		init(convertView);
		info(position);
		addListener(position);
		return convertView;
	}
	
	private void init(View convertView){
		holder = (ViewHolder)convertView.getTag();
		// In edit mode the tap image is GONE, so its listener can't fire and only the delete icon
		// responds.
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
		// Options show only for the selected row; the collect icon and label follow the fragment's
		// flag, which the image tap resets to false before asking the fragment to check again.
		if(currentSelection == position){
			holder.cdshelf_music_fragment_item_options.setVisibility(View.VISIBLE);
			if (fragment.currentMusicIsCollected) {
				holder.cdshelf_music_fragment_item_collect_img
						.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collected_icon));
				holder.cdshelf_music_fragment_item_collect_text
						.setText(context.getResources().getString(R.string.musicroom_cancel));
			} else {
				holder.cdshelf_music_fragment_item_collect_img
						.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.collect_icon));
				holder.cdshelf_music_fragment_item_collect_text
						.setText(context.getResources().getString(R.string.albuminfo_item_collect));
			}
		}else{
			holder.cdshelf_music_fragment_item_options.setVisibility(View.GONE);
		}
		
		// Description and track text are joined with no separator.
		holder.cdshelf_music_fragment_item_text.setText(data.get(position).getDescription()+data.get(position).getTrackDesc());
		
		// The album line is hidden when the work description is null or empty, so a recycled row
		// doesn't keep an older album text.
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
					// Tapping the open row closes it (selection back to -1); tapping another row
					// opens that one, so with row 3 open a tap on row 5 sets selection to 5 and
					// row 3 closes on redraw.
					if (currentSelection == position) {
						currentSelection = -1;
						fragment.currentShowPosition = position;
						fragment.currentMusicIsCollected = false;
					} else {
						currentSelection = position;
						fragment.currentMusicIsCollected = false;
						fragment.currentShowPosition = position;
						// The collected flag starts false and the fragment is asked to check this
						// track's code; the row is drawn from whatever flag the fragment holds at
						// redraw.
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
				// The recorded position is the row's index at tap time, before removal shifts
				// later rows up by one.
				deleteItem.setPosition(position);
				deleteData.add(deleteItem);
				data.remove(position);
				notifyDataSetChanged();
			}
		});
		
		holder.cdshelf_music_fragment_item_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without login only the login dialog appears; otherwise the fragment's current
				// flag picks between cancel and collect.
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
				// Adds the track through the shared PlayListDBUtils, then shows the success toast.
				pUtils.addOneMusic(data.get(position), null, false);
				CommonUtils.showToast(context, R.string.add_playlist_success);
			}
		});
	}
	
	/**
	 * Leaves edit mode and redraws; deleteData is left untouched here.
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
			// Clearing the selection keeps every options strip closed once edit mode ends.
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
	 * Replaces the list reference and redraws; currentSelection is kept, so an open row index now
	 * applies to the new list.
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
