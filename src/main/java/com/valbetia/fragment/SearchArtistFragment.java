/*
 * Artist search list: a vertical RecyclerView with a SearchArtistAdapter attached. loadData and
 * initListener have no body, so the list shows only what the adapter already holds, and tapping an
 * item does nothing here.
 */
package com.valbetia.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetia.adapter.SearchArtistAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.databinding.FragmentSearchAlbumBinding;
import com.umeng.analytics.MobclickAgent;

/**
 * 艺人搜索页面
 */
public class SearchArtistFragment extends BaseFragment<FragmentSearchAlbumBinding> {

    public static final String TAG = SearchArtistFragment.class.getSimpleName();
    private SearchArtistAdapter adapter;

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
        adapter = new SearchArtistAdapter();
        mBinding.recyclerView.setAdapter(adapter);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {

    }
}
