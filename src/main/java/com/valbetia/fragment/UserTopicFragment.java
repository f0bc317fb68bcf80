/*
 * Shows the signed-in user's topics as a paged list fetched with getCollectTopicList. It loads the
 * next page as the user scrolls near the end and opens a topic's web page on tap. currentPage,
 * totalPage, isLoadingNewList and topiclist are shared by onResume, the scroll listener and the
 * network callback: onResume restarts at page 1, and each good response stores the page count,
 * appends the page and advances currentPage. The scroll listener uses these values to decide
 * whether another page exists. The header editor control is shown only while topics are listed and
 * passes the whole list to an editor activity. The host must be a HomepageActivity, whose loading
 * and fail views this fragment drives.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.TopicWebActivity;
import com.valbetia.activity.UserTopicEditorActivity;
import com.valbetia.adapter.UserTopicAdapter;
import com.valbetia.bean.HomepageRecommendTopicInfo;
import com.valbetia.bean.KukeUserTopicInfo;
import com.valbetia.bean.ReturnUserTopicInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserTopicFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Cast from getActivity in initViewsAndEvents, so a host of any other type fails there with a
     * ClassCastException.
     */
    private HomepageActivity activity;
    private ValbeTiaApplication application;
    private View view;
    private UserTopicAdapter mAdapter;

    private Button mBack;
    private KukeChineseTextView mTitlename;
    private KukeChineseTextView mEditor;
    private PullToRefreshListView mTopiclv;
    private TextView no_data;

    /**
     * The single backing list, handed to the adapter and cleared or appended in place, so the
     * adapter and the click handlers read the same data. It is created as an ArrayList, which the
     * cast in onClick relies on.
     */
    private List<HomepageRecommendTopicInfo> topiclist = new ArrayList<HomepageRecommendTopicInfo>();

    /**
     * Next page to request, starting at 1. It goes up by one after each accepted response and is
     * reset to 1 in onResume.
     */
    private int currentPage = 1;
    /**
     * Page count from the last accepted response. It stays 0 until then, which stops the scroll
     * listener from loading more or reporting the last page.
     */
    private int totalPage = 0;
    /**
     * True while a scroll-triggered load is running, so further scroll events do not start
     * another; both callbacks clear it.
     */
    private boolean isLoadingNewList = false;


    public static UserTopicFragment newInstance(Bundle bundle) {
        UserTopicFragment fragment = new UserTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_usertopic;
    }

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
    public void onResume() {
        // Each resume reloads from the first page, and that response replaces the list.
        // getTopicList uses activity, application and mTopiclv, which initViewsAndEvents sets.
        currentPage = 1;
        getTopicList();
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());


    }

    @Override
    protected void initViewsAndEvents(View view) {
        this.view = view;
        application = ValbeTiaApplication.getApplication();
        activity = (HomepageActivity) getActivity();
        // The loading view stays until a callback of getTopicList hides it.
        activity.showLoadingView(this.getClass().getName());
        setupView();
        initData();
        setListeners();
        TCAgent.onPageStart(getContext(), getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(getContext(), getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    private void setupView() {
        mBack = (Button) view.findViewById(R.id.include_back);
        mTitlename = (KukeChineseTextView) view.findViewById(R.id.include_titlename);
        mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
        mTopiclv = (PullToRefreshListView) view.findViewById(R.id.topic_lv);

        no_data = (TextView) view.findViewById(R.id.no_data);
        no_data.setVisibility(View.GONE);

        mEditor.setVisibility(View.GONE);
    }

    private void initData() {
        mTitlename.setText(getResources().getString(R.string.personalpage_mytopic));

        mAdapter = new UserTopicAdapter(getActivity(), topiclist);
        mTopiclv.setAdapter(mAdapter);

    }

    private void setListeners() {
        mBack.setOnClickListener(this);
        mEditor.setOnClickListener(this);

        // Pull gestures are off; paging is driven only by the scroll listener below.
        mTopiclv.setMode(PullToRefreshBase.Mode.DISABLED);

        mTopiclv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Near the end means the last visible row is within 10 of the total. Example: 30
                // rows, first visible 15 and 6 visible gives 21 >= 20, so this is true.
                boolean mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 10);
                if (mLastItemVisible && !isLoadingNewList) {
                    // Another page is requested while currentPage has not passed totalPage; a
                    // one-page result never loads more. Example: with totalPage 3, pages 1 to 3
                    // load, then currentPage 4 falls through to the else branch.
                    if (currentPage <= totalPage && totalPage > 1) {
                        isLoadingNewList = true;
                        getTopicList();
                    } else if (totalPage > 0) {
                        // With no more pages, any refresh indicator is closed after a one-second
                        // delay.
                        mTopiclv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTopiclv.onRefreshComplete();
                            }
                        }, 1000);
                        // The last-page toast appears only when the very last row is in view, not
                        // merely within 10 rows of it.
                        if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
                            ToastUtil.showShortToast(activity, getResources().getString(R.string.last_page)
                            );
                        }
                        isLoadingNewList = false;
                    }
                }
            }
        });


        mTopiclv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Subtracting one maps the row position to a topiclist index, so row 1 opens the
                // first topic.
                bundle.putParcelable("topicInfo", (Parcelable) topiclist.get(position - 1));
                activity.startActivity(TopicWebActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back:
                getActivity().onBackPressed();
                break;
            case R.id.include_editor:
                // The editor opens only when there is at least one topic, and it receives the
                // whole list.
                if (!CommonUtil.isListEmpty(topiclist)) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("topiclist", (ArrayList<? extends Parcelable>) topiclist);
                    ((HomepageActivity) getActivity()).startActivity(UserTopicEditorActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    public void getTopicList() {
        // Captured so the callback can tell whether currentPage changed while this request was
        // running, for example after onResume reset it to 1.
        final int requestedPage = currentPage;
        KukeNetworkManager.getCollectTopicList(application.userInfo.getUid(), application.userInfo.getSsoid(), currentPage, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Flags and indicators are reset before the staleness check, so a dropped response
                // still ends the loading state.
                isLoadingNewList = false;
                activity.hideLoadingView();
                mTopiclv.onRefreshComplete();
                // A response for a page other than the one now expected is outdated.
                if (requestedPage != currentPage) {
                    return;
                }
                ReturnUserTopicInfo topicInfo = (ReturnUserTopicInfo) response.body();
                // A missing body only shows a toast, and only while the fragment is still added to
                // its activity.
                if (topicInfo == null) {
                    if (isAdded()) {
                        ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_requestfail));
                    }
                } else if (!topicInfo.isFlag()) {
                    // This code closes the screen and opens the login activity; any other refusal
                    // shows the server's message.
                    if ("NOMALLOGIN".equals(topicInfo.getCode())) {
                        if (isAdded()) {
                            getActivity().onBackPressed();
                            activity.startActivity(LoginActivity.class, null);
                        }
                    } else {
                        ToastUtil.showShortToast(getActivity(), topicInfo.getMsg());
                    }
                } else {
                    KukeUserTopicInfo topicResult = topicInfo.getData();

                    if (topicResult != null) {
                        totalPage = topicResult.getPageCount();

                        // A first-page response replaces the list, so a reload from onResume does
                        // not duplicate rows.
                        if (currentPage == 1) {
                            topiclist.clear();
                        }
                        List<HomepageRecommendTopicInfo> topicPageResult = topicResult.getResultList();
                        // Only an empty, non-null page with nothing already loaded shows the
                        // empty state. A null page list takes the else branch.
                        if (topicPageResult != null && topicPageResult.size() == 0 && topiclist.isEmpty()) {
                            mEditor.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        } else {
                            mEditor.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                        }
                        // A null or empty page adds nothing but still advances currentPage below.
                        if (!CommonUtil.isListEmpty(topicPageResult)) {
                            topiclist.addAll(topicPageResult);
                        }
                        mAdapter.setInfos(topiclist);
                        // Example: page 1 with 20 topics and a page count of 3 leaves 20 rows,
                        // currentPage 2 and totalPage 3.
                        currentPage++;
                    } else {
                        // With no data object, the list is cleared and the empty state shown,
                        // while currentPage and totalPage stay as they were.
                        mEditor.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        if (topiclist != null) {
                            topiclist.clear();
                            mAdapter.setInfos(topiclist);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                isLoadingNewList = false;
                activity.hideLoadingView();
                mTopiclv.onRefreshComplete();
                // Only a failure while currentPage is 1 brings up the full fail view, whose retry
                // calls getTopicList again at page 1. On later pages only the toast appears, and
                // the next scroll near the end asks for the same page again.
                if (currentPage == 1) {
                    activity.showFailView(getClass().getName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getTopicList();
                        }
                    });
                }
                if (isAdded()) {
                    ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.toast_requestfail));
                }
            }
        });
    }
}
