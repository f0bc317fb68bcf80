/*
 * Runs the search screen: the user types a query, picks one of four result categories (tracks,
 * albums, musicians, FM), and KukeManager answers asynchronously into loadView. loadView fills the
 * list for that category and binds its adapter to a pull-to-refresh list. Paging works through
 * loading(), which advances currentStart by 20 and repeats the query; results are appended
 * whenever currentStart is not "0". Tapping a track looks up its album, queues the track in the
 * play list database and opens the player, while the other categories open detail screens. A
 * download chain (checkIsSpoken, getCateWorkDetails, a login, organisation or purchase dialog,
 * then checkDownload or payment, then getDownloadPath) stores album data in downloadAlbumInfo,
 * which getDownloadPath later reads, so the album lookup must finish first. The collect, cancel
 * and check methods set currentMusicIsCollected and refresh the track adapter.
 */
package com.valbetia.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeLoaderManager.MyAsyncLoaderCallBack;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.CateDetailInfo;
import com.valbetia.data.FMInfo;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.MusicianInfo;
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.OrderInfo;
import com.valbetia.data.OrgDownloadInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.mediaplayer.PlayerListHelper;
import com.valbetia.ui.adapter.SearchResultAlbumListViewAdapter;
import com.valbetia.ui.adapter.SearchResultFMListAdapter;
import com.valbetia.ui.adapter.SearchResultMusicListAdapter;
import com.valbetia.ui.adapter.SearchResultMusicanListAdapter;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.ui.widget.KukeBottomBar.onKKBarClickListener;
import com.valbetia.ui.widget.PullToRefreshListView;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.DialogUtils.DialogOnClickListener;
import com.valbetia.utils.DialogUtils.Dialog_Org_Listener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements OnKeyListener so that Enter in the search box starts a search, and DataLoading so
 * that the pull-to-refresh list can call loading() to fetch the next page.
 */
