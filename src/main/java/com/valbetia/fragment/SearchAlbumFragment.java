/*
 * Album search list: a vertical RecyclerView with 16dp spacing, whose adapter shows an
 * empty-search layout when it has no items. loadData and initListener have no body, so nothing
 * here fills the adapter.
 */
package com.valbetia.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetia.R;
import com.valbetia.adapter.SearchAlbumAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.databinding.FragmentSearchAlbumBinding;
import com.valbetia.widget.LinearItemDecoration;
import com.umeng.analytics.MobclickAgent;

/**
 * 专辑搜索页面
 */
public class SearchAlbumFragment extends BaseFragment<FragmentSearchAlbumBinding> {

    public static final String TAG = SearchAlbumFragment.class.getSimpleName();
    private SearchAlbumAdapter adapter;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new SearchAlbumAdapter();
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        // bindToRecyclerView attaches the adapter and gives it the view. setEmptyView below takes
        // a layout id, so it is called only after this binding.
        adapter.bindToRecyclerView(mBinding.recyclerView);

        adapter.setEmptyView(R.layout.empty_search_layout);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {

    }
}
