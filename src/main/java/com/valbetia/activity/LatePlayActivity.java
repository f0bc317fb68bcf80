/*
 * Shows recently played tracks from the local GreenDao cache, with an edit mode for deleting
 * several at once. initData loads cacheTrackList and gives it to the adapter. The edit toggle
 * switches the adapter's mode and swaps the play layout for the bottom bar. Select-all marks every
 * item, and delete collects the selected tracks, removes them from the database and calls initData
 * to reload. Tapping an item converts the cached list to PlayTrack objects and plays the tapped
 * one.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.GreenDaoHelper;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.UMUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.LatePlayAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.bean.CacheTrack;
import com.valbetia.bean.PlayTrack;
import com.valbetia.databinding.ActivityCollectionSongsBinding;
import com.valbetia.widget.LinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近播放界面
 */

public class LatePlayActivity extends BaseActivity<ActivityCollectionSongsBinding> {

    private LatePlayAdapter adapter;

    private boolean isStatusEdit;//是否是编辑状态

    private boolean isSelectAll;//是否全选
    /**
     * Holds the tracks given to the adapter; the delete handler scans it for selected entries, and
     * item clicks map row positions into it.
     */
    private List<CacheTrack> cacheTrackList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.recently_played);
        mBinding.title.titleRightTv.setText(R.string.edit);

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        // The adapter starts in normal mode, because isStatusEdit is still false here.
        adapter = new LatePlayAdapter(isStatusEdit);
        mBinding.recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mBinding.recyclerView);
        // This layout shows when the cache holds no tracks.
        adapter.setEmptyView(R.layout.empty_late_play_layout);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The whole list is converted, so the tapped row's position picks the same track in
            // playTrackList.
            List<PlayTrack> playTrackList = Utils.cacheListFormat(cacheTrackList);
            PlayTrack track = PlayListData.getInstance().getCurrentTrack(playTrackList, position);
            KKApplication.getInstance().play(track);
            UMUtils.play_track(this, track);
        });

        mBinding.title.backIv.setOnClickListener(v -> finish());

        mBinding.title.titleRightTv.setOnClickListener(v -> {
            if (adapter != null) {
                isStatusEdit = !isStatusEdit;
                mBinding.title.titleRightTv.setText(isStatusEdit ? R.string.complete : R.string.edit);
                adapter.changeStatus(isStatusEdit);
                // In edit mode the bottom bar is visible and the play layout is invisible but
                // keeps its space; leaving edit mode reverses both.
                mBinding.bottomLayout.getRoot().setVisibility(isStatusEdit ? View.VISIBLE : View.GONE);
                mBinding.playLayout.setVisibility(isStatusEdit ? View.INVISIBLE : View.VISIBLE);
            }
        });


        mBinding.bottomLayout.bottomTabLeftTv.setOnClickListener(v -> {
            isSelectAll = !isSelectAll;
            // The label reads cancel while everything is selected and select-all otherwise.
            mBinding.bottomLayout.bottomTabLeftTv.setText(isSelectAll ? R.string.cancel : R.string.select_all);
            adapter.selectAll(isSelectAll);
        });

        mBinding.bottomLayout.bottomTabRightTv.setOnClickListener(v -> {
            //删除操作
            List<CacheTrack> deletedList = new ArrayList<CacheTrack>();
            for (CacheTrack cacheTrack : cacheTrackList) {
                if (cacheTrack.getIsSelected()) {
                    deletedList.add(cacheTrack);
                }
            }
            // With nothing selected there is no database call and no reload.
            if (!CollectionUtils.isEmpty(deletedList)) {
                GreenDaoHelper.getInstance().deleteCacheTrack(deletedList);
                // Reloads from the database so the list and the adapter show the tracks left after
                // deletion.
                initData();
            }

        });
    }

    @Override
    protected void initData() {
        cacheTrackList = GreenDaoHelper.getInstance().getCacheTrackList();
        adapter.setNewData(cacheTrackList);
    }
}
