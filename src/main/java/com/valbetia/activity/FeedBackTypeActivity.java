/*
 * Lists the fixed feedback scenes and opens ProblemFeedbackActivity with the chosen one. Tapping a
 * row passes that row's FeedBackType as a serializable extra under "bean". FeedBackActivity's
 * new-feedback path uses the same key, so ProblemFeedbackActivity gets the same shape from both.
 */
package com.valbetia.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.valbetia.adapter.FeedBackTypeAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.bean.FeedBackType;
import com.valbetia.databinding.ActivityFeedBackTypeBinding;

import java.util.ArrayList;
import java.util.List;

public class FeedBackTypeActivity extends BaseActivity<ActivityFeedBackTypeBinding> {
    private FeedBackTypeAdapter typeAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText("请选择问题发生的场景");
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        typeAdapter = new FeedBackTypeAdapter();
        mBinding.recyclerView.setAdapter(typeAdapter);
    }

    @Override
    protected void setListener() {
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            FeedBackType bean = (FeedBackType) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            ActivityUtils.startActivity(bundle, ProblemFeedbackActivity.class);
        });
        mBinding.title.backIv.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // Six types with codes "1" to "6" are built locally. Each name is shown in the list, and a
        // tap passes on the whole object.
        List<FeedBackType> list = new ArrayList<>();
        list.add(new FeedBackType("账号问题", "1"));
        list.add(new FeedBackType("付费问题", "2"));
        list.add(new FeedBackType("播放问题", "3"));
        list.add(new FeedBackType("视频问题", "4"));
        list.add(new FeedBackType("显示问题", "5"));
        list.add(new FeedBackType("其他问题", "6"));
        typeAdapter.setNewData(list);
    }
}
