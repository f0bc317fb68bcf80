/*
 * Shows Hi-Res categories as tabs over a ViewPager of fragments. getHiresType fetches the category
 * list, puts an "全部" entry first and builds the HiresFragmentAdapter. Only then does it build the
 * MagicIndicator title strip and move to the tab named by the labelId extra. The page listener
 * passes scroll events to the indicator so its selection follows swipes, and tapping a title moves
 * the pager, so the two stay in sync. typeList is shared by the adapter, the indicator and
 * getIndexByLabel.
 */
package com.valbetia.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.HiresFragmentAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.HiresType;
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

public class HiresLabelActivity extends BaseActivity<ActivityVideoLabelBinding> {

    /**
     * Null until the category request succeeds; after that, index 0 holds the added "全部" entry.
     */
    private List<HiresType> typeList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText("Hi-Res精选");
    }

    @Override
    protected void setListener() {
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // All three callbacks are passed on so the indicator follows the pager's position
                // and scroll state.
                mBinding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mBinding.magicIndicator.onPageSelected(position);
                //不是第一个tab时，禁用手势滑动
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
        getHiresType();
    }

    /**
     * 初始化指示器，点击标题切换ViewPager
     */
    private void initMagicIndicator() {
        mBinding.magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports 0 while typeList is null, so the strip stays empty before data arrives.
                return typeList == null ? 0 : typeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(typeList.get(index).getNameCn());
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#330A12"));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_red));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each title captures its own final index, so tapping the third title
                        // moves the pager to page 2.
                        mBinding.viewPager.setCurrentItem(index);
                    }
                });
                // Uses the custom typeface only when the application has one loaded; otherwise the
                // default font stays.
                if (KKApplication.typeface != null) {
                    simplePagerTitleView.setTypeface(KKApplication.typeface);
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator shape is drawn, so the selected tab shows only through the title
                // colours set above.
                return null;
            }
        });
        mBinding.magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Hires类型
     */
    private void getHiresType() {
        RetrofitClient.getInstance().getApiService().catagoryType(
                "musicapp.example",
                Utils.getSign(),
                DeviceUtils.getUniqueDeviceId(),
                "28"
        ).compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<HiresType>>>() {
                    @Override
                    public void onNext(ResponseBean<List<HiresType>> listResponseBean) {
                        super.onNext(listResponseBean);
                        if (listResponseBean.isSuccess() && listResponseBean.data != null) {
                            typeList = listResponseBean.data;
                            // Adds a "全部" tab whose id "28" matches the type sent in the request.
                            // For example, a response [A id "5", B id "7"] becomes ["28", "5",
                            // "7"], which moves each server category one tab to the right.
                            typeList.add(0, new HiresType("28", "全部"));
                            HiresFragmentAdapter adapter = new HiresFragmentAdapter(getSupportFragmentManager(), typeList);
                            mBinding.viewPager.setAdapter(adapter);
                            // An offscreen limit equal to the tab count keeps each category
                            // fragment alive once it is created, so switching tabs does not
                            // rebuild them.
                            mBinding.viewPager.setOffscreenPageLimit(typeList.size());
                            // Called after typeList is set, so getCount returns the real tab count
                            // instead of 0.
                            initMagicIndicator();

                            //显示第几个分类
                            if (getIntent() != null && getIntent().getExtras() != null) {
                                String labelId = getIntent().getExtras().getString("labelId");
                                // Selects the starting tab. With the list above, labelId "7" opens
                                // index 2.
                                mBinding.viewPager.setCurrentItem(getIndexByLabel(labelId));
                            }
                        } else {
                            // On failure the server message is shown, and the pager gets no
                            // adapter.
                            ToastUtils.showShort(listResponseBean.msg);
                        }
                    }
                });
    }

    private int getIndexByLabel(String label) {
        // A linear scan compares each id with label. A missing or null label matches nothing and
        // falls back to 0, the "全部" tab.
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getId().equals(label)) {
                return i;
            }
        }
        return 0;
    }

}
