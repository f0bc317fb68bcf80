/*
 * Lists the signed-in user's favourite tracks, fetched page by page from the network, and requests
 * the next page when the list scrolls within ten rows of its end. The scroll listener and the
 * request callbacks share currentPage, totalPage and isLoadingNewList. The flag blocks a second
 * request while one is in flight, and currentPage advances only after a page arrives with data.
 * Every resume restarts from page one with an empty list. A tap plays the track along with those
 * not marked showable "0", unless the tapped track itself is marked "0", in which case a notice
 * appears.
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
import com.valbetia.activity.UserSingleEditorActivity;
import com.valbetia.adapter.UserSingleAdapter;
import com.valbetia.bean.KukeUserSingleInfo;
import com.valbetia.bean.MusicInfo;
import com.valbetia.bean.ReturnUserSingleInfo;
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

public class UserMusicFragment extends BaseFragment implements View.OnClickListener {

	private View view;
	private Button mBack;
	private KukeChineseTextView mTitlename;
	private KukeChineseTextView mEditor;
	private PullToRefreshListView mSinglelv;
	private TextView no_data;
	private UserSingleAdapter mAdapter;
	private HomepageActivity activity;
	private ValbeTiaApplication application;
	private List<MusicInfo> singlelist = new ArrayList<MusicInfo>();
	/**
	 * Next page to request, starting at 1.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the last response with data. It stays 0 until one arrives, which keeps the
	 * scroll listener from paging or showing the last-page notice.
	 */
	private int totalPage = 0;
	/**
	 * True while a request is outstanding; set before each request and cleared in both callbacks.
	 */
	private boolean isLoadingNewList = false;

	public static UserMusicFragment newInstance(Bundle bundle) {
		UserMusicFragment mFragment = new UserMusicFragment();
		mFragment.setArguments(bundle);
		return mFragment;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_usersingle;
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
		// Resetting first makes the response land as page one. Setting the flag before the request
		// stops the scroll listener from sending a parallel one.
		currentPage = 1;
		singlelist.clear();
		isLoadingNewList = true;
		getFavoriteTrack();
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
	}

	@Override
	protected void initViewsAndEvents(View view) {
		this.view = view;
		application = ValbeTiaApplication.getApplication();
		activity = (HomepageActivity) getActivity();
		// The loading view is hidden in the response callback; a failed first page shows the fail
		// view instead.
		activity.showLoadingView(getClass().getName());
		setupView();
		initData();
		setListeners();
		TCAgent.onPageStart(getContext(), this.getClass().getName());
	}

	@Override
	protected void DetoryViewAndThing() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(getContext(), this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName()); // 统计页面
	}

	private void setupView() {
		mBack = (Button) view.findViewById(R.id.include_back);
		mTitlename = (KukeChineseTextView) view
				.findViewById(R.id.include_titlename);
		mEditor = (KukeChineseTextView) view.findViewById(R.id.include_editor);
		mSinglelv = (PullToRefreshListView) view.findViewById(R.id.single_lv);
		no_data = (TextView) view.findViewById(R.id.no_data);
		no_data.setVisibility(View.GONE);
		mEditor.setVisibility(View.GONE);
	}

	private void initData() {
		if (isAdded()) {
			mTitlename.setText(getResources().getString(R.string.user_mysingle));
		}
		mAdapter = new UserSingleAdapter(getActivity(), singlelist);
		mSinglelv.setAdapter(mAdapter);
	}

	private void setListeners() {
		mBack.setOnClickListener(this);
		mEditor.setOnClickListener(this);
		// Pull gestures are off, so paging is driven only by the scroll listener below.
		mSinglelv.setMode(PullToRefreshBase.Mode.DISABLED);
		mSinglelv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				boolean mLastItemVisible = false;
				if (totalItemCount > 0) {
					// Treats the end as reached within ten rows of the last item. Example: 30
					// rows, first visible 15, 6 visible, and 21 >= 20, so the next page is
					// requested.
					if (firstVisibleItem + visibleItemCount >= totalItemCount - 10) {
						mLastItemVisible = true;
					}
				}
				if (mLastItemVisible && !isLoadingNewList) {
					// After page 3 of 3 arrives, currentPage is 4, so this test fails and no
					// further request is made. A single-page result never pages.
					if (currentPage <= totalPage && totalPage > 1) {
						isLoadingNewList = true;
						getFavoriteTrack();
					} else {
						if (totalPage > 0) {
							mSinglelv.postDelayed(new Runnable() {
								@Override
								public void run() {
									mSinglelv.onRefreshComplete();
								}
							}, 1 * 1000L);

							// The notice needs the very last row on screen, which is stricter than
							// the ten-row trigger.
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

		mSinglelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tap position is shifted down by one before indexing singlelist.
				checkIsMusicOffShelve(position - 1);
			}
		});
	}

	private void checkIsMusicOffShelve(int position) {
		// Taps past the loaded tracks are ignored. An empty showable counts as playable; only "0"
		// blocks playback.
		if (!CommonUtil.isListEmpty(singlelist) && position < singlelist.size()) {
			MusicInfo mMusicInfo = singlelist.get(position);
			String showable = mMusicInfo.getShowable();
			if (!StringUtil.isEmpty(showable) && showable.equals("0")) {
				if (isAdded()) {
					ToastUtil.showShortToast(getActivity(), getActivity()
							.getResources().getString(R.string.off_shelve));
				}
			} else {
				getPlayMusicList(position);
			}
		}
	}

	/**
	 * Builds a playlist of the tapped track and the tracks whose showable is empty or "1", then
	 * moves position to the tapped track. For example, with [A "1", B "0", C "1"], tapping C at
	 * index 2 gives [A, C] and position 1.
	 */
	private void getPlayMusicList(int position) {
		String currentLcode = singlelist.get(position).getLcode();
		List<MusicInfo> playList = new ArrayList<MusicInfo>();
		for (int i = 0; i < singlelist.size(); i++) {
			MusicInfo currentMusicInfo = singlelist.get(i);
			String showable = currentMusicInfo.getShowable();
			if (StringUtil.isEmpty(showable) || showable.equals("1") || i == position) {
				playList.add(currentMusicInfo);
				if (currentLcode.equals(currentMusicInfo.getLcode())) {
					position = playList.size() - 1;
				}
			}
		}
		application.refreshPlayList(activity, playList, position, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_back:
			getActivity().onBackPressed();
			break;
		case R.id.include_editor:
			if (!CommonUtil.isListEmpty(singlelist)) {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("singlelist",
						(ArrayList<MusicInfo>) singlelist);
				((HomepageActivity) getActivity()).startActivity(
						UserSingleEditorActivity.class, bundle);
			}
			break;
		}
	}

	public void getFavoriteTrack() {
		// Reads uid and ssoid from the application's userInfo, so a user must be present when this
		// runs.
		KukeNetworkManager.getFavoriteTrack(application.userInfo.getUid(),
				application.userInfo.getSsoid(), currentPage,
				new Callback<ReturnUserSingleInfo>() {

					@Override
					public void onResponse(Call<ReturnUserSingleInfo> call,
							Response<ReturnUserSingleInfo> response) {
						// Cleared before the isAdded check, so a response that arrives after
						// detach still unblocks paging.
						isLoadingNewList = false;
						if (isAdded()) {
							activity.hideLoadingView();
							mSinglelv.onRefreshComplete();
							ReturnUserSingleInfo mReturnUserSingleInfo = response
									.body();
							if (mReturnUserSingleInfo == null) {
								if (isAdded()) {
									ToastUtil
											.showShortToast(getActivity(),
													getResources()
															.getString(
																	R.string.toast_requestfail));
								}
							} else {
								if (!mReturnUserSingleInfo.isFlag()) {
									// This code leaves the screen and opens login; any other
									// failure code shows the server's message.
									if ("NOMALLOGIN".equals(mReturnUserSingleInfo.getCode())) {
										if (!isAdded()) return;
										getActivity().onBackPressed();
										activity.startActivity(LoginActivity.class, null);
									} else {
										ToastUtil.showShortToast(
												getActivity(),
												mReturnUserSingleInfo.getMsg());
									}
								} else {
									KukeUserSingleInfo mKukeUserSingleInfo = mReturnUserSingleInfo
											.getData();
									if (mKukeUserSingleInfo != null) {
										totalPage = mKukeUserSingleInfo
												.getPageCount();
										// Clearing on page one keeps a retry from the fail view
										// from duplicating rows; later pages append.
										if (currentPage == 1) {
											singlelist.clear();
										}

										List<MusicInfo> templist = mKukeUserSingleInfo
												.getResultList();
										// Visibility follows only this page's results. An empty
										// page shows the empty message, while a null or non-empty
										// list shows the editor.
										if (templist != null
												&& templist.size() == 0) {
											mEditor.setVisibility(View.GONE);
											no_data.setVisibility(View.VISIBLE);
										} else {
											mEditor.setVisibility(View.VISIBLE);
											no_data.setVisibility(View.GONE);
										}
										if (!CommonUtil.isListEmpty(templist)) {
											singlelist.addAll(templist);
										}
										mAdapter.setInfos(singlelist);
										// Advanced only when data is present, so a response
										// without data leads to the same page being requested
										// again.
										currentPage++;
									}
								}
							}
						}
					}

					@Override
					public void onFailure(Call<ReturnUserSingleInfo> call,
							Throwable t) {
						isLoadingNewList = false;
						mSinglelv.onRefreshComplete();
						// Only a failed first page shows the activity's fail view, whose retry
						// calls getFavoriteTrack with currentPage still 1. Later pages only show a
						// toast, and the next scroll retries the same page.
						if (currentPage == 1) {
							activity.showFailView(UserMusicFragment.this.getClass().getName(),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											getFavoriteTrack();
										}
									});
						}
						if (isAdded()) {
							ToastUtil.showShortToast(getActivity(),
									getResources().getString(
											R.string.toast_requestfail));
						}
					}
				});
	}
}
