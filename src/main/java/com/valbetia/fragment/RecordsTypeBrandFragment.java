/*
 * Lists the brands for a record type, grouped by initial letter. On setup it shows a loading view,
 * reads the top type from the arguments and requests a count of brands per letter, then selects
 * the first letter whose count is above zero and requests page 1 of that letter's brands with
 * their albums. Scrolling near the end of the list fetches later pages, and tapping the letter
 * index starts again at page 1 for that letter. The scroll listener, the letter listener and the
 * network callbacks share pageNo, totalPage, rightString and isLoadingNewList, and the callbacks
 * drop any response whose page or letter no longer matches. Taps on a brand or album pass a Bundle
 * to the host activity, which replaces this fragment.
 */
package com.valbetia.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.adapter.RecordsTypeBrandAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.BrandInfo;
import com.valbetia.bean.BrandWithAlbumInfo;
import com.valbetia.bean.BrandWithAlbumPageInfo;
import com.valbetia.bean.RecordTopTypeInfo;
import com.valbetia.bean.ReturnBrandTypeWithAlbumList;
import com.valbetia.bean.ReturnMusicanTypeAToZInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.valbetia.widget.LetterIndexView;
import com.tencent.open.utils.Global;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordsTypeBrandFragment extends BaseFragment implements View.OnClickListener {

    private HomepageActivity activity;

    private View view;

    private KukeChineseTextView failLayout;

    private Button mBack;

    private KukeChineseTextView mTitlename;

    private ImageView mSubscription;

    private KukeChineseTextView mEditor;

    private LetterIndexView mRightlv;

    private PullToRefreshListView mContentlv;

    private TextView centerTextView;

    /**
     * the number of brands under each letter index
     */
    public List<Integer> rightListItemNumList = new ArrayList<>();
    private RecordsTypeBrandAdapter mContentadapter;

    /**
     * Shared with mContentadapter: it is cleared and refilled when page 1 arrives and appended to
     * for later pages, so the adapter always reads the live list.
     */
    private List<BrandWithAlbumInfo> brandList = new ArrayList<>();

    public int currentTypeChoosePosition = 0;

    private RecordTopTypeInfo topTypeInfo;

    /**
     * The next page to request, not the last page loaded. getRightList and letter taps reset it to
     * 1, and it only goes up after a successful response.
     */
    private int pageNo = 1;

    /**
     * Copied from the last successful response. It stays 0 until then, which keeps the scroll
     * listener from paging or showing the last-page toast.
     */
    private int totalPage = 0;

    /**
     * The letter sent as the request parameter; each brand callback compares it with the letter
     * captured when its request was made.
     */
    private String rightString;

    /**
     * The order matches the order in which setListCount fills rightListItemNumList, so index i in
     * one list names the letter for index i in the other.
     */
    private String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
        "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Set by the scroll listener before it requests a page and cleared in both brand callbacks, so
     * the stream of onScroll events cannot start duplicate page requests.
     */
    private boolean isLoadingNewList = false;

    /**
     * 加载时视图
     */
    private RelativeLayout loadingLayout;
    private SimpleDraweeView loadingImg;


    /**
     * No request is made unless the bundle carries a "recordHomepageTypeInfo" parcelable.
     */
    public static RecordsTypeBrandFragment newInstance(Bundle bundle) {
        RecordsTypeBrandFragment fragment = new RecordsTypeBrandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recordstypebrand;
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

    @Override
    protected void initViewsAndEvents(View in_view) {

        view = in_view;

        activity = (HomepageActivity) getActivity();
        activity.currentShowFragmentName = getClass().getName();
        setupView();
        initData();
        setListeners();

        TCAgent.onPageStart(getContext(), getClass().getName());//TendCloud
    }

    @Override
    protected void DetoryViewAndThing() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), getClass().getName());//TendCloud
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

    private void setupView() {
        failLayout = (KukeChineseTextView) view.findViewById(R.id.fail_tv);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        loadingImg = (SimpleDraweeView) view.findViewById(R.id.loading_img);
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mSubscription = (ImageView) view.findViewById(R.id.include_subscription);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        mRightlv = (LetterIndexView) view.findViewById(R.id.recordsindexright_lv);
        mContentlv = (PullToRefreshListView) view.findViewById(R.id.brand_list);
        centerTextView = (TextView) view.findViewById(R.id.show_letter_in_center);

        showLoadingView();

    }

    /**
     * The adapter is created after getRightList starts its request. Retrofit on Android delivers
     * callbacks on the main thread later, so mContentadapter exists by the time a brand response
     * uses it.
     */
    private void initData() {

        final Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("recordHomepageTypeInfo")) {
            topTypeInfo = bundle.getParcelable("recordHomepageTypeInfo");
            mTitlename.setText(topTypeInfo.getMdlName());
            mSubscription.setVisibility(View.GONE);
            mEditor.setVisibility(View.GONE);

            //获取右侧字母索引的itemCountList
            getRightList();
        }

        mContentadapter = new RecordsTypeBrandAdapter(getActivity(), this, brandList);
        mContentlv.setAdapter(mContentadapter);

    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        mSubscription.setOnClickListener(this);

        mRightlv.setTextViewDialog(centerTextView);

        // Pull-to-refresh is turned off; paging comes only from the scroll listener below.
        mContentlv.setMode(PullToRefreshBase.Mode.DISABLED);
        mContentlv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean mLastItemVisible; // 是否至最后一条item
                if (totalItemCount > 0) {
                    // Pages in early. For example, with 30 rows, first visible 15 and 6 visible,
                    // 15 + 6 = 21 >= 30 - 10, so the next page is requested while about ten rows
                    // are still unseen.
                    mLastItemVisible = (firstVisibleItem + visibleItemCount >= (totalItemCount - 10));
                } else {
                    mLastItemVisible = false;
                }

                if (mLastItemVisible && !isLoadingNewList) {
                    // After page 1 loads, pageNo is 2. With totalPage 3, pages 2 and 3 load, then
                    // pageNo 4 falls through to the else branch. Requiring totalPage > 1 stops a
                    // single-page list from paging.
                    if (pageNo <= totalPage && totalPage > 1) {
                        isLoadingNewList = true;
                        getBrandList();
                    } else if (totalPage > 0) {
                        mContentlv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mContentlv.onRefreshComplete();
                            }
                        }, 1000);
                        // Every page is loaded; the toast appears only when the very last row is
                        // on screen, not merely within ten rows of it.
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.last_page));
                        }
                        isLoadingNewList = false;
                    }
                }
            }
        });

        mRightlv.setUpdateListView(new LetterIndexView.UpdateListView() {
            @Override
            public void updateListView(String letter, int index) {
                // When counts exist, letters with zero brands are ignored, and index follows the
                // letters array order. When the count request failed and the list is empty, any
                // letter loads from page 1.
                if (!CommonUtil.isListEmpty(rightListItemNumList) && rightListItemNumList.get(index) > 0) {
                    pageNo = 1;
                    rightString = letter;
                    getBrandList();
                } else if (CommonUtil.isListEmpty(rightListItemNumList)) {
                    //没有字母计数时，直接请求第一页
                    pageNo = 1;
                    rightString = letter;
                    getBrandList();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Resets paging, then fetches counts per letter. A null body, a false flag or a failure all go
     * through setListCount(null), which falls back to letter "A".
     */
    public void getRightList() {
        pageNo = 1;
        KukeNetworkManager.getBrandAToZList(new Callback<ReturnMusicanTypeAToZInfo>() {
            @Override
            public void onResponse(Call<ReturnMusicanTypeAToZInfo> call, Response<ReturnMusicanTypeAToZInfo> response) {
                // The fragment may be detached by the time the response arrives, and touching its
                // views or resources then would fail, so the response is dropped.
                if (!isAdded()) {
                    return;
                }
                hideLoadingView();
                ReturnMusicanTypeAToZInfo returnMusicanTypeAToZInfo = response.body();
                if (returnMusicanTypeAToZInfo == null || !returnMusicanTypeAToZInfo.isFlag()) {
                    setListCount(null);
                } else {
                    HashMap<String, Integer> rightListItemCount = returnMusicanTypeAToZInfo.getData();
                    setListCount(rightListItemCount);
                }
            }

            @Override
            public void onFailure(Call<ReturnMusicanTypeAToZInfo> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                setListCount(null);
                hideLoadingView();
            }
        });
    }

    /**
     * For a null or empty map it requests "A" without updating the index view. Otherwise it copies
     * the counts in letters order, hands them to the index view, and selects and loads the first
     * letter with a positive count. If every count is zero, no brand request is made.
     */
    private void setListCount(HashMap<String, Integer> hashMap) {
        if (hashMap == null || hashMap.isEmpty()) {
            rightString = "A";
            getBrandList();
            return;
        }
        rightListItemNumList.clear();
        rightListItemNumList.add(hashMap.get("A"));
        rightListItemNumList.add(hashMap.get("B"));
        rightListItemNumList.add(hashMap.get("C"));
        rightListItemNumList.add(hashMap.get("D"));
        rightListItemNumList.add(hashMap.get("E"));
        rightListItemNumList.add(hashMap.get("F"));
        rightListItemNumList.add(hashMap.get("G"));
        rightListItemNumList.add(hashMap.get("H"));
        rightListItemNumList.add(hashMap.get("I"));
        rightListItemNumList.add(hashMap.get("J"));
        rightListItemNumList.add(hashMap.get("K"));
        rightListItemNumList.add(hashMap.get("L"));
        rightListItemNumList.add(hashMap.get("M"));
        rightListItemNumList.add(hashMap.get("N"));
        rightListItemNumList.add(hashMap.get("O"));
        rightListItemNumList.add(hashMap.get("P"));
        rightListItemNumList.add(hashMap.get("Q"));
        rightListItemNumList.add(hashMap.get("R"));
        rightListItemNumList.add(hashMap.get("S"));
        rightListItemNumList.add(hashMap.get("T"));
        rightListItemNumList.add(hashMap.get("U"));
        rightListItemNumList.add(hashMap.get("V"));
        rightListItemNumList.add(hashMap.get("W"));
        rightListItemNumList.add(hashMap.get("X"));
        rightListItemNumList.add(hashMap.get("Y"));
        rightListItemNumList.add(hashMap.get("Z"));
        rightListItemNumList.add(hashMap.get("#"));

        mRightlv.setItemCountList(rightListItemNumList);
        //right List选取第一项

        for (int i = 0; i < rightListItemNumList.size(); i++) {
            if (rightListItemNumList.get(i) > 0) {
                //选中字母索引
                rightString = letters[i];
                mRightlv.updateLetterIndexView(rightString.charAt(0));
                //请求List<BrandWithAlbumInfo>
                getBrandList();
                break;
            }
        }
    }

    /**
     * Requests page pageNo of the brands for rightString. The full-screen loading view is shown
     * only for page 1, so appended pages load beneath the rows already shown.
     */
    private void getBrandList() {

        if (pageNo == 1) {
            showLoadingView();
        }
        if (getResources().getString(R.string.hot).equals(rightString) && "#".equals(rightString)) {
            rightString = "%23";
        }
        // Captured so the callbacks can spot stale replies. For example, if the user taps "B"
        // while page 1 of "A" is in flight, rightString becomes "B" and the "A" reply is
        // discarded.
        final String requestLetter = rightString;
        final int requestPage = pageNo;
        KukeNetworkManager.getBrandTypeWithAlbum(rightString, pageNo, new Callback<ReturnBrandTypeWithAlbumList>() {
            @Override
            public void onResponse(Call<ReturnBrandTypeWithAlbumList> call,
                                   Response<ReturnBrandTypeWithAlbumList> response) {
                // Cleared before the detach and staleness checks, so a dropped reply does not
                // block further paging.
                isLoadingNewList = false;
                if (!isAdded()) {
                    return;
                }
                if (requestPage != pageNo || !TextUtils.equals(requestLetter, rightString)) {
                    return;
                }
                hideLoadingView();
                mContentlv.onRefreshComplete();
                ReturnBrandTypeWithAlbumList returnBrandTypeWithAlbumList = response.body();
                if (returnBrandTypeWithAlbumList == null) {
                    // A failure on page 1 shows the fail view with a retry. On later pages it only
                    // shows a toast, so the rows already loaded stay on screen.
                    if (pageNo == 1) {
                        showFailView();
                    } else {
                        ToastUtil.showRequestErrorToast(RecordsTypeBrandFragment.this);
                    }
                } else {
                    if (!returnBrandTypeWithAlbumList.isFlag()) {

                        if (pageNo == 1) {
                            showFailView();
                        } else {
                            if (isAdded()) {
                                ToastUtil.showShortToast(activity, returnBrandTypeWithAlbumList.getMsg());
                            }
                        }
                    } else {

                        BrandWithAlbumPageInfo brandWithAlbumPageInfo = returnBrandTypeWithAlbumList.getData();
                        if (brandWithAlbumPageInfo != null) {

                            totalPage = brandWithAlbumPageInfo.getTotalPage();
                            // Page 1 replaces the list and sets the adapter again, which also
                            // resets the ListView's scroll position for the new letter.
                            if (pageNo == 1) {
                                brandList.clear();
                                // pageNo is advanced only here, after success, so a failed page is
                                // requested again on the next qualifying scroll.
                                pageNo++;
                                brandList.addAll(brandWithAlbumPageInfo.getData());
                                mContentlv.setAdapter(mContentadapter);
                            } else {
                                pageNo++;
                                brandList.addAll(brandWithAlbumPageInfo.getData());
                                mContentadapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnBrandTypeWithAlbumList> call, Throwable t) {
                isLoadingNewList = false;
                if (!isAdded()) {
                    return;
                }
                if (requestPage != pageNo || !TextUtils.equals(requestLetter, rightString)) {
                    return;
                }
                hideLoadingView();
                mContentlv.onRefreshComplete();
                if (pageNo == 1) {
                    showFailView();
                } else {
                    ToastUtil.showRequestErrorToast(RecordsTypeBrandFragment.this);
                }
            }
        });

    }

    /**
     * Copies the display fields of the tapped item into a new BrandInfo under "brandInfo", then
     * asks the activity to replace this fragment with the brand detail screen.
     */
    public void clickBrand(BrandWithAlbumInfo brandWithAlbumInfo) {
        Bundle bundle = new Bundle();
        BrandInfo brandInfo = new BrandInfo();
        brandInfo.setLogoImg(brandWithAlbumInfo.getLogoImg());
        brandInfo.setLabelid(brandWithAlbumInfo.getLabelid());
        brandInfo.setLabelDesc(brandWithAlbumInfo.getLabelDesc());
        brandInfo.setGetType(brandWithAlbumInfo.getGetType());
        brandInfo.setDisplayCname(brandWithAlbumInfo.getDisplayCname());
        brandInfo.setDisplayName(brandWithAlbumInfo.getDisplayName());
        bundle.putParcelable("brandInfo", brandInfo);
        activity.replaceFragment(this, BrandTypeDetailFragment.newInstance(bundle));
    }

    /**
     * Passes the tapped album unchanged under "albumInfo" to the record detail screen.
     */
    public void clickAlbum(AlbumInfo albumInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("albumInfo", albumInfo);
        activity.replaceFragment(this, RecordsDetailFragment.newInstance(bundle));
    }

    /**
     * Hides the fail text and shows the loading layout, building a new auto-playing image
     * controller on every call.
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

    private void hideLoadingView() {
        loadingLayout.setVisibility(View.GONE);
    }


    /**
     * A tap retries getBrandList with the current pageNo and rightString and switches back to the
     * loading view. The click listener is set again on each call.
     */
    private void showFailView() {
        failLayout.setVisibility(View.VISIBLE);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBrandList();
                failLayout.setVisibility(View.GONE);
                showLoadingView();
            }
        });

    }

    private void hideFailView() {
        failLayout.setVisibility(View.GONE);
    }
}
