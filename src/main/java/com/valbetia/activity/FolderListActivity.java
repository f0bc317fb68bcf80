/*
 * Lets the signed-in user pick one of their folders to receive a set of item codes, with the
 * folder kind chosen by the "type" extra: 2 selects album folders and any other value selects
 * music folders. onCreate builds the views, then initData binds the matching list to the adapter
 * and fetches page 1, and setListeners wires paging on scroll and folder taps. Each successful
 * fetch appends to the list the adapter shows and advances that kind's page counter, while
 * isLoadingNewList stops scroll events from starting overlapping requests. Tapping a folder sends
 * the codes to it and closes the screen; the plus image hands the same codes and type to
 * CreateFolderActivity.
 */
package com.valbetia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.adapter.FolderListAdapter;
import com.valbetia.bean.FolderInfo;
import com.valbetia.bean.FolderPageDataInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnFolderListInfo;
import com.valbetia.net.KukeNetworkManager;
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

/**
 * @ClassName: FolderListActivity.java
 * @Description: 文件夹列表页面
 */
public class FolderListActivity extends BaseActivity implements View.OnClickListener {
	private ValbeTiaApplication application;

	private Button backBtn;
	private KukeChineseTextView titleTV;
	private ImageView titleRightImg;
	private ImageView titleLikeImg;
	private KukeChineseTextView titleEditTV;
	private PullToRefreshListView folderListView;
	private ImageView createFolderImg;
	private FolderListAdapter mAdapter;

	private RelativeLayout requestFailLayout;
	private KukeChineseTextView retryBtn;
	private RelativeLayout loadingLayout;
	private SimpleDraweeView loadingImg;

