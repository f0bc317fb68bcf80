/*
 * Shows a vertical list driven by an OrderAdapter with spacing between items, and shows
 * empty_news_layout when the adapter has no items. The back arrow closes the screen.
 */
package com.valbetia.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.valbetia.R;
import com.valbetia.adapter.OrderAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.databinding.ActivityMyNewsBinding;
import com.valbetia.widget.LinearItemDecoration;

public class MyNewsActivity extends BaseActivity<ActivityMyNewsBinding> {

    /**
     * Opens the screen only when isLogin() returns true.
     */
    public static void startActivity() {
        if (BaseActivity.isLogin()) {
            ActivityUtils.startActivity(MyNewsActivity.class);
        }
    }

    private OrderAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.my_news);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderAdapter();
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        // The adapter is bound to the RecyclerView first because setEmptyView with a layout id
        // inflates that layout into the bound RecyclerView.
        adapter.bindToRecyclerView(mBinding.recyclerView);
        adapter.setEmptyView(R.layout.empty_news_layout);
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {

    }
}
