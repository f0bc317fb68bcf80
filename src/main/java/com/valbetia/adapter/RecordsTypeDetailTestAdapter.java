/*
 * Binds a RecyclerView whose position 0 is a caller-supplied header and whose later positions each
 * show one AlbumInfo, taken from list index position-1. The header is tagged true in the
 * constructor and each inflated row is tagged false in onCreateViewHolder. ViewHolder uses that
 * tag to find the cover and title views only in rows. Cover clicks go to the single
 * RecordsTypeDetailFragment given at construction, and setInfos replaces the data and rebinds.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.fragment.RecordsTypeDetailFragment;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class RecordsTypeDetailTestAdapter extends RecyclerView.Adapter<RecordsTypeDetailTestAdapter.ViewHolder> {

    private Context mContext;
    private List<AlbumInfo> list = new ArrayList<>();

    private RecordsTypeDetailFragment mFragment;

    private static final  int ITEM_VIEW_TYPE_HEADER = 0;
    private static final  int ITEM_VIEW_TYPE_ITEM = 1;

    private final View mHeader;


    /**
     * header must be non-null; a null list leaves the empty default, so only the header is
     * counted.
     */
    public RecordsTypeDetailTestAdapter(RecordsTypeDetailFragment fragment,Context context, List<AlbumInfo> list,View header){
        if (header == null) {
            throw new IllegalArgumentException("header may not be null");
        }

        mHeader = header;
        // ViewHolder casts this tag to Boolean, so it has to be in place before onCreateViewHolder
        // wraps the header.
        mHeader.setTag(true);

        this.mContext = context;
        this.mFragment = fragment;
        if (list!=null){
            this.list = list;
        }
    }

    /**
     * Position 0 is reserved for the header, which shifts every album by one.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public RecordsTypeDetailTestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder;

        if(viewType == ITEM_VIEW_TYPE_HEADER){
            holder = new ViewHolder(mHeader);
        }else {
            View view = View.inflate(mContext, R.layout.item_recordstypedetailgv,null);
            // Marks the view as a row, so ViewHolder binds the cover and title children.
            view.setTag(false);
            holder = new ViewHolder(view);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {



        if(!isHeader(position)){
            // For example, position 1 binds the first album, at index 0.
            AlbumInfo albumInfo = list.get(position -1 );

            holder.nameTV.setText(CommonUtil.getAlbumName(albumInfo.getTitle(),albumInfo.getCtitle()));

            //set cover image

            String url = CommonUtil.getAlbumImgPath(albumInfo.getItemcode());
            if (!StringUtil.isEmpty(url)){
                holder.mCover.setImageURI(Uri.parse(url));
            }else {
                // When no image path is reported, this falls back to a resource URI whose path is the
                // cover_default resource id.
                Uri uri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.mipmap.cover_default))
                        .build();

                holder.mCover.setImageURI(uri);
            }



            // The click reports the list index, which is the bind-time position minus one.
            holder.mCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.recyclerViewItemClick(position-1);
                }
            });

        }

    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position)?ITEM_VIEW_TYPE_HEADER:ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Counts the header plus each album, for example 1 + 4 = 5; a null list from setInfos
        // leaves only the header.
        return list == null?1:(1+list.size());
    }
    public void setInfos(List<AlbumInfo> infos){
        this.list = infos;
        notifyDataSetChanged();
    }



    /**
     * For the header, the fields stay null, which is fine since onBindViewHolder skips position 0.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

         SimpleDraweeView mCover;
         KukeChineseTextView nameTV;



        public ViewHolder(View itemView) {
            super(itemView);
            boolean isHeader  =(Boolean) itemView.getTag();

            if(!isHeader){
                mCover = (SimpleDraweeView) itemView.findViewById(R.id.item_recordstypedetailcover);
                nameTV = (KukeChineseTextView) itemView.findViewById(R.id.item_recordstypedetailname);


            }

        }
    }

}
