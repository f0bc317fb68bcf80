/*
 * Shows a collapsing-header screen whose tab strip and pager list label categories, picked by the
 * target and structType extras that the static startActivity overloads pack into a Bundle.
 * initView reads those extras, hides every optional section, then reveals the ones the mode needs:
 * target 14 loads recommended instruments, target 2 loads country or culture details for one
 * label, and any other target loads catalogue categories. Each load ends in
 * refreshIndicatorViewPager, which rebuilds the pager adapter, the indicator navigator and the
 * page listener from one list and keeps that list in typeList. The classify screen hands back an
 * edited list through onActivityResult, which rebuilds the tabs and saves the enabled labels to
 * the GreenDao cache that later loads append.
 */
package com.valbetia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.GreenDaoHelper;
import com.valbetia.Utils.Utils;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.NewResponse;
import com.valbetia.bean.CountryInfo;
import com.valbetia.bean.CultureInfo;
import com.valbetia.bean.Info;
import com.valbetia.bean.LabelBean;
import com.valbetia.databinding.ActivityWorldMoreBinding;
import com.valbetia.fragment.LabelFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class WorldMoreActivity extends BaseActivity<ActivityWorldMoreBinding> implements View.OnClickListener {

    /**
     * Stays -1 when no extra is given. It is sent as a string to every request, passed to each
     * LabelFragment, and replaced when the spinner reports a new choice.
     */
    private int structType = -1;

    /**
     * The list currently shown as tabs. Each refresh replaces it, and the classify button hands it
     * to ClassifySettingActivity.
     */
    private List<LabelBean> typeList = new ArrayList<>();
    /**
     * Screen mode: 14 shows recommended instruments, 2 shows country or culture details for a
     * single label, and any other value shows catalogue categories. It is also passed to the
     * fragments and to LabelBean.getTitle.
     */
    private int target;
    /**
     * The id of the label to select. A refresh preselects the matching tab unless this is "-1". It
     * is updated on each page selection and from the classify result.
     */
    private String labelId;

    //热门国家分类
    private List<LabelBean> hotCountryType;
    //热门文化分类
    private List<LabelBean> hotCultureType;
    //热门分类（1、国家，2、文化）
    private String hotType = "1";
    /**
     * Scroll threshold in pixels, starting at dp55. The offset listener halves it on each callback
     * while it exceeds the app bar's total scroll range. For example, a range of 20 with a
     * starting value of 110 gives 55, then 27, then 13 over three callbacks, after which it stays
     * put.
     */
    private int distanceY = Utils.getDimensionPixelSize(R.dimen.dp55);

    /**
     * Kept so the next refresh can remove it before adding its replacement. Otherwise listeners
     * built around older lists would keep running.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    protected void initData() {


    }

    /**
     * Every overload ends here, so all five extras are always present. The shorter overloads fill
     * in propertyType -1, target -1 and labelId "-1", which initView and the preselection step
     * read as "none".
     */
    public static void startActivity(int target, int structType, String title, String labelId, int propertyType) {
        Bundle bundle = new Bundle();
        bundle.putInt("propertyType", propertyType);
        bundle.putInt("target", target);
        bundle.putInt("structType", structType);
        bundle.putString("title", title);
        bundle.putString("labelId", labelId);

        ActivityUtils.startActivity(bundle, WorldMoreActivity.class);
    }

    public static void startActivity(int target, int structType, String title, String labelId) {
        startActivity(target, structType, title, labelId, -1);
    }

    public static void startActivity(int structType, String title, String labelId) {
        startActivity(-1, structType, title, labelId);
    }

    public static void startActivity(int structType, String title) {
        startActivity(structType, title, "-1");
    }

    /**
     * Hides all five optional sections, so each branch of initView only has to show the sections
     * its mode uses.
     */
    private void hindAllViews() {
        mBinding.musicalPopCl.setVisibility(View.GONE);
        mBinding.classifyCl.setVisibility(View.GONE);
        mBinding.selectHotLl.setVisibility(View.GONE);
        mBinding.indicatorCl.setVisibility(View.GONE);
        mBinding.infoLl.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A blank title keeps the collapsing layout's own title text empty, since titleTv and
        // fixedTitleTv carry the title instead.
        mBinding.collapsingToolbar.setTitle(" ");
        // The scrim shows once the visible height of the collapsing layout drops to 10 pixels.
        mBinding.collapsingToolbar.setScrimVisibleHeightTrigger(10);
        // The spacer view takes the status bar height, and the toolbar and titleTv get the same
        // top margin, so they sit below the status bar.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        mBinding.statusBar.setLayoutParams(layoutParams);
        CollapsingToolbarLayout.LayoutParams toolbarLayoutParams = (CollapsingToolbarLayout.LayoutParams) mBinding.toolbar.getLayoutParams();
        toolbarLayoutParams.topMargin = statusBarHeight;

        CollapsingToolbarLayout.LayoutParams tvTitleParams = (CollapsingToolbarLayout.LayoutParams) mBinding.titleTv.getLayoutParams();
        tvTitleParams.topMargin = statusBarHeight;

        hindAllViews();
        // Without extras every optional section stays hidden and no request is made.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            target = bundle.getInt("target", -1);
            structType = bundle.getInt("structType", -1);
            labelId = bundle.getString("labelId");
            String title = bundle.getString("title", "");
            mBinding.fixedTitleTv.setText(title);
            mBinding.titleTv.setText(title);
            // Instrument mode: the spinner starts at the given structType with its audio data
            // hidden, and only the indicator and instrument header are shown.
            if (target == 14) {
                getRecommendInstrument();
                mBinding.spinner.hideAudioData();
                mBinding.spinner.setInitData(structType);
                mBinding.indicatorCl.setVisibility(View.VISIBLE);
                mBinding.musicalPopCl.setVisibility(View.VISIBLE);
                mBinding.fixedTitleTv.setVisibility(View.GONE);
            } else if (target == 2) {
                // Detail mode: a propertyType of 1 fetches country details and 2 fetches culture
                // details. Any other value shows only the tab, which is built from labelId and
                // propertyType.
                mBinding.infoLl.setVisibility(View.VISIBLE);
                int propertyType = bundle.getInt("propertyType");
                if (propertyType == 1) {
                    getCountryInfo();
                } else if (propertyType == 2) {
                    getCultureInfo();
                }
                List<LabelBean> labels = new ArrayList<>();
                labels.add(new LabelBean(labelId, String.valueOf(propertyType)));
                refreshIndicatorViewPager(labels);


            } else {
                // Catalogue mode: structType 2 also shows the country/culture switch, 1 and 3 show
                // the classify row and the tabs, 4 shows only the tabs, and any other value shows
                // neither.
                getCatalogueCategory();
                switch (structType) {
                    case 4:
                        mBinding.indicatorCl.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mBinding.classifyCl.setVisibility(View.VISIBLE);
                        mBinding.indicatorCl.setVisibility(View.VISIBLE);

                        break;
                    case 1:
                        mBinding.classifyCl.setVisibility(View.VISIBLE);
                        mBinding.indicatorCl.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mBinding.selectHotLl.setVisibility(View.VISIBLE);
                        mBinding.classifyCl.setVisibility(View.VISIBLE);
                        mBinding.indicatorCl.setVisibility(View.VISIBLE);

                        break;
                    default:
                        break;
                }
                mBinding.fixedTitleTv.setVisibility(View.GONE);
            }

        }
        setSupportActionBar(mBinding.toolbar);


    }

    @Override
    protected void setListener() {
        // Every button routes to onClick, which picks the action by view id.
        mBinding.backIv.setOnClickListener(this);
        mBinding.artistIv.setOnClickListener(this);
        mBinding.searchIv.setOnClickListener(this);
        mBinding.classifyIv.setOnClickListener(this);
        mBinding.artistIv.setOnClickListener(this);
        mBinding.artistTv.setOnClickListener(this);
        mBinding.brandIv.setOnClickListener(this);
        mBinding.brandTv.setOnClickListener(this);
        mBinding.musicalIv.setOnClickListener(this);
        mBinding.musicalTv.setOnClickListener(this);
        mBinding.hotCountryTv.setOnClickListener(this);
        mBinding.hotCultureTv.setOnClickListener(this);
        // Picking in the spinner replaces structType and reloads the instruments, so the rebuilt
        // tabs and fragments use the new type.
        mBinding.spinner.setListener(bean -> {
            structType = bean.structType;
            getRecommendInstrument();
        });

        // The offset is negative while collapsing, so its absolute value is compared with the
        // threshold. Below the threshold, target 2 hides the title over a transparent bar, target
        // 14 shows it over a transparent bar, and other modes go white at once. Past the
        // threshold, every mode shows the white bar.
        mBinding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            verticalOffset = Math.abs(verticalOffset);
            if (appBarLayout.getTotalScrollRange() < distanceY) {
                distanceY /= 2;
            }
            if (verticalOffset < distanceY) {
                if (target == 2) {
                    mBinding.titleTv.setAlpha(0);
                    mBinding.toolbar.setBackgroundResource(R.color.transparent);
                    BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
                } else if (target == 14) {
                    mBinding.titleTv.setAlpha(1);
                    mBinding.toolbar.setBackgroundResource(R.color.transparent);
                    BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));

                } else {
                    showToolBarTitle();
                }

            } else {
                showToolBarTitle();
            }
        });

    }

    /**
     * Sets the white status bar, a fully opaque title and a white toolbar together.
     */
    private void showToolBarTitle() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_white));
        mBinding.titleTv.setAlpha(1);
        mBinding.toolbar.setBackgroundResource(R.color.color_white);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_iv:
                NewSearchActivity.startActivity(structType);
                break;
            // Outside instrument mode, structType 2 opens the letter screen for the current
            // hotType. Every other case opens ClassifySettingActivity with the shown list, and
            // onActivityResult handles the reply under its request code.
            case R.id.classify_iv:
                if (target == 14) {
                    ClassifySettingActivity.startActivity(this, target, structType, hotType, typeList, labelId);
                } else {
                    if (structType == 2) {
                        WorldLetterActivity.startActivity(hotType, structType);
                    } else {
                        ClassifySettingActivity.startActivity(this, target, structType, hotType, typeList, labelId);
                    }
                }
                break;
            case R.id.musical_iv:
            case R.id.musical_tv:
                // Opens another instance of this activity in instrument mode, keeping the current
                // structType and labelId.
                startActivity(14, structType, getResources().getString(R.string.music_instrument), labelId);
                break;
            case R.id.artist_tv:
            case R.id.artist_iv:
                // The artist and brand buttons open LetterActivity with codes 15 and 16.
                LetterActivity.startActivity(15, structType);
                break;
            case R.id.brand_iv:
            case R.id.brand_tv:
                LetterActivity.startActivity(16, structType);
                break;
            case R.id.hot_country_tv:
                hotCountry();
                break;
            case R.id.hot_culture_tv:
                hotCulture();
                break;
        }

    }

    /**
     * The subscription is bound to this activity's lifecycle. Server labels are marked disabled,
     * so the enabled flag later picks out just the labels the classify screen chose, which are the
     * ones cached and appended here.
     */
    private void getCatalogueCategory() {
        RetrofitClient.getInstance().getApiService()
                .getCatalogueCategory("0", String.valueOf(structType))
                .compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new BaseObserver<NewResponse<List<LabelBean>>>() {
                    @Override
                    public void onNext(NewResponse<List<LabelBean>> response) {
                        super.onNext(response);
                        if (response.isSuccess() && response.data != null) {
                            List<LabelBean> labelBeans = response.data;
                            for (LabelBean labelBean : labelBeans) {
                                labelBean.setEnable(false);
                            }
                            // Splits labels by propertyType: "1" goes to the country list, "2" to
                            // the culture list, and any other value is dropped. The country list
                            // shows first, and no cached labels are appended in this branch.
                            if (2 == structType) {
                                hotCountryType = new ArrayList<>();
                                hotCultureType = new ArrayList<>();
                                for (LabelBean labelBean : labelBeans) {
                                    if ("1".equals(labelBean.getPropertyType())) {
                                        hotCountryType.add(labelBean);
                                    } else if ("2".equals(labelBean.getPropertyType())) {
                                        hotCultureType.add(labelBean);
                                    }
                                }
                                hotCountry();
                            } else {
                                labelBeans.addAll(GreenDaoHelper.getInstance().getCacheLabel(LabelBean.OTHER + structType));
                                refreshIndicatorViewPager(labelBeans);
                            }

                        }
                    }
                });
    }


    /**
     * 热门国家
     */
    private void hotCountry() {
        // hotType records which list is showing, so the classify button opens its screen for that
        // list.
        hotType = "1";
        mBinding.hotCountryTv.setTextColor(ColorUtils.getColor(R.color.c_293132));
        mBinding.hotCultureTv.setTextColor(ColorUtils.getColor(R.color.c_999999));
        refreshIndicatorViewPager(hotCountryType);
    }

    /**
     * 热门文化
     */
    private void hotCulture() {
        hotType = "2";
        mBinding.hotCountryTv.setTextColor(ColorUtils.getColor(R.color.c_999999));
        mBinding.hotCultureTv.setTextColor(ColorUtils.getColor(R.color.c_293132));
        refreshIndicatorViewPager(hotCultureType);
    }


    /**
     * 刷新试图页面
     */
    private void refreshIndicatorViewPager(List<LabelBean> typeList) {
        // hot lists are still null until the category request returns
        if (typeList == null) {
            return;
        }
        // Stored so that the classify button and onActivityResult work on the list currently
        // displayed.
        this.typeList = typeList;
        // A new adapter is built on each refresh. Each page is a LabelFragment built from the
        // label at that position, with the current structType and target.
        mBinding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return typeList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return LabelFragment.newInstance(typeList.get(position), structType, target);
            }
        });
        // Keeps every page alive at once. An empty list asks for 0, which ViewPager raises to its
        // default of 1.
        mBinding.viewPager.setOffscreenPageLimit(typeList.size());

        CommonNavigator indicatorNavigator = new CommonNavigator(this);
        // A scroll pivot of 0.65 means the strip scrolls to keep the selected title at 65% of its
        // width.
        indicatorNavigator.setScrollPivotX(0.65f);
        indicatorNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeList == null ? 0 : typeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                int padding = Utils.getDimensionPixelSize(R.dimen.dp16);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setText(typeList.get(index).getTitle(target));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimension(R.dimen.dp16));
                simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.c_696E6F));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_red));
                // Tapping a title moves the pager to its page. The indicator then follows through
                // the page listener below.
                simplePagerTitleView.setOnClickListener(v -> mBinding.viewPager.setCurrentItem(index));
                // The shared typeface is applied only when the application has loaded one.
                if (KKApplication.typeface != null) {
                    simplePagerTitleView.setTypeface(KKApplication.typeface);
                }
                return simplePagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setRoundRadius(Utils.getDimension(R.dimen.dp3));
                indicator.setLineHeight(Utils.getDimension(R.dimen.dp3));
                indicator.setColors(ColorUtils.getColor(R.color.color_red));
                return indicator;
            }
        });
        // A new navigator is set each time, so the strip always matches the adapter built above.
        mBinding.magicIndicator.setNavigator(indicatorNavigator);

        // Detaches the listener from the previous refresh before attaching the new one, so exactly
        // one listener forwards events to the indicator.
        if (pageChangeListener != null) {
            mBinding.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mBinding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mBinding.magicIndicator.onPageSelected(position);
                // Swipe-back is enabled only while the first page is showing.
                setSwipeBackEnable(position == 0);

                try {
                    // Records the shown label's id, so the classify screen and a later rebuild
                    // reselect the same label.
                    labelId = typeList.get(position).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mBinding.magicIndicator.onPageScrollStateChanged(state);
            }
        };
        mBinding.viewPager.addOnPageChangeListener(pageChangeListener);

        // Selects the first tab whose id equals labelId. If none matches, the pager stays on page
        // 0. For example, labelId "7" with ids ["3","7"] selects page 1.
        if (!TextUtils.equals(labelId, "-1")) {
            for (int i = 0; i < typeList.size(); i++) {
                LabelBean labelBean = typeList.get(i);
                if (TextUtils.equals(labelId, labelBean.getId())) {
                    mBinding.viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }


    /**
     * Uses the same flow as the catalogue load, but appends labels cached under the instrument key
     * for the current structType.
     */
    private void getRecommendInstrument() {
        RetrofitClient.getInstance().getApiService()
                .getRecommendInstrument("0", String.valueOf(structType))
                .compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new BaseObserver<NewResponse<List<LabelBean>>>() {
                    @Override
                    public void onNext(NewResponse<List<LabelBean>> response) {
                        super.onNext(response);
                        if (response.isSuccess() && response.data != null) {
                            List<LabelBean> labelBeans = response.data;

                            for (LabelBean labelBean : labelBeans) {
                                labelBean.setEnable(false);
                            }
                            labelBeans.addAll(GreenDaoHelper.getInstance().getCacheLabel(LabelBean.MUSICAL + structType));
                            refreshIndicatorViewPager(labelBeans);
                        }
                    }
                });
    }

    /**
     * Fills the album and works counts from the summary returned for structType.
     */
    private void getInfo() {
        RetrofitClient.getInstance().getApiService()
                .getInfo(String.valueOf(structType)).compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new BaseObserver<NewResponse<Info>>() {
                    @Override
                    public void onNext(NewResponse<Info> infoBaseEntity) {
                        super.onNext(infoBaseEntity);
                        if (infoBaseEntity.isSuccess() && infoBaseEntity.data != null) {
                            mBinding.albumNumTv.setText(infoBaseEntity.data.getCatalogueStr());
                            mBinding.workNumTv.setText(infoBaseEntity.data.getWorksStr());
                        }

                    }
                });
    }

    /**
     * 获取国家资料
     */
    private void getCountryInfo() {
        // Hides the album count when catalogueCount is 0. Hides the works count when either count
        // is 0, so works never show without albums.
        RetrofitClient.getInstance().getApiService()
                .getCountryInfo(String.valueOf(labelId)).compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new BaseObserver<NewResponse<CountryInfo>>() {
                    @Override
                    public void onNext(NewResponse<CountryInfo> countryInfoBaseEntity) {
                        super.onNext(countryInfoBaseEntity);
                        if (countryInfoBaseEntity.isSuccess() && countryInfoBaseEntity.data != null) {
                            mBinding.albumNumTv.setVisibility(countryInfoBaseEntity.data.detail.catalogueCount == 0 ? View.GONE : View.VISIBLE);
                            mBinding.workNumTv.setVisibility(countryInfoBaseEntity.data.detail.worksCount == 0 || countryInfoBaseEntity.data.detail.catalogueCount == 0 ? View.GONE : View.VISIBLE);
                            mBinding.albumNumTv.setText(countryInfoBaseEntity.data.getCatalogueStr());
                            mBinding.workNumTv.setText(countryInfoBaseEntity.data.getWorksStr());
                        }
                    }
                });
    }

    /**
     * 获取文化资料
     */
    private void getCultureInfo() {
        // Uses the same visibility rules as the country details, applied to the culture response.
        RetrofitClient.getInstance().getApiService()
                .getCultureInfo(String.valueOf(labelId)).compose(new ObservableSchedulers<>()).as(bindLifecycle())
                .subscribe(new BaseObserver<NewResponse<CultureInfo>>() {
                    @Override
                    public void onNext(NewResponse<CultureInfo> cultureInfoBaseEntity) {
                        super.onNext(cultureInfoBaseEntity);
                        if (cultureInfoBaseEntity.isSuccess() && cultureInfoBaseEntity.data != null) {
                            mBinding.albumNumTv.setVisibility(cultureInfoBaseEntity.data.detail.catalogueCount == 0 ? View.GONE : View.VISIBLE);
                            mBinding.workNumTv.setVisibility(cultureInfoBaseEntity.data.detail.worksCount == 0 || cultureInfoBaseEntity.data.detail.catalogueCount == 0 ? View.GONE : View.VISIBLE);
                            mBinding.albumNumTv.setText(cultureInfoBaseEntity.data.getCatalogueStr());
                            mBinding.workNumTv.setText(cultureInfoBaseEntity.data.getWorksStr());
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result from the classify screen. The labelId extra is read only when
        // data is present.
        if (requestCode == ClassifySettingActivity.CLASSIFYSETTINGACTIVITY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    labelId = data.getStringExtra("labelId");
                }
                // Copies the static list so later changes on the classify screen cannot alter the
                // tabs shown here.
                typeList = new ArrayList<>(ClassifySettingActivity.enableData);
                refreshIndicatorViewPager(typeList);

                // Only the enabled labels are cached. Each one gets the mode's key and its
                // position within that subset, so three enabled labels get orderIndex 0, 1 and 2.
                List<LabelBean> cacheLabel = (List<LabelBean>) CollectionUtils.select(typeList, item -> item.isEnable());
                // Uses the same key the loaders read: the instrument key in mode 14, otherwise the
                // other-category key, each combined with structType.
                String labelType = target == 14 ? LabelBean.MUSICAL + structType : LabelBean.OTHER + structType;
                CollectionUtils.forAllDo(cacheLabel, (index, item) -> {
                    item.labelType = labelType;
                    item.orderIndex = index;
                });
                GreenDaoHelper.getInstance().saveCacheLabel(labelType, cacheLabel);
            }
        }
    }
}
