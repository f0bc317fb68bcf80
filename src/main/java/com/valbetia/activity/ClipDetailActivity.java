/*
 * Shows the contents of one clip folder as either a list of albums or a list of single tracks, and
 * lets the user delete entries from it. initData reads the intent extras, attaches one of the two
 * adapters and loads that list. The isShowAlbumClip flag then decides which adapter and which
 * endpoints every later step uses. In edit mode the bottom bar selects rows, and delete sends
 * their ids joined by commas. Each successful delete reloads the list and sets isDelete, so that a
 * back press returns RESULT_OK to the caller.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.AlbumAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.ClipAlbumItem;
import com.valbetia.bean.ClipSingleItem;
import com.valbetia.bean.PlayTrack;
import com.valbetia.databinding.ActivityClipDetailBinding;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;

import java.util.ArrayList;
import java.util.List;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class ClipDetailActivity extends BaseActivity<ActivityClipDetailBinding> {
    private AlbumAdapter<ClipAlbumItem> albumAdapter;
    private AlbumAdapter<ClipSingleItem> singleAdapter;
    private PageLayout pageLayout;
    /**
     * isStatusEdit mirrors edit mode and isSelectAll the select-all toggle. isDelete becomes true
     * after any successful delete and is only read in onBackPressed.
     */
    private boolean isStatusEdit, isSelectAll, isDelete;
    private String folderId;
    /**
     * Set only in initData from the extras; getBoolean gives false when the key is absent, so
     * single-track mode is the default.
     */
    private boolean isShowAlbumClip;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleRightTv.setText(R.string.edit);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        albumAdapter = new AlbumAdapter<>();
        singleAdapter = new AlbumAdapter<>();
        // The page layout wraps the recycler view; the loading observers receive it for their
        // loading state, and the detail callbacks call showEmpty on it when a list comes back
        // empty.
        pageLayout = new PageLayout.Builder(this)
                .initPage(mBinding.recyclerView)
                .create();
    }

    @Override
    protected void setListener() {
        // Only the single-track adapter gets a click listener. The whole current list is converted
        // with Utils.clipListFormat, and PlayListData returns the track at the tapped position,
        // which is then played.
        singleAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<ClipSingleItem> data = adapter.getData();
            if (!CollectionUtils.isEmpty(data)) {
                PlayTrack currentTrack = PlayListData.getInstance().getCurrentTrack(Utils.clipListFormat(data), position);
                KKApplication.getInstance().play(currentTrack);
            }
        });
        mBinding.title.backIv.setOnClickListener(v -> onBackPressed());
        // Each tap flips edit mode, relabels the button, shows or hides the bottom bar and
        // switches only the adapter attached in initData.
        mBinding.title.titleRightTv.setOnClickListener(v -> {
            isStatusEdit = !isStatusEdit;
            mBinding.title.titleRightTv.setText(isStatusEdit ? R.string.complete : R.string.edit);
            mBinding.bottomLayout.getRoot().setVisibility(isStatusEdit ? View.VISIBLE : View.GONE);
            // The play bar shows only in single mode outside edit mode: a single list is VISIBLE,
            // entering edit makes it GONE and leaving makes it VISIBLE again. In album mode it
            // stays GONE.
            mBinding.playLayout.setVisibility(isShowAlbumClip || isStatusEdit ? View.GONE : View.VISIBLE);
            if (isShowAlbumClip) {
                albumAdapter.changeStatus(isStatusEdit);
            } else {
                singleAdapter.changeStatus(isStatusEdit);
            }
        });
        mBinding.bottomLayout.bottomTabLeftTv.setOnClickListener(v -> {
            // Each tap flips the flag; the label reads cancel while everything is selected and
            // select_all otherwise.
            isSelectAll = !isSelectAll;
            mBinding.bottomLayout.bottomTabLeftTv.setText(isSelectAll ? R.string.cancel : R.string.select_all);
            if (isShowAlbumClip) {
                albumAdapter.selectAll(isSelectAll);
            } else {
                singleAdapter.selectAll(isSelectAll);
            }
        });
        mBinding.bottomLayout.bottomTabRightTv.setOnClickListener(v -> {
            // Selected ids are collected and joined with commas, so ids a and b become "a,b". No
            // request is sent when nothing is selected.
            List<String> list = new ArrayList<String>();
            if (isShowAlbumClip) {
                List<ClipAlbumItem> data = albumAdapter.getData();
                for (ClipAlbumItem bean : data) {
                    if (bean.isSelected) {
                        list.add(bean.id);
                    }
                }
                if (!CollectionUtils.isEmpty(list)) {
                    String joinListToString = Utils.listToString(list, ",");
                    deleteAlbumClipItem(joinListToString);
                }
            } else {
                List<ClipSingleItem> data = singleAdapter.getData();
                for (ClipSingleItem bean : data) {
                    if (bean.isSelected) {
                        list.add(bean.id);
                    }
                }
                if (!CollectionUtils.isEmpty(list)) {
                    String joinListToString = Utils.listToString(list, ",");
                    deleteSingleClipItem(joinListToString);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Without a clipName extra nothing is set up: no adapter is attached, no request is made,
        // and folderId stays null.
        if (extras != null && extras.containsKey("clipName")) {
            String clipName = extras.getString("clipName");
            mBinding.title.titleTv.setText(clipName);
            folderId = extras.getString("folderId");
            isShowAlbumClip = extras.getBoolean("isShowAlbumClip");
            mBinding.playLayout.setVisibility(isShowAlbumClip ? View.GONE : View.VISIBLE);
            if (isShowAlbumClip) {
                mBinding.recyclerView.setAdapter(albumAdapter);
                albumClipDetail(folderId);
            } else {
                mBinding.recyclerView.setAdapter(singleAdapter);
                singleClipDetail(folderId);
            }
        }
    }

    private void albumClipDetail(String folderId) {
        RetrofitClient.getInstance().getApiService().albumClipDetail(folderId)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<List<ClipAlbumItem>>>(pageLayout) {

                    @Override
                    public void onNext(ResponseBean<List<ClipAlbumItem>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            // On success the list is replaced whole; a null or empty list also
                            // shows the empty page.
                            albumAdapter.setNewData(bean.data);
                            if (CollectionUtils.isEmpty(bean.data)) {
                                pageLayout.showEmpty();
                            }
                        } else {
                            // On a server-side failure the message is toasted and the current list
                            // is left as it was.
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    private void deleteAlbumClipItem(String itemId) {
        RetrofitClient.getInstance().getApiService().deleteAlbumClipItem(itemId)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            // The list is refetched from the server rather than trimmed locally,
                            // and isDelete records that the caller's data has changed.
                            albumClipDetail(folderId);
                            isDelete = true;
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    private void singleClipDetail(String folderId) {
        RetrofitClient.getInstance().getApiService().singleClipDetail(folderId)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<List<ClipSingleItem>>>(pageLayout) {

                    @Override
                    public void onNext(ResponseBean<List<ClipSingleItem>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            // Rows whose track is null are dropped before display, so click
                            // positions index into this filtered list. Null data yields an empty
                            // list and the empty page.
                            List<ClipSingleItem> list=new ArrayList<>();
                            if (bean.data != null) for (ClipSingleItem it: bean.data) {
                                if (it.track!=null){
                                    list.add(it);
                                }
                            }
                            singleAdapter.setNewData(list);
                            if (CollectionUtils.isEmpty(list)) {
                                pageLayout.showEmpty();
                            }
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    private void deleteSingleClipItem(String itemId) {
        RetrofitClient.getInstance().getApiService().deleteSingleClipItem(itemId)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Object>>() {
                    @Override
                    public void onNext(ResponseBean<Object> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            // The same folderId stored in initData is reused to reload the
                            // single-track list.
                            singleClipDetail(folderId);
                            isDelete = true;
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after at least one successful delete; otherwise the activity
        // finishes without setting a result, leaving Android's default RESULT_CANCELED.
        if (isDelete) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
