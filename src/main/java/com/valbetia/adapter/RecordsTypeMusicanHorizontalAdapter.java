/*
 * Feeds a RecyclerView with one text label per musician sub-type, drawn red when its position
 * equals the fragment's currentTypeChoosePosition and black otherwise. A tap passes the position
 * to fragment.clickType. The adapter keeps no selection of its own, so the colours only follow
 * currentTypeChoosePosition when items are bound again.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valbetia.R;
import com.valbetia.bean.MusicanSecondTypeInfo;
import com.valbetia.fragment.RecordsTypeMusicanFragment;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class RecordsTypeMusicanHorizontalAdapter extends RecyclerView.Adapter<RecordsTypeMusicanHorizontalAdapter.ViewHolder> {

	private Context context;
	private List<MusicanSecondTypeInfo> list = new ArrayList<MusicanSecondTypeInfo>();
	private RecordsTypeMusicanFragment fragment;

	public RecordsTypeMusicanHorizontalAdapter(Context context, RecordsTypeMusicanFragment fragment, List<MusicanSecondTypeInfo> list) {
		this.context = context;
		this.fragment = fragment;
		if (list != null) {
			this.list = list;
		}
	}


	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		MusicanSecondTypeInfo typeInfo = list.get(position);
		if (!StringUtil.isEmpty(typeInfo.getMdlName())) {
			holder.typeName.setText(typeInfo.getMdlName());
		}
		// Colour is set in both branches, so a recycled holder never keeps the red of an item that
		// was selected earlier.
		if (fragment.currentTypeChoosePosition == position) {
			holder.typeName.setTextColor(context.getResources().getColor(R.color.color_red));
		} else {
			holder.typeName.setTextColor(context.getResources().getColor(R.color.color_black));
		}
		holder.typeName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the one captured when this holder was bound.
				fragment.clickType(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 :list.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder viewHolder = new ViewHolder(View.inflate(context, R.layout.item_videoreclv, null));
		return viewHolder;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		KukeChineseTextView typeName;
		
		public ViewHolder(View itemView) {
			super(itemView);
			typeName = (KukeChineseTextView) itemView.findViewById(R.id.item_videorectypename);
		}
	}
}
