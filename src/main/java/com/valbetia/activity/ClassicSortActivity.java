/*
 * Shows a swipeable pager of sort categories taken from the intent extras, with a MagicIndicator
 * tab strip kept in step with the ViewPager. initData reads the serialized SortType list and
 * builds one page per entry plus a matching tab title, then moves to the page named by the "index"
 * extra. Page-change callbacks are forwarded to the indicator so its scroll and selection follow
 * the pager, and tapping a tab moves the pager, so each view drives the other. The swipe-back
 * gesture is enabled only on the first page.
 */
package com.valbetia.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.adapter.ClassicFragmentAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.bean.SortType;
import com.valbetia.databinding.ActivityClassicSortBinding;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ClassicSortActivity extends BaseActivity<ActivityClassicSortBinding> {

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.classic_sort);
    }

    @Override
    protected void setListener() {
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator has no link to the pager of its own, so every scroll, selection
                // and state change must be passed to it here.
                mBinding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mBinding.magicIndicator.onPageSelected(position);
                // Swipe-back is on only while page 0 is showing; for example, selecting page 2
                // turns it off and returning to page 0 turns it back on.
                setSwipeBackEnable(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mBinding.magicIndicator.onPageScrollStateChanged(state);
            }
        });
        mBinding.title.backIv.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("beanList")) {
            // Unchecked cast: the extra must have been stored as a serializable List of SortType.
            // A missing or empty list leaves the pager with no adapter and no tabs.
            List<SortType> list = (List<SortType>) bundle.getSerializable("beanList");
            if (!CollectionUtils.isEmpty(list)) {
                ClassicFragmentAdapter adapter = new ClassicFragmentAdapter(getSupportFragmentManager(), list);
                mBinding.viewPager.setAdapter(adapter);
                // The limit equals the list size, so with 5 categories no page fragment is
                // destroyed while the user pages back and forth.
                mBinding.viewPager.setOffscreenPageLimit(list.size());
                // The tab strip is built from the same list as the adapter, so tab i always
                // matches page i.
                initMagicIndicator(list);
                // Bundle.getInt returns 0 when "index" is absent, so the first category is shown
                // by default.
                mBinding.viewPager.setCurrentItem(bundle.getInt("index"));
            }
        }
    }

    private void initMagicIndicator(final List<SortType> sortTypes) {
        mBinding.magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list yields zero tabs instead of throwing.
                return sortTypes == null ? 0 : sortTypes.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Each tab shows the category name of the SortType at the same index.
                simplePagerTitleView.setText(sortTypes.get(index).getCategoryCName());
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.home_text_color));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.find_indicator_current));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moving the pager fires onPageSelected, which then updates the
                        // indicator's selection.
                        mBinding.viewPager.setCurrentItem(index);
                    }
                });
                //修改字体
                if (KKApplication.typeface != null) {
                    simplePagerTitleView.setTypeface(KKApplication.typeface);
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline indicator is drawn; the selected tab is marked only by switching
                // its title from the normal color to the selected color.
                return null;
            }
        });
        mBinding.magicIndicator.setNavigator(commonNavigator);
    }

}
