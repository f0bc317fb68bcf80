/*
 * Shows video type names in a RecyclerView and lets VideosFragment own the choice. Each bound item
 * takes its colour from the fragment's currentTypeChoosePosition, red for the chosen index and
 * black otherwise, and a tap calls the fragment's getVideoList with that index. Colours only
 * change when items are bound again, so a new chosen position shows after the adapter is
 * refreshed.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valbetia.R;
import com.valbetia.bean.KukeVideoTopTypeDataInfo;
import com.valbetia.fragment.VideosFragment;
import com.valbetia.utils.CommonUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class VideoTypeAdapter extends RecyclerView.Adapter<VideoTypeAdapter.ViewHolder> {
    private Context context;
    private VideosFragment fragment;
    private List<KukeVideoTopTypeDataInfo> list = new ArrayList<KukeVideoTopTypeDataInfo>();

    public VideoTypeAdapter(Context context, VideosFragment fragment, List<KukeVideoTopTypeDataInfo> list) {
        this.context = context;
        this.fragment = fragment;
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        KukeVideoTopTypeDataInfo videoTypeInfo = list.get(position);
        // The label is whichever of the English and Chinese style names CommonUtil.getAlbumName
        // returns.
        String typeName = CommonUtil.getAlbumName(videoTypeInfo.getSTYLENAME(), videoTypeInfo.getSTYLECNAME());
        holder.typeName.setText(typeName);
        // Both colours are set explicitly because a recycled holder may still carry the red of an
        // earlier chosen item.
        if (fragment.currentTypeChoosePosition == position) {
            holder.typeName.setTextColor(context.getResources().getColor(R.color.color_red));
        } else {
            holder.typeName.setTextColor(context.getResources().getColor(R.color.color_black));
        }

        holder.typeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on every bind, so the captured position matches the
                // item currently shown.
                fragment.getVideoList(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the item's root are not applied.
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
