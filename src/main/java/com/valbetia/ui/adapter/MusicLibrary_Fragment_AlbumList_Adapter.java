/*
 * Binds a list of AlbumInfo records to rows that show a cover image and a caption, and starts
 * AlbumInfoActivity for the album when either one is tapped. The list starts empty and is replaced
 * as a whole through setData, which also refreshes the view. getView fills the shared holder field
 * for the row being bound and then calls addListener, which reads that same field, so the two must
 * run in that order within one call.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.data.AlbumInfo;
import com.valbetia.ui.activity.AlbumInfoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicLibrary_Fragment_AlbumList_Adapter  extends BaseAdapter {
	private Context activity;
	/**
	 * Points at the holder of whichever row was bound last; its value only matches a row during a
	 * single getView call.
	 */
	private ViewHolder holder;
	private List<AlbumInfo> data;
	
	public MusicLibrary_Fragment_AlbumList_Adapter(Context content){
		data = new ArrayList<AlbumInfo>();
		this.activity = content; 
	}

	private class ViewHolder{
		ImageView albumImageView;
		TextView description;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=LayoutInflater.from(activity);
		if (convertView==null) {
			   holder=new ViewHolder();
			   convertView=inflater.inflate(R.layout.musiclibrary_fragment_albumlist_item, null);
			   holder.albumImageView = (ImageView)convertView.findViewById(R.id.musiclibrary_fragment_albumlist_item_img);
			   holder.description = (TextView)convertView.findViewById(R.id.musiclibrary_fragment_albumlist_item_text);
			   convertView.setTag(holder);
		} else {
				holder = (ViewHolder)convertView.getTag();
		}
		
		// An empty image path falls back to the bundled default drawable; any other path goes
		// through the application-wide loader at 46x46.
		if(!"".equals(data.get(position).getImagePath()))
        {
			// The callback does nothing, so the row shows only the bitmap that loadDrawable hands
			// back at this moment.
			Bitmap bitmap = ValbeTiaApplication.getInstance().imageLoader.loadDrawable(data.get(position).getImagePath()
			, holder.albumImageView,46,46, new AsyncImageLoader.ImageCallback(){
				@Override
				public void imageLoaded(Drawable imageDrawable,
						ImageView imageView, String imageUrl) {
				}
			});
			holder.albumImageView.setImageBitmap(bitmap);
        }
		else {
			holder.albumImageView.setImageResource(R.drawable.test_dufault);
		}
		// Description and name are joined with no separator between them.
		holder.description.setText(data.get(position).getDescription()+data.get(position).getName());
		
		addListener(position);
		return convertView;
	}
	/**
	 * Runs on every bind, so a recycled row's listeners are replaced and always open the album at
	 * the row's current position.
	 */
	private void addListener(final int position) {
		holder.albumImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AlbumInfoActivity.class);
				// The cast requires AlbumInfo to be Serializable, or the tap throws
				// ClassCastException.
				intent.putExtra("albumInfo", (Serializable) data.get(position));
				intent.putExtra("isSpokenWord", false);
				activity.startActivity(intent);
			}
		});
		holder.description.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AlbumInfoActivity.class);
				intent.putExtra("albumInfo", (Serializable) data.get(position));
				intent.putExtra("isSpokenWord", false);
				activity.startActivity(intent);
				
			}
		});
	}
	
	//设置adapter数据
	public void setData(List<AlbumInfo> infos){
		this.data = infos;
		MusicLibrary_Fragment_AlbumList_Adapter.this.notifyDataSetChanged();
	}
}
