/*
 * Shows one label's page from a serialized "bean" extra: a cover image, the title, a collapsible
 * blurb and the label's album list. The album list is fetched once by the bean's id with no
 * paging, and the result replaces the adapter's contents. An empty result puts PageLayout into its
 * empty state, and a failed response shows the server message as a toast. The blurb's visibility
 * and arrow icon follow the isShowBlurb flag, which the arrow button toggles. Retry from the error
 * page runs initData again, so the header is filled again along with the list.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.adapter.AlbumAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Album;
import com.valbetia.bean.ClassifyContentBean;
import com.valbetia.bean.Page;
import com.valbetia.databinding.ActivityClassifyBrandBinding;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class ClassifyBrandActivity extends BaseActivity<ActivityClassifyBrandBinding> {

    private AlbumAdapter<Album> periodAdapter;
    private PageLayout pageLayout;
    /**
     * Starts false, so the blurb is collapsed when the page opens.
     */
    private boolean isShowBlurb;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        periodAdapter = new AlbumAdapter<>();
        mBinding.recyclerView.setAdapter(periodAdapter);
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        // Retry runs initData again, which reloads the header fields as well as the album list.
        pageLayout = new PageLayout.Builder(this).initPage(mBinding.recyclerView).setOnRetryListener(() -> initData()).create();
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(view -> finish());
        mBinding.openIv.setOnClickListener(view -> {
            isShowBlurb = !isShowBlurb;
            // Flips the flag first, then redraws the arrow and blurb from the new value.
            showBlurb();
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("bean")) {
            ClassifyContentBean contentBean = (ClassifyContentBean) bundle.getSerializable("bean");
            mBinding.title.titleTv.setText(contentBean.title);
            // default_cover serves as both the placeholder and the error image, so a slow, missing
            // or failed cover still shows a picture.
            Glide.with(this).load(contentBean.naxosLabelImg)
                    .placeholder(R.mipmap.default_cover)
                    .error(R.mipmap.default_cover)
                    .transition(GlideUtils.transitionOptions)
                    .into(mBinding.brandIv);
            mBinding.blurbTv.setText(contentBean.blurb);
            // Applies the initial flag, so the blurb starts hidden with the down arrow.
            showBlurb();
            mBinding.brandNameTv.setText(contentBean.title);
            getBrandAlbumlList(contentBean.id);
        }
    }

    private void showBlurb() {
        // An up arrow means expanded and a down arrow means collapsed. GONE also removes the
        // blurb's space from the layout.
        mBinding.openIv.setImageResource(isShowBlurb ? R.mipmap.gray_up : R.mipmap.gray_down);
        mBinding.blurbTv.setVisibility(isShowBlurb ? View.VISIBLE : View.GONE);
    }

    private void getBrandAlbumlList(String id) {
        RetrofitClient.getInstance().getApiService().getBrandAlbumlList(id).compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Page<Album>>>(pageLayout) {

                    @Override
                    public void onNext(ResponseBean<Page<Album>> pageResponseBean) {
                        super.onNext(pageResponseBean);
                        if (pageResponseBean.isSuccess()) {
                            // setNewData replaces any earlier list, so a retry does not duplicate
                            // albums.
                            periodAdapter.setNewData(pageResponseBean.data.getData());
                            if (CollectionUtils.isEmpty(pageResponseBean.data.getData())) {
                                pageLayout.showEmpty();
                            }
                        } else {
                            ToastUtils.showShort(pageResponseBean.msg);
                        }
                    }
                });
    }

}
