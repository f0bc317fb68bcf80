/*
 * Lays out labels two per row, each cell with an image and a description, and opens an album list
 * for the tapped label. Row r shows labels 2r and 2r+1; when the count is odd, the last row has
 * only a left cell and the right one is blanked out. Images come from the static loader and
 * default bitmap held by MusicLibraryActivity, and taps go back to that activity through
 * intoAnotherFragment with a bundle naming the label.
 */
package com.valbetia.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.data.LabelInfo;
import com.valbetia.ui.activity.MusicLibraryActivity;
import com.valbetia.ui.fragment.MusicLibraryAlbumListFragment;
import com.kuke.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签Adapter，每行显示两个标签
 */
public class MusicLibrary_Fragment_Label_Adapter extends BaseAdapter {
	private static String tag = "MusicLibraryLabelAdapter";
	private MusicLibraryActivity activity;
	private List<LabelInfo> infoList;
	/**
	 * Holder of the row being bound; init reads it back from the view tag, and
	 * clearRightLinearLayout relies on that value.
	 */
	private ViewHolder viewHolder;
	public MusicLibrary_Fragment_Label_Adapter(MusicLibraryActivity activity, List<LabelInfo> list) {
		infoList = new ArrayList<LabelInfo>();
		this.activity = activity;
		// The passed list replaces the empty one, so a null list makes getCount throw.
		infoList = list;
	}

	@Override
	public int getCount() {
		// Rounds up so an odd last label still gets a row, e.g. 5 labels give (5+1)/2 = 3 rows and
		// 4 labels give 2.
		return (infoList.size()+1)/2;
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.musiclibrary_fragment_label_item, null);
			viewHolder = new ViewHolder();
			viewHolder.musiclibrary_fragment_label_item_left = (LinearLayout)convertView.findViewById(R.id.musiclibrary_fragment_label_item_left);
			viewHolder.musiclibrary_fragment_label_item_right =(LinearLayout)convertView.findViewById(R.id.musiclibrary_fragment_label_item_right);
			viewHolder.musiclibrary_fragment_label_item_left_img = (ImageView)convertView.findViewById(R.id.musiclibrary_fragment_label_item_left_img);
			viewHolder.musiclibrary_fragment_label_item_right_img =(ImageView)convertView.findViewById(R.id.musiclibrary_fragment_label_item_right_img);
			viewHolder.musiclibrary_fragment_label_item_left_text= (TextView)convertView.findViewById(R.id.musiclibrary_fragment_label_item_left_text);
			viewHolder.musiclibrary_fragment_label_item_right_text= (TextView)convertView.findViewById(R.id.musiclibrary_fragment_label_item_right_text);
			convertView.setTag(viewHolder);
		}
		init(convertView,position);
		return convertView;
	}
	/**
	 * 初始化数据
	 */
	private void init(View view,final int position) {
		viewHolder = (ViewHolder) view.getTag();
		setImage(viewHolder.musiclibrary_fragment_label_item_left_img,position*2);
		viewHolder.musiclibrary_fragment_label_item_left_text.setText(infoList.get(position*2).getLabelDesc());
		// True only on the last row of an odd-sized list, e.g. with 5 labels row 2 has position+1
		// = 3 = (5+1)/2 and 5%2 != 0, so label 4 stands alone on the left.
		if((position+1) == (infoList.size()+1)/2&&infoList.size()%2!=0) {
			// Clearing the text, image and listener stops a recycled row from showing or opening
			// the label it held before.
			clearRightLinearLayout(view,viewHolder.musiclibrary_fragment_label_item_right);
			viewHolder.musiclibrary_fragment_label_item_right.setOnClickListener(null);
		}else {
			// Restores visibility and the grey background in case this recycled row was last
			// cleared.
			viewHolder.musiclibrary_fragment_label_item_right.setVisibility(View.VISIBLE);
			viewHolder.musiclibrary_fragment_label_item_right.setBackgroundColor(view.getResources().getColor(R.color.common_content_grey));
			if((position*2+1)<=infoList.size()) {
				setImage(viewHolder.musiclibrary_fragment_label_item_right_img,position*2+1);
			}
			viewHolder.musiclibrary_fragment_label_item_right_text.setText(infoList.get(position*2+1).getLabelDesc());
			viewHolder.musiclibrary_fragment_label_item_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("type", "label");
					bundle.putSerializable("labelInfo", infoList.get(position*2+1));
					// Each tap builds a new album-list fragment; the bundle's "type" value of
					// "label" goes with the LabelInfo under "labelInfo".
					activity.intoAnotherFragment(new MusicLibraryAlbumListFragment(), bundle);
				}
			});
		}
		viewHolder.musiclibrary_fragment_label_item_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("type", "label");
				bundle.putSerializable("labelInfo", infoList.get(position*2));
				activity.intoAnotherFragment(new MusicLibraryAlbumListFragment(), bundle);
			}
		});
		
	}
	
	/**
	 * Works through the viewHolder field rather than its parameters, so it must run after init has
	 * set that field for this row.
	 */
	private void clearRightLinearLayout(View view,LinearLayout linearLayout) {
		viewHolder.musiclibrary_fragment_label_item_right.setBackgroundColor(view.getResources().getColor(R.color.common_black));
		viewHolder.musiclibrary_fragment_label_item_right_text.setText("");
		viewHolder.musiclibrary_fragment_label_item_right_img.setImageBitmap(null);
	}
	/**
	 * 设置Image
	 */
	private void setImage(ImageView imageView,int position) {
		Log.i("MusicLibrary_Fragment_Label_Adapter", infoList.get(position).getImage());
		// The default goes in first so a recycled ImageView never shows the previous label's
		// picture, and it stays when the image path is empty.
		imageView.setImageBitmap(MusicLibraryActivity.defaultBitmap);
		if(!"".equals(infoList.get(position).getImage()))
        {			
			// DEFAULTLABELURL is passed along with the label's path; the empty callback means only
			// the bitmap returned now is applied.
			Bitmap bitmap = MusicLibraryActivity.imageLoader.loadDrawable(infoList.get(position).getImage(),URLConstant.DEFAULTLABELURL
			, imageView,46,46, new AsyncImageLoader.ImageCallback(){
				@Override
				public void imageLoaded(Drawable imageDrawable,
						ImageView imageView, String imageUrl) {
				}
			});
			imageView.setImageBitmap(bitmap);
        }else {
			imageView.setImageBitmap(MusicLibraryActivity.defaultBitmap);
		}
	}
	
	/**
	 * 监听器
	 */
	private void addListener() {
		
	}
	private void info() {
		
	}

	class ViewHolder {
		LinearLayout musiclibrary_fragment_label_item_left;
		LinearLayout musiclibrary_fragment_label_item_right;
		ImageView musiclibrary_fragment_label_item_left_img;
		ImageView musiclibrary_fragment_label_item_right_img;
		TextView musiclibrary_fragment_label_item_left_text;
		TextView musiclibrary_fragment_label_item_right_text;
	}
	
	//设置adapter数据
										public void setData(List<LabelInfo> infos){
											this.infoList = infos;
										}
}
