/*
 * Shows one musician category as a horizontal row of sibling sub-types, an A–Z-plus-"#" letter
 * index with per-letter counts, and a paged musician list for the chosen letter. Loading runs as a
 * chain: initData reads the category from the arguments, getSecondTypeList fetches its sub-types,
 * getRightList fetches per-letter counts for the selected sub-type, setListCount picks the first
 * letter with entries, and getMusicanList loads page 1. Scrolling near the end loads further
 * pages, while tapping a letter or a sub-type restarts from page 1. The fields pageNo, totalPage,
 * rightString, isLoadingNewList and currentTypeChoosePosition carry this state between callbacks.
 * Each list response is dropped when the page or letter has changed since it was requested.
 */
package com.valbetia.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valbetia.adapter.RecordsTypeMusicanAdapter;
import com.valbetia.adapter.RecordsTypeMusicanHorizontalAdapter;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.MusicanSecondTypeInfo;
import com.valbetia.bean.MusicianInfo;
import com.valbetia.bean.MusicianWithAlbumInfo;
import com.valbetia.bean.MusicianWithAlbumPageInfo;
import com.valbetia.bean.RecordTopTypeInfo;
import com.valbetia.bean.ReturnMusicanSecondTypInfo;
import com.valbetia.bean.ReturnMusicanSecondTypeDetailInfo;
import com.valbetia.bean.ReturnMusicanTypeAToZInfo;
import com.valbetia.bean.ReturnMusicanTypeWithAlbumList;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.valbetia.widget.LetterIndexView;
import com.valbetia.widget.SpaceItemDecoration;
import com.tencent.open.utils.Global;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 唱片风格－音乐人列表，带右边的快速索引
 */
