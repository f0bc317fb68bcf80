/*
 * Search screen for the music catalogue that switches between a history panel and a tabbed results
 * panel. Submitting a keyword (from the keyboard, a history entry or a spinner change) runs
 * getSearchNumber, which saves the keyword to history, rebuilds the four category tabs and the
 * pager, then fetches per-category hit counts to relabel the tabs. The fields searchStr,
 * searchType, typeList and currentIndex are shared by the indicator and the pager, so typeList
 * must be filled before the pager is built. The "artist" search type takes a different path: no
 * count request, single-line tab titles and a shorter tab bar.
 */
package com.valbetia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.MapUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.adapter.HistoryAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.NewResponse;
import com.valbetia.bean.HiresType;
import com.valbetia.bean.SearchNum;
import com.valbetia.databinding.ActivityNewSearchBinding;
import com.valbetia.fragment.NewSearchFragment;
import com.valbetia.widget.PagerDoubleTitleView;
import com.valbetia.widget.dialog.AppAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

// -- 新版搜索
public class NewSearchActivity extends BaseActivity<ActivityNewSearchBinding> {
    /**
     * Keyword of the most recent search; every later search, including one started by a spinner
     * change, reads this field rather than the current text box.
     */
    private String searchStr = "";
    /**
     * Keyword passed in by the caller; it is shown as the hint and used when the user submits an
     * empty box.
     */
    private String defaultStr = "";  // 默认值
    /**
     * Set by the spinner; the value "artist" switches off the count request and the two-line tab
     * titles.
     */
    private String searchType = "catalogue";
    /**
     * The four category tabs, rebuilt in place by refreshIndicator; both the indicator adapter and
     * the pager adapter read it by position.
     */
    private List<HiresType> typeList = new ArrayList<>();
    private HistoryAdapter historyAdapter;
    private List<String> historyList;
    /**
     * Index of the selected tab; it survives new searches so each rebuilt pager reopens on the
     * same tab.
     */
    private int currentIndex;
    /**
     * Kept so the previous listener can be removed when initViewPager runs again.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public static void startActivity() {
        startActivity(0);
    }

    public static void startActivity(String searchKey) {
        startActivity(searchKey, 0);
    }

    public static void startActivity(int parserStructType) {
        startActivity("", parserStructType);
    }

    /**
     * @param searchKey        搜索关键字
     * @param parserStructType 结构类型（1-4），决定结果页初始选中的分类
     */
    public static void startActivity(String searchKey, int parserStructType) {
        Bundle bundle = new Bundle();
        bundle.putString("key", searchKey);
        bundle.putInt("structType", parserStructType);
        ActivityUtils.startActivity(bundle, NewSearchActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.historyRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyAdapter = new HistoryAdapter();
        mBinding.historyRv.setAdapter(historyAdapter);
        // Starts on the history panel; the history list is still null here, so the panel stays
        // hidden until getHistoryData fills it.
        showResultView(false);
    }

    /**
     * Maps structure types 1 to 4 onto tab positions 0 to 3, e.g. type 3 selects the third tab;
     * any other value, such as 0, leaves currentIndex at its current value.
     */
    private void parserStructType(int structType) {
        switch (structType) {
            case 1:
                currentIndex = 0;
                break;
            case 2:
                currentIndex = 1;
                break;
            case 3:
                currentIndex = 2;
                break;
            case 4:
                currentIndex = 3;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Raises the keyboard on every resume, not just on first launch.
        KeyboardUtils.showSoftInput(mBinding.searchEt);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            defaultStr = bundle.getString("key", "");
            // A missing structType key defaults to 1, which selects the first tab.
            parserStructType(bundle.getInt("structType", 1));
            mBinding.spinner.searchData();
            getHistoryData();
            mBinding.searchEt.setHint(defaultStr);
        }
    }

    @Override
    protected void setListener() {
        mBinding.searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed so that a box holding only spaces counts as empty and falls back to the
                // default keyword.
                searchStr = mBinding.searchEt.getText().toString().trim();

                if (TextUtils.isEmpty(searchStr)) {
                    searchStr = defaultStr;
                }

                if (!TextUtils.isEmpty(searchStr)) {
                    showDefaultSearchKey();
                }
            }
            // Returning false leaves the key event unconsumed, so the editor's default handling
            // still runs.
            return false;
        });

        mBinding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box, by hand or through onBackPressed, drops back to the history
                // panel.
                if (TextUtils.isEmpty(s)) {
                    showResultView(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A history entry becomes the keyword; it is copied into the box only when the box is
        // empty.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            searchStr = adapter.getItem(position);
            showDefaultSearchKey();
        });

        mBinding.title.backIv.setOnClickListener(v -> {
            onBackPressed();
        });

        mBinding.clearIv.setOnClickListener(v -> {
            new AppAlertDialog.Builder(this)
                    .setAlertListener(() -> {
                        SharedUtils.clearHistory();
                        getHistoryData();
                    })
                    .create(R.string.confirm_delete_history)
                    .show();
        });

        mBinding.spinner.setListener(spinnerBean -> {
            searchType = spinnerBean.searchType;
            // A spinner change re-runs the stored keyword only while the box holds text, so
            // switching type on the history panel just records the new type.
            if (!TextUtils.isEmpty(mBinding.searchEt.getText().toString().trim())) {
                getSearchNumber();
            }
        });
    }

    /**
     * Fills an empty box with searchStr and moves the cursor to its end. The finally block makes
     * the search and the keyboard hiding run even if filling the box throws.
     */
    private void showDefaultSearchKey() {
        try {
            if (TextUtils.isEmpty(mBinding.searchEt.getText().toString().trim())) {
                mBinding.searchEt.setText(searchStr);
                mBinding.searchEt.setSelection(searchStr.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getSearchNumber();

            KeyboardUtils.hideSoftInput(this);
        }
    }

    /**
     * Reloads history from storage and resets to the history panel; used at start-up and after
     * history changes.
     */
    private void getHistoryData() {
        historyList = SharedUtils.getSearchHistory();
        historyAdapter.setNewData(historyList);
        showResultView(false);
    }

    /**
     * The history panel shows only when results are hidden and there is at least one entry; the
     * results panel shows exactly when isShow is true.
     */
    private void showResultView(boolean isShow) {
        mBinding.historyRl.setVisibility(!isShow && !CollectionUtils.isEmpty(historyList) ? View.VISIBLE : View.GONE);
        mBinding.resultLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // With results open, back clears the box and returns to history instead of closing the
        // screen.
        if (mBinding.resultLl.getVisibility() == View.VISIBLE) {
            mBinding.searchEt.setText("");
            showResultView(false);
        } else {
            finish();
        }
    }

    /**
     * Moves the keyword to the front of the history: copies equal to it are removed first, then
     * the last of ten entries is dropped before inserting. For example, searching an entry already
     * at position 4 moves it to position 0 without changing the count.
     */
    private void saveHistory() {
        if (!TextUtils.isEmpty(searchStr)) {
            if (!CollectionUtils.isEmpty(historyList)) {
                Iterator<String> iterator = historyList.iterator();
                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next(), searchStr)) {
                        iterator.remove();
                    }
                }
            }

            if (historyList != null) {
                if (historyList.size() == 10) {
                    historyList.remove(9);
                }

                historyList.add(0, searchStr);
                SharedUtils.setSearchHistory(historyList);
                // Reloading also calls showResultView(false), which getSearchNumber overrides
                // right afterwards with showResultView(true).
                getHistoryData();
            }

            KeyboardUtils.hideSoftInput(this);

            // Records the keyword as an analytics event.
            Map<String, Object> map = new HashMap<>();
            map.put("keyworld", searchStr);
            map.put("describe", "搜索");
            MobclickAgent.onEventObject(this, "search", map);
        }
    }

    /**
     * Order matters: refreshIndicator(null) fills typeList with four zero-count tabs before
     * initViewPager reads its size, and saveHistory runs before the panels switch so the history
     * list is current when the user comes back to it.
     */
    private void getSearchNumber() {
        refreshIndicator(null);
        saveHistory();
        showResultView(true);
        initViewPager(searchStr);  // 初始化ViewPager，同时加载最新数据

        if (TextUtils.equals("artist", searchType)) {
            // Artist searches skip the count request; this second refresh rebuilds the tabs with
            // the current searchType.
            refreshIndicator(null);
        } else {
            RetrofitClient.getInstance().getApiService().getSearchNumber(searchStr, searchType)
                    .compose(new ObservableSchedulers<>())
                    .as(bindLifecycle())
                    .subscribe(new BaseObserver<NewResponse<List<SearchNum>>>() {
                        @Override
                        public void onNext(NewResponse<List<SearchNum>> result) {
                            super.onNext(result);
                            if (result.isSuccess() && result.data != null) {
                                Map<Integer, String> numMap = new HashMap<>();
                                // Each count is keyed by its platform number, which matches the
                                // tab ids 1 to 4, and is wrapped in parentheses, e.g. platform 2
                                // with a count gives "(" + formatted count + ")" on the second
                                // tab.
                                for (SearchNum searchNum : result.data) {
                                    numMap.put(searchNum.platform, "(" + Utils.transNumber(searchNum.count) + ")");
                                }

                                // The tabs are relabelled only on success with data; otherwise
                                // they keep the "(0)" labels set before the request.
                                refreshIndicator(numMap);
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds the four fixed categories with ids "1" to "4". Each label comes from numMap and
     * falls back to "(0)" when the map is null or empty or has no entry; e.g. {1:"(12)", 3:"(5)"}
     * gives (12), (0), (5), (0).
     */
    private void refreshIndicator(Map<Integer, String> numMap) {
        typeList.clear();
        typeList.add(new HiresType("1", "古典音乐", !MapUtils.isEmpty(numMap) && !TextUtils.isEmpty(numMap.get(1)) ? numMap.get(1) : "(0)"));
        typeList.add(new HiresType("2", "世界民族", !MapUtils.isEmpty(numMap) && !TextUtils.isEmpty(numMap.get(2)) ? numMap.get(2) : "(0)"));
        typeList.add(new HiresType("3", "爵士乐", !MapUtils.isEmpty(numMap) && !TextUtils.isEmpty(numMap.get(3)) ? numMap.get(3) : "(0)"));
        typeList.add(new HiresType("4", "有声读物", !MapUtils.isEmpty(numMap) && !TextUtils.isEmpty(numMap.get(4)) ? numMap.get(4) : "(0)"));
        initMagicIndicator();
    }

    /**
     * Creates a new navigator for each rebuild so the title views reflect the current typeList and
     * searchType, then marks currentIndex as selected so the bar matches the pager.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return typeList == null ? 0 : typeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Artist searches get a single-line title at an explicit text size; other types
                // get a title with the count as subtitle.
                if (TextUtils.equals("artist", searchType)) {
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                    simplePagerTitleView.setText(typeList.get(index).getNameCn());
                    simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.c_696E6F));
                    simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_red));
                    // Tapping a title moves the pager; the pager's listener then moves the
                    // indicator.
                    simplePagerTitleView.setOnClickListener(v -> {
                        mBinding.viewPager.setCurrentItem(index);
                    });
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimension(R.dimen.dp16));
                    if (KKApplication.typeface != null) {
                        simplePagerTitleView.setTypeface(KKApplication.typeface);
                    }
                    return simplePagerTitleView;
                } else {
                    PagerDoubleTitleView pagerDoubleTitleView = new PagerDoubleTitleView(context);
                    pagerDoubleTitleView.setText(typeList.get(index).getNameCn());
                    pagerDoubleTitleView.setSubText(typeList.get(index).getNum());
                    pagerDoubleTitleView.setNormalColor(ColorUtils.getColor(R.color.c_696E6F));
                    pagerDoubleTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_red));
                    pagerDoubleTitleView.setOnClickListener(v -> {
                        mBinding.viewPager.setCurrentItem(index);
                    });
                    if (KKApplication.typeface != null) {
                        pagerDoubleTitleView.setTypeface(KKApplication.typeface);
                    }
                    return pagerDoubleTitleView;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setRoundRadius(Utils.getDimension(R.dimen.dp3));
                indicator.setLineHeight(Utils.getDimension(R.dimen.dp3));
                indicator.setColors(ColorUtils.getColor(R.color.color_red));

                return indicator;
            }
        });

        // The tab bar is 60dp tall to fit the two-line titles and 44dp for the single-line artist
        // titles.
        int subheight = Utils.getDimensionPixelSize(R.dimen.dp60);
        if (TextUtils.equals("artist", searchType)) {
            subheight = Utils.getDimensionPixelSize(R.dimen.dp44);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.magicIndicator.getLayoutParams();
        params.height = subheight;

        mBinding.magicIndicator.setNavigator(commonNavigator);
        mBinding.magicIndicator.onPageSelected(currentIndex);
    }

    /**
     * Installs a new adapter for each search so the pages are rebuilt with the new keyword and
     * type; the searchStr argument is captured by the adapter.
     */
    private void initViewPager(String searchStr) {
        mBinding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each page gets its tab id, the search type, the keyword and its position turned
                // back into a structure type.
                return NewSearchFragment.newInstance(typeList.get(position).getId(),
                        searchType, searchStr, inverseParser(position));
            }

            @Override
            public int getCount() {
                return typeList.size();
            }
        });
        // Keeping all tabs in memory means each page is built once per search rather than rebuilt
        // when swiped back into view.
        mBinding.viewPager.setOffscreenPageLimit(typeList.size());
        mBinding.viewPager.setCurrentItem(currentIndex);
        // Without this removal, every search would add another listener and the indicator would
        // receive duplicate callbacks.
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
                // Swipe-back is allowed only on the first tab, so on later tabs a horizontal swipe
                // changes the page instead.
                setSwipeBackEnable(position == 0);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mBinding.magicIndicator.onPageScrollStateChanged(state);
            }
        };
        mBinding.viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 将页面位置转换为结构类型，与parserStructType相反
     *
     * @param newIndex 页面位置，与列表对应
     * @return 对应的结构类型
     */
    private int inverseParser(int newIndex) {
        // Position 0 and any position outside 1 to 3 map to type 1.
        switch (newIndex) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 1;
        }
    }
}
