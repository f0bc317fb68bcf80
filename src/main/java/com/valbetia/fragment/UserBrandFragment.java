/*
 * Shows the signed-in user's subscribed brands as a paged list inside HomepageActivity. onResume
 * resets to page 1 and calls getBrandList. Its callback clears the list on page 1, appends later
 * pages, refreshes the adapter and advances currentPage, while the scroll listener asks for more
 * pages whenever isLoadingNewList is clear. Tapping a row goes through checkBrandOffShelve, which
 * opens BrandTypeDetailFragment unless the brand is marked off shelf. The editor button passes the
 * list to UserBrandEditorActivity.
 */
package com.valbetia.fragment;

import android.os.Bundle;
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
import com.valbetia.activity.UserBrandEditorActivity;
import com.valbetia.adapter.UserBrandAdapter;
import com.valbetia.bean.BrandInfo;
import com.valbetia.bean.KukeUserBrandInfo;
import com.valbetia.bean.ReturnUserBrandInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserBrandFragment extends BaseFragment implements
		View.OnClickListener {

	private View view;
	private Button mBack;
	private KukeChineseTextView mTitlename;
	private KukeChineseTextView mEditor;
	private PullToRefreshListView mBrandlv;
	private UserBrandAdapter mAdapter;

	private ValbeTiaApplication application;

	private HomepageActivity activity;
	
	/**
	 * 1-based number of the next page to request; it advances after each response that carries
	 * data.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the server; it stays 0 until data arrives, so no paging or last-page toast
	 * happens before the first response.
	 */
	private int totalPage = 0;

	/**
	 * Keeps scroll events from starting a second request while one is pending; both callbacks
	 * clear it.
	 */
	private boolean isLoadingNewList = false;

	/**
	 * Shared with the adapter and created as an ArrayList, so onClick can cast it for
	 * putParcelableArrayList.
	 */
	private List<BrandInfo> brandlist = new ArrayList<BrandInfo>();

	private TextView no_data;
	
	public UserBrandFragment() {
	}

	public static UserBrandFragment newInstance(Bundle args) {
		UserBrandFragment fragment = new UserBrandFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_userbrand;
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
		// Resetting before fetching makes the response replace the list, so each return to the
		// screen reloads from page 1.
		currentPage = 1;
		isLoadingNewList = true;
		getBrandList();
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	protected void initViewsAndEvents(View v) {
		view = v;
		application = ValbeTiaApplication.getApplication();
		// The cast requires HomepageActivity as the host, because this fragment uses its loading,
		// fail-view and navigation helpers.
		activity = (HomepageActivity) getActivity();
		activity.showLoadingView(getClass().getName());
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
		mTitlename = (KukeChineseTextView) view
				.findViewById(R.id.include_titlename);
		mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
		mBrandlv = (PullToRefreshListView) view.findViewById(R.id.brand_lv);
		no_data = (TextView) view.findViewById(R.id.no_data);
		no_data.setVisibility(View.GONE);
		mEditor.setVisibility(View.GONE);
	}

	private void initData() {
		mTitlename.setText(getResources().getString(R.string.user_mybrand));
		mAdapter = new UserBrandAdapter(activity, brandlist);
		mBrandlv.setAdapter(mAdapter);
	}

	private void setListeners() {
		mBack.setOnClickListener(this);
		mEditor.setOnClickListener(this);
		mBrandlv.setMode(PullToRefreshBase.Mode.DISABLED);
		mBrandlv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// load the next page once the list is within 10 items of its end
				boolean mLastItemVisible;
				if (totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount
								- 10) {
					mLastItemVisible = true;
				} else {
					mLastItemVisible = false;
				}

				if (mLastItemVisible && !isLoadingNewList) {

					// Example: with totalPage 2, currentPage is 2 after page 1 loads, and
					// scrolling loads page 2. After that currentPage is 3, the check fails and the
					// last-page branch runs.
					if (currentPage <= totalPage && totalPage > 1) {
						isLoadingNewList = true;
						getBrandList();
					} else {
						if (totalPage > 0) {
							mBrandlv.postDelayed(new Runnable() {
								@Override
								public void run() {
									mBrandlv.onRefreshComplete();
								}

							}, 1000);
							// The near-end test fires up to 10 rows early, so the toast waits
							// until the final row is on screen.
							if (firstVisibleItem + visibleItemCount >= totalItemCount) {
								ToastUtil.showShortToast(
										activity,
										getResources().getString(
												R.string.last_page));
							}
							isLoadingNewList = false;
						}
					}
				}
			}
		});
		mBrandlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are one ahead of brandlist indices, so position 1 is brand 0.
				checkBrandOffShelve(position-1);
			}
		});
	}
	
	private void checkBrandOffShelve(int position) {
		// The bounds check drops any tap whose index falls outside brandlist.
		if (!CommonUtil.isListEmpty(brandlist) && position < brandlist.size()) {
			String showable = brandlist.get(position).getShowable();
			// A showable value of "0" marks the brand as off shelf and shows a toast instead of
			// opening it; an empty or any other value opens the detail fragment.
			if (!StringUtil.isEmpty(showable) && showable.equals("0")) {
				if (isAdded()) {
					ToastUtil.showShortToast(getActivity(), getActivity().getResources().getString(R.string.off_shelve));
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putParcelable("brandInfo", brandlist.get(position));
				activity.replaceFragment(this,
						BrandTypeDetailFragment.newInstance(bundle));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_back:
			getActivity().onBackPressed();
			break;
		case R.id.include_editor:
			if (!CommonUtil.isListEmpty(brandlist)) {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("brandlist", (ArrayList<BrandInfo>)brandlist);
				((HomepageActivity)getActivity()).startActivity(UserBrandEditorActivity.class, bundle);
			}
				
			break;
		default:
			break;
		}
	}

	/**
	 * Requests page currentPage of the user's subscribed brands, using the uid and ssoid held on
	 * the application's userInfo.
	 */
	private void getBrandList() {
		KukeNetworkManager.getSubscribeBrand(application.userInfo.getUid(),
				application.userInfo.getSsoid(), currentPage, new Callback<ReturnUserBrandInfo>() {

					@Override
					public void onResponse(Call<ReturnUserBrandInfo> call,
							Response<ReturnUserBrandInfo> response) {
						isLoadingNewList = false;
						activity.hideLoadingView();
						mBrandlv.onRefreshComplete();
						ReturnUserBrandInfo returnUserBrandInfo = response.body();
						if (returnUserBrandInfo == null) {
							ToastUtil.showRequestErrorToast(UserBrandFragment.this);
						} else {
							if (!returnUserBrandInfo.isFlag()) {
								// Comparing from the constant side means a null code falls through
								// to the message toast rather than the login branch.
								if ("NOMALLOGIN".equals(returnUserBrandInfo.getCode())) {
									if (!isAdded()) return;
									getActivity().onBackPressed();
									activity.startActivity(
											LoginActivity.class, null);
								} else {
									ToastUtil.showShortToast(
											getActivity(),
											returnUserBrandInfo.getMsg());
								}
							} else {
								KukeUserBrandInfo kukeUserBrandInfo = returnUserBrandInfo.getData();
								if (kukeUserBrandInfo != null) {
									totalPage = kukeUserBrandInfo
											.getPageCount();
									// Only page 1 clears the list; later pages are appended.
									if (currentPage == 1) {
										brandlist.clear();
									}
									List<BrandInfo> list = kukeUserBrandInfo
											.getResultList();
									// An empty non-null page shows the no-data text and hides the
									// editor; a null list shows the editor.
									if (null != list && list.size() == 0) {
										mEditor.setVisibility(View.GONE);
										no_data.setVisibility(View.VISIBLE);
									} else {
										mEditor.setVisibility(View.VISIBLE);
										no_data.setVisibility(View.GONE);
									}
									if (!CommonUtil.isListEmpty(list)) {

										brandlist.addAll(list);
									}
									mAdapter.setInfos(brandlist);
									// This advances only when data is present, so a response
									// without data repeats the same page on the next request.
									currentPage++;
								}
							}
						}
					}

					@Override
					public void onFailure(Call<ReturnUserBrandInfo> call,
							Throwable t) {
						isLoadingNewList = false;
						activity.hideLoadingView();
						mBrandlv.onRefreshComplete();
						// The fail view with its retry appears only for a first-page failure;
						// later failures only show a toast.
						if (currentPage == 1) {
							activity.showFailView(UserBrandFragment.this.getClass().getName(), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getBrandList();
								}
							});
						}
						ToastUtil.showRequestErrorToast(UserBrandFragment.this);
					}

				});

	}

}