public class RecordsTypeMusicanFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Per-letter musician counts, filled by setListCount in the same order as letters; it stays
     * empty until a count response arrives, and the index listener uses it to ignore taps on
     * letters with no entries.
     */
    public List<Integer> rightListItemNumList = new ArrayList<Integer>();
    private HomepageActivity activity;
    private RelativeLayout loadingLayout;
    private SimpleDraweeView loadingImg;
    private KukeChineseTextView failLayout;
    private View view;
    private Button mBack;
    private ImageView mSubscription;
    private KukeChineseTextView mEditor;
    private KukeChineseTextView mTitlename;
    private RecyclerView recyclerView;
    private RecordTopTypeInfo topTypeInfo;
    private List<MusicanSecondTypeInfo> typeInfoList = new ArrayList<MusicanSecondTypeInfo>();
    private RecordsTypeMusicanHorizontalAdapter typeAdapter;
    private PullToRefreshListView mContentlv;
    private List<MusicianWithAlbumInfo> musicanList = new ArrayList<MusicianWithAlbumInfo>();
    private RecordsTypeMusicanAdapter mContentadapter;
    private LetterIndexView mRightlv;
    /**
     * Index into typeInfoList of the selected sub-type; in this class it changes only through
     * clickType.
     */
    public int currentTypeChoosePosition = 0;
    private TextView centerTextView;
    /**
     * Next page to request, not the last page loaded: it is reset to 1 for a new letter or
     * sub-type and incremented after each successful page.
     */
    private int pageNo = 1;
    /**
     * Page count from the latest successful list response; while it is 0 the scroll listener never
     * requests more pages.
     */
    private int totalPage = 0;
    /**
     * The order here must match both the order setListCount reads the counts in and the rows of
     * the index view, because all three are matched by position.
     */
    private String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Letter currently shown; it is sent with each list request and compared in the callbacks to
     * spot responses for an older letter.
     */
    private String rightString;
    /**
     * Set before a next-page request and cleared in every callback, so repeated onScroll events
     * don't fire the same page twice.
     */
    private boolean isLoadingNewList = false;

    /**
     * The bundle should hold a "recordHomepageTypeInfo" parcelable; without it initData fetches
     * nothing and the list stays empty.
     */
    public static RecordsTypeMusicanFragment newInstance(Bundle bundle) {
        RecordsTypeMusicanFragment fragment = new RecordsTypeMusicanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recordstypemusican;
    }

    /**
     * Base-class visibility hooks do nothing here, so data is requested once from
     * initViewsAndEvents and not again when the fragment becomes visible.
     */
    @Override
    protected void DetoryViewAndThing() {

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
    protected void initViewsAndEvents(View view) {
        // The view must be stored before setupView, which looks everything up through this field;
        // the cast means the host must be a HomepageActivity.
        this.view = view;
        activity = (HomepageActivity) getActivity();
        // The activity-wide loading view covers only the first sub-type request and is hidden in
        // its response; later loads use this fragment's own loadingLayout.
        activity.showLoadingView(this.getClass().getName());
        setupView();
        initData();
        setListeners();
        // Analytics page start is paired with the end call in onDestroy, while the other page
        // timer is paired across onResume and onPause.
        TCAgent.onPageStart(getContext(), this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    private void setupView() {
        failLayout = (KukeChineseTextView) view.findViewById(R.id.fail_tv);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        loadingImg = (SimpleDraweeView) view.findViewById(R.id.loading_img);
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        recyclerView = (RecyclerView) view.findViewById(R.id.musicantyperecycler_lv);
        mSubscription = (ImageView) view.findViewById(R.id.include_subscription);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        mRightlv = (LetterIndexView) view.findViewById(R.id.recordsindexright_lv);
        mContentlv = (PullToRefreshListView) view.findViewById(R.id.musician_list);
        centerTextView = (TextView) view.findViewById(R.id.show_letter_in_center);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // getResources needs the fragment to be attached, so the spacing and layout manager are
        // applied only when isAdded holds.
        if (isAdded()) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp17);
            recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            recyclerView.setLayoutManager(manager);
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without the argument the title stays unset and no request starts, but the adapter below
        // is still attached so the list simply shows nothing.
        if (bundle != null && bundle.containsKey("recordHomepageTypeInfo")) {
            topTypeInfo = bundle.getParcelable("recordHomepageTypeInfo");
            mTitlename.setText(topTypeInfo.getMdlName());
            mSubscription.setVisibility(View.GONE);
            mEditor.setVisibility(View.GONE);
            getSecondTypeList();
        }
        // The adapter keeps this musicanList instance, so later code changes the list in place
        // with clear and addAll instead of replacing it.
        mContentadapter = new RecordsTypeMusicanAdapter(getActivity(), RecordsTypeMusicanFragment.this, musicanList);
        mContentlv.setAdapter(mContentadapter);
    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        mSubscription.setOnClickListener(this);
        mRightlv.setTextViewDialog(centerTextView);
        // Pull-to-refresh gestures are off; further pages are loaded from onScroll instead.
        mContentlv.setMode(PullToRefreshBase.Mode.DISABLED);
        mContentlv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                boolean mLastItemVisible;
                // Counts as "near the end" once the visible window reaches within 10 rows of the
                // last one; for example, 30 rows, first visible 15 and 6 visible gives 21, which
                // is at least 20, so it is true.
                if ((totalItemCount > 0)
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 10) {
                    mLastItemVisible = true;
                } else {
                    mLastItemVisible = false;
                }
                if (mLastItemVisible && !isLoadingNewList) {
                    // Because pageNo is one ahead of the last loaded page, pageNo <= totalPage
                    // means pages remain; with totalPage 3 it loads at pageNo 2 and 3, and at 4 it
                    // takes the else branch.
                    if (pageNo <= totalPage && totalPage > 1) {
                        isLoadingNewList = true;
                        getMusicanList();
                    } else if (totalPage > 0) {
                        mContentlv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mContentlv.onRefreshComplete();
                            }
                        }, 1000L);
                        // The last-page toast appears only when the final row is actually on
                        // screen, not merely within 10 rows of it.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.last_page));
                        }
                        isLoadingNewList = false;
                    }
                }
            }
        });
        mRightlv.setUpdateListView(new LetterIndexView.UpdateListView() {
            @Override
            public void updateListView(String currentChar, int currentPosition) {
                // A tap on a letter with a positive count reloads from page 1 and a zero-count
                // letter is ignored; if counts were never loaded, every letter is accepted.
                if (!CommonUtil.isListEmpty(rightListItemNumList) && rightListItemNumList.get(currentPosition) > 0) {
                    pageNo = 1;
                    rightString = currentChar;
                    getMusicanList();
                } else if (CommonUtil.isListEmpty(rightListItemNumList)) {
                    pageNo = 1;
                    rightString = currentChar;
                    getMusicanList();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back:
                //返回
                getActivity().onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * mdlId must be numeric for Integer.valueOf, which throws NumberFormatException otherwise;
     * when it is empty no request is made and the activity loading view is not hidden here.
     */
    private void getSecondTypeList() {
        String mdlId = topTypeInfo.getMdlId();
        if (!StringUtil.isEmpty(mdlId)) {
            KukeNetworkManager.getMusicanSecondTypeList(Integer.valueOf(mdlId), new Callback<ReturnMusicanSecondTypInfo>() {
                @Override
                public void onResponse(Call<ReturnMusicanSecondTypInfo> call, Response<ReturnMusicanSecondTypInfo> response) {
                    // The callback can arrive after the fragment is detached, so the UI is touched
                    // only while isAdded holds.
                    if (isAdded()) {
                        activity.hideLoadingView();
                        ReturnMusicanSecondTypInfo returnMusicanSecondTypInfo = response.body();
                        if (returnMusicanSecondTypInfo != null && returnMusicanSecondTypInfo.isFlag()) {
                            ReturnMusicanSecondTypeDetailInfo dataInfo = returnMusicanSecondTypInfo.getData();
                            // typeInfoList is replaced by the response's siblings, and the
                            // horizontal adapter is built for that new list; the selection stays
                            // at its current index, 0 on first load.
                            typeInfoList = dataInfo.getSiblings();
                            if (!CommonUtil.isListEmpty(typeInfoList)) {
                                typeAdapter = new RecordsTypeMusicanHorizontalAdapter(activity, RecordsTypeMusicanFragment.this, typeInfoList);
                                recyclerView.setAdapter(typeAdapter);
                                getRightList();
                            } else {
                                // An empty sibling list is treated like a failure, and retrying
                                // reruns the whole chain from the sub-type request.
                                activity.showFailView(RecordsTypeMusicanFragment.this.getClass().getName(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getSecondTypeList();
                                    }
                                });
                            }
                        } else {
                            activity.showFailView(RecordsTypeMusicanFragment.this.getClass().getName(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getSecondTypeList();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReturnMusicanSecondTypInfo> call, Throwable t) {
                    if (isAdded()) {
                        activity.showFailView(RecordsTypeMusicanFragment.this.getClass().getName(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getSecondTypeList();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Maps the selected sub-type's name to a numeric type through CommonUtil.getMusicianType and
     * resets pageNo; a false flag, an empty body or a network failure all go to
     * setListCount(null), which loads letter "A".
     */
    public void getRightList() {
        showLoadingView();
        MusicanSecondTypeInfo typeInfo = typeInfoList.get(currentTypeChoosePosition);
        int type = CommonUtil.getMusicianType(activity, typeInfo.getMdlName());
        pageNo = 1;
        KukeNetworkManager.getMusicanAToZList(type, new Callback<ReturnMusicanTypeAToZInfo>() {
            @Override
            public void onResponse(Call<ReturnMusicanTypeAToZInfo> call, Response<ReturnMusicanTypeAToZInfo> response) {
                if (isAdded()) {
                    ReturnMusicanTypeAToZInfo returnMusicanTypeAToZInfo = response.body();
                    if (returnMusicanTypeAToZInfo != null && returnMusicanTypeAToZInfo.isFlag()) {
                        HashMap<String, Integer> map = returnMusicanTypeAToZInfo.getData();
                        setListCount(map);
                    } else {
                        setListCount(null);
                    }
                    hideLoadingView();
                }
            }

            @Override
            public void onFailure(Call<ReturnMusicanTypeAToZInfo> call, Throwable t) {
                if (isAdded()) {
                    setListCount(null);
                    hideLoadingView();
                }
            }
        });
    }

    /**
     * Builds the counts in exactly the order of letters (A to Z, then "#"), so index i here
     * matches letters[i] and the index view rows. With no map, or an empty one, it falls back to
     * "A". If every count is zero, no musician request is made and the list is emptied.
     */
    private void setListCount(HashMap<String, Integer> map) {
        if (map != null && !map.isEmpty()) {
            rightListItemNumList.clear();
            rightListItemNumList.add(map.get("A"));
            rightListItemNumList.add(map.get("B"));
            rightListItemNumList.add(map.get("C"));
            rightListItemNumList.add(map.get("D"));
            rightListItemNumList.add(map.get("E"));
            rightListItemNumList.add(map.get("F"));
            rightListItemNumList.add(map.get("G"));
            rightListItemNumList.add(map.get("H"));
            rightListItemNumList.add(map.get("I"));
            rightListItemNumList.add(map.get("J"));
            rightListItemNumList.add(map.get("K"));
            rightListItemNumList.add(map.get("L"));
            rightListItemNumList.add(map.get("M"));
            rightListItemNumList.add(map.get("N"));
            rightListItemNumList.add(map.get("O"));
            rightListItemNumList.add(map.get("P"));
            rightListItemNumList.add(map.get("Q"));
            rightListItemNumList.add(map.get("R"));
            rightListItemNumList.add(map.get("S"));
            rightListItemNumList.add(map.get("T"));
            rightListItemNumList.add(map.get("U"));
            rightListItemNumList.add(map.get("V"));
            rightListItemNumList.add(map.get("W"));
            rightListItemNumList.add(map.get("X"));
            rightListItemNumList.add(map.get("Y"));
            rightListItemNumList.add(map.get("Z"));
            rightListItemNumList.add(map.get("#"));
            mRightlv.setItemCountList(rightListItemNumList);
            boolean found = false;
            // Picks the first letter with a positive count; with A=0, B=0 and C=5 the loop stops
            // at i=2, so rightString becomes "C" and its page 1 is loaded.
            for (int i = 0; i < rightListItemNumList.size(); i++) {
                if (rightListItemNumList.get(i) > 0) {
                    rightString = letters[i];
                    // Moves the index highlight to the chosen letter so it matches the list that
                    // is about to load.
                    mRightlv.updateLetterIndexView(rightString.charAt(0));
                    getMusicanList();
                    found = true;
                    break;
                }
            }
            if (!found) {
                musicanList.clear();
                mContentadapter.notifyDataSetChanged();
            }
        } else {
            rightString = "A";
            getMusicanList();
        }
    }

    /**
     * Re-tapping the selected sub-type does nothing; otherwise the row is redrawn to move the
     * highlight, and counts are refetched, which also resets the page and picks a new letter.
     */
    public void clickType(int position) {
        if (currentTypeChoosePosition != position) {//position非当前选中的，才会重新刷新数据
            currentTypeChoosePosition = position;
            typeAdapter.notifyDataSetChanged();
            getRightList();
        }
    }

    /**
     * Uses the selected sub-type, rightString and pageNo as they stand; the loading overlay
     * appears only for page 1, so further pages load behind the visible rows.
     */
    private void getMusicanList() {
        if (!CommonUtil.isListEmpty(typeInfoList) && currentTypeChoosePosition <= typeInfoList.size()) {
            if (pageNo == 1) {
                showLoadingView();
            }
            MusicanSecondTypeInfo typeInfo = typeInfoList.get(currentTypeChoosePosition);
            int type = CommonUtil.getMusicianType(activity, typeInfo.getMdlName());
            try {
                // The "#" bucket is passed through String.format before the request; if that
                // throws, the catch clears the paging flag and the request still goes out with
                // rightString as it then stands.
                if ("#".equals(rightString)) {
                    rightString = String.format("%23", "utf-8");
                }
            } catch (Exception e) {
                isLoadingNewList = false;
                e.printStackTrace();
            }

            // Captured after the "#" rewrite so callbacks compare against exactly what was sent;
            // for example, if B is tapped while A's page 1 is in flight, A's response sees "A"
            // versus "B" and returns without touching the list.
            final String requestLetter = rightString;
            final int requestPage = pageNo;
            KukeNetworkManager.getMusicanTypeWithAlbum(type, rightString, pageNo,
                    new Callback<ReturnMusicanTypeWithAlbumList>() {
                        @Override
                        public void onResponse(Call<ReturnMusicanTypeWithAlbumList> call, Response<ReturnMusicanTypeWithAlbumList> response) {
                            // The flag is cleared before the staleness check, so even a dropped
                            // response lets scrolling request pages again.
                            isLoadingNewList = false;
                            if (requestPage != pageNo || !TextUtils.equals(requestLetter, rightString)) {
                                return;
                            }
                            if (isAdded()) {
                                hideLoadingView();
                                mContentlv.onRefreshComplete();
                                ReturnMusicanTypeWithAlbumList returnMusicanTypeWithAlbumList = response.body();
                                // On page 1 an error shows the fail view in place of the list; on
                                // later pages it is only a toast, so rows already loaded stay
                                // visible.
                                if (returnMusicanTypeWithAlbumList == null) {
                                    if (pageNo == 1) {
                                        showFailView();
                                    } else {
                                        ToastUtil.showRequestErrorToast(RecordsTypeMusicanFragment.this);
                                    }
                                } else if (!returnMusicanTypeWithAlbumList.isFlag()) {
                                    if (pageNo == 1) {
                                        showFailView();
                                    } else {
                                        ToastUtil.showShortToast(activity, returnMusicanTypeWithAlbumList.getMsg());
                                    }
                                } else {
                                    MusicianWithAlbumPageInfo musicianWithAlbumPageInfo = returnMusicanTypeWithAlbumList.getData();
                                    if (musicianWithAlbumPageInfo != null) {
                                        // totalPage is refreshed from every successful page, so
                                        // the scroll listener always uses the latest count.
                                        totalPage = musicianWithAlbumPageInfo.getTotalPage();
                                        if (pageNo == 1) {
                                            musicanList.clear();
                                            // Page 1 replaces the list contents and sets the
                                            // adapter again instead of only notifying it; pageNo
                                            // then becomes 2.
                                            pageNo++;
                                            musicanList.addAll(musicianWithAlbumPageInfo.getData());
                                            mContentlv.setAdapter(mContentadapter);
                                        } else {
                                            // Later pages are appended and only notified, so the
                                            // list keeps the rows it already shows.
                                            pageNo++;
                                            musicanList.addAll(musicianWithAlbumPageInfo.getData());
                                            mContentadapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ReturnMusicanTypeWithAlbumList> call, Throwable t) {
                            isLoadingNewList = false;
                            // Same staleness check as in onResponse, so a failure from an older
                            // letter or page shows no error.
                            if (requestPage != pageNo || !TextUtils.equals(requestLetter, rightString)) {
                                return;
                            }
                            if (isAdded()) {
                                hideLoadingView();
                                mContentlv.onRefreshComplete();
                                if (pageNo == 1) {
                                    showFailView();
                                } else {
                                    ToastUtil.showRequestErrorToast(RecordsTypeMusicanFragment.this);
                                }
                            }
                        }
                    });
        } else {
            isLoadingNewList = false;
        }
    }

    /**
     * Builds a new MusicianInfo from the list item with only the fields set below; anything not
     * copied is not passed to the detail fragment, which receives it under "musicanInfo".
     */
    public void clickMusician(MusicianWithAlbumInfo typeWithAlbumInfo) {
        Bundle bundle = new Bundle();
        MusicianInfo musicianInfo = new MusicianInfo();
        musicianInfo.setCname(typeWithAlbumInfo.getCname());
        musicianInfo.setDateBirth(typeWithAlbumInfo.getDateBirth());
        musicianInfo.setNationalityBirth(typeWithAlbumInfo.getNationalityBirth());
        musicianInfo.setFirstName(typeWithAlbumInfo.getFirstName());
        musicianInfo.setMusicianType(typeWithAlbumInfo.getMusicianType());
        musicianInfo.setFullName(typeWithAlbumInfo.getFullName());
        musicianInfo.setMusicianId(typeWithAlbumInfo.getMusicianId());
        musicianInfo.setLastName(typeWithAlbumInfo.getLastName());
        bundle.putParcelable("musicanInfo", musicianInfo);
        activity.replaceFragment(this, MusicianTypeDetailFragment.newInstance(bundle));
    }

    /**
     * The album from the list is passed unchanged under "albumInfo" to the album detail fragment.
     */
    public void clickAlbum(AlbumInfo albumInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("albumInfo", albumInfo);
        activity.replaceFragment(this, RecordsDetailFragment.newInstance(bundle));
    }

    /**
     * Hides the fail text first so the two overlays never show together, then starts an
     * autoplaying animated image loaded by Fresco from a resource in the app's own package.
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
     * A tap retries getMusicanList with the current letter and pageNo, then swaps the fail text
     * for the loader; the listener is set again on each call, replacing the previous one.
     */
    private void showFailView() {
        failLayout.setVisibility(View.VISIBLE);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMusicanList();
                failLayout.setVisibility(View.GONE);
                showLoadingView();
            }
        });
    }

    private void hideFailView() {
        failLayout.setVisibility(View.GONE);
    }

}
