/*
 * Shows one brand's or one artist's header above a paged album list in a collapsing app bar
 * screen. startActivity packs target, resource id and structType into the intent extras, and
 * initView reads them back, adjusts the header layout for the brand or artist case and makes the
 * first request. request() picks the brand or artist album endpoint by target, refreshes the
 * header through getBrandInfo or getArtistInfo, and feeds the results into the adapter. Load-more,
 * the filter spinner and the retry action all call request() again after changing currentPage or
 * structType. The app bar offset listener shows the title and an opaque toolbar once the header
 * has collapsed far enough.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valbetia.R;
import com.valbetia.Utils.CommonItemDecoration;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.NewAlbumAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.NewResponse;
import com.valbetia.bean.ArtistInfo;
import com.valbetia.bean.BrandInfo;
import com.valbetia.bean.NewAlbum;
import com.valbetia.bean.NewPage;
import com.valbetia.databinding.ActivitySingleScrollingBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.PageLayout;

import io.reactivex.Observable;

import java.util.List;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class SingleScrollingActivity extends BaseActivity<ActivitySingleScrollingBinding> implements View.OnClickListener {


    /**
     * Wraps the recycler view for loading, empty and retry states; request() passes it to each
     * LoadingObserver and calls showEmpty when page 1 comes back empty.
     */
    private PageLayout pageLayout;
    /**
     * 1-based page of the album list; a new filter resets it to 1, load-more raises it, and a
     * failed load lowers it again.
     */
    private int currentPage = 1;
    private NewAlbumAdapter<NewAlbum> adapter;
    /**
     * Collapse distance in pixels at which the header switches looks; e.g. if it comes to 165 px,
     * an offset of -100 keeps the transparent bars and an offset of -200 switches to white.
     */
    int distanceY = Utils.getDimensionPixelSize(R.dimen.dp55);

    /**
     * Album type sent to every endpoint; it is set from the extras and replaced by each spinner
     * choice.
     */
    private int structType;
    private String resourceId;
    /**
     * A value of 16 routes request() to the brand endpoints; any other value uses the artist
     * endpoints.
     */
    private int target;

    /**
     * @param target       键值 品牌：16
     * @param resourceName 名字
     * @param resourceId   id
     * @param structType   专辑类型
     */
    public static void startActivity(int target, String resourceName, String resourceId, int structType) {
        // These three keys must match the ones initView reads back; a missing key falls back to 0
        // or null there.
        Bundle bundle = new Bundle();
        bundle.putInt("target", target);
        bundle.putString("resourceId", resourceId);
        bundle.putInt("structType", structType);
        ActivityUtils.startActivity(bundle, SingleScrollingActivity.class);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.collapsingToolbar.setTitle(" ");
        // The scrim appears once the visible height of the collapsing layout drops below 10 px.
        mBinding.collapsingToolbar.setScrimVisibleHeightTrigger(10);

        showTransparentBar();
        // The toolbar, header block and collapsed title are each pushed down by the status bar
        // height, so they start below the status bar instead of under it.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ((CollapsingToolbarLayout.LayoutParams) mBinding.toolbar.getLayoutParams()).topMargin = statusBarHeight;
        ((ConstraintLayout.LayoutParams) mBinding.headerRl.getLayoutParams()).topMargin = statusBarHeight;
        ((CollapsingToolbarLayout.LayoutParams) mBinding.titleTv.getLayoutParams()).topMargin = statusBarHeight;


        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new NewAlbumAdapter<>(R.layout.item_album_layout, this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.addItemDecoration(new CommonItemDecoration
                .Builder()
                .setTopAndBottomMargin(R.dimen.dp8)
                .setLeftAndRightMargin(R.dimen.dp16)
                .setVerticalSpace(R.dimen.dp8)
                .builder());
        // Retry re-runs request() with the current page, target and structType unchanged.
        pageLayout = new PageLayout.Builder(this)
                .initPage(mBinding.recyclerView)
                .setOnRetryListener(this::request)
                .create();
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made, and target stays 0.
        if (bundle != null) {

            target = bundle.getInt("target", 0);//品牌：16
            resourceId = bundle.getString("resourceId");
            structType = bundle.getInt("structType");
            adapter.setStructType(structType);
            // The brand case shifts the expanded title, info block and fixed title to make room
            // for the cover image; every other case hides the cover image.
            if (target == 16) {
                //品牌
                mBinding.collapsingToolbar.setExpandedTitleMarginStart(Utils.getDimensionPixelSize(R.dimen.dp110));
                ((ConstraintLayout.LayoutParams) mBinding.infoLl.getLayoutParams()).setMarginStart(Utils.getDimensionPixelSize(R.dimen.dp16));
                ((ConstraintLayout.LayoutParams) mBinding.fixedTitleTv.getLayoutParams()).setMarginStart(Utils.getDimensionPixelSize(R.dimen.dp16));
            } else {
                mBinding.spinner.hideAudioData();//筛选 不需要音频
                mBinding.coverIv.setVisibility(View.GONE);
            }
            mBinding.spinner.setInitData(structType);
            // Page 1 makes the first response replace the list rather than append to it.
            currentPage = 1;
            request();
        }

        setSupportActionBar(mBinding.toolbar);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        mBinding.backIv.setOnClickListener(this);
        mBinding.searchIv.setOnClickListener(this);
        // Each load-more asks for the next page; on failure the callbacks step currentPage back,
        // so the next scroll retries that page.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            request();
        }, mBinding.recyclerView);
        // A new filter choice restarts at page 1 with the chosen structType, so its result
        // replaces the current list.
        mBinding.spinner.setListener(bean -> {
            structType = bean.structType;
            currentPage = 1;
            request();
        });
        // distance is the absolute collapse offset; below distanceY the title stays hidden and
        // both bars stay transparent, and at or past it the title shows over white bars.
        mBinding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int distance = Math.abs(verticalOffset);
            appBarLayout.getTotalScrollRange();
            if (distance < distanceY) {
                mBinding.titleTv.setAlpha(0);
                mBinding.toolbar.setBackgroundResource(R.color.transparent);
                BarUtils.setStatusBarColor(SingleScrollingActivity.this, ColorUtils.getColor(R.color.transparent));
            } else {
                mBinding.titleTv.setAlpha(1);
                mBinding.toolbar.setBackgroundResource(R.color.color_white);
                BarUtils.setStatusBarColor(SingleScrollingActivity.this, ColorUtils.getColor(R.color.color_white));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Search opens with the current structType, which reflects the latest spinner choice.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_iv:
                NewSearchActivity.startActivity(structType);
                break;
        }
    }

    /**
     * Every call, load-more pages included, also fetches the header info again; the page size is
     * fixed at 20 and all arguments are sent as strings.
     */
    private void request() {
        Observable<NewResponse<NewPage<NewAlbum>>> observable;

        if (target == 16) {
            getBrandInfo();
            observable = RetrofitClient.getInstance()
                    .getApiService()
                    .findByBrand(String.valueOf(structType),
                            String.valueOf(currentPage),
                            resourceId,
                            String.valueOf(20));
        } else {
            getArtistInfo();
            observable = RetrofitClient.getInstance()
                    .getApiService()
                    .findByArtist(String.valueOf(structType),
                            String.valueOf(currentPage),
                            resourceId,
                            String.valueOf(20));
        }
        // The observer receives the page number by value at subscribe time, while onNext and
        // onError read the currentPage field as it is when the response arrives.
        observable.compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<NewResponse<NewPage<NewAlbum>>>(pageLayout, currentPage) {
                    @Override
                    public void onNext(NewResponse<NewPage<NewAlbum>> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            List<NewAlbum> dataList = bean.data.getData();
                            // Page 1 replaces the list and shows the empty state when it has no
                            // items.
                            if (currentPage == 1) {
                                adapter.setNewData(dataList);
                                adapter.disableLoadMoreIfNotFullPage();
                                if (CollectionUtils.isEmpty(dataList)) {
                                    pageLayout.showEmpty();
                                }
                            } else {
                                // A later page within totalPage is appended; a page beyond it,
                                // e.g. page 4 of 3, marks load-more as ended and adds nothing.
                                if (currentPage <= bean.data.getTotalPage()) {
                                    adapter.addData(dataList);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // On failure the page counter steps back but never below 1; e.g. a
                            // failed page 3 returns it to 2, so the next load-more asks for page 3
                            // again.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            adapter.loadMoreFail();
                            bean.showMsg();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

    private void getArtistInfo() {
        RetrofitClient.getInstance()
                .getApiService()
                .getArtistInfo(String.valueOf(resourceId),
                        String.valueOf(structType))
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<NewResponse<ArtistInfo>>() {
                    @Override
                    public void onNext(NewResponse<ArtistInfo> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess()) {
                            if (bean.data != null) {
                                ArtistInfo artistInfo = bean.data;

                                // propertyType 1 picks the composer label, and any other value
                                // picks the artist label.
                                String birthPre = StringUtils.getString(artistInfo.propertyType == 1 ? R.string.composer : R.string.artist);
                                String birthInfo = artistInfo.getBirthStr();

                                mBinding.birthTv.setText(birthPre + "  " + birthInfo);
                                // The album count is hidden when catalogueCount is 0, and the work
                                // count is hidden when either count is 0.
                                mBinding.albumNumTv.setVisibility(artistInfo.detail.catalogueCount == 0 ? View.GONE : View.VISIBLE);
                                mBinding.workNumTv.setVisibility(artistInfo.detail.worksCount == 0 || artistInfo.detail.catalogueCount == 0 ? View.GONE : View.VISIBLE);

                                mBinding.albumNumTv.setText(artistInfo.getCatalogueStr());
                                mBinding.workNumTv.setText(artistInfo.getWorksStr());

                                String title = artistInfo.getTitle();
                                String subTitle = artistInfo.getSubTitle();

                                mBinding.fixedTitleTv.setText(title);
                                mBinding.titleTv.setText(title);
                                mBinding.subTitleTv.setText(subTitle);
                                // TextUtils.isEmpty treats null and empty alike, so a missing
                                // subtitle hides the view.
                                mBinding.subTitleTv.setVisibility(!TextUtils.isEmpty(subTitle) ? View.VISIBLE : View.GONE);
                                // request() repeats this fetch for every page and every filter
                                // change, so the blurb is set only while the view is still empty,
                                // and the first text stays. The HTML is turned into plain text,
                                // trimmed, and every ".com" occurrence is removed.
                                if (TextUtils.isEmpty(mBinding.blurbTv.getText())) {
                                    mBinding.blurbTv.setContent(Html.fromHtml(artistInfo.getPersonBlurbText())
                                            .toString()
                                            .trim()
                                            .replace(".com", ""));
                                }
                            }
                        }
                    }
                });
    }

    private void getBrandInfo() {
        RetrofitClient.getInstance()
                .getApiService()
                .getBrandInfo(String.valueOf(resourceId),
                        String.valueOf(structType))
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<NewResponse<BrandInfo>>() {
                    @Override
                    public void onNext(NewResponse<BrandInfo> bean) {
                        super.onNext(bean);
                        if (bean.isSuccess() && bean.data != null) {
                            BrandInfo brandInfo = bean.data;

                            // The brand image is center-cropped into coverIv, and the default
                            // image shows while it loads and if it fails.
                            Glide.with(SingleScrollingActivity.this)
                                    .load(brandInfo.getMinImg())
                                    .placeholder(R.mipmap.default_middle)
                                    .transform(new CenterCrop())
                                    .error(R.mipmap.default_middle)
                                    .into(mBinding.coverIv);

                            mBinding.albumNumTv.setVisibility(brandInfo.detail.catalogueCount == 0 ? View.GONE : View.VISIBLE);
                            // Unlike the artist header, the work count uses INVISIBLE here, so it
                            // keeps its layout space when hidden.
                            mBinding.workNumTv.setVisibility(brandInfo.detail.worksCount == 0 || brandInfo.detail.catalogueCount == 0 ? View.INVISIBLE : View.VISIBLE);

                            mBinding.albumNumTv.setText(brandInfo.getCatalogueStr());
                            mBinding.workNumTv.setText(brandInfo.getWorksStr());
                            // The birth line is filled only for artists, so brands hide it.
                            mBinding.birthTv.setVisibility(View.GONE);
                            mBinding.subTitleTv.setVisibility(View.GONE);//副标题 品牌没有
                            // The same first-text-wins rule as the artist blurb applies, because
                            // request() repeats this fetch for each page.
                            if (TextUtils.isEmpty(mBinding.blurbTv.getText())) {
                                mBinding.blurbTv.setContent(Html.fromHtml(brandInfo.getBlurb())
                                        .toString()
                                        .trim()
                                        .replace(".com", ""));
                            }
                            String title = brandInfo.getDisplayName();
                            mBinding.fixedTitleTv.setText(title);
                            mBinding.titleTv.setText(title);

                        }
                    }
                });
    }
}
