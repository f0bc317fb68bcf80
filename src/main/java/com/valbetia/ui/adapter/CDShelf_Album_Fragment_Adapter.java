/*
 * Shows an album shelf from the caller-owned lists data and deleteData. getCount pads an odd album
 * count with one blank filler cell. Even and odd positions get mirrored margins, so cells pair up.
 * Each real cell loads its cover from the app's files directory under "kuke/<itemCode>", falling
 * back to a default drawable. In edit mode (edit, save and cancel switch it) each real cell shows
 * a delete control. That control records the album with its position in deleteData, removes it
 * from data, and redraws.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.DeleteItem;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.utils.FileUtils;
import com.valbetia.utils.SystemInfomationUtils;
import com.kuke.util.Log;

import java.io.File;
import java.util.List;

public class CDShelf_Album_Fragment_Adapter extends BaseAdapter {
	private Context context;
	private List<DeleteItem> deleteData;
	private List<AlbumInfo> data;
	private ViewHolder holder;
	/**
	 * Controls whether real cells show their delete control. Changed only through edit, save and
	 * cancel.
	 */
	private boolean isEdit=false;
	/**
	 * Real album count cached by getCount. init and info compare positions against it to tell a
	 * filler cell from a real one.
	 */
	private int dataSize;
	public CDShelf_Album_Fragment_Adapter(Context context,List<AlbumInfo> data,List<DeleteItem> deleteData) {
		this.context = context;
		this.data=data;
		this.deleteData=deleteData;
	}
	@Override
	public int getCount() {
		// Example: 5 albums makes getCount return 6 with dataSize 5, so position 5 is a blank
		// filler. 4 albums returns 4 with no filler.
		if(data!=null){
			if(data.size()%2==0){
				dataSize=data.size();
				return data.size();
			}else{
				dataSize=data.size();
				return data.size()+1;
			}
			
		}else{
			dataSize=0;
			return 0;
		}
		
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
		// Inflates and tags a holder only when nothing is recycled. The three helpers below then
		// rebind the holder's widgets for this position.
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.cdshelf_album_fragment_item, null);
			holder = new ViewHolder();
	        holder.cdshelf_album_fragment_item_img=(ImageView) convertView.findViewById(R.id.cdshelf_album_fragment_item_img);
			holder.cdshelf_album_fragment_item_info=(TextView) convertView.findViewById(R.id.cdshelf_album_fragment_item_info);
			holder.cdshelf_album_fragment_item_delete=(LinearLayout) convertView.findViewById(R.id.cdshelf_album_fragment_item_delete);
			convertView.setTag(holder);
		}
		
		// init reloads holder from the view's tag, so it must run before info and addListener,
		// which use that field.
		init(convertView,position);
		info(position);
		addListener(position);
		return convertView;
	}
	
/**
 * xml组件
 */
 class ViewHolder {
	ImageView cdshelf_album_fragment_item_img;
	TextView cdshelf_album_fragment_item_info;
	LinearLayout cdshelf_album_fragment_item_delete;
}

/**
 * 初始化item组件方法
 * @param convertView 当前item组件集合
 * @param position 当前项位置
 */
 private void init(View convertView, int position) {
		holder = (ViewHolder) convertView.getTag();
		// Filler positions never show delete, which keeps the delete handler from indexing past
		// the end of data.
		if(isEdit&&position<dataSize){
			holder.cdshelf_album_fragment_item_delete.setVisibility(View.VISIBLE);
		}else{
			holder.cdshelf_album_fragment_item_delete.setVisibility(View.GONE);
		}
	}

