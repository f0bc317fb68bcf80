/*
 * Binds each WorldContent row to a horizontal strip: a nested RecyclerView whose first item is a
 * clickable header showing the row's title, followed by the row's catalogues, which a
 * NewAlbumAdapter displays. The struct type and lifecycle owner passed to the constructor go on to
 * every nested adapter, and the struct type also goes to the header's click target,
 * WorldMoreActivity.
 */
package com.valbetia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetia.R;
import com.valbetia.Utils.CommonItemDecoration;
import com.valbetia.Utils.Utils;
import com.valbetia.activity.WorldMoreActivity;
import com.valbetia.bean.WorldContent;

public class WorldIndexAdapter extends BaseQuickAdapter<WorldContent, BaseViewHolder> {
    private LifecycleOwner owner;
    private int structType;

    public WorldIndexAdapter(int type, LifecycleOwner owner) {
        super(R.layout.item_world_index_layout);
        this.owner = owner;
        this.structType = type;
    }

    /**
     * Runs on every bind, including when a recycled row is rebound, so each bind creates a new
     * layout manager, header and nested adapter.
     */
    @Override
    protected void convert(BaseViewHolder helper, WorldContent data) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new
                LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        CommonItemDecoration.Builder builder = new CommonItemDecoration.Builder();
        builder.setLeftAndRightMargin(R.dimen.dp16);
        builder.setHorizontalSpace(R.dimen.dp6);
        // The decoration is added only when none is present, because the RecyclerView is reused
        // across binds and each extra decoration would add its spacing again.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(builder.builder());
        }
        // The header is inflated with a null parent, so it gets no layout params of its own;
        // wrap-content params are therefore set on it explicitly.
        View headerView = LayoutInflater.from(mContext)
                .inflate(R.layout.world_index_header_layout, null, false);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView titleTv = headerView.findViewById(R.id.title_tv);
        TextView subTitleTv = headerView.findViewById(R.id.sub_title_tv);
        titleTv.setText(Utils.getTitle(data.name, data.cname)
                .replace("文化", ""));
        // INVISIBLE rather than GONE keeps the sub-title's space in the header layout.
        subTitleTv.setVisibility(data.propertyType == 1 || Utils.ENGLISH_FIRST ?
                View.INVISIBLE : View.VISIBLE);

        headerView.setOnClickListener(v -> WorldMoreActivity.startActivity(structType, structType,
                Utils.getTitle(data.name, data.cname),
                data.getId(), data.propertyType));

        NewAlbumAdapter newAlbumAdapter =
                new NewAlbumAdapter(R.layout.item_world_index_album_layout, owner);
        newAlbumAdapter.setStructType(structType);
        recyclerView.setAdapter(newAlbumAdapter);
        newAlbumAdapter.setNewData(data.getCatalogues());
        // The header is added after the data, and the header container is then set to wrap content
        // in both directions.
        newAlbumAdapter.setHeaderView(headerView);
        newAlbumAdapter.getHeaderLayout().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
