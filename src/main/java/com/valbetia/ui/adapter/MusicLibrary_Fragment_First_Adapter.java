/*
 * Shows top-level music categories, each with a styled title, an English caption and an optional
 * badge image. getView inflates and tags a holder only for fresh rows; info then reads the holder
 * back from the tag and fills it from the TopCategoryInfo at that position. The list must be set,
 * through the two-argument constructor or setData, before the list view asks for a count.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.data.TopCategoryInfo;
import com.valbetia.utils.CommonUtils;

import java.util.List;

public class MusicLibrary_Fragment_First_Adapter extends BaseAdapter {
	
	private Context context;
	private List<TopCategoryInfo> infoList;
	private ViewHolder holder;
	/**
	 * Leaves infoList null, so setData has to be called before the adapter is attached to a list.
	 */
	public MusicLibrary_Fragment_First_Adapter(Context context){
		this.context = context;
	}
	public MusicLibrary_Fragment_First_Adapter(Context context,
			List<TopCategoryInfo> infoList) {
		super();
		this.context = context;
		this.infoList = infoList;
	}
	@Override
	public int getCount() {
		// There is no null guard here, so a null list throws as soon as the count is asked for.
		return infoList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.musiclibrary_fragment_first_item, null);
			holder = new ViewHolder();
			holder.musiclibrary_fragment_first_item_text = (TextView)convertView.findViewById(R.id.musiclibrary_fragment_first_item_text);
			holder.newImg = (ImageView)convertView.findViewById(R.id.musiclibrary_frgament_first_item_new);
			holder.enText = (TextView)convertView.findViewById(R.id.musiclibrary_fragment_first_item_en_text);
			convertView.setTag(holder);
		}	
		info(convertView,position);
		return convertView;
	}
	private void info(View view,int position) {
		holder = (ViewHolder) view.getTag();
		TopCategoryInfo info = infoList.get(position);
		String ch  = info.getClassName();
		String english = getEnglishName(ch);
		// Rows 0 to 6 keep the plain title; from row 7 on, the first character is also coloured
		// orange.
		if(position<=6) {
			holder.musiclibrary_fragment_first_item_text.setText(toFormart(infoList.get(position).getClassName(),false));
		}else {
			holder.musiclibrary_fragment_first_item_text.setText(toFormart(infoList.get(position).getClassName(),true));
		}
		holder.enText.setText(english);
		// The badge shows only for the "new_album" type when checkGetNewAlbumInfo and
		// checkHasNewAlbum are true and checkUserClickAlbum is false; setting GONE otherwise
		// clears a badge left on a recycled row.
		if(info.getClassType().equals("new_album")&&CommonUtils.checkGetNewAlbumInfo(context)&&CommonUtils.checkHasNewAlbum(context)
				&&!CommonUtils.checkUserClickAlbum(context)) {
			holder.newImg.setVisibility(View.VISIBLE);
		}else {
			holder.newImg.setVisibility(View.GONE);
		}
	}

	/**
	 * Compares the title exactly against known category names, the first one through a string
	 * resource; any title not listed yields an empty caption.
	 */
	private String getEnglishName(String ch) {
		String english = "";
		if(ch.equals(context.getString(R.string.new_album))) {
			english = "Latest record";
		}else if(ch.equals("古典音乐")){
			english = "Classical Music";
		}else if(ch.equals("世界民族音乐")) {
			english = "World Music";
		}else if(ch.equals("中国音乐")) {
			english = "Chinese Music";
		}else if(ch.equals("历史录音")) {
			english = "Historical Record";
		}else if(ch.equals("轻音乐")) {
			english = "light Music";
		}else if(ch.equals("爵士音乐")) {
			english = "Jazz Music";
		}else if(ch.equals("有声读物")) {
			english = "Spoken";
		}else if(ch.equals("音乐家")) {
			english = "Musician";
		}else if(ch.equals("唱片厂牌")) {
			english = "Record Label";
		}else if(ch.equals("乐器")) {
			english = "Musical Instruments";
		}
		return english;
	}

	class ViewHolder {
		TextView musiclibrary_fragment_first_item_text;
		ImageView newImg;
		TextView enText;
	}
	
	/**
	 * 字体显示转换
	 * @param flag 第一个字符是否显示为橙色
	 */
	private SpannableString toFormart(String cn,boolean flag) {
		// The first character is drawn at 30dip and the rest at 17dip, e.g. a four-character title
		// gets spans [0,1) and [1,4). The title needs at least one character, since the first span
		// always covers index 0 to 1.
		int cnLength = cn.length();
		SpannableString sp = new SpannableString(cn); 
		sp.setSpan(new AbsoluteSizeSpan(30, true), 0 ,
				1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);   
		sp.setSpan(new AbsoluteSizeSpan(17, true), 1 ,
				cnLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);   
		if(flag) {
			sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_orange)), 
					0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		}
		return sp;
	}
	
	
	//设置adapter数据
				public void setData(List<TopCategoryInfo> infos){
					// Only swaps the reference without calling notifyDataSetChanged, so rows
					// already on screen keep their old content until the list is refreshed
					// elsewhere.
					this.infoList = infos;
				}
}
