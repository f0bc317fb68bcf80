/*
 * Lets the user pick up to 30 instrument labels, grouped by class, and hands the picks back to
 * ClassifySettingActivity through its static enableData list. initData copies that list into
 * cacheData, flags each entry isCommon, and starts loading the classes. Once the classes arrive,
 * the first class's labels are loaded into the right list. From then on, tapping a class reloads
 * the right list, and tapping a label toggles it in cacheData. Every handler keeps currentNum
 * equal to cacheData's size and calls refreshButton so that the confirm button shows the count.
 * Confirm writes cacheData back to enableData only when the count is 30 or less.
 */
package com.valbetia.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.valbetia.R;
import com.valbetia.adapter.MusicalAdapter;
import com.valbetia.adapter.MusicalLeftAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.NewResponse;
import com.valbetia.bean.InstrumentClass;
import com.valbetia.bean.LabelBean;
import com.valbetia.bean.NewPage;
import com.valbetia.databinding.ActivitySelectMusicalBinding;
import com.valbetia.widget.CustomLoadMoreView;
import com.valbetia.widget.PageLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class SelectMusicalActivity extends BaseActivity<ActivitySelectMusicalBinding> {
    /**
     * Upper limit on the total number of labels; above it the confirm button turns gray and its
     * click does nothing.
     */
    private static final int MAXIMUM = 30;
    private PageLayout pageLayout;
    private MusicalLeftAdapter leftAdapter;
    private MusicalAdapter rightAdapter;
    private LinearLayoutManager rightLayoutManager;
    private String classId;
    /**
     * Request code given to startActivityForResult.
     */
    public static final int SELECTMUSICALACTIVITY_CODE = 200;
    /**
     * Number of entries in cacheData; every handler updates it, either directly or through
     * refreshButton.
     */
    private int currentNum = 0;
    /**
     * Labels carried over from ClassifySettingActivity.enableData (flagged isCommon) plus the
     * labels picked here; on confirm this list replaces enableData.
     */
    private List<LabelBean> cacheData = new ArrayList<>();
    /**
     * The confirm button's original background, captured once so it can be put back when the count
     * falls to 30 or less.
     */
    private Drawable defaultBackground;
    private ColorStateList defaultTextColors;

    /**
     * The screen is started for a result, but the chosen labels travel back through
     * ClassifySettingActivity.enableData, not through an Intent result.
     */
    public static void startActivity(Activity activity) {
        ActivityUtils.startActivityForResult(activity, SelectMusicalActivity.class, SELECTMUSICALACTIVITY_CODE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.musical_setting);
        mBinding.recyclerViewLeft.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mBinding.recyclerViewLeft.setAdapter(leftAdapter = new MusicalLeftAdapter());

        mBinding.recyclerViewRight.setLayoutManager(rightLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mBinding.recyclerViewRight.setAdapter(rightAdapter = new MusicalAdapter());
        rightAdapter.setLoadMoreView(new CustomLoadMoreView());

        // Retry on the page layout re-runs request with whatever classId is current.
        pageLayout = new PageLayout
                .Builder(this)
                .initPage(mBinding.recyclerViewRight)
                .setOnRetryListener(this::request)
                .create();
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(v -> finish());

        mBinding.cancelSelectTv.setOnClickListener(v -> {
            // Drops the labels picked on this screen, keeps the carried-over ones and recounts as
            // it goes: with 3 carried over and 2 picked, cacheData shrinks to 3 and the count ends
            // at 3.
            try {
                currentNum = 0;
                Iterator<LabelBean> iterator = cacheData.iterator();
                while (iterator.hasNext()) {
                    LabelBean item = iterator.next();
                    if (!item.isCommon && item.isSelect) {
                        iterator.remove();
                        continue;
                    }
                    currentNum++;
                }
                refreshButton(currentNum);

                // Clears the marks in the visible list so that it matches cacheData again;
                // carried-over items are left marked.
                for (LabelBean item : rightAdapter.getData()) {
                    if (!item.isCommon && item.isSelect) {
                        item.isSelect = false;
                    }
                }
                rightAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        mBinding.confirmTv.setOnClickListener(v -> {
            // A count of 0 never reaches this check, because refreshButton disables the button
            // then.
            if (this.currentNum <= MAXIMUM) {
                ClassifySettingActivity.enableData = this.cacheData;
                finish();
            }
        });

        leftAdapter.setOnItemClickListener((adapter, view, position) -> {
            InstrumentClass item = (InstrumentClass) adapter.getItem(position);
            leftAdapter.setSelectPosition(position);
            classId = item.getId();
            request();
        });

        rightAdapter.setOnItemClickListener((adapter, view, position) -> {
            LabelBean bean = (LabelBean) adapter.getItem(position);
            // Carried-over labels cannot be toggled.
            if (bean == null || bean.isCommon) return;
            bean.isSelect = !bean.isSelect;
            rightAdapter.notifyDataSetChanged();
            if (bean.isSelect) {
                this.currentNum++;
                cacheData.add(bean);
            } else {
                this.currentNum--;
                // Removal matches by id, not by object, because after a class switch the visible
                // bean is a new object from the server while cacheData still holds the one added
                // earlier; every entry with that id is removed.
                Iterator<LabelBean> iterator = cacheData.iterator();
                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next().getId(), bean.getId())) {
                        iterator.remove();
                    }
                }
            }
            refreshButton(currentNum);
        });
    }

    @Override
    protected void initData() {
        getInstrumentClass();
        // The copy is shallow, so setting isCommon marks the same LabelBean objects that the
        // static list holds.
        this.cacheData = new ArrayList<>(ClassifySettingActivity.enableData);
        CollectionUtils.forAllDo(cacheData, (index, object) -> object.isCommon = true);
        refreshButton(cacheData.size());
    }

    /**
     * Saves the count and enables confirm only above zero. Above 30 it switches to a gray bordered
     * style; otherwise it restores the captured defaults.
     */
    private void refreshButton(int currentNum) {
        this.currentNum = currentNum;
        boolean b = currentNum > 0;
        mBinding.confirmTv.setEnabled(b);

        int gray = R.color.c_AAAAAA;
        // A null value marks the first call, so the defaults are captured before any gray style is
        // applied.
        if (defaultTextColors == null) {
            defaultBackground = mBinding.confirmTv.getBackground();
            defaultTextColors = mBinding.confirmTv.getTextColors();
        }
        if (currentNum > MAXIMUM) {
            mBinding.confirmTv.setBackgroundResource(R.drawable.aaaa_border_8);
            mBinding.confirmTv.setTextColor(ColorUtils.getColor(R.color.c_AAAAAA));
        } else {
            mBinding.confirmTv.setBackground(defaultBackground);
            mBinding.confirmTv.setTextColor(defaultTextColors);
        }
        // The count is gray at 0, color_red from 1 to 30 and c_F03B3B above 30; for example, 31
        // shows "31/30" in c_F03B3B on the gray button.
        SpanUtils.with(mBinding.confirmTv)
                .append("确定（")
                .append(currentNum + "/" + MAXIMUM)
                .setForegroundColor(ColorUtils.getColor(b ? (currentNum > MAXIMUM ? R.color.c_F03B3B : R.color.color_red) : gray))
                .append(")")
                .create();
    }

    /**
     * Fills the left list on success. A non-empty list selects its first class id and loads that
     * class's labels. A failure or null data leaves both lists unchanged.
     */
    private void getInstrumentClass() {
        RetrofitClient.getInstance().getApiService()
                .getInstrumentClass()
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<NewResponse<List<InstrumentClass>>>() {
                    @Override
                    public void onNext(NewResponse<List<InstrumentClass>> response) {
                        super.onNext(response);
                        if (!response.isSuccess() || response.data == null) return;
                        leftAdapter.setNewData(response.data);
                        if (CollectionUtils.isEmpty(response.data)) return;
                        classId = response.data.get(0).getId();
                        request();
                    }
                });
    }

    /**
     * Fetches the labels of classId in one call with the fixed arguments "1" and "1000". The
     * result replaces the right list, and progress and retry go through pageLayout.
     */
    private void request() {
        RetrofitClient.getInstance()
                .getApiService()
                .findByClassId(classId, "1", "1000")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<NewResponse<NewPage<LabelBean>>>(pageLayout) {
                    @Override
                    public void onNext(NewResponse<NewPage<LabelBean>> response) {
                        super.onNext(response);
                        // A loaded label matching an inherited entry in cacheData is marked
                        // isCommon, so it shows as taken and cannot be toggled; one matching a
                        // label picked here is marked selected.
                        if (!response.isSuccess() || response.data == null) return;
                        List<LabelBean> data = response.data.getData();
                        for (LabelBean bean : data) {
                            for (LabelBean cache : cacheData) {
                                if (TextUtils.equals(bean.getId(), cache.getId())) {
                                    if (cache.isCommon) bean.isCommon = true;
                                    else bean.isSelect = true;
                                    break;
                                }
                            }
                        }
                        rightAdapter.setNewData(data);
                        // A new class always starts at the top of the list.
                        mBinding.recyclerViewRight.scrollToPosition(0);
                    }
                });
    }

}
