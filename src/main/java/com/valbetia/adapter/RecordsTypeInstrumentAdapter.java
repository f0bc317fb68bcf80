/*
 * Fills a ListView with one row per RecordTypeWithAlbumInfo: a type name plus a grid of up to nine
 * album slots, each made of a layout, a cover image and a title. getView inflates a row once,
 * resolves the nine-slot fields and collects them into parallel ordered lists, then stores the
 * holder in the view's tag for reuse. On every call, initData binds the type name and its click,
 * and hideLayout fills one slot per album and hides the rest. Clicks on the type header and on
 * each album slot are forwarded to the fragment.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.RecordTypeWithAlbumInfo;
import com.valbetia.fragment.RecordsTypeInstrumentFragment;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

/** 相应乐器下的专辑adapter
 */
public class RecordsTypeInstrumentAdapter extends BaseAdapter {
    private Context context;
    private RecordsTypeInstrumentFragment fragment;
    /**
     * May be null; getCount then reports 0 rows.
     */
    private List<RecordTypeWithAlbumInfo> list;

    public RecordsTypeInstrumentAdapter(Context context, RecordsTypeInstrumentFragment fragment, List<RecordTypeWithAlbumInfo> list) {
        this.context = context;
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // Only a freshly inflated row runs the lookups and list building; a recycled row reuses
        // the holder from its tag, so the three lists are filled exactly once and keep nine
        // entries each.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_recordtypenormallv, null);

            viewHolder.mRecordstype = (RelativeLayout) convertView.findViewById(R.id.item_recordstype);
            viewHolder.typeNameTV = (KukeChineseTextView) convertView.findViewById(R.id.item_recordstypename);
            viewHolder.albumsLayout = (LinearLayout) convertView.findViewById(R.id.item_record_type_album_list_layout);

            // The find calls must come before the init calls, because the init methods add the
            // fields the find calls set; reversing them would fill the lists with nulls.
            findLayoutView(viewHolder,convertView);
            findNameView(viewHolder,convertView);
            findImgView(viewHolder, convertView);

            initLayoutList(viewHolder);
            initImgList(viewHolder);
            initNameList(viewHolder);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs on both new and recycled rows, so every slot is rebound and old content or
        // listeners are overwritten.
        initData(position,viewHolder,convertView);


        return convertView;
    }

    private void findNameView(ViewHolder viewHolder, View convertView) {

        viewHolder.name1 = (KukeChineseTextView) convertView.findViewById(R.id.name1);
        viewHolder.name2 = (KukeChineseTextView) convertView.findViewById(R.id.name2);
        viewHolder.name3 = (KukeChineseTextView) convertView.findViewById(R.id.name3);
        viewHolder.name4 = (KukeChineseTextView) convertView.findViewById(R.id.name4);
        viewHolder.name5 = (KukeChineseTextView) convertView.findViewById(R.id.name5);
        viewHolder.name6 = (KukeChineseTextView) convertView.findViewById(R.id.name6);
        viewHolder.name7 = (KukeChineseTextView) convertView.findViewById(R.id.name7);
        viewHolder.name8 = (KukeChineseTextView) convertView.findViewById(R.id.name8);
        viewHolder.name9 = (KukeChineseTextView) convertView.findViewById(R.id.name9);


    }

    private void findLayoutView(ViewHolder viewHolder, View convertView) {

        viewHolder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
        viewHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
        viewHolder.layout3 = (LinearLayout) convertView.findViewById(R.id.layout3);
        viewHolder.layout4 = (LinearLayout) convertView.findViewById(R.id.layout4);
        viewHolder.layout5 = (LinearLayout) convertView.findViewById(R.id.layout5);
        viewHolder.layout6 = (LinearLayout) convertView.findViewById(R.id.layout6);
        viewHolder.layout7 = (LinearLayout) convertView.findViewById(R.id.layout7);
        viewHolder.layout8 = (LinearLayout) convertView.findViewById(R.id.layout8);
        viewHolder.layout9 = (LinearLayout) convertView.findViewById(R.id.layout9);

    }

    private void findImgView(ViewHolder viewHolder, View convertView) {
        viewHolder.img1 = (SimpleDraweeView) convertView.findViewById(R.id.img1);
        viewHolder.img2 = (SimpleDraweeView) convertView.findViewById(R.id.img2);
        viewHolder.img3 = (SimpleDraweeView) convertView.findViewById(R.id.img3);
        viewHolder.img4 = (SimpleDraweeView) convertView.findViewById(R.id.img4);
        viewHolder.img5 = (SimpleDraweeView) convertView.findViewById(R.id.img5);
        viewHolder.img6 = (SimpleDraweeView) convertView.findViewById(R.id.img6);
        viewHolder.img7 = (SimpleDraweeView) convertView.findViewById(R.id.img7);
        viewHolder.img8 = (SimpleDraweeView) convertView.findViewById(R.id.img8);
        viewHolder.img9 = (SimpleDraweeView) convertView.findViewById(R.id.img9);
    }


    /**
     * layoutList, imgList and nameList are parallel: index i in each holds the layout, cover and
     * title of slot i+1, which is how hideLayout addresses a slot by number.
     */
    public class ViewHolder{
        RelativeLayout mRecordstype;
        KukeChineseTextView typeNameTV;
        LinearLayout albumsLayout;
        List<View> layoutList = new ArrayList<>();
        List<SimpleDraweeView> imgList = new ArrayList<>();
        List<KukeChineseTextView> nameList = new ArrayList<>();

