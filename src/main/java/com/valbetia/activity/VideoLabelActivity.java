/*
 * Shows the video categories as swipeable tabs: the category list is fetched once in initData, and
 * on success it feeds both a fragment pager and a title strip above it. typeList is shared by the
 * pager adapter, the indicator adapter and the page limit. The strip is built only after the list
 * is stored, so its count and titles match the pager's pages. Page events flow from the pager to
 * the strip, and title taps flow back to the pager. On a failed response only a toast is shown and
 * no pages are created.
 */
package com.valbetia.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.adapter.VideoFragmentAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.VideoType;
import com.valbetia.databinding.ActivityVideoLabelBinding;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

/**
 * @description: 影音标签列表
 */
public class VideoLabelActivity extends BaseActivity<ActivityVideoLabelBinding> {
    /**
     * Categories from the last successful response; null until then, which the indicator adapter
     * treats as zero titles.
     */
    private List<VideoType> typeList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.video);
    }

    @Override
    protected void setListener() {
        // The strip is not otherwise linked to the pager, so each of the three callbacks passes
        // its event on to keep the strip in step.
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mBinding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mBinding.magicIndicator.onPageSelected(position);
                // Swipe-back is on only for the first tab; on any later tab it is off, so
                // horizontal swipes go to the pager.
                setSwipeBackEnable(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mBinding.magicIndicator.onPageScrollStateChanged(state);
            }
        });
        mBinding.title.backIv.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        getVideoType();
    }

    /**
     * Builds the title strip from typeList, so it must run after typeList is set; getSuccess calls
     * it right after the pager adapter is installed.
     */
    private void initMagicIndicator() {
        //指示器
        mBinding.magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Fraction of the width that the selected title is scrolled toward when the strip moves.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeList == null ? 0 : typeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Each title shows its category's styleCname, in the same index order as the
                // pager's pages.
                simplePagerTitleView.setText(typeList.get(index).styleCname);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#330A12"));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_red));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager, whose onPageSelected then updates the
                        // strip and the swipe-back state.
                        mBinding.viewPager.setCurrentItem(index);
                    }
                });
                // The shared typeface is optional; when it is null the title keeps the default
                // font.
                if (KKApplication.typeface != null) {
                    simplePagerTitleView.setTypeface(KKApplication.typeface);
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is drawn, so only the normal and selected title colors mark
                // the current tab.
                return null;
            }
        });
        mBinding.magicIndicator.setNavigator(commonNavigator);
    }

    //影音分类
    private void getVideoType() {
        // Loads the categories once; the result passes through ObservableSchedulers and is bound
        // with bindLifecycle before it reaches the observer.
        RetrofitClient.getInstance().getApiService()
                .getVideoType()
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<VideoType>>>() {
                    @Override
                    public void onNext(ResponseBean<List<VideoType>> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()) {
                            // The list is stored before the adapter and strip are built, because
                            // both read it.
                            typeList = responseBean.data;
                            VideoFragmentAdapter adapter = new VideoFragmentAdapter(getSupportFragmentManager(), typeList);
                            mBinding.viewPager.setAdapter(adapter);
                            // Keeps every category page alive, so swiping between tabs does not
                            // rebuild their fragments.
                            mBinding.viewPager.setOffscreenPageLimit(typeList.size());
                            initMagicIndicator();
                        } else {
                            ToastUtils.showShort(responseBean.msg);
                        }
                    }
                });
    }

}
