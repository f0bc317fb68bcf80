/*
 * Shows the signed-in user's subscribed artists as a paged list inside HomepageActivity. Every
 * onResume resets paging to page 1 and calls getSubscribeArtist. Its callback clears the list on
 * page 1, appends each page, refreshes the adapter and advances currentPage. The scroll listener
 * requests further pages while currentPage and totalPage allow, and isLoadingNewList keeps a
 * single request in flight. Tapping a row opens MusicianTypeDetailFragment for that artist, and
 * the editor button hands the whole list to UserArtistEditorActivity.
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
import com.valbetia.activity.UserArtistEditorActivity;
import com.valbetia.adapter.UserArtistAdapter;
import com.valbetia.bean.KukeUserArtistInfo;
import com.valbetia.bean.MusicianInfo;
import com.valbetia.bean.MusicianWithAlbumInfo;
import com.valbetia.bean.ReturnUserArtistInfo;
import com.valbetia.bean.UserMusicianInfo;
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

public class UserArtistFragment extends BaseFragment implements
		View.OnClickListener {

	private View view;
	private Button mBack;
	private KukeChineseTextView mTitlename;
	private KukeChineseTextView mEditor;
	private PullToRefreshListView mArtistlv;
	private UserArtistAdapter mAdapter;

	private ValbeTiaApplication application;

	private HomepageActivity activity;

	/**
	 * Backing list shared with the adapter; it is created as an ArrayList, so the cast in onClick
	 * that passes it as a parcelable array list succeeds.
	 */
	private List<UserMusicianInfo> artistlist = new ArrayList<UserMusicianInfo>();

	private int musicianType = 0;

	private MusicianWithAlbumInfo typeInfo;

	/**
	 * 1-based number of the next page to request; each response that carries data advances it by
	 * one, so it holds 2 once page 1 has loaded.
	 */
	private int currentPage = 1;
	/**
	 * Page count reported by the server; it stays 0 until a response with data arrives, which
	 * keeps the scroll listener from paging or toasting before then.
	 */
	private int totalPage = 0;

	/**
	 * Set while a request is pending so that scroll events do not start a second fetch; both
	 * callbacks clear it.
	 */
	private boolean isLoadingNewList = false;

	private TextView no_data;

	public UserArtistFragment() {
	}

	public static UserArtistFragment newInstance(Bundle args) {
		UserArtistFragment fragment = new UserArtistFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_userartist;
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
		// Resetting to page 1 before fetching makes the response clear and replace the list, so
		// each return to this screen, such as from the editor activity, reloads from the start.
		currentPage = 1;
		isLoadingNewList = true;
		getSubscribeArtist();
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	protected void initViewsAndEvents(View v) {
		view = v;
		application = ValbeTiaApplication.getApplication();
		// The cast means only HomepageActivity can host this fragment; its loading, fail-view,
		// replaceFragment and startActivity helpers are used throughout.
		activity = (HomepageActivity) getActivity();
		activity.showLoadingView(getClass().getName());
		// setupView must run first because initData and setListeners use the views it looks up.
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
		mArtistlv = (PullToRefreshListView) view.findViewById(R.id.artist_lv);
		no_data = (TextView) view.findViewById(R.id.no_data);
		mEditor.setVisibility(View.GONE);
		no_data.setVisibility(View.GONE);
	}

	private void initData() {
		mTitlename.setText(getResources().getString(R.string.user_myartist));
		mAdapter = new UserArtistAdapter(getActivity(), artistlist);
		mArtistlv.setAdapter(mAdapter);
	}

	private void setListeners() {
		mBack.setOnClickListener(this);
		mEditor.setOnClickListener(this);
		mArtistlv.setMode(PullToRefreshBase.Mode.DISABLED);
		mArtistlv.setOnScrollListener(new AbsListView.OnScrollListener() {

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

					// Example: with totalPage 3, the first response leaves currentPage at 2, and
					// scrolling fetches pages 2 and 3. Once currentPage is 4 the check fails and
					// the last-page branch runs. With totalPage 1, no further request is made.
					if (currentPage <= totalPage && totalPage > 1) {
						isLoadingNewList = true;
						getSubscribeArtist();
					} else {
						// The near-end test fires up to 10 rows early, so the last-page toast is
						// shown only when the final row is actually on screen.
						if (totalPage > 0) {
							mArtistlv.postDelayed(new Runnable() {
								@Override
								public void run() {
									mArtistlv.onRefreshComplete();
								}

							}, 1000);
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

		mArtistlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				MusicianInfo info = new MusicianInfo();
				// Positions in this list are one ahead of artistlist indices, so position 1 maps
				// to the first artist.
				UserMusicianInfo userMusicianInfo = artistlist.get(position - 1);
				info.setMusicianId(userMusicianInfo.getMusicianId());
				info.setMusicianType(userMusicianInfo.getmType());
				info.setFirstName(userMusicianInfo.getFirstName());
				info.setFullName(userMusicianInfo.getFullName());
				info.setLastName(userMusicianInfo.getLastName());
				info.setCname(userMusicianInfo.getCname());
				bundle.putParcelable("musicanInfo", info);
				activity.replaceFragment(UserArtistFragment.this,
						MusicianTypeDetailFragment.newInstance(bundle));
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
			if (!CommonUtil.isListEmpty(artistlist)) {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("artistList",
						(ArrayList<UserMusicianInfo>) artistlist);
				activity.startActivity(UserArtistEditorActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Requests page currentPage of the user's subscriptions, using the uid and ssoid held on the
	 * application's userInfo; onResponse merges the results and onFailure handles errors.
	 */
	private void getSubscribeArtist() {
		KukeNetworkManager.getSubscribeArtist(application.userInfo.getUid(),
				application.userInfo.getSsoid(), currentPage,
				new Callback<ReturnUserArtistInfo>() {

					@Override
					public void onResponse(Call<ReturnUserArtistInfo> call,
							Response<ReturnUserArtistInfo> response) {
						// The flag, loading view and refresh state are cleared first, so every
						// outcome below leaves the screen idle.
						isLoadingNewList = false;
						activity.hideLoadingView();
						mArtistlv.onRefreshComplete();
						ReturnUserArtistInfo returnUserArtistInfo = response
								.body();
						if (returnUserArtistInfo == null) {
							if (isAdded()) {
								ToastUtil.showShortToast(
										getActivity(),
										getResources().getString(
												R.string.toast_requestfail));
							}
						} else {
							if (!returnUserArtistInfo.isFlag()) {
								if (!isAdded()) {
									return;
								}
								// A NOMALLOGIN code closes this screen and opens LoginActivity;
								// any other failure code shows the server's message.
								if (returnUserArtistInfo.getCode().equals(
										"NOMALLOGIN")) {
									getActivity().onBackPressed();
									activity.startActivity(LoginActivity.class,
											null);
								} else {
									ToastUtil
											.showShortToast(getActivity(),
													returnUserArtistInfo
															.getMsg());
								}
							} else {
								KukeUserArtistInfo kukeUserArtistInfo = returnUserArtistInfo
										.getData();
								if (kukeUserArtistInfo != null) {
									totalPage = kukeUserArtistInfo
											.getPageCount();
									// Only the first page replaces the existing rows; later pages
									// are appended.
									if (currentPage == 1) {
										artistlist.clear();
									}
									List<UserMusicianInfo> list = kukeUserArtistInfo
											.getResultList();
									// An empty non-null page shows the no-data text and hides the
									// editor button; a null list takes the other branch and shows
									// the editor button.
									if (null != list && list.size() == 0) {
										mEditor.setVisibility(View.GONE);
										no_data.setVisibility(View.VISIBLE);
									} else {
										mEditor.setVisibility(View.VISIBLE);
										no_data.setVisibility(View.GONE);
									}
									if (!CommonUtil.isListEmpty(list)) {

										artistlist.addAll(list);
									}
									mAdapter.setInfos(artistlist);
									// This advances only when data is present, so a response
									// without data leaves the next request on the same page.
									currentPage++;
								}
							}
						}
					}

					@Override
					public void onFailure(Call<ReturnUserArtistInfo> call,
							Throwable t) {
						isLoadingNewList = false;
						activity.hideLoadingView();
						mArtistlv.onRefreshComplete();
						// The full-screen fail view with its retry appears only when the first
						// page failed; a failure on a later page only shows a toast.
						if (currentPage == 1) {
							activity.showFailView(UserArtistFragment.this.getClass().getName(),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											getSubscribeArtist();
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