        LinearLayout layout1;
        LinearLayout layout2;
        LinearLayout layout3;
        LinearLayout layout4;
        LinearLayout layout5;
        LinearLayout layout6;
        LinearLayout layout7;
        LinearLayout layout8;
        LinearLayout layout9;

        SimpleDraweeView img1;
        SimpleDraweeView img2;
        SimpleDraweeView img3;
        SimpleDraweeView img4;
        SimpleDraweeView img5;
        SimpleDraweeView img6;
        SimpleDraweeView img7;
        SimpleDraweeView img8;
        SimpleDraweeView img9;

        KukeChineseTextView name1;
        KukeChineseTextView name2;
        KukeChineseTextView name3;
        KukeChineseTextView name4;
        KukeChineseTextView name5;
        KukeChineseTextView name6;
        KukeChineseTextView name7;
        KukeChineseTextView name8;
        KukeChineseTextView name9;


    }

    private void initLayoutList(ViewHolder viewHolder) {
        viewHolder.layoutList.add(viewHolder.layout1);
        viewHolder.layoutList.add(viewHolder.layout2);
        viewHolder.layoutList.add(viewHolder.layout3);
        viewHolder.layoutList.add(viewHolder.layout4);
        viewHolder.layoutList.add(viewHolder.layout5);
        viewHolder.layoutList.add(viewHolder.layout6);
        viewHolder.layoutList.add(viewHolder.layout7);
        viewHolder.layoutList.add(viewHolder.layout8);
        viewHolder.layoutList.add(viewHolder.layout9);
    }

    private void initImgList(ViewHolder viewHolder) {
        viewHolder.imgList.add(viewHolder.img1);
        viewHolder.imgList.add(viewHolder.img2);
        viewHolder.imgList.add(viewHolder.img3);
        viewHolder.imgList.add(viewHolder.img4);
        viewHolder.imgList.add(viewHolder.img5);
        viewHolder.imgList.add(viewHolder.img6);
        viewHolder.imgList.add(viewHolder.img7);
        viewHolder.imgList.add(viewHolder.img8);
        viewHolder.imgList.add(viewHolder.img9);
    }

    private void initNameList(ViewHolder viewHolder) {
        viewHolder.nameList.add(viewHolder.name1);
        viewHolder.nameList.add(viewHolder.name2);
        viewHolder.nameList.add(viewHolder.name3);
        viewHolder.nameList.add(viewHolder.name4);
        viewHolder.nameList.add(viewHolder.name5);
        viewHolder.nameList.add(viewHolder.name6);
        viewHolder.nameList.add(viewHolder.name7);
        viewHolder.nameList.add(viewHolder.name8);
        viewHolder.nameList.add(viewHolder.name9);
    }

    /**
     * Makes the first size slots visible and fills them, then sets every later slot to GONE. For
     * example, 4 albums show slots 0–3 and hide 4–8. albumList may hold at most nine entries,
     * since layoutList has nine.
     */
    private void hideLayout(ViewHolder holder, List<AlbumInfo> albumList) {
        int size = albumList.size();
        for(int i = 0; i < size; i++){
            View layout = holder.layoutList.get(i);
             final AlbumInfo info = albumList.get(i);
            // Visibility is reset explicitly because a recycled row may have had this slot hidden
            // by an earlier, shorter list.
            layout.setVisibility(View.VISIBLE);
            // A new listener replaces the old one on each bind, and it captures this slot's own
            // AlbumInfo.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.clickAlbum(info);
                }
            });
            holder.nameList.get(i).setText(CommonUtil.getAlbumName(info.getTitle(),info.getCtitle()));
            setImage(info.getItemcode(),holder.imgList.get(i));
        }
        // Starts at the album count, so slots left over from a longer earlier list are hidden.
        for(int j = albumList.size(); j < holder.layoutList.size(); j++){
            holder.layoutList.get(j).setVisibility(View.GONE);
        }
    }


    private void initData(int position, ViewHolder viewHolder,View convertView) {

        // The final local lets the click listener hand this exact row's record type to the
        // fragment.
        final RecordTypeWithAlbumInfo info =list.get(position);

        viewHolder.typeNameTV.setText(info.getMdlName());
        viewHolder.mRecordstype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.clickRecordType(info);
            }
        });

        // The row's albums go straight into hideLayout, which sizes the visible grid from this
        // list.
        List<AlbumInfo> albumList = info.getItems();
        hideLayout(viewHolder,albumList);

    }

    /**
     * When StringUtil.isEmpty reports no path, this falls back to a resource URI whose path is the
     * cover_default resource id.
     */
    private void setImage(String itemcode,SimpleDraweeView view) {
        String url = CommonUtil.getAlbumImgPath(itemcode);
        if (!StringUtil.isEmpty(url)){
            view.setImageURI(Uri.parse(url));
        }else {
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.cover_default))
                    .build();

            view.setImageURI(uri);
        }


    }

    /**
     * Stores the new list without copying it; null is accepted and shows no rows.
     */
    public void setInfos(List<RecordTypeWithAlbumInfo> infos){
        this.list = infos;
        notifyDataSetChanged();
    }

}
