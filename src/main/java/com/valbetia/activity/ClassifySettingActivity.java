/*
 * Lets the user pick and reorder labels in a three-column grid and returns the chosen label id to
 * the caller as an activity result. The caller's enabled labels arrive as "listData" and are
 * stored in the static enableData list. For ordinary categories, the full label list is fetched,
 * and showData keeps as a second group only the labels whose id is not already enabled. Target 14
 * (instruments) shows only the enabled list plus an entry for adding instruments. Leaving the
 * screen by the back key, the back arrow or a tap on an enabled label always finishes with
 * RESULT_OK and labelId.
 */
package com.valbetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.blankj.utilcode.util.ActivityUtils;
import com.valbetia.R;
import com.valbetia.adapter.ClassifyLabelAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.NewResponse;
import com.valbetia.bean.LabelBean;
import com.valbetia.bean.NewPage;
import com.valbetia.databinding.ActivityClassifySettingBinding;
import com.valbetia.widget.helper.ItemDragHelperCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import network.BaseObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class ClassifySettingActivity extends BaseActivity<ActivityClassifySettingBinding> {

    /**
     * Request code passed to startActivityForResult, which callers match in their
     * onActivityResult.
     */
    public static final int CLASSIFYSETTINGACTIVITY_CODE = 100;
    private int target;// 14: instrument settings
    /**
     * Static and public, this list lives on the class rather than the instance, and initView
     * replaces it with the list passed in each time the screen opens.
     */
    public static List<LabelBean> enableData = new ArrayList<>();
    private ClassifyLabelAdapter adapter;
    private String labelId;
    private int structType;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Packs every argument into extras. The list must actually be Serializable, or the cast throws
     * a ClassCastException before the activity starts.
     */
    public static void startActivity(Activity activity, int target, int structType, String hotType, List<LabelBean> labelBeanList, String labelId) {
        Bundle bundle = new Bundle();
        bundle.putInt("target", target);
        bundle.putInt("structType", structType);
        bundle.putString("hotType", hotType);
        bundle.putString("labelId", labelId);
        bundle.putSerializable("listData", (Serializable) labelBeanList);
        ActivityUtils.startActivityForResult(bundle, activity, ClassifySettingActivity.class, CLASSIFYSETTINGACTIVITY_CODE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.title.titleTv.setText(R.string.classify_setting);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            target = bundle.getInt("target");
            structType = bundle.getInt("structType");
            enableData = (List<LabelBean>) bundle.getSerializable("listData");
            labelId = bundle.getString("labelId");
            mBinding.addMusicalRl.setVisibility(target == 14 ? View.VISIBLE : View.GONE);
            if (target == 14) {
                mBinding.title.titleTv.setText(R.string.musical_setting_);
                // Instruments show no second group, so an empty list is passed and that section is
                // hidden.
                showView(new ArrayList<>(), false);
            } else {
                if (structType == 2) {
                    // structType 2 queries culture categories by hotType; any other value queries
                    // the kml categories by structType.
                    getCategoryCulture(bundle.getString("hotType"));
                } else {
                    getCategoryKml();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK. labelId is either the one passed in or the one the user
        // tapped.
        setResult(RESULT_OK, getIntent().putExtra("labelId", labelId));
        super.onBackPressed();
    }

    @Override
    protected void setListener() {
        mBinding.title.backIv.setOnClickListener(view -> onBackPressed());
        mBinding.addMusicalRl.setOnClickListener(view -> {
            SelectMusicalActivity.startActivity(this);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectMusicalActivity.SELECTMUSICALACTIVITY_CODE) {
            // After returning from SelectMusicalActivity, the grid is rebuilt from enableData
            // whatever the result code was.
            showView(new ArrayList<>(), false);
        }
    }

    private void showData(List<LabelBean> labelBeanList) {
        List<LabelBean> result = new ArrayList<>();
        // Labels are matched by id. TextUtils.equals treats two null ids as equal. With enabled
        // ids A and B and fetched ids A, C and D, the result is C and D.
        for (LabelBean bean : labelBeanList) {
            boolean isHave = false;
            for (LabelBean myBean : enableData) {
                if (TextUtils.equals(bean.getId(), myBean.getId())) {
                    isHave = true;
                    break;
                }
            }
            if (!isHave) {
                result.add(bean);
            }
        }
        showView(result, true);
    }

    private void showView(List<LabelBean> disableData, boolean visible) {
        // The previous drag helper is detached first, so repeated calls leave only one helper
        // attached to the RecyclerView.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mBinding.recyclerView);
        itemTouchHelper = helper;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mBinding.recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter receives the helper so a long press can start a drag. The header title and
        // hint text depend on whether target is 14.
        adapter = new ClassifyLabelAdapter(this, helper, enableData, disableData, true, target,
                target == 14 ? "常用乐器" : "常用分类", target == 14 ? "点击切换乐器，长按修改排序" : "点击切换分类，长按修改排序", visible,labelId);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 1 and 3 take one column, all others span the whole row
                int viewType = adapter.getItemViewType(position);
                return viewType == 1 || viewType == 3 ? 1 : 3;
            }
        });
        mBinding.recyclerView.setAdapter(adapter);

        adapter.setOnMyChannelItemClickListener((view, position) -> {
            // A tap selects the label at that position in enableData and leaves the screen at once
            // with its id.
            labelId = enableData.get(position).getId();
            onBackPressed();
        });
    }

    private void getCategoryKml() {
        // Page "1" with size "1000" fetches up to 1000 labels in a single request.
        RetrofitClient.getInstance().getApiService().getCategoryKml(String.valueOf(structType), "1", "1000").
                compose(new ObservableSchedulers<>()).as(bindLifecycle()).subscribe(new BaseObserver<NewResponse<NewPage<LabelBean>>>() {
            @Override
            public void onNext(NewResponse<NewPage<LabelBean>> newPageNewResponse) {
                super.onNext(newPageNewResponse);
                // An unsuccessful response or null data builds no grid at all.
                if (newPageNewResponse.isSuccess() && newPageNewResponse.data != null) {
                    showData(newPageNewResponse.data.getData());
                }
            }
        });
    }

    private void getCategoryCulture(String hotType) {
        RetrofitClient.getInstance().getApiService().getCategoryCulture(hotType, "1", "1000").
                compose(new ObservableSchedulers<>()).as(bindLifecycle()).subscribe(new BaseObserver<NewResponse<NewPage<LabelBean>>>() {
            @Override
            public void onNext(NewResponse<NewPage<LabelBean>> newPageNewResponse) {
                super.onNext(newPageNewResponse);
                if (newPageNewResponse.isSuccess() && newPageNewResponse.data != null) {
                    showData(newPageNewResponse.data.getData());
                }
            }
        });
    }

}
