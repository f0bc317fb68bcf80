/*
 * Paged album list for one classical music work category. newInstance stores the category id in
 * the arguments; loadData reads it back and requests page 1, and each load-more bumps currentPage
 * and calls the same fetch method again. The one counter currentPage decides whether a response
 * replaces the list (page 1) or is appended to it, and it is stepped back when a later page
 * errors, so the next attempt asks for that page again.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetia.R;
import com.valbetia.adapter.AlbumAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Album;
import com.valbetia.bean.Page;
import com.valbetia.databinding.FragmentClassicSortBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.LinearItemDecoration;
import com.valbetia.widget.PageLayout;
import com.umeng.analytics.MobclickAgent;

import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * 古典音乐分类
 */
public class ClassisSortFragment extends BaseFragment<FragmentClassicSortBinding> {


    public static final String TAG = ClassisSortFragment.class.getSimpleName();
    private AlbumAdapter<Album> adapter;
    /**
     * Page of the request in flight or last loaded, starting at 1; the response handler reads it
     * to choose between replacing and appending.
     */
    private int currentPage = 1;
    /**
     * Read from the arguments by request; while it is null or empty, load-more requests are
     * ignored.
     */
    private String workCatId;
    private PageLayout pageLayout;

    public ClassisSortFragment() {

    }



    /**
     * The "workCatId" key must match the one request looks up.
     */
    public static ClassisSortFragment newInstance(String workCatId){
        ClassisSortFragment fragment = new ClassisSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("workCatId",workCatId);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected void initView(Bundle bundle) {

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mBinding.recyclerView.addItemDecoration(new LinearItemDecoration((int) getResources().getDimension(R.dimen.dp16)));
        adapter = new AlbumAdapter<>();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(mBinding.recyclerView);
        // Load-more fires once the user scrolls within 3 items of the end.
        adapter.setPreLoadNumber(3);
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(mBinding.recyclerView)
                .create();
    }

    @Override
    protected void initListener() {


        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without a category id no request is made, so the page counter does not drift
                // ahead of the loaded data.
                if (!TextUtils.isEmpty(workCatId)){
                    currentPage++;
                    getClassicalMusicAlbumList();
                }
            }
        }, mBinding.recyclerView);


    }

    @Override
    protected void loadData() {
        request();
    }

    private void request(){
        // If the argument is missing nothing is fetched, and workCatId stays null.
        if (getArguments()!=null && getArguments().containsKey("workCatId")){
            workCatId = (String) getArguments().get("workCatId");
            getClassicalMusicAlbumList();
        }
    }

    private void getClassicalMusicAlbumList() {
        RetrofitClient.getInstance().getApiService()
                .getClassicalMusicAlbumList(workCatId,String.valueOf(currentPage),"true")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<Page<Album>>>(pageLayout,currentPage){

                    @Override
                    public void onNext(ResponseBean<Page<Album>> pageResponseBean) {
                        super.onNext(pageResponseBean);
                        if (pageResponseBean.isSuccess()){
                            if (currentPage == 1){
                                adapter.setNewData(pageResponseBean.data.getData());
                                // Turns load-more off when the first page does not fill the
                                // screen, so a short list never asks for page 2.
                                adapter.disableLoadMoreIfNotFullPage();
                                if (CollectionUtils.isEmpty(pageResponseBean.data.getData())){
                                    pageLayout.showEmpty();
                                }
                            }else {


                                // Example with totalPage 3: page 3 is appended and load-more stays
                                // open; a request for page 4 ends load-more with the end footer
                                // and leaves currentPage at 4.
                                if (currentPage<=pageResponseBean.data.getTotalPage()){
                                    adapter.addData(pageResponseBean.data.getData());
                                    adapter.loadMoreComplete();
                                }else {
                                    adapter.loadMoreEnd();
                                }




                            }

                        }else {
                            // On a failed response the server message is shown and the spinner
                            // released. currentPage is rolled back so the same page is requested again.
                            if (currentPage > 1) currentPage--;
                            ToastUtils.showShort(pageResponseBean.msg);
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The counter is only stepped back above page 1; loadMoreFail lets the
                        // footer retry, and because the retry increments again it repeats the
                        // failed page.
                        if (currentPage > 1) currentPage--;
                        adapter.loadMoreFail();
                    }
                });


    }


    /**
     * Paired with onPageStart in onResume, so analytics times each visible stretch of this page
     * under TAG.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }


}
