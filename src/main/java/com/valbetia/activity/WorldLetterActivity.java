/*
 * Lists either countries or cultures, picked by the hotType extra, with a floating letter header
 * over the list and a side letter bar. letterList is shared by the header callback, the side bar
 * and getPositionForSection; it stays null until the first successful load. request loads the
 * list, either from initData or from the page layout's retry. Tapping an item opens
 * WorldMoreActivity with that item's title and id.
 */
package com.valbetia.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.valbetia.R;
import com.valbetia.adapter.LetterAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.NewResponse;
import com.valbetia.bean.ArtistBean;
import com.valbetia.databinding.ActivityWorldLetterBinding;
import com.valbetia.widget.HoverItemDecoration;
import com.valbetia.widget.PageLayout;
import com.valbetia.widget.SlidBar;

import java.util.List;

import io.reactivex.Observable;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * @description: 国家、文化-列表
 */
public class WorldLetterActivity extends BaseActivity<ActivityWorldLetterBinding> {
    private String hotType;    //类型：国家1 文化2
    /**
     * Passed through unchanged to the search screen and the detail screen.
     */
    private int structType;

    private LetterAdapter letterAdapter;
    private LinearLayoutManager layoutManager;
    private List<ArtistBean> letterList;
    private PageLayout pageLayout;

    public static void startActivity(String hotType, int structType) {
        Bundle bundle = new Bundle();
        bundle.putString("hotType", hotType);
        bundle.putInt("structType", structType);
        ActivityUtils.startActivity(bundle, WorldLetterActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mBinding.contentRv.setLayoutManager(layoutManager);
        letterAdapter = new LetterAdapter();
        mBinding.contentRv.setAdapter(letterAdapter);

        // The page layout wraps the list, and its retry runs request again.
        pageLayout = new PageLayout.Builder(this)
                .initPage(mBinding.contentRv)
                .setOnRetryListener(this::request)
                .create();
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());
        mBinding.title.searchIv.setOnClickListener(v -> NewSearchActivity.startActivity(structType));
        letterAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArtistBean albumBean = letterAdapter.getItem(position);
            // structType fills both of the first two arguments, and hotType is parsed to an int
            // for the last.
            WorldMoreActivity.startActivity(structType, structType, albumBean.getTitle(), albumBean.getId(), Integer.valueOf(hotType));
        });
        mBinding.contentRv.addItemDecoration(new HoverItemDecoration(this, position -> {
            // Gives the header text for the item at the given position and also highlights that
            // letter on the side bar as the list scrolls.
            String plate = letterList.get(position).getNameAlpha();
            mBinding.slidBar.refresh(plate);
            return plate;
        }));

        // 滑动事件
        mBinding.slidBar.setOnTouchingLetterChangedListener(new SlidBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Jumps to the first item with the touched letter; -1 means there is none, so the
                // list stays where it is.
                int position = getPositionForSection(letter);
                if (position != -1) {
                    // An offset of 0 places that item at the top of the list.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                    layoutManager.setStackFromEnd(false);
                }
            }

            @Override
            public void onTouchFinish(String letter) {

            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The title is set only for "1" or "2", but the list is requested for any value; with
            // no extras nothing loads.
            hotType = bundle.getString("hotType");
            structType = bundle.getInt("structType");
            if (TextUtils.equals("1", hotType)) {
                mBinding.title.titleTv.setText(R.string.hot_country);
            } else if (TextUtils.equals("2", hotType)) {
                mBinding.title.titleTv.setText(R.string.hot_culture);
            }
            request();
        }
    }

    private void request() {
        Observable<NewResponse<List<ArtistBean>>> response;
        // Only "1" selects the country list; any other hotType, null included, loads the culture
        // list.
        if (TextUtils.equals("1", hotType)) {
            response = RetrofitClient.getInstance().getApiService()
                    .getCountryList();
        } else {
            response = RetrofitClient.getInstance().getApiService()
                    .getCultureList();
        }
        response.compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<NewResponse<List<ArtistBean>>>(this.pageLayout) {
                    @Override
                    public void onNext(NewResponse<List<ArtistBean>> response) {
                        super.onNext(response);
                        if (response.isSuccess() && response.data != null) {
                            letterList = response.data;
                            // The second argument is 288 for the country list and 289 otherwise.
                            letterAdapter.setNewData(letterList, TextUtils.equals("1", hotType) ? 288 : 289);
                            // The side bar receives the same list, so it reflects the letters
                            // present in the loaded data.
                            mBinding.slidBar.setExistData(letterList);
                        }
                    }
                });
    }

    /**
     * Linear scan returning the first index whose letter equals the given one exactly
     * (case-sensitive). For example, with letters [A, A, B], "B" gives 2 and "C" gives -1.
     */
    public int getPositionForSection(String alphabet) {
        // 数据尚未加载
        if (letterList == null) {
            return -1;
        }
        for (int i = 0; i < letterList.size(); i++) {
            if (letterList.get(i).getNameAlpha().equals(alphabet)) {
                return i;
            }
        }
        return -1;
    }
}
