/*
 * Shows collected videos in a vertical list with an edit mode and a select-all toggle, reusing the
 * collection-songs layout binding. The title-bar right button flips edit mode, which updates the
 * label, the adapter and the bottom bar's visibility together. The bottom-left tab flips
 * select-all on the adapter. The list is filled locally in initData, with no server request.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valbetia.R;
import com.valbetia.adapter.CollectionVideoAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.bean.EntityBean;
import com.valbetia.databinding.ActivityCollectionSongsBinding;
import com.valbetia.widget.LinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CollectionVideoActivity extends BaseActivity<ActivityCollectionSongsBinding> {
    private CollectionVideoAdapter adapter;
    private boolean isStatusEdit,isSelectAll;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.collect_video_);
        mBinding.title.titleRightTv.setText(R.string.edit);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration(
                (int) getResources().getDimension(R.dimen.dp16)));
        adapter = new CollectionVideoAdapter();
        // The adapter is bound to the RecyclerView before the empty view is set, so the adapter
        // can inflate that layout resource against the list.
        adapter.bindToRecyclerView(mBinding.recyclerView);
        adapter.setEmptyView(R.layout.empty_collection_layout);
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());
        mBinding.title.titleRightTv.setOnClickListener(v -> {
            if (adapter != null) {
                isStatusEdit = !isStatusEdit;
                mBinding.title.titleRightTv.setText(isStatusEdit ? R.string.complete : R.string.edit);
                adapter.changeStatus(isStatusEdit);
                mBinding.bottomLayout.getRoot().setVisibility(isStatusEdit ? View.VISIBLE : View.GONE);
            }
        });
        // Only the left bottom tab gets a listener here, and the select-all flag keeps its value
        // across edit-mode toggles.
        mBinding.bottomLayout.bottomTabLeftTv.setOnClickListener(v -> {
            isSelectAll = !isSelectAll;
            mBinding.bottomLayout.bottomTabLeftTv.setText(isSelectAll ? R.string.cancel : R.string.select_all);
            adapter.selectAll(isSelectAll);
        });
    }

    @Override
    protected void initData() {
        // Eight default-constructed EntityBean items are loaded, so the empty view shows only if
        // the data is later cleared.
        List<EntityBean> list = new ArrayList<>();
        list.add(new EntityBean());
        list.add(new EntityBean());
        list.add(new EntityBean());
        list.add(new EntityBean());
        list.add(new EntityBean());
        list.add(new EntityBean());
        list.add(new EntityBean());
        list.add(new EntityBean());
        adapter.setNewData(list);
    }
}
