/*
 * Shows a ranking list of albums over a blurred background image, with a title bar whose
 * background fades in as the page scrolls. initView builds the views, the list adapter and a
 * PageLayout around the scroll view. setListener and getRanking both rely on the adapter and
 * pageLayout from initView, so initView has to run first. initData loads the background image from
 * the launch extras and makes one ranking request; its result either fills the adapter or switches
 * pageLayout to its empty state.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.adapter.RankingAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Album;
import com.valbetia.bean.Page;
import com.valbetia.databinding.ActivityRankingBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;

import java.util.List;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class RankingActivity extends BaseActivity<ActivityRankingBinding> {

    private PageLayout pageLayout;
    private RankingAdapter adapter;
    private int barHeight;

    @Override
    protected void initView(Bundle savedInstanceState) {
        showTransparentBar();
        mBinding.title.titleTv.setText("");
        // With a transparent status bar the content draws under the system bar, so both spacer
        // views are sized to the bar height to push the layout below it.
        barHeight = BarUtils.getStatusBarHeight();
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        mBinding.statusBar.setLayoutParams(statusBarParams);
        ConstraintLayout.LayoutParams statusBarParamsOther = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        mBinding.statusBarOther.setLayoutParams(statusBarParamsOther);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        int padding = (int) getResources().getDimension(R.dimen.dp16);
        LinearItemDecoration decoration = new LinearItemDecoration(padding);
        mBinding.recyclerView.addItemDecoration(decoration);
        adapter = new RankingAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mBinding.recyclerView.setAdapter(adapter);
        // Turning off nested scrolling lets the list scroll as part of the NestedScrollView, so
        // the scroll listener below sees the list's movement.
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        // pageLayout wraps the scroll view so that LoadingObserver and the empty-list branch can
        // swap its loading and empty states.
        pageLayout = new PageLayout.Builder(this).initPage(mBinding.nestedScrollView).create();
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Album album = adapter.getItem(position);
            // getItem can return null for a position outside the data, so the click is ignored in
            // that case.
            if (album != null) {
                AlbumDetailsActivity.startActivity(album.getCatalogueId());
            }
        });

        // Fade in the title bar background over the first two title-bar heights of scrolling
        mBinding.nestedScrollView.addOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int designAllHeight = SizeUtils.dp2px(56);
            SizeUtils.dp2px(140);
            int height = designAllHeight * 2;
            // At a density of 3, 56dp is 168px and height is 336px; scrollY 168 gives alpha 0.5,
            // which becomes 127, and any scroll past 336px stays at fully opaque 255.
            if (scrollY <= height) {
                float alphaValue = (float) scrollY / (float) height;
                setTitleBgAlpha((int) (alphaValue * 255));
            } else {
                setTitleBgAlpha(255);
            }

        });

        mBinding.title.backIv.setOnClickListener(v -> finish());
    }

    /**
     * Alpha runs from 0 (transparent) to 255 (opaque) and is set on the title container's existing
     * background drawable.
     */
    private void setTitleBgAlpha(int alpha) {
        mBinding.titleLl.getBackground().setAlpha(alpha);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("catalogue_id")) {
            // The string stored under the key catalogue_id is used as the image source for the
            // blurred background; a missing or empty value leaves the background alone.
            String url = bundle.getString("catalogue_id");
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.loadBlurImage(this, url, mBinding.bgIv);
            }
        }
        getRanking();
        // The request completes asynchronously, so the title bar is already transparent before any
        // scrolling or data arrives.
        setTitleBgAlpha(0);
    }

    private void getRanking() {
        RetrofitClient.getInstance().getApiService().getRanking("1", "100")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Page<Album>>>(pageLayout) {
                    @Override
                    public void onNext(ResponseBean<Page<Album>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            List<Album> albumList = bean.data.getData();
                            // An empty or null list shows the empty page, but it is still passed
                            // to setNewData so the adapter ends up with no items.
                            if (CollectionUtils.isEmpty(albumList)) {
                                pageLayout.showEmpty();
                            }
                            adapter.setNewData(albumList);
                        } else {
                            // On a failed response the adapter's load-more state is marked as
                            // failed and the server message is shown.
                            adapter.loadMoreFail();
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }
}
