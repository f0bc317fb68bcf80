/*
 * Adapts a list of SecondCategoryInfo to rows inflated from the shared second-item layout. Each
 * row shows getClassName and keeps its select image hidden. Views are recycled through a
 * ViewHolder stored in each view's tag, and init reads the tag again on every bind, so the single
 * shared holder field always matches the view being filled. The isLeft flag is fixed at
 * construction and decides whether rows are painted blue.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.R;
import com.valbetia.data.SecondCategoryInfo;

import java.util.List;

/**
 * Grid of SecondCategoryInfo names (the second level of a music library category). As in
 * MusicLibrary_Fragment_Second_Adapter, isLeft decides the background: only non-left cells are
 * painted blue. Nothing is selected here, so the mark stays hidden.
 */
public class MusicLibrary_Fragment_Common_Second_Adapter extends BaseAdapter {
	private Context context;
	private List<SecondCategoryInfo> list;
	private ViewHolder holder;
	private boolean isLeft;

	public MusicLibrary_Fragment_Common_Second_Adapter(Context context, List<SecondCategoryInfo> list, boolean isLeft) {
		this.context = context;
		this.list = list;
		this.isLeft = isLeft;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and init index the list directly, so they are
		// only safe for positions below this count.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With a null parent the inflated row's layout params come from the list when it is
			// added, not from the root of the item layout.
			convertView = LayoutInflater.from(context).inflate(R.layout.musiclibrary_fragment_second_item, null);
			holder = new ViewHolder();
			holder.musiclibrary_fragment_second_item_text = (TextView) convertView.findViewById(R.id.musiclibrary_fragment_second_item_text);
			holder.musiclibrary_fragment_second_item_selectimg = (ImageView) convertView.findViewById(R.id.musiclibrary_fragment_second_item_selectimg);
			convertView.setTag(holder);
		}
		init(convertView, position);
		return convertView;
	}

	private void init(View view, int position) {
		// holder is one field shared by every row, so it is reassigned from this view's tag before
		// use; otherwise a recycled view could be filled through another row's holder.
		holder = (ViewHolder) view.getTag();
		holder.musiclibrary_fragment_second_item_text.setText(list.get(position).getClassName());
		holder.musiclibrary_fragment_second_item_selectimg.setVisibility(View.GONE);
		// isLeft never changes after construction, so a view recycled within a left-side grid
		// never carries a blue background.
		if (!isLeft) {
			view.setBackgroundColor(context.getResources().getColor(R.color.common_content_blue));
		}
	}

	class ViewHolder {
		TextView musiclibrary_fragment_second_item_text;
		ImageView musiclibrary_fragment_second_item_selectimg;
	}

	/**
	 * Replaces the list without notifying observers, so the caller must call notifyDataSetChanged
	 * for the grid to redraw.
	 */
	public void setData(List<SecondCategoryInfo> list) {
		this.list = list;
	}
}
