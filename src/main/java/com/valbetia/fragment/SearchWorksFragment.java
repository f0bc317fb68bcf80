/*
 * Works search list: a vertical RecyclerView with a SearchWorksAdapter attached. loadData and
 * initListener have no body, so the list shows only what the adapter already holds, and it has no
 * click handling.
 */
package com.valbetia.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetia.adapter.SearchWorksAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.databinding.FragmentSearchAlbumBinding;
import com.umeng.analytics.MobclickAgent;

/**
 * 作品搜索页面
 */
public class SearchWorksFragment extends BaseFragment<FragmentSearchAlbumBinding> {

    public static final String TAG = SearchWorksFragment.class.getSimpleName();
    private SearchWorksAdapter adapter;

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
        adapter = new SearchWorksAdapter();
        mBinding.recyclerView.setAdapter(adapter);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {

    }
}
