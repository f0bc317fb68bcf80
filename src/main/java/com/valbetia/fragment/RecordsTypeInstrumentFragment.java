/*
 * Shows a two-level category screen: a horizontal strip of sibling subcategories on top and a
 * vertical list of records with their albums below. During view setup, the top-level category
 * passed in the arguments gives the title and the id used to fetch the sibling subcategories. When
 * they arrive, the first one is selected and its records are fetched. getInstrumentList can be
 * called again with another index, and it is also the retry path from the fail view. A request
 * sequence number makes sure only the newest records reply updates the list. Clicks on records or
 * albums go to detail fragments through the host activity.
 */
package com.valbetia.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.adapter.RecordsTypeInstrumentAdapter;
import com.valbetia.adapter.RecordsTypeInstrumentHorizontalAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.MusicanSecondTypeInfo;
import com.valbetia.bean.RecordTopTypeInfo;
import com.valbetia.bean.RecordTypeWithAlbumInfo;
import com.valbetia.bean.ReturnMusicanSecondTypInfo;
import com.valbetia.bean.ReturnMusicanSecondTypeDetailInfo;
import com.valbetia.bean.ReturnRecordTypeWithAlbumInfo;
import com.valbetia.bean.ReturnSecondRecordTypeWithAlbumInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.Log;
import com.valbetia.utils.StringUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.valbetia.widget.SpaceItemDecoration;
import com.tencent.open.utils.Global;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类似于“声明”、“钢琴”这样的声乐器类型的内容
 */

public class RecordsTypeInstrumentFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The cast means the host must be a HomepageActivity. Its loading and fail overlays cover the
     * first subcategory fetch, and it does the fragment navigation.
     */
    private HomepageActivity activity;

    /**
     * The list adapter receives this reference when it is built, but later data goes through
     * setInfos. Reassigning this field by itself does not update the adapter.
     */
    private List<RecordTypeWithAlbumInfo> infoList;// 记录列表数据
    private RecordTopTypeInfo topTypeInfo; //上个页面传回来的信息
    /**
     * Replaced wholesale by the siblings list from the response. currentTypeChoosePosition is an
     * index into this list.
     */
    private List<MusicanSecondTypeInfo> typeInfoList = new ArrayList<>();//二级分类中横向数据
    /**
     * Set by getInstrumentList before typeAdapter is notified, so rebinding sees the new
     * selection. The fail view's retry reuses this value.
     */
    public int currentTypeChoosePosition = 0; //二级分类导航栏中当前选中的Item位置
    /**
     * Bumped for each records request. Each callback keeps its own copy and drops its reply unless
     * the copy still equals this field. Example: selecting index 1 takes seq 1, then index 2 takes
     * seq 2, so a late reply for seq 1 is ignored.
     */
    private int instrumentRequestSeq = 0;

    private RecordsTypeInstrumentAdapter listAdapter;
    private RecordsTypeInstrumentHorizontalAdapter typeAdapter;

    private RecyclerView recyclerView;
    private ListView instrumentListView;
    private RelativeLayout loadingLayout;
    private KukeChineseTextView failLayout;

    private Button mBack;
    private KukeChineseTextView mTitlename;
    private ImageView mSubscription;
    private KukeChineseTextView mEditor;

    private SimpleDraweeView loadingImg;

    private View view;

    /**
     * The arguments must hold "recordHomepageTypeInfo" for initData to set the title and start the
     * subcategory request.
     */
    public static RecordsTypeInstrumentFragment newInstance(Bundle args) {
        RecordsTypeInstrumentFragment fragment = new RecordsTypeInstrumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recordstyperec;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * The order matters: setupView binds the views that initData writes the title and adapter
     * into. The activity loading view shown here stays up until the subcategory reply hides it.
     */
    @Override
    protected void initViewsAndEvents(View rootView) {
        view = rootView;
        activity = (HomepageActivity) getActivity();
        activity.showLoadingView(getClass().getName());
        setupView();
        initData();
        setListeners();
        TCAgent.onPageStart(getContext(),getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the TalkingData page started in initViewsAndEvents. The Umeng page is tracked
        // separately, paired across onResume and onPause.
        TCAgent.onPageEnd(getContext(),getClass().getName());
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    protected void DetoryViewAndThing() {

    }

    private void setupView() {
        // 失败的视图
        failLayout = (KukeChineseTextView) view.findViewById(R.id.fail_tv);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        loadingImg = (SimpleDraweeView) view.findViewById(R.id.loading_img);

        // 共有的一些title
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mSubscription = (ImageView) view.findViewById(R.id.include_subscription);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);

        recyclerView = (RecyclerView) view.findViewById(R.id.recordstyperecycler_lv);
        instrumentListView = (ListView) view.findViewById(R.id.recordstypecontent_lv);

        // Horizontal layout for the subcategory strip, with dp17 spacing between items.
        // getResources needs an attached fragment, hence the isAdded check.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (isAdded()) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp17);
            recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    private void initData() {
        activity = (HomepageActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 判断一句包中的时候是否传进来了指定的内容
            if (bundle.containsKey("recordHomepageTypeInfo")) {
                topTypeInfo = bundle.getParcelable("recordHomepageTypeInfo");
                // Uses the category name as the title and hides the subscription and editor parts
                // of the shared title bar, which this screen does not use.
                mTitlename.setText(topTypeInfo.getMdlName());
                mSubscription.setVisibility(View.GONE);
                mEditor.setVisibility(View.GONE);
                getSecondTypeList();
            }
        }

        // infoList has not been filled yet when this runs. The records callbacks push data in
        // later through setInfos.
        listAdapter = new RecordsTypeInstrumentAdapter(activity,this, infoList);
        instrumentListView.setAdapter(listAdapter);
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * 获取横向列表数据
     */
    private void getSecondTypeList() {
        String secondId = topTypeInfo.getMdlId();
        // An empty id sends no request, so nothing here hides the activity loading view.
        if (!StringUtil.isEmpty(secondId)) {
            KukeNetworkManager.getMusicanSecondTypeList(Integer.valueOf(secondId), new Callback<ReturnMusicanSecondTypInfo>() {

                @Override
                public void onResponse(Call<ReturnMusicanSecondTypInfo> call, Response<ReturnMusicanSecondTypInfo> response) {
                    // Replies that arrive after the fragment is detached are ignored, so they
                    // never touch the views or the activity.
                    if (isAdded()) {
                        activity.hideLoadingView();
                        ReturnMusicanSecondTypInfo typeinfo = response.body();
                        if (typeinfo != null && typeinfo.isFlag()) {
                            ReturnMusicanSecondTypeDetailInfo detailInfo = typeinfo.getData();
                            if (detailInfo != null) {
                                typeInfoList = detailInfo.getSiblings();
                                // With an empty sibling list no adapter is set and no records
                                // request is made. Only the title stays on screen, since the
                                // loading view was already hidden.
                                if (!CommonUtil.isListEmpty(typeInfoList)) {
                                    typeAdapter = new RecordsTypeInstrumentHorizontalAdapter(activity, RecordsTypeInstrumentFragment.this, typeInfoList);
                                    recyclerView.setAdapter(typeAdapter);

                                    // Preselects the first sibling so the screen opens with
                                    // records showing.
                                    getInstrumentList(0);
                                }
                            } else {
                                // Both a null data block and a false flag lead to the activity
                                // fail view, and clicking it repeats the whole subcategory
                                // request.
                                activity.showFailView(RecordsTypeInstrumentFragment.this.getClass().getName(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getSecondTypeList();
                                    }
                                });
                            }
                        } else {
                            activity.showFailView(RecordsTypeInstrumentFragment.this.getClass().getName(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getSecondTypeList();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReturnMusicanSecondTypInfo> call, Throwable t) {
                    if (isAdded()) {
                        activity.showFailView(RecordsTypeInstrumentFragment.this.getClass().getName(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSecondTypeList();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 获取记录的列表
     */
    public void getInstrumentList(int position) {
        // The selection changes right away, before the records reply, so the strip shows the new
        // choice even if the request fails.
        currentTypeChoosePosition = position;
        typeAdapter.notifyDataSetChanged();

        MusicanSecondTypeInfo typeInfo = typeInfoList.get(currentTypeChoosePosition);
        // Pre-increment, so the captured value is the newest sequence number and any older
        // callbacks no longer match.
        final int requestSeq = ++instrumentRequestSeq;
        if (typeInfo != null && !StringUtil.isEmpty(typeInfo.getMdlId())) {
            KukeNetworkManager.getRecordTypeWithAlbums(Integer.valueOf(typeInfo.getMdlId()), new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (isAdded() && requestSeq == instrumentRequestSeq) {
                        // Hides the fragment's own loading layout, which the retry in showFailView
                        // shows.
                        hideLoadingView();
                        ReturnRecordTypeWithAlbumInfo recordsTypeInfo = (ReturnRecordTypeWithAlbumInfo) response.body();
                        if (recordsTypeInfo != null && recordsTypeInfo.isFlag()) {
                            ReturnSecondRecordTypeWithAlbumInfo detailInfo = recordsTypeInfo.getData();
                            if (detailInfo != null) {
                                infoList = detailInfo.getSiblings();
                                // 绑定适配器数据
                                instrumentListView.setAdapter(listAdapter);
                                listAdapter.setInfos(infoList);
                                instrumentListView.setSelection(0);
                            } else {
                                // With no data, the list is emptied (reused if it exists, created
                                // if not), so the previous subcategory's records do not stay on
                                // screen.
                                if (infoList != null) {
                                    infoList.clear();
                                } else {
                                    infoList = new ArrayList<>();
                                }
                                // 绑定适配器数据
                                instrumentListView.setAdapter(listAdapter);
                                listAdapter.setInfos(infoList);
                            }
                        } else {
                            // A null body or a false flag shows the fragment's fail text, and
                            // clicking it retries the current selection.
                            showFailView();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    if (isAdded() && requestSeq == instrumentRequestSeq) {
                        // Only the newest request logs and shows the fail view. Failures of
                        // requests that were replaced stay silent.
                        Log.e("RecordsTypeFragment", t.getMessage());
                        hideLoadingView();
                        showFailView();
                    }
                }
            });
        }
    }

    /**
     * 点击进入某一个记录类别
     */
    public void clickRecordType(RecordTypeWithAlbumInfo info) {
        // Passes the clicked type under "typeWithAlbumInfo" and swaps this fragment for the type
        // detail screen.
        Bundle bundle = new Bundle();
        bundle.putParcelable("typeWithAlbumInfo", info);
        activity.replaceFragment(this, RecordsTypeDetailFragment.newInstance(bundle));
    }

    /**
     * 点击进入某张专辑
     */
    public void clickAlbum(AlbumInfo album) {
        // Passes the clicked album under "albumInfo" and swaps this fragment for the record detail
        // screen.
        Bundle bundle = new Bundle();
        bundle.putParcelable("albumInfo", album);
        activity.replaceFragment(this, RecordsDetailFragment.newInstance(bundle));
    }

    /**
     * 显示加载中的视图
     */
    private void showLoadingView() {
        failLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + Global.getPackageName() + "/2130903109"))
                .build();
        loadingImg.setController(mDraweeController);
    }

    /**
     * 隐藏加载中的视图
     */
    private void hideLoadingView() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 显示打开的失败视图
     */
    private void showFailView() {
        failLayout.setVisibility(View.VISIBLE);
        // The listener is set again on each failure. Its retry refetches the current selection,
        // and since that takes a new sequence number, replies from earlier attempts are dropped.
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInstrumentList(currentTypeChoosePosition);
                failLayout.setVisibility(View.GONE);
                showLoadingView();
            }
        });
    }

    /**
     * 隐藏打开失败的视图
     */
    private void hideFailView() {
        failLayout.setVisibility(View.GONE);
    }
}
