/*
 * Shows the user's collected song sheets and lets the user select and delete them in an edit mode.
 * The first list comes from the launching intent under "beanList". The title-bar right button
 * switches edit mode, and the adapter and the bottom bar follow it; the bottom bar then offers
 * select-all and delete. A delete sends the chosen ids to the server and, on success, reloads the
 * whole list from the server, which replaces songSheetList. Leaving through back hands
 * songSheetList to the caller as the result, so the caller sees deletions made here.
 */
package com.valbetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.CollectionSongsAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.CollectionSongSheet;
import com.valbetia.bean.SongSheet;
import com.valbetia.databinding.ActivityCollectionSongsBinding;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class CollectionSongsActivity extends BaseActivity<ActivityCollectionSongsBinding>
implements View.OnClickListener {
    private PageLayout pageLayout;
    private CollectionSongsAdapter adapter;
    /**
     * Edit-mode flag. It is false until the title button is first tapped, so the adapter is built
     * in non-edit mode.
     */
    private boolean isStatusEdit;
    /**
     * Tracks the select-all toggle. Leaving edit mode does not reset it, so the next select-all
     * tap flips its last value.
     */
    private boolean isSelectAll;
    /**
     * Shared by the delete handler and onBackPressed. It stays null if the intent carried no
     * "beanList", and each successful reload replaces it with a fresh list.
     */
    private List<SongSheet> songSheetList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.collection_songs);
        mBinding.title.titleRightTv.setText(R.string.checkbox);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration(
                (int) getResources().getDimension(R.dimen.dp16)));
        adapter = new CollectionSongsAdapter(isStatusEdit);
        mBinding.recyclerView.setAdapter(adapter);
        // The retry action reloads from the server, the same path a successful delete takes.
        pageLayout = new PageLayout.Builder(this).initPage(mBinding.recyclerView)
                .setOnRetryListener(this::getSongSheetList).create();
    }

    @Override
    protected void setListener() {
        // Each row opens the details screen for the SongSheet at that position.
        adapter.setOnItemClickListener((adapter1, view, position) -> SongSheetDetailsActivity
                .startActivity((SongSheet) adapter1.getItem(position)));
        mBinding.title.backIv.setOnClickListener(this);
        mBinding.title.titleRightTv.setOnClickListener(this);
        mBinding.bottomLayout.bottomTabLeftTv.setOnClickListener(this);
        mBinding.bottomLayout.bottomTabRightTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.title_right_tv:
                // Flipping edit mode updates the button label, the adapter's display mode and the
                // bottom bar's visibility together, so the three stay in step.
                if (adapter != null) {
                    isStatusEdit = !isStatusEdit;
                    mBinding.title.titleRightTv.setText(isStatusEdit ? R.string.complete : R.string.checkbox);
                    adapter.changeStatus(isStatusEdit);
                    mBinding.bottomLayout.getRoot().setVisibility(isStatusEdit ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.bottom_tab_left_tv:
                isSelectAll = !isSelectAll;
                mBinding.bottomLayout.bottomTabLeftTv.setText(isSelectAll ? R.string.cancel : R.string.select_all);
                adapter.selectAll(isSelectAll);
                break;
            case R.id.bottom_tab_right_tv:
                // With no list at all there is nothing to delete, so the tap is ignored.
                if (songSheetList == null) break;
                final List<String> list = new ArrayList<>();
                // Only sheets whose isSelected flag is set give their deleteId. For example, three
                // sheets with the second and third selected give two ids, joined by commas into
                // one request string.
                for (SongSheet sheet : songSheetList) {
                    if (sheet.isSelected) list.add(sheet.deleteId);
                }
                final String likeIds = Utils.listToString(list, ",");
                // An empty joined string means nothing was selected, so no request is sent.
                if (!TextUtils.isEmpty(likeIds)) {
                    likeSongSheetDelete(likeIds);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("beanList")) {
                // Unchecked cast of the serialized extra. The adapter is fed only when the list
                // has items, but songSheetList keeps the value either way.
                songSheetList = (List<SongSheet>) bundle.getSerializable("beanList");
                if (!CollectionUtils.isEmpty(songSheetList)) {
                    adapter.setNewData(songSheetList);
                }
            }
        }
    }

    /**
     * 删除收藏的歌单
     */
    private void likeSongSheetDelete(String ids) {
        RetrofitClient.getInstance().getApiService().likeSongSheetDelete(ids)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<String>>() {
                    @Override
                    public void onNext(ResponseBean<String> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()) {
                            ToastUtils.showShort("删除成功");
                            // The list is reloaded rather than rows removed locally, so the
                            // adapter and songSheetList match the server after a delete.
                            getSongSheetList();
                        } else {
                            ToastUtils.showShort(responseBean.msg);
                        }
                    }
                });
    }

    /**
     * 获取歌单列表
     */
    private void getSongSheetList() {
        // The fixed argument is sent as given, and the response goes through a LoadingObserver
        // that is given pageLayout.
        RetrofitClient.getInstance().getApiService().likeSongSheetList("1000")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<CollectionSongSheet>>(pageLayout) {
                    @Override
                    public void onNext(ResponseBean<CollectionSongSheet> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            // songSheetList is replaced before the data check. An empty response
                            // therefore leaves an empty list for onBackPressed to return, while
                            // the adapter keeps its earlier rows behind the empty page.
                            songSheetList = new ArrayList<>();
                            if (!CollectionUtils.isEmpty(bean.data.getData())){
                                SongSheet songSheet;
                                for (CollectionSongSheet.DataBean je: bean.data.getData()) {
                                    // Each server row is converted field by field into a
                                    // SongSheet, the type the adapter and the delete handler work
                                    // with.
                                    songSheet = new SongSheet(je.getPlaylistId(), je.getPlaylistName(),je.getPlaylistCname(),
                                            je.getCount(), je.getRowId(), je.getTotalTiming());
                                    songSheetList.add(songSheet);
                                }
                                adapter.setNewData(songSheetList);
                            }else{
                                pageLayout.showEmpty();
                            }
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The title's back button also routes here, so both exits return the current list under
        // the same "beanList" key the screen was started with. A null list is stored as a null
        // extra.
        Bundle bundle = new Bundle();
        bundle.putSerializable("beanList", (Serializable) songSheetList);
        Intent intent = getIntent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