	/**
	 * Code string read from the "codeList" extra and passed on unchanged to the add request and to
	 * CreateFolderActivity; it stays null when the extra is absent.
	 */
	private String codes;
	/**
	 * 2 means album folders, anything else music folders; it decides which list, counters and
	 * request every later step uses.
	 */
	private int type = 0;
	private List<FolderInfo> albumFolderList = new ArrayList<FolderInfo>();
	private List<FolderInfo> musicFolderList = new ArrayList<FolderInfo>();
	/**
	 * Next page to request, starting at 1; the total stays 0 until the first successful response,
	 * and the guards treat 0 as "not known yet".
	 */
	private int musicFolderCurrentPageNo = 1;
	private int musicFolderTotalPage = 0;
	private int albumFolderCurrentPageNo = 1;
	private int albumFolderTotalPage = 0;
	/**
	 * Set before a scroll-triggered request and cleared in both callbacks, so only one page
	 * request runs at a time.
	 */
	private boolean isLoadingNewList = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_folderlist);
		application = ValbeTiaApplication.getApplication();
		setupView();
		initData();
		setListeners();
		TCAgent.onPageStart(this, getClass().getName());
	}

	private void setupView() {
		backBtn = (Button) findViewById(R.id.include_back);
		titleTV = (KukeChineseTextView) findViewById(R.id.include_titlename);
		titleRightImg = (ImageView) findViewById(R.id.include_subscription);
		titleLikeImg = (ImageView) findViewById(R.id.include_garnerup);
		titleEditTV = (KukeChineseTextView) findViewById(R.id.include_editor);

		folderListView = (PullToRefreshListView) findViewById(R.id.folder_lv);
		createFolderImg = (ImageView) findViewById(R.id.folder_addtofolder);

		requestFailLayout = (RelativeLayout) findViewById(R.id.fail_layout);
		retryBtn = (KukeChineseTextView) findViewById(R.id.retry_btn);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		loadingImg = (SimpleDraweeView) findViewById(R.id.loading_img);

		titleRightImg.setVisibility(View.INVISIBLE);
		titleEditTV.setVisibility(View.INVISIBLE);
		titleLikeImg.setVisibility(View.INVISIBLE);
		// Shown right away so the loading animation covers the screen until the first response
		// hides it.
		showLoadingView();
	}
	
	private void initData() {
		titleTV.setText(getResources().getString(
				R.string.add_to_folder));
		Bundle bundle = getIntent().getExtras();

		if ((bundle != null) && (bundle.containsKey("codeList"))) {
			codes = bundle.getString("codeList");
		}
		if ((bundle != null) && (bundle.containsKey("type"))) {
			type = bundle.getInt("type");
			// Only type 2 binds the album list; any other value binds the music list, so the
			// adapter and the request always refer to the same list.
			if (2 == type) {
				mAdapter = new FolderListAdapter(this, albumFolderList);
				getAlbumFolderList();
			}else {
				mAdapter = new FolderListAdapter(this, musicFolderList);
				getMusicFolderList();
			}
		}
		folderListView.setAdapter(mAdapter);
	}

	private void setListeners() {
		backBtn.setOnClickListener(this);
		createFolderImg.setOnClickListener(this);
		// Pull gestures are turned off, so further pages load only through the scroll listener
		// below.
		folderListView.setMode(PullToRefreshBase.Mode.DISABLED);
		folderListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				boolean mLastItemVisible = false;
				// Fires when the visible rows come within 10 of the end, e.g. 30 items with first
				// 15 and 6 visible gives 21 >= 20.
				if ((totalItemCount > 0)
						&& (firstVisibleItem + visibleItemCount >= totalItemCount - 10)) {
					mLastItemVisible = true;
				}
				if (mLastItemVisible) {
					
					if (!isLoadingNewList) {
						if (2 != type) {
							// Requests the next page only while pages remain and there is more
							// than one page; e.g. total 3, current 2 loads page 2, while current 4
							// falls through to the end-of-list branch.
							if ((musicFolderCurrentPageNo <= musicFolderTotalPage)
									&& (musicFolderTotalPage > 1)) {
								isLoadingNewList = true;
								getMusicFolderList();
							} else if (musicFolderTotalPage > 0) {
								// Closes any refresh indicator after 1000 ms.
								folderListView.postDelayed(new Runnable() {

									@Override
									public void run() {
										folderListView.onRefreshComplete();
									}

								}, 1000);
								// The last-page toast shows only when the final row itself is in
								// view, not merely within the 10-row margin.
								if (firstVisibleItem + visibleItemCount >= totalItemCount) {
									ToastUtil.showShortToast(
											FolderListActivity.this,
											getResources()
													.getString(
															R.string.last_page));
								}
								isLoadingNewList = false;
							}
						}else {
							// Same paging rule as above, applied to the album counters.
							if ((albumFolderCurrentPageNo <= albumFolderTotalPage)
									&& (albumFolderTotalPage > 1)) {
								isLoadingNewList = true;
								getAlbumFolderList();
							} else if (albumFolderTotalPage > 0) {
								folderListView.postDelayed(new Runnable() {

									@Override
									public void run() {
										folderListView.onRefreshComplete();
									}

								}, 1000);
								if (firstVisibleItem + visibleItemCount >= totalItemCount) {
									ToastUtil.showShortToast(
											FolderListActivity.this,
											getResources()
													.getString(
															R.string.last_page));
								}
								isLoadingNewList = false;
							}
						}
					}
				}
			}
		});
		folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Shifts the click position down by one before indexing the backing list, so the
				// first folder row maps to index 0.
				position = position - 1;
				if (2 == type) {
					addToFolder(albumFolderList.get(position));
				}else {
					addToFolder(musicFolderList.get(position));
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.include_back:
			finish();
			break;
		case R.id.folder_addtofolder:
			createFolderWithCodes();
			break;
		default:
			break;
		}
	}
	
	private void createFolderWithCodes() {
		Intent intent = new Intent(this,CreateFolderActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("codeList", codes);
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1 from CreateFolderActivity backs out of this screen as well.
		if (resultCode == 1) {
			onBackPressed();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 获取专辑文件夹中的列表
	private void getAlbumFolderList() {
		// Stops without a request once the page counter passes the stored total. The total
		// starts at 0, so the first call always passes.
		if ((albumFolderTotalPage > 0) && (albumFolderCurrentPageNo > albumFolderTotalPage)) {
			isLoadingNewList = false;
			folderListView.onRefreshComplete();
			return;
		}
		// Without a signed-in uid no request is sent, the loading view stays up and
		// isLoadingNewList is left unchanged.
		if ((application.userInfo != null)
				&& (!StringUtil
						.isEmpty(application.userInfo.getUid()))) {
			
			KukeNetworkManager.getAlbumFolderList(application.userInfo.getUid(), 
					application.userInfo.getSsoid(), 2, albumFolderCurrentPageNo, "createTime", 0, 
					new Callback<ReturnFolderListInfo>() {

				@Override
				public void onResponse(
						Call<ReturnFolderListInfo> call,
						Response<ReturnFolderListInfo> response) {
					// The flag and refresh state are reset before the body is checked, so a null
					// body still lets the next scroll try again.
					isLoadingNewList = false;
					folderListView.onRefreshComplete();
					hideLoadingView();
					ReturnFolderListInfo returnFolderListInfo = response
							.body();
					if (returnFolderListInfo == null) {
						ToastUtil.showRequestErrorToast(FolderListActivity.this);
						return;
					}
					if (returnFolderListInfo.isFlag()) {
						FolderPageDataInfo folderPageDataInfo = returnFolderListInfo
								.getData();
						albumFolderTotalPage = folderPageDataInfo
								.getTotalPage();

						// Page 1 replaces the list instead of appending to it, so a retry after a
						// first-page failure starts clean.
						if (albumFolderCurrentPageNo == 1) {
							albumFolderList.clear();
						}
						// The counter moves forward only after a successful page, so a failed page
						// is requested again on the next scroll.
						albumFolderCurrentPageNo++;
						albumFolderList.addAll(folderPageDataInfo.getResultList());
						mAdapter.setInfos(albumFolderList);
					} else {
						// A NOMALLOGIN code opens LoginActivity; any other failure code shows the
						// server message.
						if (returnFolderListInfo.getCode().equals(
								"NOMALLOGIN")) {
							startActivity(new Intent(
									FolderListActivity.this,
									LoginActivity.class));
						} else {
							ToastUtil.showShortToast(
									FolderListActivity.this,
									returnFolderListInfo.getMsg());
						}
					}
				}

				@Override
				public void onFailure(Call<ReturnFolderListInfo> call, Throwable t) {
					isLoadingNewList = false;
					folderListView.onRefreshComplete();
					// The full-screen retry view appears only when page 1 fails; a later page
					// failure keeps the rows already shown.
					if (albumFolderCurrentPageNo == 1) {
						showFailView(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getAlbumFolderList();
							}
						});
					}
				}

			});
		}
	}

	// 获取声音文件夹中的列表
	private void getMusicFolderList() {
		// Same end-of-pages guard as the album fetch: it stops once the counter passes a known
		// total.
		if ((musicFolderTotalPage > 0) && (musicFolderCurrentPageNo > musicFolderTotalPage)) {
			folderListView.onRefreshComplete();
			isLoadingNewList = false;
			return;
		}

		if ((application.userInfo != null)
				&& (!StringUtil
						.isEmpty(application.userInfo.getUid()))) {
			
			KukeNetworkManager.getMusicFolderList(application.userInfo.getUid(), 
					application.userInfo.getSsoid(), musicFolderCurrentPageNo, 
					"createTime", 0, new Callback<ReturnFolderListInfo>() {

				@Override
				public void onResponse(
						Call<ReturnFolderListInfo> call,
						Response<ReturnFolderListInfo> response) {
					isLoadingNewList = false;
					folderListView.onRefreshComplete();
					hideLoadingView();
					ReturnFolderListInfo returnFolderListInfo = response
							.body();
					if (returnFolderListInfo == null) {
						ToastUtil.showRequestErrorToast(FolderListActivity.this);
						return;
					}
					if (returnFolderListInfo.isFlag()) {
						FolderPageDataInfo folderPageDataInfo = returnFolderListInfo
								.getData();
						musicFolderTotalPage = folderPageDataInfo
								.getTotalPage();

						if (musicFolderCurrentPageNo == 1) {
							musicFolderList.clear();
						}
						musicFolderCurrentPageNo++;
						musicFolderList.addAll(folderPageDataInfo.getResultList());
						mAdapter.setInfos(musicFolderList);
					} else {
						if (returnFolderListInfo.getCode().equals(
								"NOMALLOGIN")) {
							startActivity(new Intent(
									FolderListActivity.this,
									LoginActivity.class));
						} else {
							ToastUtil.showShortToast(
									FolderListActivity.this,
									returnFolderListInfo.getMsg());
						}
					}
				}

				@Override
				public void onFailure(Call<ReturnFolderListInfo> call, Throwable t) {
					isLoadingNewList = false;
					folderListView.onRefreshComplete();
					if (musicFolderCurrentPageNo == 1) {
						showFailView(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getMusicFolderList();
							}
						});
					}
				}

			});
		}
	}

	// 添加到文件夹网络请求
	private void addToFolder(FolderInfo folderInfo) {
		if ((application.userInfo != null)
				&& (!StringUtil
						.isEmpty(application.userInfo.getUid()))) {

			// Sends the chosen folder id with the code string; the response decides the toast and
			// whether the screen closes.
			KukeNetworkManager.addToFolder(application.userInfo.getUid(), 
					application.userInfo.getSsoid(), folderInfo.getId(), codes, 
					new Callback<ReturnCreateFolderInfo>() {

				@Override
				public void onResponse(Call<ReturnCreateFolderInfo> call,
						Response<ReturnCreateFolderInfo> response) {
					ReturnCreateFolderInfo returnCreateFolderInfo = response
							.body();
					if (returnCreateFolderInfo == null) {
						ToastUtil.showShortToast(
								FolderListActivity.this,
								getResources().getString(
										R.string.add_fail));
					} else {
						if (returnCreateFolderInfo.isFlag()) {
							ToastUtil
									.showShortToast(
											FolderListActivity.this,
											getResources()
													.getString(
															R.string.add_success));
						} else {
							if ("NOMALLOGIN".equals(returnCreateFolderInfo
									.getCode())) {
								startActivity(new Intent(
										FolderListActivity.this,
										LoginActivity.class));
								// Returning here skips finish, so this screen stays under the
								// login screen.
								return;
							}
							ToastUtil.showShortToast(
									FolderListActivity.this,
									returnCreateFolderInfo.getMsg());
						}
					}
					// Closes the screen after both success and a server-side refusal, once the
					// message toast has been shown.
					finish();
				}

				@Override
				public void onFailure(Call<ReturnCreateFolderInfo> call, Throwable t) {
					// A transport failure also closes the screen, after a failure toast.
					ToastUtil.showShortToast(FolderListActivity.this,
							getResources().getString(R.string.add_fail));
					finish();
				}

			});
		}
	}

	public void showLoadingView() {
		hideFailView();
		// The controller is rebuilt only when the layout changes from hidden to shown, so repeated
		// calls do not restart the animation.
		if (loadingLayout.getVisibility() != View.VISIBLE) {
			loadingLayout.setVisibility(View.VISIBLE);
			DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
					.setAutoPlayAnimations(true)
					.setUri(Uri.parse("res://" + getPackageName() + "/2130903109")).build();
			loadingImg.setController(mDraweeController);
		}
	}

	public void hideLoadingView() {
		if (loadingLayout.getVisibility() == View.VISIBLE) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	public void showFailView(final View.OnClickListener listener) {
		hideLoadingView();
		// The retry listener is set only when the fail view turns visible, so repeated failures do
		// not replace it.
		if (requestFailLayout.getVisibility() != View.VISIBLE) {
			requestFailLayout.setVisibility(View.VISIBLE);
			retryBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(retryBtn);
					}
					// The caller's retry runs first, then the fail view is swapped for the loading
					// view until the new response arrives.
					hideFailView();
					showLoadingView();
				}
			});
		}
	}

	public void hideFailView() {
		if (requestFailLayout.getVisibility() == View.VISIBLE) {
			requestFailLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Ends the analytics page view that onCreate started.
		TCAgent.onPageEnd(this, getClass().getName());
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported in pairs to the analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
