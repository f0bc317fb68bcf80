/*
 * Lists the user's favourite works and lets several be removed at once. initView sets up the list
 * adapter and a PageLayout whose retry action calls requestData, and initData makes the first
 * request. The title's right button toggles edit mode, which switches the adapter's mode and shows
 * a bottom bar whose buttons select all or delete the selected rows. A successful delete calls
 * requestData again, so the shown list is reloaded from the server instead of being trimmed
 * locally.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.LikeWorksAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.FavoriteWork;
import com.valbetia.bean.Page;
import com.valbetia.databinding.ActivityLikeWorkBinding;
import com.valbetia.widget.PageLayout;

import java.util.ArrayList;
import java.util.List;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class LikeWorkActivity extends BaseActivity<ActivityLikeWorkBinding> {
    private LikeWorksAdapter adapter;
    /**
     * isStatusEdit tracks whether edit mode is on. isSelectAll tracks the select-all toggle and
     * drives its label.
     */
    private boolean isStatusEdit = false, isSelectAll = false;
    private PageLayout pageLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.like_work);
        mBinding.title.titleRightTv.setText(R.string.edit);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LikeWorksAdapter();
        adapter.bindToRecyclerView(mBinding.recyclerView);
        adapter.setPreLoadNumber(5);
        // The PageLayout wraps the recycler view and supplies the empty image and text used by
        // showEmpty.
        pageLayout = new PageLayout.Builder(this)
                .initPage(mBinding.recyclerView)
                .setEmptyResource(R.mipmap.empty_cllection_album_icon, R.string.empty_collect)
                .setOnRetryListener(this::requestData)
                .create();
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected void setListener() {
        // Tapping a row opens the album details for that favourite's catalogue and work ids. A
        // null item is skipped.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            FavoriteWork favoriteWork = adapter.getItem(position);
            if (favoriteWork != null) {
                AlbumDetailsActivity.startActivity(favoriteWork.getCatalogueId(), favoriteWork.getWorkId());
            }
        });

        mBinding.title.backIv.setOnClickListener(view -> finish());
        mBinding.title.titleRightTv.setOnClickListener(view -> {
            if (adapter != null) {
                // Each tap flips edit mode and keeps three things in step: the title label, the
                // adapter's mode and the bottom bar's visibility.
                isStatusEdit = !isStatusEdit;
                mBinding.title.titleRightTv.setText(isStatusEdit ? R.string.complete : R.string.edit);
                adapter.changeStatus(isStatusEdit);
                mBinding.bottomLayout.getRoot().setVisibility(isStatusEdit ? View.VISIBLE : View.GONE);
            }
        });
        mBinding.bottomLayout.bottomTabLeftTv.setOnClickListener(view -> {
            // Each tap flips the flag, so the label reads cancel while everything is selected and
            // select_all otherwise.
            isSelectAll = !isSelectAll;
            mBinding.bottomLayout.bottomTabLeftTv.setText(isSelectAll ? R.string.cancel : R.string.select_all);
            adapter.selectAll(isSelectAll);
        });

        // Collects the favourite ids of rows whose isSelected is set and joins them with commas.
        // For example, selecting rows with ids a and c out of a, b, c yields "a,c". With nothing
        // selected the joined string is empty and no request is sent.
        mBinding.bottomLayout.bottomTabRightTv.setOnClickListener(view -> {
            List<FavoriteWork> dataList = adapter.getData();
            List<String> needDeleteData = new ArrayList<>();
            for (FavoriteWork favorite : dataList) {
                if (favorite.isSelected) {
                    needDeleteData.add(favorite.getFavoriteId());
                }
            }
            String favoriteIds = Utils.listToString(needDeleteData, ",");
            if (!TextUtils.isEmpty(favoriteIds))
                likeWorkDelete(favoriteIds);
        });
    }

    /**
     * 获取收藏的作品数据
     */
    private void requestData() {
        // Requests the favourites in one call with the fixed argument "1000". No further pages are
        // requested. The call goes through ObservableSchedulers and bindLifecycle, and
        // LoadingObserver is handed pageLayout.
        RetrofitClient.getInstance().getApiService().getLikeWorkList(String.valueOf(1000))
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Page<FavoriteWork>>>(pageLayout) {
                    @Override
                    public void onNext(ResponseBean<Page<FavoriteWork>> favoritePageResponseBean) {
                        // super.onNext runs before the response is checked, so the base observer
                        // sees every response, failed ones included.
                        super.onNext(favoritePageResponseBean);
                        if (favoritePageResponseBean.isSuccess()) {
                            List<FavoriteWork> favoriteList = favoritePageResponseBean.data.getData();
                            // A null or empty list shows the empty page. The adapter's
                            // previous data is cleared in that case.
                            if (CollectionUtils.isEmpty(favoriteList)) {
                                adapter.setNewData(new ArrayList<>());
                                pageLayout.showEmpty();
                            } else {
                                adapter.setNewData(favoriteList);
                            }
                        } else {
                            // On a failed response the server message is toasted and the current
                            // list is left as it was.
                            ToastUtils.showShort(favoritePageResponseBean.msg);
                        }
                    }
                });
    }

    /**
     * favoriteId may hold several ids joined by commas. The list is reloaded only on success. On
     * failure the message is shown and the rows and their selection stay on screen.
     */
    private void likeWorkDelete(String favoriteId) {
        RetrofitClient.getInstance().getApiService().deleteLikeWork(favoriteId).compose(new ObservableSchedulers<>())
                .as(bindLifecycle()).subscribe(new BaseObserver<ResponseBean<Object>>() {
            @Override
            public void onNext(ResponseBean<Object> response) {
                super.onNext(response);
                if (response.isSuccess()) {
                    requestData();
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }
        });
    }
}
