/*
 * Shows brands as list rows: each BrandWithAlbumInfo entry fills a header with its display name
 * and up to nine album cells taken from its getCataList, each with a name and a cover image. A row
 * is inflated from item_recordtypelv only when nothing is offered for recycling; its views are
 * collected once into a ViewHolder kept in the row's tag, and initData rebinds that holder on
 * every getView call. Header clicks call clickBrand on the owning RecordsTypeBrandFragment with
 * the brand, and cell clicks call clickAlbum with the album in that cell. setInfos replaces the
 * list and asks the list view to redraw.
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
import com.valbetia.bean.BrandWithAlbumInfo;
import com.valbetia.fragment.RecordsTypeBrandFragment;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class RecordsTypeBrandAdapter extends BaseAdapter {
    /**
     * Starts as an empty list and stays so when the constructor gets null; only setInfos can make
     * it null.
     */
    private List<BrandWithAlbumInfo> list = new ArrayList<>();

    /**
     * Used to inflate each new row.
     */
    Context context;
    /**
     * Target of every header and album click from the bound rows.
     */
    private RecordsTypeBrandFragment fragment;

    public RecordsTypeBrandAdapter(Context context, RecordsTypeBrandFragment fragment, List<BrandWithAlbumInfo> list) {
        this.context = context;
        this.fragment = fragment;
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        // The null check matters only after setInfos(null), because the constructor never leaves
        // the field null.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across calls to setInfos.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordsTypeBrandAdapter.ViewHolder viewHolder;
        // Only a fresh row needs inflating and view lookups; a recycled row brings its holder back
        // through getTag.
        if (convertView == null) {
            viewHolder = new RecordsTypeBrandAdapter.ViewHolder();
            convertView = View.inflate(context, R.layout.item_recordtypelv, null);
            viewHolder.mRecordstype = (RelativeLayout) convertView.findViewById(R.id.item_recordstype);
            viewHolder.typeNameTV = (KukeChineseTextView) convertView.findViewById(R.id.item_recordstypename);
            viewHolder.albumsLayout = (LinearLayout) convertView.findViewById(R.id.item_record_type_album_list_layout);

            // Lookups come first because the list builders below copy the holder fields as they
            // are at that moment.
            findLayoutView(viewHolder, convertView);
            findNameView(viewHolder, convertView);
            findImgView(viewHolder, convertView);
            // Run once per inflated row, which keeps each list at exactly nine entries for the
            // index-based binding in hideLayout.
            initLayoutList(viewHolder);
            initImgList(viewHolder);
            initNameList(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            // The reused holder still points at views showing an earlier brand until initData
            // rebinds them.
            viewHolder = (RecordsTypeBrandAdapter.ViewHolder) convertView.getTag();
        }
        initData(position, viewHolder, convertView);
        return convertView;
    }

    /**
     * Keeps one row's views; position i in the three lists is the same album cell for i from 0 to
     * 8.
     */
    public class ViewHolder {
        KukeChineseTextView typeNameTV;
        RelativeLayout mRecordstype;
        LinearLayout albumsLayout;

        KukeChineseTextView name1;
        KukeChineseTextView name2;
        KukeChineseTextView name3;
        KukeChineseTextView name4;
        KukeChineseTextView name5;
        KukeChineseTextView name6;
        KukeChineseTextView name7;
        KukeChineseTextView name8;
        KukeChineseTextView name9;
        SimpleDraweeView img1;
        SimpleDraweeView img2;
        SimpleDraweeView img3;
        SimpleDraweeView img4;
        SimpleDraweeView img5;
        SimpleDraweeView img6;
        SimpleDraweeView img7;
        SimpleDraweeView img8;
        SimpleDraweeView img9;
        LinearLayout layout1;
        LinearLayout layout2;
        LinearLayout layout3;
        LinearLayout layout4;
        LinearLayout layout5;
        LinearLayout layout6;
        LinearLayout layout7;
        LinearLayout layout8;
        LinearLayout layout9;
        List<View> layoutList = new ArrayList<>();
        List<SimpleDraweeView> imgList = new ArrayList<>();
        List<KukeChineseTextView> nameList = new ArrayList<>();
    }

    private void findNameView(RecordsTypeBrandAdapter.ViewHolder viewHolder, View convertView) {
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

    private void findLayoutView(RecordsTypeBrandAdapter.ViewHolder viewHolder, View convertView) {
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

    private void findImgView(RecordsTypeBrandAdapter.ViewHolder viewHolder, View convertView) {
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

    private void initLayoutList(RecordsTypeBrandAdapter.ViewHolder viewHolder) {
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

    private void initImgList(RecordsTypeBrandAdapter.ViewHolder viewHolder) {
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

    private void initNameList(RecordsTypeBrandAdapter.ViewHolder viewHolder) {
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

    // Fills one cell per album and hides the remaining cells.
    private void hideLayout(RecordsTypeBrandAdapter.ViewHolder holder, List<AlbumInfo> albumList) {
        // The album list must be non-null and hold no more than nine entries, since each index
        // also picks a cell from the nine-entry layoutList.
        for (int i = 0; i < albumList.size(); i++) {
            View layout = holder.layoutList.get(i);
            final AlbumInfo info = albumList.get(i);
            // A recycled row may arrive with this cell hidden by an earlier brand, so it is shown
            // again here.
            layout.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind and captures this album, so a tap never
            // reports an album from the row's earlier use.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.clickAlbum(info);
                }
            });
            // The cell text is built by CommonUtil.getAlbumName from the album's title and ctitle
            // together.
            holder.nameList.get(i).setText(CommonUtil.getAlbumName(info.getTitle(), info.getCtitle()));
            setImage(info.getItemcode(), holder.imgList.get(i));
        }
        // Hides whatever cells were not filled: with five albums cells 5 to 8 become GONE, and
        // with an empty list all nine are hidden so only the header shows.
        for (int j = albumList.size(); j < holder.layoutList.size(); j++) {
            holder.layoutList.get(j).setVisibility(View.GONE);
        }
    }

    private void initData(int position, RecordsTypeBrandAdapter.ViewHolder viewHolder, View convertView) {
        // Final so the header listener below can capture the brand for clickBrand.
        final BrandWithAlbumInfo info = list.get(position);
        viewHolder.typeNameTV.setText(info.getDisplayName());
        viewHolder.mRecordstype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.clickBrand(info);
            }
        });
        // The album list from getCataList goes to hideLayout unchecked, so it has to be non-null.
        List<AlbumInfo> albumList = info.getCataList();
        hideLayout(viewHolder, albumList);
    }

    /**
     * Every call sets an image. A missing path falls back to a resource URI built from the default
     * cover's resource id, so a recycled cell never keeps the previous cover.
     */
    private void setImage(String itemcode, SimpleDraweeView view) {
        // The default cover is used whenever StringUtil.isEmpty accepts the returned path as
        // empty.
        String url = CommonUtil.getAlbumImgPath(itemcode);
        if (!StringUtil.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
        } else {
            Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cover_default)).build();
            view.setImageURI(uri);
        }
    }

    public void setInfos(List<BrandWithAlbumInfo> list) {
        // Stores the given list by reference, with no null guard; getCount's check keeps a null
        // list showing zero rows.
        this.list = list;
        // Makes the attached list view query getCount and rebind its visible rows with the new
        // list.
        notifyDataSetChanged();
    }
}
