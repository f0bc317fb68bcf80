/*
 * Feeds a RecyclerView with one fixed header view at adapter position 0, followed by one row per
 * AlbumInfo, so every row position is one more than its list index. The constructor tags the
 * header view true and onCreateViewHolder tags each inflated row view false. ViewHolder reads that
 * tag to decide whether to look up the cover and name children. onBindViewHolder fills a row's
 * title and cover and sends cover clicks to the first non-null of three fragment references.
 * setInfos swaps the list and rebinds everything.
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
import com.valbetia.fragment.BrandTypeDetailFragment;
import com.valbetia.fragment.MusicianTypeDetailFragment;
import com.valbetia.fragment.RecordsTypeDetailFragment;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class RecordsTypeDetailAdapter extends RecyclerView.Adapter<RecordsTypeDetailAdapter.ViewHolder> {

    private Context mContext;
    private List<AlbumInfo> list = new ArrayList<>();

    private RecordsTypeDetailFragment recordsTypeDetailFragment;
    private BrandTypeDetailFragment brandTypeDetailFragment;
    private MusicianTypeDetailFragment musicianTypeDetailFragment;

    private static final  int ITEM_VIEW_TYPE_HEADER = 0;
    private static final  int ITEM_VIEW_TYPE_ITEM = 1;

    private final View mHeader;


    /**
     * A null list keeps the empty ArrayList, so the adapter then shows only the header; header
     * itself is required.
     */
    public RecordsTypeDetailAdapter(RecordsTypeDetailFragment recordsTypeDetailFragment, BrandTypeDetailFragment brandTypeDetailFragment, MusicianTypeDetailFragment musicianTypeDetailFragment, Context context, List<AlbumInfo> list,View header){
        if (header == null) {
            throw new IllegalArgumentException("header may not be null");
        }

        mHeader = header;
        // The tag must be set before the header is wrapped, because ViewHolder unboxes getTag()
        // into a boolean, and a missing tag would fail there.
        mHeader.setTag(true);

        this.mContext = context;
        this.recordsTypeDetailFragment = recordsTypeDetailFragment;
        this.brandTypeDetailFragment = brandTypeDetailFragment;
        this.musicianTypeDetailFragment = musicianTypeDetailFragment;
        if (list!=null){
            this.list = list;
        }
    }

    /**
     * Only position 0 is the header; any other position p shows list entry p-1.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public RecordsTypeDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder;

        if(viewType == ITEM_VIEW_TYPE_HEADER){
            holder = new ViewHolder(mHeader);
        }else {
            View view = View.inflate(mContext, R.layout.item_recordstypedetailgv,null);
            // The false tag tells ViewHolder to look up the cover and name views in this row.
            view.setTag(false);
            holder = new ViewHolder(view);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {



        if(!isHeader(position)){
            // The header shifts the rows by one: for example, adapter position 3 shows list index
            // 2.
            AlbumInfo albumInfo = list.get(position -1 );

            holder.nameTV.setText(CommonUtil.getAlbumName(albumInfo.getTitle(),albumInfo.getCtitle()));

            //set cover image

            String url = CommonUtil.getAlbumImgPath(albumInfo.getItemcode());
            if (!StringUtil.isEmpty(url)){
                holder.mCover.setImageURI(Uri.parse(url));
            }else {
                // When StringUtil.isEmpty reports no image path, this loads a resource URI whose path
                // is the cover_default resource id.
                Uri uri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.mipmap.cover_default))
                        .build();

                holder.mCover.setImageURI(uri);
            }



            // The listener keeps the position from bind time and reports position-1. The records
            // fragment is checked first, then the brand fragment, then the musician fragment, so
            // only one of them is called; if all three are null the click does nothing.
            holder.mCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recordsTypeDetailFragment !=null){
                        recordsTypeDetailFragment.recyclerViewItemClick(position-1);
                    }else if (brandTypeDetailFragment != null){
                        brandTypeDetailFragment.recyclerViewItemClick(position-1);
                    }else if (musicianTypeDetailFragment != null){
                        musicianTypeDetailFragment.recyclerViewItemClick(position-1);
                    }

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
        // Adds one slot for the header: 5 albums give 6 items, and a null list (possible after
        // setInfos) gives 1.
        return list == null?1:(1+list.size());
    }

    /**
     * Unlike the constructor, this stores infos as given, including null, and then asks for a full
     * rebind.
     */
    public void setInfos(List<AlbumInfo> infos){
        this.list = infos;
        notifyDataSetChanged();
    }



    /**
     * Header holders leave mCover and nameTV null; onBindViewHolder never touches them because it
     * skips position 0.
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
