/*
 * Shows a screen of one or two pager tabs, each a LetterFragment, picked by the target value
 * passed in through startActivity. initView reads target and structType from the intent extras and
 * fills a list of HiresType tabs. The pager is built from that list. For target 15 a tab strip is
 * also built and linked to the pager, and for target 16 the strip is hidden. Both values are kept
 * in fields so the pager adapter and the search button can read them later. Any other target, or
 * missing extras, leaves the pager with no adapter.
 */
package com.valbetia.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.Utils;
import com.valbetia.base.BaseActivity;
import com.valbetia.bean.HiresType;
import com.valbetia.databinding.ActivityLetterBinding;
import com.valbetia.fragment.LetterFragment;
import com.valbetia.widget.IndicatorHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The three string constants are the ids given to the HiresType tabs. target and structType stay
 * -1 until initView reads them from the extras.
 */
public class LetterActivity extends BaseActivity<ActivityLetterBinding> {
    public static final String COMPOSER_ID = "1";
    public static final String PERFORMER_ID = "2";
    public static final String BRAND = "3";
    private int target = -1;
    private int structType = -1;

    /**
     * Packs both values into the extras under the keys "target" and "structType", which initView
     * reads back, so the key strings must match on both sides.
     */
    public static void startActivity(int target,int structType) {
        Bundle bundle = new Bundle();
        bundle.putInt("target", target);
        bundle.putInt("structType", structType);
        ActivityUtils.startActivity(bundle, LetterActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sizes the statusBar placeholder to the system status bar height so the title sits below
        // it.
        mBinding.statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight()));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            target = bundle.getInt("target", -1);
            // Unlike target, this read has no -1 default, so a missing key gives 0 rather than the
            // field's initial -1.
            structType = bundle.getInt("structType");
            List<HiresType> hiresTypes = new ArrayList<>();
            // Target 15 builds two tabs, composer id first and performer id second. Both the pager
            // and the indicator are built from this same list, so tab index i matches page i.
            if (target == 15) {
                mBinding.title.titleTv.setText(R.string.artist);
                hiresTypes.add(new HiresType(COMPOSER_ID, "作曲家"));
                hiresTypes.add(new HiresType(PERFORMER_ID, "艺术家"));
                initArtistViewpager(hiresTypes);
                initMagicIndicator(hiresTypes);
            } else if (target == 16) {
                hiresTypes.add(new HiresType(BRAND, "厂牌"));
                mBinding.title.titleTv.setText(R.string.brand_name);
                initArtistViewpager(hiresTypes);
                mBinding.magicIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each page is created by LetterFragment.newInstance from the current target, that position's
     * HiresType and structType. getCount comes from the same list, so the pages and the list stay
     * the same size.
     */
    private void initArtistViewpager(List<HiresType> typeList) {
        mBinding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return typeList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return LetterFragment.newInstance(target, typeList.get(position), structType);
            }
        });
        // Setting the offscreen limit to the tab count (two at most here) keeps every page alive
        // instead of recreating it when it is swiped away.
        mBinding.viewPager.setOffscreenPageLimit(typeList.size());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(view -> finish());
        mBinding.title.searchIv.setOnClickListener(v -> {
            // The search screen gets the same structType that was passed to the pages.
            NewSearchActivity.startActivity(structType);
        });
    }

    /**
     * Builds the tab strip. Adjust mode spreads the titles across the full width, a click on a
     * title moves the pager to that index, and the red line indicator spans the title edges. The
     * navigator is set on magicIndicator before IndicatorHelper.bind is given both the indicator
     * and viewPager.
     */
    private void initMagicIndicator(List<HiresType> typeList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list counts as zero tabs here, but getTitleView still indexes the list
                // directly.
                return typeList == null ? 0 : typeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(typeList.get(index).getNameCn());
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimension(R.dimen.dp16));
                simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.c_696E6F));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_red));
                simplePagerTitleView.setOnClickListener(v -> mBinding.viewPager.setCurrentItem(index));
                // The shared typeface is applied only when the application holds one; otherwise
                // the title keeps its default font.
                if (KKApplication.typeface != null) {
                    simplePagerTitleView.setTypeface(KKApplication.typeface);
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                linePagerIndicator.setRoundRadius(Utils.getDimension(R.dimen.dp3));
                linePagerIndicator.setLineHeight(Utils.getDimension(R.dimen.dp3));
                linePagerIndicator.setColors(ColorUtils.getColor(R.color.color_red));
                return linePagerIndicator;
            }

        });
        mBinding.magicIndicator.setNavigator(commonNavigator);
        IndicatorHelper.bind(mBinding.magicIndicator, mBinding.viewPager, this);
    }
}
