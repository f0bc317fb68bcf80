/*
 * Lists the user's favourited albums and supports multi-select deletion through an edit mode.
 * requestData fetches the list, and it runs at start, from the page layout's retry action and
 * after each successful delete. The title button toggles edit mode and the bottom bar. The bottom
 * bar's left button selects or clears all rows, and its right button deletes the selected
 * favourites by their comma-joined favourite ids.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.AlbumAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.LikeAlbumItem;
import com.valbetia.bean.Page;
import com.valbetia.databinding.ActivityCollectionSongsBinding;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;

import java.util.ArrayList;
import java.util.List;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class CollectionAlbumActivity extends BaseActivity<ActivityCollectionSongsBinding> {
    private AlbumAdapter<LikeAlbumItem> adapter;
    /**
     * isStatusEdit follows the title button's edit toggle; isSelectAll follows the bottom bar's
     * select-all toggle.
     */
    private boolean isStatusEdit, isSelectAll;
    private PageLayout pageLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.collect_album_);
        mBinding.title.titleRightTv.setText(R.string.edit);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        adapter = new AlbumAdapter<>();
        mBinding.recyclerView.setAdapter(adapter);
        // The page layout supplies the empty image and text shown by showEmpty, and its retry
        // action reruns requestData.
        pageLayout = new PageLayout.Builder(this)
                .initPage(mBinding.recyclerView)
                .setEmptyResource(R.mipmap.empty_cllection_album_icon, R.string.empty_collect)
                .setOnRetryListener(this::requestData)
                .create();
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> {
            finish();
        });
        mBinding.title.titleRightTv.setOnClickListener(v -> {
            if (adapter != null) {
                // Edit mode relabels the button, switches the adapter's row state and shows the
                // bottom bar only while editing.
                isStatusEdit = !isStatusEdit;
                mBinding.title.titleRightTv.setText(isStatusEdit?R.string.complete:R.string.edit);
                adapter.changeStatus(isStatusEdit);
                mBinding.bottomLayout.getRoot().setVisibility(isStatusEdit ? View.VISIBLE : View.GONE);
            }
        });
        mBinding.bottomLayout.bottomTabLeftTv.setOnClickListener(v -> {
            // Each tap flips the flag, so the label alternates between cancel and select_all, and
            // every row is selected or cleared together.
            isSelectAll = !isSelectAll;
            mBinding.bottomLayout.bottomTabLeftTv.setText(isSelectAll?R.string.cancel:R.string.select_all);
            adapter.selectAll(isSelectAll);
        });
        mBinding.bottomLayout.bottomTabRightTv.setOnClickListener(v -> {
            List<LikeAlbumItem> data = adapter.getData();
            List<String> list = new ArrayList<String>();
            for (LikeAlbumItem bean : data) {
                if (bean.isSelected) {
                    // Deletion uses each row's favourite id, not an album id, because that is what
                    // likeAlbumDelete sends.
                    list.add(bean.getFavouriteid());
                }
            }
            String joinListToString = Utils.listToString(list, ",");
            // An empty joined string means nothing was selected, so no request is made.
            if (!TextUtils.isEmpty(joinListToString)) {
                likeAlbumDelete(joinListToString);
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        // The whole favourites list is requested in one call with a fixed argument; no further
        // pages are loaded here.
        RetrofitClient.getInstance().getApiService().likeAlbumList("1000")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Page<LikeAlbumItem>>>(pageLayout) {

                    @Override
                    public void onNext(ResponseBean<Page<LikeAlbumItem>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            // On an empty result the adapter is cleared and the empty page is
                            // shown.
                            if (CollectionUtils.isEmpty(bean.data.getData())) {
                                adapter.setNewData(new ArrayList<>());
                                pageLayout.showEmpty();
                            } else {
                                // A non-empty page replaces the adapter's data entirely.
                                adapter.setNewData(bean.data.getData());
                            }
                        } else {
                            // On a server-side failure the message is toasted and the list is left
                            // as it was.
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

    private void likeAlbumDelete(String favouriteIds) {
        RetrofitClient.getInstance().getApiService().likeAlbumDelete(favouriteIds)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<String>>() {
                    @Override
                    public void onNext(ResponseBean<String> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            // After a successful delete the full list is fetched again, so removed
                            // rows disappear and an emptied list shows the empty page.
                            requestData();
                        } else {
                            // If deletion fails, the selection and edit mode stay as they were, so
                            // the user can retry.
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }
}