public class SearchActivity extends BaseActivity implements View.OnKeyListener,
		PullToRefreshListView.DataLoading {

	private static String tag = "SearchActivity";

	private KukeBottomBar bottomBar;

	// 全局搜索
	private RelativeLayout search;

	// 搜索文本框
	private EditText searchEditText;

	// 搜索类型
	private final int SEARCH_BY_MUSIC = 0;
	/**
	 * These category codes are also the type passed to KukeManager.searchFunction and the value
	 * kept in lastFocusedID, so every switch in this class depends on them; SEARCH_BY_MUSIC is 0,
	 * which matches the starting value of lastFocusedID.
	 */
	private final int SEARCH_BY_ALBUM = 1;
	private final int SEARCH_BY_MUSICIAN = 2;
	private final int SEARCH_BY_FM = 3;

	// 单曲
	private Button musicSearch;
	// 专辑
	private Button albumSearch;
	// 艺术家
	private Button musicianSearch;
	// FM
	private Button fmSearch;

	/**
	 * Shown in place of the result list when the server answers without a "list" entry.
	 */
	private TextView search_result_null;
	// 搜索结果集合
	private PullToRefreshListView searchResultListView;
	// 单曲
	private SearchResultMusicListAdapter musicResultAdapter;
	// 专辑
	private SearchResultAlbumListViewAdapter albumResultAdapter;

	/**
	 * Built in getMusicAlbum from the album details and passed to PlayActivity under the key
	 * "albumInfo".
	 */
	private AlbumInfo albumInfo;
	private final int ALBUM_INFO = 0;
	// 艺术家
	private SearchResultMusicanListAdapter searchResultMusicianAdapter;
	// FM
	private SearchResultFMListAdapter searchResultFMAdapter;
	// 搜索得到的结果集
	private List<MusicInfo> searchMusicResultList = new ArrayList<MusicInfo>();
	/**
	 * setupView hands each result list to its adapter, and loadView fills that same list object in
	 * place; the first page clears it and later pages append to it.
	 */
	private List<AlbumInfo> searchResultAlbumList = new ArrayList<AlbumInfo>();
	private List<MusicianInfo> searchResultMusicianList = new ArrayList<MusicianInfo>();
	private List<FMInfo> searchResultFMList = new ArrayList<FMInfo>();
	// 搜索类型
	private int lastFocusedID = 0;
	// 当前播放的页面
	public int currentPlayPosition = -1;
	// 当前选择的页面
	public int currentShowPosition = -1;
	// 当前所在的第几页
	private String currentStart = "0";
	// 结果总条数
	private String resultCount = "0";
	private String searchText = null;
	private String pageSize = "1000";
	// 下载信息
	private KukeLoaderManager getDownloadPath;
	private KukeLoaderManager getAlbumInfo;
	private KukeLoaderManager collectMusic;
	private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
	// 下载全部音乐专辑的信息，包括专辑信息和所有单曲信息
	public DownloadAlbumInfo downloadAlbumInfo;
	// 当前点击的音乐是否已经收藏
	public boolean currentMusicIsCollected = false;

	/**
	 * setContentView must run before setupView, because setupView looks up every widget with
	 * findViewById.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_page);
		init();
		initBottomBar();
		setupView();
	}

	private void init() {

	}

	/**
	 * The left bottom-bar button closes the screen; the right button has no action here.
	 */
	private void initBottomBar() {
		bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);
		bottomBar.setOnKKBarClickListener(new onKKBarClickListener() {
			@Override
			public void onRightButtonClick(View rightButton) {

			}

			@Override
			public void onLeftButtonClick(View leftButton) {
				finish();
			}
		});
	}

	/**
	 * Looks up the widgets, creates one adapter per category over the shared lists, wires the
	 * listeners, and runs a search at once when the launching intent carries a query.
	 */
	private void setupView() {
		bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);
		search = (RelativeLayout) findViewById(R.id.search_btn);
		searchEditText = (EditText) findViewById(R.id.search_name_edit_text);
		musicSearch = (Button) findViewById(R.id.search_single_music_btn);
		albumSearch = (Button) findViewById(R.id.search_album_btn);
		musicianSearch = (Button) findViewById(R.id.search_musiciams_btn);
		fmSearch = (Button) findViewById(R.id.search_fm_btn);

		searchResultListView = (PullToRefreshListView) findViewById(R.id.search_result_listview);

		search_result_null = (TextView) findViewById(R.id.search_result_null);

		// The track button starts highlighted because lastFocusedID starts at SEARCH_BY_MUSIC;
		// removeLastFocused then resets the right button on the first category change.
		musicSearch.setBackgroundColor(getResources().getColor(
				R.color.common_content_blue));
		searchEditText.setOnKeyListener(this);

		musicResultAdapter = new SearchResultMusicListAdapter(this,
				searchMusicResultList);

		albumResultAdapter = new SearchResultAlbumListViewAdapter(this,
				searchResultAlbumList);

		searchResultMusicianAdapter = new SearchResultMusicanListAdapter(this,
				searchResultMusicianList);

		searchResultFMAdapter = new SearchResultFMListAdapter(this,
				searchResultFMList);
		musicSearch.setOnClickListener(onClickListener);
		albumSearch.setOnClickListener(onClickListener);
		musicianSearch.setOnClickListener(onClickListener);
		fmSearch.setOnClickListener(onClickListener);
		search.setOnClickListener(onClickListener);
		searchResultListView.setOnItemClickListener(onResultItemClickListener);
		searchResultListView.setDataLoading(this);

		// This local variable hides the field of the same name. search() reads the query from the
		// edit text, so the text is set there first and a track search (type 0) is then run.
		String searchText = getIntent().getStringExtra("searchContent");
		if (!searchText.isEmpty()) {
			searchEditText.setText(searchText);
			search(0);
		}
	}

	/**
	 * lastFocusedID picks which result list the clicked position indexes. It is therefore assumed
	 * to match the adapter currently on screen, which showMusicSearchResultListView keeps true
	 * through changeButtonColor.
	 */
	private AdapterView.OnItemClickListener onResultItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			switch (lastFocusedID) {
			// Track playback needs both a logged-in user and a valid play status; either failure
			// shows a dialog and stops before any network call.
			case SEARCH_BY_MUSIC:
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
					return;
				}
				if (!AuthTools.checkPlayStatus()) {
					showPlayStatusFailDialog(getResources().getString(
							R.string.play_status_fail));
					return;
				}
				getMusicAlbum(searchMusicResultList.get(position));
				break;
			// Albums open AlbumInfoActivity with the serialised AlbumInfo under "albumInfo", the
			// same key getMusicAlbum uses for PlayActivity.
			case SEARCH_BY_ALBUM:
				bundle.putSerializable("albumInfo",
						searchResultAlbumList.get(position));
				intent.setClass(SearchActivity.this, AlbumInfoActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			// Musicians open MusicLibraryActivity with type "musician", fragmentType 1 and the
			// serialised MusicianInfo.
			case SEARCH_BY_MUSICIAN:
				bundle.putString("type", "musician");
				bundle.putInt("fragmentType", 1);
				bundle.putSerializable("musicianInfo",
						searchResultMusicianList.get(position));
				Intent mIntent = new Intent(SearchActivity.this,
						MusicLibraryActivity.class);
				mIntent.putExtras(bundle);
				startActivity(mIntent);
				break;
			// FM entries pass only their id to FMContentActivity.
			case SEARCH_BY_FM:
				bundle.putString("id", searchResultFMList.get(position)
						.getId());
				intent.setClass(SearchActivity.this, FMContentActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Every click first shows the list and hides the empty-result text. The category buttons
	 * always move the highlight, but they search only when the box has text. The search button
	 * instead shows a prompt when the box is empty.
	 */
	public View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			searchResultListView.setVisibility(View.VISIBLE);
			search_result_null.setVisibility(View.GONE);
			switch (v.getId()) {
			case R.id.search_btn:
				if (!searchEditText.getText().toString().equals("")) {
					search(lastFocusedID);
				} else {
					DialogUtils.info(SearchActivity.this, "请输入搜索内容", true);
				}
				break;
			case R.id.search_single_music_btn:
				changeButtonColor(SEARCH_BY_MUSIC);
				if (!searchEditText.getText().toString().equals("")) {
					search(SEARCH_BY_MUSIC);
				}
				break;
			case R.id.search_album_btn:
				changeButtonColor(SEARCH_BY_ALBUM);
				if (!searchEditText.getText().toString().equals("")) {
					search(SEARCH_BY_ALBUM);
				}
				break;
			case R.id.search_musiciams_btn:
				changeButtonColor(SEARCH_BY_MUSICIAN);
				if (!searchEditText.getText().toString().equals("")) {
					search(SEARCH_BY_MUSICIAN);
				}
				break;
			case R.id.search_fm_btn:
				changeButtonColor(SEARCH_BY_FM);
				if (!searchEditText.getText().toString().equals("")) {
					search(SEARCH_BY_FM);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Enter on key-down searches in the current category. Returning false leaves the key event to
	 * the edit text's normal handling.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& event.getAction() == KeyEvent.ACTION_DOWN) { // enter
			search(lastFocusedID);
		}
		return false;
	}

	/***
	 * 搜索功能
	 * */
	private void search(int type) {
		// Resetting currentStart to "0" makes loadView clear the category list instead of
		// appending. The callback captures the requested type, so a late answer still fills the
		// category it was asked for, even if the user has switched since. Params are {query,
		// start}.
		final int currrentSearchType = type;
		currentStart = "0";
		String[] params = new String[] {
				String.valueOf(searchEditText.getText()), currentStart, };
		MyAsyncLoaderCallBack callBack = new MyAsyncLoaderCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void refereshView(ResultInfo object) {
				Map<String, Object> result = (Map<String, Object>) object
						.getObject();
				loadView(result, currrentSearchType);
			}
		};
		KukeManager.searchFunction(this, params, callBack, type);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}

	/**
	 * 搜索功能,带翻页功能
	 * */
	@SuppressWarnings("unchecked")
	private void search(int type, String currentPager) {
		// Paging variant: it leaves currentStart alone because loading() has already advanced it,
		// so loadView sees a non-zero start and appends this page to the existing list.
		final int currrentSearchType = type;

		String[] params = new String[] { String.valueOf(searchEditText.getText()), currentPager, };
		MyAsyncLoaderCallBack callBack = new MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo object) {
				Map<String, Object> result = (Map<String, Object>) object
						.getObject();
				loadView(result, currrentSearchType);
			}
		};
		KukeManager.searchFunction(this, params, callBack, type);
		// The keyboard is hidden after the request is sent, so results are not covered by the soft
		// input.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

	}

	/***
	 * 获取搜索结果
	 */
	@SuppressWarnings("unchecked")
	private void loadView(Map<String, Object> result, int currentSearchType) {
		// Handles three cases: a result with "list" fills the category; a result without "list"
		// clears all four lists and shows the empty text; a null result is reported as a network
		// failure.
		if (result != null && result.get("list") != null) {
			// totalSize arrives as a String. When it is above 20 the paging footer is added, so
			// "45" adds it and "12" removes it; checkPaging may hide it again later once the
			// remaining count drops.
			resultCount = (String) result.get("totalSize");
			// 判断分页
			if (Integer.valueOf(resultCount) > 20) {
				searchResultListView.addFooterViewLayout();
			} else {
				searchResultListView.dismissFooterView();
			}
			// Only the list for the requested category changes, and it is cleared only for the
			// first page, when currentStart is "0".
			if (currentSearchType == SEARCH_BY_MUSIC) {
				// 加载单曲
				if (currentStart.equals("0"))
					searchMusicResultList.clear();
				List<MusicInfo> list = (List<MusicInfo>) result.get("list");
				for (int i = 0; i < list.size(); i++) {
					searchMusicResultList.add(list.get(i));
				}
			} else if (currentSearchType == SEARCH_BY_ALBUM) {
				// 加载专辑
				if (currentStart.equals("0"))
					searchResultAlbumList.clear();
				List<AlbumInfo> list = (List<AlbumInfo>) result.get("list");
				for (int i = 0; i < list.size(); i++) {
					AlbumInfo albumInfo = list.get(i);
					// The cover URL is the image base, the first character of the item code, a
					// slash, then the code plus ".gif"; item code "ABC1" gives base +
					// "A/ABC1.gif". substring(0, 1) needs a non-empty item code.
					albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH
							+ albumInfo.getItemCode().substring(0, 1)
							+ "/"
							+ albumInfo.getItemCode() + ".gif");
					searchResultAlbumList.add(list.get(i));
				}

			} else if (currentSearchType == SEARCH_BY_MUSICIAN) {
				// 加载艺术家
				if (currentStart.equals("0"))
					searchResultMusicianList.clear();
				List<MusicianInfo> list = (List<MusicianInfo>) result
						.get("list");

				for (int i = 0; i < list.size(); i++) {
					searchResultMusicianList.add(list.get(i));
				}
			} else if (currentSearchType == SEARCH_BY_FM) {
				// 加载FM
				if (currentStart.equals("0"))
					searchResultFMList.clear();
				List<FMInfo> list = (List<FMInfo>) result.get("list");
				for (int i = 0; i < list.size(); i++) {
					searchResultFMList.add(list.get(i));
				}
			}
			// Binding the adapter also moves the highlight and updates the paging footer through
			// changeButtonColor and checkPaging.
			showMusicSearchResultListView(currentSearchType);
		} else if (result != null && result.get("list") == null) {
			searchResultListView.setVisibility(View.GONE);
			searchMusicResultList.clear();
			searchResultAlbumList.clear();
			searchResultMusicianList.clear();
			searchResultFMList.clear();
			search_result_null.setVisibility(View.VISIBLE);
		} else {
			DialogUtils.info(this, "网络连接失败", true);
		}
	}

	/**
	 * 显示搜索结果
	 * 
	 * @param type
	 *            搜索类型
	 * */
	private void showMusicSearchResultListView(int type) {
		// The adapter is set again on every load, so switching categories swaps the list contents.
		// The selection goes to currentStart - 1: after loading() moves the start to 20, row 19,
		// the last row of the previous page, is selected, so the view stays where paging began.
		switch (type) {
		case SEARCH_BY_MUSIC:
			searchResultListView.setAdapter(musicResultAdapter);
			searchResultListView
					.setSelection(Integer.valueOf(currentStart) - 1);
			musicResultAdapter.setData(searchMusicResultList);
			musicResultAdapter.notifyDataSetChanged();
			break;
		case SEARCH_BY_ALBUM:
			searchResultListView.setAdapter(albumResultAdapter);
			searchResultListView
					.setSelection(Integer.valueOf(currentStart) - 1);
			albumResultAdapter.setData(searchResultAlbumList);
			albumResultAdapter.notifyDataSetChanged();
			break;
		case SEARCH_BY_MUSICIAN:
			searchResultListView.setAdapter(searchResultMusicianAdapter);
			searchResultListView
					.setSelection(Integer.valueOf(currentStart) - 1);
			searchResultMusicianAdapter.setData(searchResultMusicianList);
			searchResultMusicianAdapter.notifyDataSetChanged();
			break;
		case SEARCH_BY_FM:
			searchResultListView.setAdapter(searchResultFMAdapter);
			searchResultListView
					.setSelection(Integer.valueOf(currentStart) - 1);
			searchResultFMAdapter.setData(searchResultFMList);
			searchResultFMAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Keeps the highlighted button in step with the category actually displayed, then closes
		// the refresh state and decides on the footer.
		changeButtonColor(type);
		checkPaging();
	}

	/**
	 * removeLastFocused reads the old lastFocusedID, so it has to run before the new position is
	 * stored at the end of this method.
	 */
	private void changeButtonColor(int position) {
		removeLastFocused();
		switch (position) {
		case SEARCH_BY_MUSIC:
			musicSearch.setBackgroundColor(getResources().getColor(
					R.color.common_content_blue));
			break;
		case SEARCH_BY_ALBUM:
			albumSearch.setBackgroundColor(getResources().getColor(
					R.color.common_content_blue));
			break;
		case SEARCH_BY_MUSICIAN:
			musicianSearch.setBackgroundColor(getResources().getColor(
					R.color.common_content_blue));
			break;
		case SEARCH_BY_FM:
			fmSearch.setBackgroundColor(getResources().getColor(
					R.color.common_content_blue));
			break;
		default:
			break;
		}
		lastFocusedID = position;
	}

	/**
	 * Returns the previously active category button to the normal colour; the active colour is
	 * applied by changeButtonColor.
	 */
	private void removeLastFocused() {
		switch (lastFocusedID) {
		case SEARCH_BY_MUSIC:
			musicSearch.setBackgroundColor(getResources().getColor(
					R.color.common_blue));
			break;
		case SEARCH_BY_ALBUM:
			albumSearch.setBackgroundColor(getResources().getColor(
					R.color.common_blue));
			break;
		case SEARCH_BY_MUSICIAN:
			musicianSearch.setBackgroundColor(getResources().getColor(
					R.color.common_blue));
			break;
		case SEARCH_BY_FM:
			fmSearch.setBackgroundColor(getResources().getColor(
					R.color.common_blue));
			break;
		default:
			break;
		}
	}

	/**
	 * close() ends the pull-to-refresh loading state. The footer is hidden once 20 or fewer
	 * results remain past the current start: total 45 with start 20 leaves 25 and keeps it, while
	 * start 40 leaves 5 and hides it.
	 */
	private void checkPaging() {
		searchResultListView.close();
		if (Integer.valueOf(resultCount)
				- Integer.valueOf(Integer.valueOf(currentStart)) <= 20) {
			searchResultListView.dismissFooterView();
		}
	}

	/**
	 * currentStart advances by 20 before the request ("0" to "20" to "40"), which makes loadView
	 * append and makes checkPaging measure what remains from the new start.
	 */
	@Override
	public void loading() {
		currentStart = String.valueOf(Integer.valueOf(currentStart) + 20);
		if (searchEditText.getText().toString() != null
				&& !searchEditText.getText().toString().equals("")) {
			search(lastFocusedID, currentStart);
		}

	}

	/**
	 * Opens the account centre through the base class's launchActivity.
	 */
	@Override
	public void onLeft() {
		Intent intent = new Intent();
		intent.setClass(this, AccountCenterActivity.class);
		launchActivity(intent, true);
	}

	/**
	 * Opens the play list screen with nowPlayingIndex 0.
	 */
	@Override
	public void onRight() {
		Intent intent = new Intent();
		intent.setClass(this, PlayListActivity.class);
		intent.putExtra("nowPlayingIndex", 0);
		launchActivity(intent, false);
	}

	/**
	 * The left dialog button opens LoginActivity; the right button has no action here.
	 */
	public void showLoginDialog() {
		DialogUtils.showDialog(SearchActivity.this, getResources().getString(
				R.string.login_toast), DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false,
				new DialogOnClickListener() {

					@Override
					public void OnDialogRightButtonClick(View v) {
					}

					@Override
					public void OnDialogLeftButtonClick(View v) {
						Intent intent = new Intent();
						intent.setClass(SearchActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				});
	}

	/**
	 * 收藏单曲
	 * 
	 * @param info
	 */
	public void collect(MusicInfo info) {
		// Params are the literal "2", the track's lCode, the uid stored in the "user_info"
		// preferences (empty when absent), and a description built from the collect string, the
		// description and the track description.
		String[] params = new String[] {
				"2",
				info.getlCode(),
				application.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString(
						"uid", ""),
				getResources().getString(R.string.collect_music)
						+ info.getDescription() + info.getTrackDesc() };
		collectMusic = KukeManager.collectAlbum(this, params,
				new MyAsyncLoaderCallBack() {

					@SuppressWarnings("unchecked")
					@Override
					public void refereshView(ResultInfo object) {
						// A failed call or an empty payload ends with the internet-error message
						// and leaves the collected flag unchanged.
						if (!object.isSuccess() || object.getObject() == null) {
							DialogUtils.info(SearchActivity.this,
									getResources().getString(
											R.string.internet_error), false);
							return;
						}
						Map<String, String> result = (Map<String, String>) object
								.getObject();

						// State "ok" marks the track as collected and redraws the list. State
						// "fail" with alter "ok" means the track was already collected; any other
						// fail is reported as a failure. Other states show nothing.
						if (result.containsKey("state")
								&& result.get("state").equals("ok")) {
							Toast.makeText(
									SearchActivity.this,
									getResources().getString(
											R.string.collect_success),
									Toast.LENGTH_SHORT).show();

							currentMusicIsCollected = true;
							musicResultAdapter.notifyDataSetChanged();
						}
						// 已经被收藏,重复了
						else if (result.containsKey("state")
								&& result.get("state").equals("fail")) {
							if (result.containsKey("alter")
									&& result.get("alter").equals("ok")) {
								DialogUtils
										.info(SearchActivity.this,
												getResources()
														.getString(
																R.string.already_collected),
												false);
							} else {
								DialogUtils
										.info(SearchActivity.this,
												getResources()
														.getString(
																R.string.collect_fail),
												false);
							}
						}
					}
				});
	}

	/**
	 * 展示选择机构登录或者收费的提示框
	 */
	private void showOrgDialog(final MusicInfo music) {
		// person() checks the personal login and then goes to checkDownload; confirm() tries an
		// organisation login with the entered credentials; cancel does nothing.
		DialogUtils.showOrgDialog(SearchActivity.this,
				new Dialog_Org_Listener() {

					@Override
					public void person() {
						if (!AuthTools.checkLogin()) {
							showLoginDialog();
						} else {
							checkDownload(music);
						}
					}

					@Override
					public void confirm(String account, String password) {
						orgLogin(music, account, password);
					}

					@Override
					public void cancel() {
					}
				});
	}

	/**
	 * 选择个人收费的提示框
	 */
	private void showPersonDialog(final MusicInfo musicInfo) {
		// The message puts the number 3 between two strings, which matches the "3" later set as
		// the price. Dialog type 4 and the flag are passed through to DialogUtils unchanged.
		DialogUtils.showDialog(SearchActivity.this,
				getResources().getString(R.string.person_content_1) + 3
						+ getResources().getString(R.string.person_content_2),
				4, false,
				new DialogOnClickListener() {

					@Override
					public void OnDialogRightButtonClick(View v) {
					}

					@Override
					public void OnDialogLeftButtonClick(View v) {

						// Builds a one-item order for this track. The item name falls back from
						// name to track description to description, and stays null if all three
						// are empty. It then opens OrderCreateActivity with request code 3, which
						// onActivityResult handles.
						MyOrderInfo myOrderInfo = new MyOrderInfo();
						OrderInfo info = new OrderInfo();

						String url = URLConstant.MUSICLIBRARYALBUMIMAGEPATH
								+ musicInfo.getItemCode().substring(0, 1) + "/"
								+ musicInfo.getItemCode() + ".gif";
						info.setChannelId(405);
						info.setItemUrl(url);
						String name = null;
						if (!TextUtils.isEmpty(musicInfo.getName())) {
							name = musicInfo.getName();
						} else if (!TextUtils.isEmpty(musicInfo.getTrackDesc())) {
							name = musicInfo.getTrackDesc();
						} else if (!TextUtils.isEmpty(musicInfo
								.getDescription())) {
							name = musicInfo.getDescription();
						}

						info.setItemName(name);
						info.setProPrice("3");
						info.setName(getResources().getString(
								R.string.music_download));
						info.setProImage(url);
						info.setItemImage(url);
						info.setId(musicInfo.getlCode());

						List<OrderInfo> infos = new ArrayList<OrderInfo>();
						infos.add(info);
						myOrderInfo.setInfos(infos);
						myOrderInfo.setBillType(6);

						Intent intent = new Intent(SearchActivity.this,
								OrderCreateActivity.class).putExtra("type",
								OrderPayActivity.DOWNLOADMUSIC).putExtra(
								"order", myOrderInfo);
						startActivityForResult(intent, 3);

					}
				});
	}

	/**
	 * 先判断下单曲是否已经被下载
	 * 
	 * @param info
	 */
	private void checkDownload(final MusicInfo info) {
		// The second param is left empty. "SUCCESS" goes straight to the download path; "FAILED"
		// and any other answer show the purchase dialog.
		String[] params = new String[] { info.getlCode(), "", };
		KukeManager.userDownload(this, params, new MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo object) {
				if (!object.isSuccess() || object.getObject() == null) {
					DialogUtils.info(SearchActivity.this, getResources()
							.getString(R.string.internet_error), false);
					return;
				}
				String result = (String) object.getObject();
				if (result.equals("FAILED")) {
					showPersonDialog(info);
				} else if (result.equals("SUCCESS")) {
					// 获取下载路径
					getDownloadPath(info);

				} else {
					showPersonDialog(info);
				}
			}
		});
	}

	/**
	 * 获取单曲下载地址
	 * */
	public void getDownloadPath(final MusicInfo info) {
		// Requires downloadAlbumInfo, which getCateWorkDetails sets; its label id and item code
		// form the request together with the track's lCode.
		String[] params = new String[] {
				downloadAlbumInfo.getAlbumInfo().getLabelid(),
				downloadAlbumInfo.getAlbumInfo().getItemCode(), info.getlCode() };
		KukeManager.getDownloadPath(this, params, new MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo object) {
				if (!object.isSuccess() || object.getObject() == null) {
					DialogUtils.info(SearchActivity.this, getResources()
							.getString(R.string.internet_error), false);
					return;

				}
				// The returned string is stored as the isrc both on the requested track and on
				// each album-list track with the same lCode, so the album copy handed to the
				// download queue carries it too.
				String result = (String) object.getObject();
				info.setIsrc(result);
				// 同步更新专辑单曲列表中对应单曲的isrc
				for (MusicInfo in : downloadAlbumInfo.getMusicInfoList()) {
					if (in.getlCode() != null
							&& in.getlCode().equals(info.getlCode())) {
						in.setIsrc(result);
					}
				}
				downloadManager.addDownloadList(downloadAlbumInfo, info);
			}
		});
	}

	/**
	 * 机构登录
	 * */
	public void orgLogin(final MusicInfo music, String account, String password) {

		// Params are the organisation SSO id, the track lCode, the literal "52", then the account
		// and password typed in the dialog.
		String[] params = new String[] { AuthTools.GetSSOIDORG(),
				music.getlCode(), "52", account, password };

		KukeManager.OrgDownLoad(this, params,
				new MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object == null || !object.isSuccess()) {
							DialogUtils.info(SearchActivity.this, getResources()
									.getString(R.string.internet_error), false);
							return;
						}
						OrgDownloadInfo org = (OrgDownloadInfo) object
								.getObject();
						// A successful organisation login skips the purchase dialog and goes
						// straight to getDownloadPath; any other result only shows a toast.
						if (org.getResult().equals("success")) {
							// 单曲直接下载
							getDownloadPath(music);
						} else {
							CommonUtils.showToast(SearchActivity.this,
									"机构登录失败,请检查账户或选择个人购买");
						}
					}

				});

	}

	/**
	 * 获取版权数据，目前只用于判断是否下载和判断是否有拥有下载权限
	 * 
	 * @param music
	 */
	private void getCateWorkDetails(final MusicInfo music) {
		// Only the first slot, the item code, is filled; the other two stay null. The callback
		// copies the album fields into a new AlbumInfo and builds a display list of tracks with CD
		// and work header rows, then picks the next dialog.
		String[] params = new String[3];
		params[0] = music.getItemCode();
		KukeManager.getCateWorkDetails(this, params,
				new MyAsyncLoaderCallBack() {
					@SuppressWarnings("unchecked")
					@Override
					public void refereshView(ResultInfo object) {
						int musicCount = 0;
						int workCount = 0;
						if (!object.isSuccess() || object.getObject() == null) {
							DialogUtils.info(SearchActivity.this,
									getResources().getString(
											R.string.internet_error), false);
							return;
						}
						Map<String, Object> map = (Map<String, Object>) object
								.getObject();
						CateDetailInfo cateDetailInfo = new CateDetailInfo();
						AlbumInfo albumInfo = new AlbumInfo();
						List<MusicInfo> musicList = new ArrayList<MusicInfo>();
						List<MusicInfo> playMusicList = new ArrayList<MusicInfo>();
						cateDetailInfo = (CateDetailInfo) map
								.get("cateDetailInfo");
						if (cateDetailInfo != null
								&& cateDetailInfo.getMusicList() != null) {
							albumInfo
									.setShowAuthority(cateDetailInfo
											.getShowAuthority());
							albumInfo.setDownloadAuthority(cateDetailInfo
									.getDownloadAuthority());
							albumInfo.setName(cateDetailInfo.getTitle());
							albumInfo.setLabelDesc(cateDetailInfo
									.getLabelDesc());
							albumInfo.setLabelid(cateDetailInfo.getLabelid());
							albumInfo.setDescription(cateDetailInfo
									.getCtitle());
							albumInfo.setItemCode(cateDetailInfo.getItemCode());
							albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH
									+ cateDetailInfo.getItemCode().substring(0,
											1)
									+ "/"
									+ cateDetailInfo.getItemCode() + ".gif");
							albumInfo.setGttype(cateDetailInfo.getGttype());
							albumInfo.setReleaseDate(cateDetailInfo
									.getReleaseDate());
							albumInfo.setTagInfos(cateDetailInfo.getTagInfos());
							playMusicList = cateDetailInfo.getMusicList();
							String cd = null;
							String workId = null;
							for (int i = 0; i < playMusicList.size(); i++) {
								MusicInfo musicInfo = playMusicList.get(i);
								String currentCd = musicInfo.getCd();
								String currentWorkId = musicInfo.getWorkid();
								// The first track only records its CD number, so a one-CD album
								// gets no CD headers at all.
								if (i == 0) {
									cd = currentCd;
								} else if (currentCd != null
										&& !currentCd.equals(cd)) {
									// 添加一个CD分类
									cd = currentCd;
									// When the CD number changes, a "CD n" row is added. If the
									// list does not already start with a CD row, a row for the
									// first track's CD is put at index 0, so the header for CD 1
									// appears only once a second CD shows up.
									MusicInfo cdInfo = new MusicInfo();
									cdInfo.setTrack("");
									cdInfo.setDescription("");
									cdInfo.setTrackDesc("CD " + currentCd);
									musicList.add(cdInfo);
									if (!musicList.get(0).getTrackDesc()
											.startsWith("CD")) {
										// 当前MusicList为 CD 2，补上CD1
										MusicInfo firstCdInfo = new MusicInfo();
										firstCdInfo.setTrack("");
										firstCdInfo.setDescription("");
										firstCdInfo.setTrackDesc("CD "
												+ playMusicList.get(0).getCd());
										musicList.add(0, firstCdInfo);
									}
								}
								// Each track's workid must be non-null here. A new workid adds a
								// header row titled with that track's description, unless the
								// description is empty, and counts one work. Example: tracks on
								// CDs 1,1,2 with works a,a,b give CD 1, a, t0, t1, CD 2, b, t2,
								// with workCount 2 and musicCount 3.
								if (!currentWorkId.equals(workId)) {
									workId = currentWorkId;
									MusicInfo info = new MusicInfo();
									info.setTrack("track");
									info.setDescription("");
									info.setTrackDesc(musicInfo.getTrackDesc());
									// 组曲名为空时不添加组曲标题项
									if (musicInfo.getTrackDesc() != null
											&& !musicInfo.getTrackDesc()
													.equals("")) {
										musicList.add(info);
									}
									workCount++;
								}
								musicCount++;
								musicList.add(musicInfo);
							}
						}
						// When every track is its own work, for example three tracks with three
						// different workids, the header rows add nothing, so the plain server list
						// is used instead.
						if (workCount == musicCount && musicCount != 0)
							musicList = playMusicList;
						downloadAlbumInfo = new DownloadAlbumInfo();
						downloadAlbumInfo.setAlbumInfo(albumInfo);
						downloadAlbumInfo.setMusicInfoList(musicList);
						// Organisation login takes priority over personal login; with neither, the
						// user is asked to log in.
						if (AuthTools.checkOrgLogin()) {
							showOrgDialog(music);
						} else if (AuthTools.checkLogin()) {
							showPersonDialog(music);
						} else {
							showLoginDialog();
						}

					}

				});
	}

	/**
	 * 检查其是否可以进行下载
	 * */
	public void checkIsSpoken(final MusicInfo music) {
		// Starts the download chain: state "ok" marks the track as an audiobook, which cannot be
		// downloaded, and stops; any other answer goes on to fetch the album details.
		String[] params = { music.getItemCode() };
		KukeManager.checkIsSpoken(this, params, new MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (!object.isSuccess() || object.getObject() == null) {
					DialogUtils.info(SearchActivity.this, getResources()
							.getString(R.string.internet_error), false);
					return;
				}
				@SuppressWarnings("unchecked")
				Map<String, String> result = (Map<String, String>) object
						.getObject();
				if (result.containsKey("state")
						&& result.get("state").equals("ok")) {
					CommonUtils.showToast(SearchActivity.this, "此单曲为有声读物,不能下载");
					return;
				}
				// 请求版权信息
				getCateWorkDetails(music);

			}
		});
	};

	/**
	 * Request code 3 comes from the purchase dialog. On RESULT_OK the track at currentShowPosition
	 * in the track results is downloaded; any other result asks the user to pay again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3:
			if (resultCode == Activity.RESULT_OK) {
				getDownloadPath(searchMusicResultList.get(currentShowPosition));
			} else {
				CommonUtils.showToast(SearchActivity.this, "付款失败,请重新支付");
			}
			break;
		default:

			break;
		}
	}

	/**
	 * 单曲播放
	 */
	private void getMusicAlbum(final MusicInfo music) {
		// Fetches the album details for the track's item code. Nothing happens when the payload
		// has no cateDetailInfo.
		String[] params = new String[3];
		params[0] = music.getItemCode();
		KukeManager.getCateWorkDetails(this, params,
				new MyAsyncLoaderCallBack() {
					@SuppressWarnings("unchecked")
					@Override
					public void refereshView(ResultInfo object) {
						if (!object.isSuccess() || object.getObject() == null) {
							DialogUtils.info(SearchActivity.this,
									getResources().getString(
											R.string.internet_error), false);
							return;
						}
						Map<String, Object> map = (Map<String, Object>) object
								.getObject();
						CateDetailInfo cateDetailInfo = new CateDetailInfo();
						cateDetailInfo = (CateDetailInfo) map
								.get("cateDetailInfo");
						if (cateDetailInfo != null) {

							albumInfo = new AlbumInfo();
							albumInfo
									.setShowAuthority(cateDetailInfo
											.getShowAuthority());
							albumInfo.setDownloadAuthority(cateDetailInfo
									.getDownloadAuthority());
							albumInfo.setName(cateDetailInfo.getTitle());
							albumInfo.setLabelDesc(cateDetailInfo
									.getLabelDesc());
							albumInfo.setLabelid(cateDetailInfo.getLabelid());
							albumInfo.setDescription(cateDetailInfo
									.getCtitle());
							albumInfo.setItemCode(cateDetailInfo.getItemCode());
							albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH
									+ cateDetailInfo.getItemCode().substring(0,
											1)
									+ "/"
									+ cateDetailInfo.getItemCode() + ".gif");
							albumInfo.setGttype(cateDetailInfo.getGttype());
							albumInfo.setReleaseDate(cateDetailInfo
									.getReleaseDate());

							// The track is tagged with the album id and label before it goes into
							// the play list database, where it is stored with its cover URL.
							music.setAlbumId(cateDetailInfo.getItemCode());
							music.setLabelid(cateDetailInfo.getLabelid());
							application.setPlayResourceType(true);

							PlayListDBUtils pUtils = PlayListDBUtils
									.getInstance(SearchActivity.this);
							pUtils.addOneMusic(
									music,
									URLConstant.MUSICLIBRARYALBUMIMAGEPATH
											+ cateDetailInfo.getItemCode()
													.substring(0, 1)
											+ "/"
											+ cateDetailInfo.getItemCode()
											+ ".gif", true);
							// trackList is read back from the database after the insert, and only
							// then is the AddAllPlayList task created, set to index 0 and
							// executed, so playback starts from the database list before
							// PlayActivity opens.
							playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;

							ValbeTiaApplication.getInstance().playHelper.trackList = pUtils
									.getMusicList();

							ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication
									.getInstance().playHelper.new AddAllPlayList(
									ValbeTiaApplication.getInstance());
							ValbeTiaApplication.getInstance().playHelper.addAllPlayList
									.SetPlayIndex(0, true);
							ValbeTiaApplication.getInstance().playHelper.addAllPlayList
									.execute(); // 加载播放资源数据

							Intent intent = new Intent(SearchActivity.this,
									PlayActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("albumInfo", albumInfo);
							intent.putExtras(bundle);
							startActivity(intent);

						}

					}

				});
	}

	/**
	 * 单曲添加到播放列表
	 */
	public void getMusicAlbumAndAdd(final MusicInfo music) {
		// Same album lookup as getMusicAlbum, but it only tags the track and adds it to the play
		// list database with no image and a false flag, then shows a toast; it does not start
		// playback.
		String[] params = new String[3];
		params[0] = music.getItemCode();
		KukeManager.getCateWorkDetails(this, params,
				new MyAsyncLoaderCallBack() {
					@SuppressWarnings("unchecked")
					@Override
					public void refereshView(ResultInfo object) {
						if (!object.isSuccess() || object.getObject() == null) {
							DialogUtils.info(SearchActivity.this,
									getResources().getString(
											R.string.internet_error), false);
							return;
						}
						Map<String, Object> map = (Map<String, Object>) object
								.getObject();
						CateDetailInfo cateDetailInfo = new CateDetailInfo();
						cateDetailInfo = (CateDetailInfo) map
								.get("cateDetailInfo");
						if (cateDetailInfo != null) {
							PlayListDBUtils pUtils = PlayListDBUtils.getInstance(SearchActivity.this);
							music.setAlbumId(cateDetailInfo.getItemCode());
							music.setLabelid(cateDetailInfo.getLabelid());
							pUtils.addOneMusic(music, null, false);
							CommonUtils.showToast(SearchActivity.this,R.string.add_playlist_success);
						}
					}
				});
	}

	private void showPlayStatusFailDialog(String info) {
		DialogUtils.info(this, info, true);
	}

	/**
	 * Params are type, item code and user id. A true answer sets the collected flag and redraws
	 * the list; a false answer or a failure leaves the flag as it was.
	 */
	public void checkIsCollected(final String type, final String itemcode) {
		String[] param = new String[] {
						type, itemcode,
				ValbeTiaApplication.getUserID() };
		KukeManager.checkIsCollected(this, param,
				new MyAsyncLoaderCallBack() {
					@Override
					public void refereshView(ResultInfo object) {
						if (object == null || !object.isSuccess()) {
							return;
						}
						Boolean result = (Boolean) object.getObject();
						if (result) {
		                   currentMusicIsCollected = true;
		                   musicResultAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * The param order differs from checkIsCollected: type, user id, item code, then an empty
	 * string. Success clears the collected flag and redraws the track list.
	 */
	public void cancelCollect(String type,String itemcode) {
		String[] param = new String[] {
		         type,
				ValbeTiaApplication.getUserID(),
				itemcode, "" };
		KukeManager.cancelFavorite(this, param, new MyAsyncLoaderCallBack() {
					@Override
					public void refereshView(ResultInfo object) {
						if (object == null || !object.isSuccess()) {
							DialogUtils.info(SearchActivity.this, getResources().getString(R.string.cancel_collect_fail),false);
							return;
						}
						Toast.makeText(SearchActivity.this,getResources().getString(R.string.cancel_collect_success), Toast.LENGTH_SHORT).show();
						currentMusicIsCollected = false;
						musicResultAdapter.notifyDataSetChanged();
					}
				});
	};

}