/**
 * 赋值item组件方法
 * @param position 当前项位置
 */
 private void info(int position) {
		// Even positions get a 35 dp left margin on the image and the delete control, and text
		// padding of 35 dp left and 10 dp right. Odd positions reverse these values. Both branches
		// reuse the image's top margin for the delete control.
		if(position%2==0){
			RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) holder.cdshelf_album_fragment_item_img.getLayoutParams();
			rl.setMargins(SystemInfomationUtils.dip2px(context, 35), rl.topMargin, 0, 0);
			holder.cdshelf_album_fragment_item_img.setLayoutParams(rl);
			
			RelativeLayout.LayoutParams r2=(RelativeLayout.LayoutParams) holder.cdshelf_album_fragment_item_delete.getLayoutParams();
			r2.setMargins(SystemInfomationUtils.dip2px(context, 35), rl.topMargin, 0, 0);
			holder.cdshelf_album_fragment_item_delete.setLayoutParams(r2);
			holder.cdshelf_album_fragment_item_info.setPadding(SystemInfomationUtils.dip2px(context, 35), SystemInfomationUtils.dip2px(context, 10), 
					SystemInfomationUtils.dip2px(context, 10), SystemInfomationUtils.dip2px(context, 10));
		}else{
			
			RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams) holder.cdshelf_album_fragment_item_img.getLayoutParams();
			rl.setMargins(SystemInfomationUtils.dip2px(context, 10), rl.topMargin, 0, 0);
			holder.cdshelf_album_fragment_item_img.setLayoutParams(rl);
			
			RelativeLayout.LayoutParams r2=(RelativeLayout.LayoutParams) holder.cdshelf_album_fragment_item_delete.getLayoutParams();
			r2.setMargins(SystemInfomationUtils.dip2px(context, 10), rl.topMargin, 0, 0);
			holder.cdshelf_album_fragment_item_delete.setLayoutParams(r2);
			holder.cdshelf_album_fragment_item_info.setPadding(SystemInfomationUtils.dip2px(context, 10), SystemInfomationUtils.dip2px(context, 10), 
					SystemInfomationUtils.dip2px(context, 35), SystemInfomationUtils.dip2px(context, 10));
		}
		// A filler cell hides its image and clears its text, so a recycled view shows nothing from
		// a previous album.
		if(position<dataSize){
			holder.cdshelf_album_fragment_item_img.setVisibility(View.VISIBLE);
			// Each album's folder is the app files directory plus "/kuke/" plus its itemCode.
			setImageView(ValbeTiaApplication.getInstance().getFilesDir().getAbsolutePath()+"/kuke/"+data.get(position).getItemCode(),holder.cdshelf_album_fragment_item_img);
			holder.cdshelf_album_fragment_item_info.setText(data.get(position).getDescription()+data.get(position).getName());
		}else{
			holder.cdshelf_album_fragment_item_img.setVisibility(View.GONE);
			holder.cdshelf_album_fragment_item_info.setText("");
		}
		
	}

/**
 * 添加监听器方法
 * @param position 当前项位置
 */
 private void addListener(final int position) {
		// Records the album and its bound position before removing it from data by index.
		// notifyDataSetChanged then recounts and rebinds, so later cells shift down and get
		// listeners for their new positions.
		holder.cdshelf_album_fragment_item_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DeleteItem item=new DeleteItem();
				item.setObj(data.get(position));
				item.setPosition(position);
				deleteData.add(item);
				data.remove(position);
				notifyDataSetChanged();
			}
		});
		
	}
 
 /**
  * Takes the last path segment as the album id and reads the download info stored at
  * "<folder>/<id>". Example: ".../kuke/A7" reads ".../kuke/A7/A7". The cover file name is the last
  * segment of the stored image path, looked up in the same folder. A missing info object, missing
  * album info or absent file falls back to test_dufault.
  */
 private void setImageView(String filesPath,ImageView view){
	 String albumid=filesPath.split("/")[filesPath.split("/").length-1];
		FileUtils fileUtils=new FileUtils();
		DownloadAlbumInfo info= fileUtils.getDownloadInfo(filesPath+"/"+albumid);
		
		if(info!=null&&info.getAlbumInfo()!=null){
			String imagepath=info.getAlbumInfo().getImagePath().split("/")[info.getAlbumInfo().getImagePath().split("/").length-1];
			 imagepath=filesPath+"/"+imagepath;
			Log.i("", "imagepath"+imagepath);
			File file=new File(imagepath);
			if(file.exists()&&file.isFile()){
				Bitmap  bitmap;
				BitmapFactory bitmapFactory = new BitmapFactory();
				bitmap = bitmapFactory.decodeFile(imagepath);
				view.setImageBitmap(bitmap);
			}else{
				view.setImageResource(R.drawable.test_dufault);
			}
		}else{
			view.setImageResource(R.drawable.test_dufault);
		}
 }

/**
 * Redraws only when the mode actually changes, so repeated calls do nothing.
 */
public void edit() {
	if(!isEdit){
	isEdit=true;
	notifyDataSetChanged();
	}
	
}

/**
 * Leaves edit mode and redraws. Neither data nor deleteData is changed here.
 */
public void save() {
	if(isEdit){
	isEdit=false;
	notifyDataSetChanged();
	}
	
}

/**
 * Has the same effect as save: it only leaves edit mode, and the lists are left as they are.
 */
public void cancel() {
	if(isEdit){
	isEdit=false;
	notifyDataSetChanged();
	}
	
}
}
