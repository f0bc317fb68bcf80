/*
 * Binds a horizontal RecyclerView of type names, one per MusicanSecondTypeInfo. The row whose
 * position equals the fragment's currentTypeChoosePosition is drawn red and every other row black.
 * A tap hands that row's position to the fragment's getInstrumentList, so the selection state
 * lives in the fragment, not in this adapter.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valbetia.R;
import com.valbetia.bean.MusicanSecondTypeInfo;
import com.valbetia.fragment.RecordsTypeInstrumentFragment;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class RecordsTypeInstrumentHorizontalAdapter extends RecyclerView.Adapter<RecordsTypeInstrumentHorizontalAdapter.ViewHolder> {
    private Context context;
    private RecordsTypeInstrumentFragment fragment;
    private List<MusicanSecondTypeInfo> list = new ArrayList<>();

    public RecordsTypeInstrumentHorizontalAdapter(Context context, RecordsTypeInstrumentFragment fragment, List<MusicanSecondTypeInfo> list) {
        this.context = context;
        this.fragment = fragment;
        // A null list keeps the empty default, so the count starts at 0.
        if (list!=null){
            this.list = list;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MusicanSecondTypeInfo typeInfo = list.get(position);
        if(!StringUtil.isEmpty(typeInfo.getMdlName())){
            holder.typeName.setText(typeInfo.getMdlName());
        }else {
            // An empty name is written explicitly so a recycled holder does not keep the previous
            // row's text.
            holder.typeName.setText("");
        }

        // Both branches set a colour, so a recycled holder never keeps a stale highlight; a new
        // selection only shows once the rows are rebound.
        if(fragment.currentTypeChoosePosition == position){
            holder.typeName.setTextColor(context.getResources().getColor(R.color.color_red));
        }else {
            holder.typeName.setTextColor(context.getResources().getColor(R.color.color_black));
        }

        holder.typeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Passes the position captured at bind time, not a value looked up at click time.
              fragment.getInstrumentList(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size() ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(View.inflate(context, R.layout.item_videoreclv, null));

        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        KukeChineseTextView typeName;

        public ViewHolder(View itemView) {
            super(itemView);
            typeName = (KukeChineseTextView) itemView.findViewById(R.id.item_videorectypename);

        }
    }

}
