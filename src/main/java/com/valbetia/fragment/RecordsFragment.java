/*
 * Shows the top-level record categories in a list and opens a category-specific fragment when one
 * is tapped. initViewsAndEvents sets up the view, requests the categories and then adds listeners.
 * The adapter starts over an empty list and is filled through setList when the response arrives. A
 * network failure, a null body or a false flag shows the activity's fail view, whose shared retry
 * listener calls loadData again. The title bar buttons start the camera permission check or open
 * the search fragment.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.adapter.RecordsAdapter;
import com.valbetia.bean.RecordTopTypeDataInfo;
import com.valbetia.bean.RecordTopTypeInfo;
import com.valbetia.bean.ReturnRecordTopTypeInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.Log;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 录音分类主页
 */

public class RecordsFragment extends BaseFragment implements View.OnClickListener {

    private KukeChineseTextView titleNameTV;
    private RelativeLayout titleQRScanBtn;
    private RelativeLayout titleSearchBtn;
    private ListView recordListView;
    private HomepageActivity activity;
    private RecordsAdapter mAdapter;
    /**
     * Replaced by the response's list on success; the item click handler indexes this field, so it
     * has to hold the list the adapter was given through setList.
     */
    private List<RecordTopTypeInfo> typeInfoList = new ArrayList<>();
    private View view;

    public static RecordsFragment newInstance(Bundle args) {
        RecordsFragment mRecordFragment = new RecordsFragment();
        mRecordFragment.setArguments(args);
        return mRecordFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_records;
    }

    @Override
    protected void onFirstUserVisible() {
        Log.e("RecordsFragment", "RecordsFragment onFirstUserVisible");
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    /**
     * activity is assigned before setupView, which hands it to the adapter. The loading view is
     * shown before the request, which hides it in its callback.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        Log.e("RecordsFragment", "RecordsFragment initViewsAndEvents");
        this.view = view;
        activity = (HomepageActivity) getActivity();
        activity.showLoadingView(this.getClass().getName());
        setupView();
        loadData();
        addListeners();
        TCAgent.onPageStart(getContext(), getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), getClass().getName());
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    protected void DetoryViewAndThing() {

    }

    private void loadData() {
        KukeNetworkManager.getRecordHomepageTypeList(new Callback<ReturnRecordTopTypeInfo>() {
            @Override
            public void onResponse(Call<ReturnRecordTopTypeInfo> call, Response<ReturnRecordTopTypeInfo> response) {
                // Responses can arrive after the fragment has been detached; isAdded skips all
                // view work in that case.
                if (isAdded()) {
                    activity.hideLoadingView();
                    ReturnRecordTopTypeInfo returnRecordTopTypeInfo = response.body();
                    if (null == returnRecordTopTypeInfo) {
                        activity.showFailView(RecordsFragment.this.getClass().getName(), onFailRetryListener);
                    } else if (!returnRecordTopTypeInfo.isFlag()) {
                        activity.showFailView(RecordsFragment.this.getClass().getName(), onFailRetryListener);
                        ToastUtil.showShortToast(activity, returnRecordTopTypeInfo.getMsg());
                    } else {
                        RecordTopTypeDataInfo recordHomepageTypeInfo = returnRecordTopTypeInfo.getData();
                        // The categories are the siblings list in the response data.
                        typeInfoList = recordHomepageTypeInfo.getSiblings();
                        // An empty result leaves the adapter unchanged; the loading view is
                        // already hidden, and no fail view is shown.
                        if (!CommonUtil.isListEmpty(typeInfoList)) {
                            mAdapter.setList(typeInfoList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnRecordTopTypeInfo> call, Throwable t) {
                if (isAdded()) {
                    Log.e("RecordsFragment", t.getMessage());
                    activity.showFailView(RecordsFragment.this.getClass().getName(), onFailRetryListener);
                }
            }
        });
    }

    private void setupView() {
        titleQRScanBtn = (RelativeLayout) view.findViewById(R.id.title_qr_layout);
        titleSearchBtn = (RelativeLayout) view.findViewById(R.id.title_search_layout);
        titleNameTV = (KukeChineseTextView) view.findViewById(R.id.title_tv);
        recordListView = (ListView) view.findViewById(R.id.records_lv);
        // getResources needs the fragment to be attached, so the title is set only while isAdded
        // holds.
        if (isAdded()) {
            titleNameTV.setText(getResources().getString(R.string.homepage_record));
        }
        mAdapter = new RecordsAdapter(activity, typeInfoList);
        recordListView.setAdapter(mAdapter);
    }

    private void addListeners() {
        titleQRScanBtn.setOnClickListener(this);
        titleSearchBtn.setOnClickListener(this);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads typeInfoList at the tapped position, so the field must still match the
                // rows the adapter shows.
                RecordTopTypeInfo clickTypeInfo = typeInfoList.get(position);
                String clickTypeName = clickTypeInfo.getMdlName();
                String depth = clickTypeInfo.getDepth();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("recordHomepageTypeInfo", clickTypeInfo);
                if (isAdded()) {
                    // The target is chosen by comparing the category name with localized string
                    // resources, so the server's mdlName must match those texts exactly. Any other
                    // name opens the generic RecordsTypeFragment with the same bundle.
                    if (clickTypeName.equals(getResources().getString(R.string.musican))) {
                        ((HomepageActivity) getActivity()).replaceFragment(RecordsFragment.this, RecordsTypeMusicanFragment.newInstance(mBundle));
                    } else if (clickTypeName.equals(getResources().getString(R.string.brand))) {
                        ((HomepageActivity) getActivity()).replaceFragment(RecordsFragment.this, RecordsTypeBrandFragment.newInstance(mBundle));
                    } else if (clickTypeName.equals(getResources().getString(R.string.instrument))) {
                        ((HomepageActivity) getActivity()).replaceFragment(RecordsFragment.this, RecordsTypeInstrumentFragment.newInstance(mBundle));
                    } else {
                        ((HomepageActivity) getActivity()).replaceFragment(RecordsFragment.this, RecordsTypeFragment.newInstance(mBundle));
                    }
                }
            }
        });
    }

    /**
     * One retry listener is shared by every fail view. It reissues the same request without
     * showing the loading view again.
     */
    View.OnClickListener onFailRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };

    @Override
    public void onClick(View v) {
        // Only the two title buttons are registered with this listener, so the switch covers every
        // id it receives.
        switch (v.getId()) {
            case R.id.title_qr_layout:
                activity.checkCameraPermission();
                break;
            case R.id.title_search_layout:
                activity.replaceFragment(this, SearchFragment.newInstance(null));
                break;
        }
    }
}
