/*
 * Shows an album cached on the device, plays only its downloaded tracks, and lets a logged-in user
 * collect or uncollect the album through server loaders. onCreate must run init, info and
 * addListener in that order: info fills views that init looks up, and the listeners read the lists
 * that info builds. The album record comes from FileUtils.getCacheAlbumInfo. musicList feeds the
 * list adapter, while the filtered playMusicList feeds the track count, album playback and batch
 * downloads. Playback setup runs on a worker thread, which posts to handler to close
 * loadingDialog; collect state lives in albumIsCollected and currentMusicIsCollected, which server
 * callbacks set and the views redraw.
 */
package com.valbetia.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetia.AsyncImageLoader;
import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.mediaplayer.PlayerListHelper;
import com.valbetia.ui.adapter.CDShelf_Cache_Album_Info_Adapter;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.FileUtils;
import com.valbetia.utils.SystemInfomationUtils;
import com.kuke.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @功能描述 专辑详细页面
 */
public class CDShelfCacheAlbumInfoActivity extends BaseActivity {

	private KukeBottomBar album_info_activity_bottombar;// 自定义bar
	private LinearLayout album_info_activity_play;// 播放全部键
	private LinearLayout album_info_activity_collect;// 收藏键
	private ImageView album_info_activity_img;// 专辑图片
	private ImageView album_info_activity_infobutton;// 简介键
	private TextView album_info_activity_infotext;// 简介内容
	private ListView album_info_activity_list;// 歌曲列表
	private ScrollView album_info_activity_scrollview;// 滑动条
	private TextView album_info_activity_collect_text;// 收藏键文字

	/**
	 * Every track from the cached record, in adapter order, so list row positions and
	 * currentPosition index into this list.
	 */
	private List<MusicInfo> musicList = new ArrayList<MusicInfo>();// 专辑中的所有歌曲
	/**
	 * Subset of musicList picked in info(); its size is the shown track count, and load() walks it
	 * by downloadPosition.
	 */
	private List<MusicInfo> playMusicList = new ArrayList<MusicInfo>();// 专辑中所有参与播放的歌曲
	private DownloadAlbumInfo albumInfo;// 专辑信息
	private AlbumInfo downloadAlbumInfo;// 专辑参数

	private CDShelf_Cache_Album_Info_Adapter adapter;// 歌曲列表适配器
	private ProgressDialog loadingDialog;// 进度条对话框
	private Handler handler;// 用于关闭加载对话框

	// loader
	private KukeLoaderManager getCateWorkDetails;// 判断作品是否有值
	private KukeLoaderManager getDownloadPath;// 获取下载地址
	private KukeLoaderManager checkIsSpoken;// 判断是否有声书

	private KukeLoaderManager collectAlbum;// 收藏专辑
	private KukeLoaderManager userDownload;// 检查是否已经下载过

	/**
	 * Index into playMusicList of the track whose download path load() is waiting for; loadAll
	 * resets it to 0.
	 */
	public int downloadPosition;// 用于批量下载

	// 用于记录收藏专辑或歌曲
	public boolean isCollectAlbum = true;// 当前收藏的是专辑还是歌曲
	/**
	 * Index into musicList that collect() uses when isCollectAlbum is false.
	 */
	public int currentPosition;// 当前收藏的专辑或歌曲

	private List<String> loadPathList = new ArrayList<String>();// 用于记录下载路径
	private String folderPath;// 用于记录下载文件夹路径

	// 判断是否有声书
	public boolean isHasWorkInfo = false;
	public boolean isSpokenWord = false;//当前专辑是否是有声书
	
	public int currentPlayPosition = -1;

	// 播放相关
	public PlayListDBUtils pUtils = PlayListDBUtils.getInstance(this);

	private ImageView collectImg;// 收藏标记
	/**
	 * Set true by the collect and check callbacks and false by cancelCollect; the collect button
	 * reads it to choose between collect() and cancelCollect.
	 */
	private boolean albumIsCollected = false;// 当前专辑的收藏状态
	public boolean currentMusicIsCollected = false;// 当前歌曲的收藏状态

	/**
	 * 初始化数据和相关监听
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_info_activity);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// albumInfo is loaded only when extras exist, and info() dereferences it, so this screen
		// relies on callers passing an AlbumInfo under "albumInfo".
		if (bundle != null) {
			AlbumInfo info = (AlbumInfo) bundle.getSerializable("albumInfo");
			// The passed AlbumInfo supplies only its item code; everything displayed comes from
			// the cached record with that code.
			albumInfo = FileUtils.getCacheAlbumInfo(info.getItemCode());
		}
		init();
		info();
		addListener();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		// Every view used later is looked up here; info() and addListener() read these fields with
		// no null checks, so this must run first.
		album_info_activity_bottombar = (KukeBottomBar) findViewById(R.id.album_info_activity_bottombar);

		album_info_activity_img = (ImageView) findViewById(R.id.album_info_activity_img);
		album_info_activity_infobutton = (ImageView) findViewById(R.id.album_info_activity_infobutton);
		album_info_activity_infotext = (TextView) findViewById(R.id.album_info_activity_infotext);
		album_info_activity_play = (LinearLayout) findViewById(R.id.album_info_activity_playall);
		album_info_activity_collect = (LinearLayout) findViewById(R.id.album_info_activity_collect);
		album_info_activity_collect_text = (TextView) findViewById(R.id.album_info_activity_collect_text);
		album_info_activity_list = (ListView) findViewById(R.id.album_info_activity_list);
		album_info_activity_scrollview = (ScrollView) findViewById(R.id.album_info_activity_scrollview);

		collectImg = (ImageView) findViewById(R.id.album_info_activity_collect_img);
		// Starts with the not-collected icon until checkIsCollected or a collect reply says
		// otherwise.
		collectImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_icon));

		// Created on the UI thread, so handleMessage runs there; the play threads send an empty
		// message here to close the dialog from the UI thread.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					// Clearing the field makes a repeated message a no-op; each play request
					// creates a new dialog.
					loadingDialog = null;
				}
			}
		};

	}

	/**
	 * 配置和加载数据显示在界面上
	 */
	private void info() {

		// Placeholder cover shown until updateView sets the album image.
		album_info_activity_img.setImageResource(R.drawable.test_dufault);
		adapter = new CDShelf_Cache_Album_Info_Adapter(CDShelfCacheAlbumInfoActivity.this);
		album_info_activity_list.setAdapter(adapter);

		downloadAlbumInfo = albumInfo.getAlbumInfo();
		musicList = albumInfo.getMusicInfoList();
		playMusicList = new ArrayList<MusicInfo>();

		// 过滤出参与播放的列表
		for (MusicInfo info : musicList) {
			// A track is skipped when it is not downloaded, or when labelid, price and lCode are
			// all null. Example: a downloaded track with only a price set is kept; a track with
			// all three set but not downloaded is skipped.
			if ((info.getLabelid() == null && info.getPrice() == null && info.getlCode() == null)
					|| info.isHasDownload() == false) {
				continue;
			}

			// 专辑只添加已下载歌曲
			if (info.isHasDownload()) {
				playMusicList.add(info);
			}
		}

		// Runs last because it needs the adapter and playMusicList built above.
		updateView();

	}

	/**
	 * 监听控件点击事件
	 */
	private void addListener() {
		// 简介点击
		album_info_activity_infobutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CDShelfCacheAlbumInfoActivity.this, AlbumIntroductionDialog.class);
				Bundle bundle = new Bundle();
				// Passes the album under the same "albumInfo" key that this activity reads from
				// its own extras.
				bundle.putSerializable("albumInfo", albumInfo.getAlbumInfo());
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});

		album_info_activity_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login is checked at click time through AuthTools, not through this class's
				// checkLogin.
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					// Marks the request as album-level, so collect() sends type "1" and its
					// callback updates albumIsCollected instead of the track flag.
					isCollectAlbum = true;
					if (albumIsCollected) {
						// When the album is already collected, this button cancels; "1" is the
						// album type code that checkIsCollected also uses.
						cancelCollect("1", albumInfo.getAlbumInfo().getItemCode());
					} else {
						collect();

					}
				}

			}
		});

		album_info_activity_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					// 检查是否可以播放
					boolean isCanPlay = AuthTools.checkPlayStatus();
					if (isCanPlay) {
						// The dialog cannot be cancelled by the user and closes only when the
						// worker thread sends its message to handler.
						loadingDialog = ProgressDialog.show(CDShelfCacheAlbumInfoActivity.this,
								getResources().getString(R.string.alert), "加载中", true, false);
						// Playlist writes and player setup run off the UI thread while the dialog
						// stays up.
						new Thread() {
							@Override
							public void run() {
								// 跳转至播放页面并保存参数
								Intent intent = new Intent(CDShelfCacheAlbumInfoActivity.this, PlayActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("albumInfo", albumInfo.getAlbumInfo());
								application.setPlayResourceType(true);

								// 添加至播放列表
								pUtils.addMusicList(playMusicList, albumInfo.getAlbumInfo().getImagePath(), true);

								playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
								ValbeTiaApplication.getInstance().playHelper.trackList = pUtils.getMusicList();

								ValbeTiaApplication.getInstance().playHelper.addAllPlayList =
										ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(ValbeTiaApplication.getInstance());
								// After trackList is reread from pUtils, a fresh AddAllPlayList is
								// built and started at index 0, the first queued track.
								ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(0, true);
								ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
								intent.putExtras(bundle);
								startActivity(intent);
								// Sent after startActivity, so the dialog closes once the player
								// screen has been requested.
								handler.sendEmptyMessage(0);
							};
						}.start();

					} else {
						showPlayStatusFailDialog(getResources().getString(R.string.play_status_fail));
					}

				}

			}

		});

		album_info_activity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					// 检查是否可以播放
					boolean isCanPlay = AuthTools.checkPlayStatus();

					if (isCanPlay) {
						// position indexes musicList, the adapter's data; tapping a track that is
						// not downloaded does nothing and shows no message.
						if (musicList.get(position).isHasDownload()) {
							loadingDialog = ProgressDialog.show(CDShelfCacheAlbumInfoActivity.this,
									getResources().getString(R.string.alert), "加载中", true, false);
							new Thread() {
								@Override
								public void run() {
									Intent intent = new Intent(CDShelfCacheAlbumInfoActivity.this, PlayActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("albumInfo", albumInfo.getAlbumInfo());
									application.setPlayResourceType(true);
									// 添加至播放列表
									pUtils.addOneMusic(musicList.get(position), albumInfo.getAlbumInfo()
											.getImagePath(), true);

									playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
									ValbeTiaApplication.getInstance().playHelper.trackList = pUtils.getMusicList();

									ValbeTiaApplication.getInstance().playHelper.addAllPlayList =
											ValbeTiaApplication.getInstance().playHelper.new AddAllPlayList(ValbeTiaApplication.getInstance());
									// Index 0 is passed here rather than position; the rest of the
									// setup matches play-all.
									ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(0, true);
									ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
									intent.putExtras(bundle);
									startActivity(intent);
									handler.sendEmptyMessage(0);
								};
							}.start();
						}
					} else {
						showPlayStatusFailDialog(getResources().getString(R.string.play_status_fail));
					}
				}

			}

		});

		album_info_activity_bottombar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

			@Override
			public void onRightButtonClick(View rightButton) {
				Intent intent = new Intent();
				intent.setClass(CDShelfCacheAlbumInfoActivity.this, HomePageActivity.class);
				// With CLEAR_TOP, an existing home screen in the back stack is reused and the
				// activities above it are finished.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			@Override
			public void onLeftButtonClick(View leftButton) {
				Intent intent = new Intent();
				// Opens the player with no extras, unlike the play paths, which pass albumInfo.
				intent.setClass(CDShelfCacheAlbumInfoActivity.this, PlayActivity.class);
				startActivity(intent);
			}
		});

	};

	/**
	 * 更新专辑图片、专辑信息、专辑歌曲列表
	 */
	private void updateView() {
		Bitmap iconBitmap;
		if (albumInfo.getAlbumInfo().getImagePath() != null) {
			// The cover is requested at 400 by 400. The callback body is empty, so this method
			// relies on the returned Bitmap and on whatever loadDrawable does with the view it is
			// given.
			iconBitmap = imageLoader.loadDrawable(albumInfo.getAlbumInfo().getImagePath(), album_info_activity_img, 400, 400,
					new AsyncImageLoader.ImageCallback() {

						public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {

						}
					});
			album_info_activity_img.setImageBitmap(iconBitmap);
		} else {
			album_info_activity_img.setImageResource(R.drawable.test_dufault);
		}

		// The count uses playMusicList while the list shows musicList. Example: 12 tracks with 8
		// downloaded shows "共8首单曲" above 12 rows.
		album_info_activity_infotext.setText(albumInfo.getAlbumInfo().getDescription()
				+ albumInfo.getAlbumInfo().getName() + "\n" + "共" + playMusicList.size() + "首单曲");

		Log.i("CDShelfCacheAlbumInfoActivity", "musiclist.size" + musicList.size());
		// The adapter gets the full musicList, including tracks that cannot be played.
		adapter.setData(musicList);

		// Must follow setData, because the height is computed from adapter.getCount().
		setListViewHeight();

		// 滑动距离归0
		album_info_activity_scrollview.smoothScrollTo(0, 0);

		// 发网络请求判断专辑是否收藏
		if (AuthTools.checkLogin())
			checkIsCollected("1", albumInfo.getAlbumInfo().getItemCode());

	};

	/**
	 * 检查是否有下载权限
	 * 
	 * @param musicInfo
	 *            当前歌曲信息
	 */
	private void checkDownload(final MusicInfo musicInfo) {
		// Sends the track's lCode plus an empty second parameter. A reply that fails or carries no
		// object shows the network error dialog.
		final String[] params = { musicInfo.getlCode(), "" };
		userDownload = KukeManager.userDownload(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object.isSuccess() && object.getObject() != null) {
							String limit = (String) object.getObject();
							if (!limit.equals("FAILED")) {
								limit.equals("SUCCESS");
							}

						} else {
							DialogUtils.info(CDShelfCacheAlbumInfoActivity.this, getResources().getString(R.string.internet_error),
									false);
						}

					}
				});

	}

	/**
	 * 检查是否已经登录
	 * 
	 * @return 是否登陆
	 */
	private boolean checkLogin() {
		// Logged in means a non-empty uid in the "user_info" preferences; a missing key defaults
		// to "", so the result is false.
		SharedPreferences sp = application.getSharedPreferences("user_info", MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		
		return uid!=null&&!uid.equals("");
	}

	/**
	 * 获取当前下载歌曲的地址
	 * 
	 * @param musicInfo
	 *            当前歌曲信息
	 */
	public void getDownloadPath(final MusicInfo musicInfo) {
		// Parameters are the album labelid, the album item code and the track lCode, in the same
		// order as in load().
		final String[] params = { albumInfo.getAlbumInfo().getLabelid(),
				albumInfo.getAlbumInfo().getItemCode(), musicInfo.getlCode() };
		getDownloadPath = KukeManager.getDownloadPath(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object.isSuccess() && object.getObject() != null) {
							String path = (String) object.getObject();
							DownloadAlbumInfo downloadMusicInfo = new DownloadAlbumInfo();
							downloadMusicInfo.setAlbumInfo(albumInfo.getAlbumInfo());
							// contains and indexOf use MusicInfo.equals; when musicInfo is itself
							// an element, both setIsrc calls hit the same object.
							if (musicList.contains(musicInfo)) {
								musicList.get(musicList.indexOf(musicInfo))
										.setIsrc(path);
							}
							// The download record carries the whole musicList, but only musicInfo
							// is handed to addDownloadList.
							downloadMusicInfo.setMusicInfoList(musicList);

							musicInfo.setIsrc(path);
							downloadManager.addDownloadList(downloadMusicInfo,
									musicInfo);
						} else {
							DialogUtils.info(CDShelfCacheAlbumInfoActivity.this,
									getResources().getString(R.string.internet_error),
									false);
						}

					}
				});

	}

	/**
	 * 收藏专辑(1)或歌曲(2)
	 */
	public void collect() {
		// Slots: [0] type code, "1" for album and "2" for track; [1] album item code or track
		// lCode; [2] uid from preferences, "" if none; [3] a string resource followed by
		// description and name.
		String[] params = new String[4];
		if (isCollectAlbum) {
			params[0] = "1";
			params[1] = albumInfo.getAlbumInfo().getItemCode();
			SharedPreferences sp = application.getSharedPreferences("user_info",
					MODE_PRIVATE);
			String uid = sp.getString("uid", "");
			params[2] = uid;
			params[3] = getResources().getString(R.string.collect_album)
					+ albumInfo.getAlbumInfo().getDescription()
					+ albumInfo.getAlbumInfo().getName();
		} else {
			// currentPosition must be a valid musicList index before collect() is called for a
			// track.
			MusicInfo mi = musicList.get(currentPosition);
			params[0] = "2";
			params[1] = mi.getlCode();
			SharedPreferences sp = application.getSharedPreferences("user_info",
					MODE_PRIVATE);
			String uid = sp.getString("uid", "");
			params[2] = uid;
			params[3] = getResources().getString(R.string.collect_music)
					+ mi.getDescription()
					+ mi.getTrackDesc();
		}

		collectAlbum = KukeManager.collectAlbum(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@SuppressWarnings("unchecked")
					@Override
					public void refereshView(ResultInfo object) {
						if (object.isSuccess() && object.getObject() != null) {
							Map<String, String> result = (Map<String, String>) object.getObject();
							// The reply is a map. State "ok" means success; "fail" with alter "ok"
							// means already collected; any other "fail" is a collect failure. A
							// missing or different state shows nothing.
							if (result.containsKey("state")
									&& result.get("state").equals("ok")) {
								// 收藏成功
								Toast.makeText(
										CDShelfCacheAlbumInfoActivity.this,getResources().getString(R.string.collect_success), Toast.LENGTH_SHORT)
										.show();
								// isCollectAlbum is read when the reply arrives, not when the
								// request was sent, so changing it in between updates the other
								// flag.
								if (isCollectAlbum) {
									albumIsCollected = true;
									changeAlbumCollectView();
								} else {
									currentMusicIsCollected = true;
									adapter.notifyDataSetChanged();
								}
								
							} else if (result.containsKey("state")
									&& result.get("state").equals("fail")) {
								if (result.containsKey("alter")
										&& result.get("alter").equals("ok")) {
									DialogUtils.info(
											CDShelfCacheAlbumInfoActivity.this,getResources().getString(R.string.already_collected),
											false);
								} else {
									DialogUtils.info(
											CDShelfCacheAlbumInfoActivity.this,getResources().getString(R.string.collect_fail),
											false);
								}
							}
						} else {
							DialogUtils.info(CDShelfCacheAlbumInfoActivity.this,
									getResources().getString(R.string.internet_error),
									false);
						}

					}
				});

	}

	/**
	 * 调用下载方法
	 */
	private void loadAll() {
		// Restarts the chain at the first playable track; playMusicList must not be empty, because
		// load() reads that index at once.
		downloadPosition = 0;
		load();
	}

	/**
	 * 开始一个一个往下载列表里添加，过程中需要请求服务器
	 */
	private void load() {
		// Paths are fetched one at a time: each success stores the path and calls load() for the
		// next index, and only after the last path arrives are the tracks queued. Example: with 3
		// tracks, the requests for 0, 1 and 2 run in turn, then addDownloadList runs 3 times. A
		// failed request stops the chain and queues nothing.
		final String[] params = { albumInfo.getAlbumInfo().getLabelid(),
				albumInfo.getAlbumInfo().getItemCode(),
				playMusicList.get(downloadPosition).getlCode() };
		getDownloadPath = KukeManager.getDownloadPath(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object.isSuccess() && object.getObject() != null) {
							final String path = (String) object.getObject();

							if (musicList
									.contains(playMusicList.get(downloadPosition))) {
								musicList.get(
										musicList
												.indexOf(playMusicList
														.get(downloadPosition)))
										.setIsrc(path);
							}
							// Writes the updated list back, so every record queued below carries
							// the fetched paths.
							albumInfo.setMusicInfoList(musicList);

							playMusicList.get(downloadPosition).setIsrc(path);
							if (downloadPosition < playMusicList.size() - 1) {
								downloadPosition++;
								load();
							} else {
								for (MusicInfo mu : playMusicList) {
									downloadManager.addDownloadList(albumInfo,
											mu);
								}
							}

						} else {
							DialogUtils.info(CDShelfCacheAlbumInfoActivity.this,
									getResources().getString(R.string.internet_error),
									false);
						}

					}
				});
	}

	/**
	 * 设置listview高度，根据item个数来设置
	 */
	@SuppressWarnings("deprecation")
	public void setListViewHeight() {
		// The list sits in a ScrollView and gets a fixed height covering every row, so the
		// ScrollView scrolls the whole page. Example: 10 rows, a 96px bar_height and a 2px divider
		// give 10 × 98 = 980px.
		int itemHeight = getResources().getDimensionPixelSize(
				R.dimen.bar_height);
		Log.i("CDShelfCacheAlbumInfoActivity", "itemHeight = " + itemHeight);
		if (adapter != null) {
			int height = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				height += album_info_activity_list.getDividerHeight()
						+ itemHeight;
			}

			// getCurrentSelection() other than -1 adds room for one expanded row, 55dip converted
			// to pixels.
			if (adapter.getCurrentSelection() != -1) {
				height += SystemInfomationUtils.dip2px(this, 55);
			}
			ViewGroup.LayoutParams params = album_info_activity_list.getLayoutParams();
			params.height = height;
			album_info_activity_list.setLayoutParams(params);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 重写返回按钮事件，跳转至个人中心页面
	 */
	@Override
	public void onLeft() {
		Intent intent = new Intent();
		intent.setClass(this, AccountCenterActivity.class);
		launchActivity(intent, true);
	}

	/**
	 * 重写播放列表按钮事件，跳转至播放列表页面
	 */
	@Override
	public void onRight() {
		Intent intent = new Intent();
		intent.setClass(this, PlayListActivity.class);
		if (ValbeTiaApplication.getInstance().getPlayerEngineInterface()
				.isPlaying()) {
			// nowPlayingIndex 0 is added only while the engine is playing; otherwise the intent
			// has no extra.
			intent.putExtra("nowPlayingIndex", 0);
		}
		launchActivity(intent, false);
	}

	private void showPlayStatusFailDialog(String message) {
		// Passes true as the third argument, where the network error dialogs pass false.
		DialogUtils.info(this, message, true);
	}

	/**
	 * 弹出登录对话框
	 */
	public void showLoginDialog() {
		DialogUtils.showDialog(this,
				getResources().getString(R.string.login_toast),
				DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false,
				new DialogUtils.DialogOnClickListener() {

					// The right button has an empty handler; only the left button opens
					// LoginActivity.
					@Override
					public void OnDialogRightButtonClick(View v) {
					}

					@Override
					public void OnDialogLeftButtonClick(View v) {
						Intent intent = new Intent();
						intent.setClass(CDShelfCacheAlbumInfoActivity.this,
								LoginActivity.class);
						startActivity(intent);

					}
				});
	}
	
	/**
	 *判断收藏状态
	 * @param type 专辑 1 或歌曲 2
	 * @param itemcode 专辑或歌曲(L)代码
	 */
	public void checkIsCollected(final String type, String itemcode) {
		// Order is type, code, user ID; cancelCollect puts the user ID before the code, so the two
		// parameter lists are not interchangeable.
		String[] params = { type, itemcode, ValbeTiaApplication.getUserID() };
		KukeManager.checkIsCollected(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					// The object is cast to Boolean. A false reply changes nothing, so this check
					// can only mark an item as collected.
					if ((Boolean) object.getObject()) {
						//收藏状态
						if (type.equals("1")) {
							albumIsCollected = true;
							changeAlbumCollectView();
						} else if(type.equals("2")){
							// A single track flag is shared by all rows; the adapter is refreshed
							// so it can read the new value.
							currentMusicIsCollected = true;
							adapter.notifyDataSetChanged();
						}
					} 
				}
			}
		});
	}
	/**
	 * 改变专辑收藏view的状态
	 */
	private void changeAlbumCollectView(){
		// When collected, the label shows the cancel text, matching the button's dual role in
		// addListener; otherwise it shows the collect text.
		if(albumIsCollected){
			collectImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.collected_icon));
			album_info_activity_collect_text.setText(getResources().getString(R.string.musicroom_cancel));
		}else{
			collectImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_icon));
			album_info_activity_collect_text.setText(getResources().getString(R.string.albuminfo_collect));
		}
	}

	/**
	 * Sends type, user ID, item code and an empty fourth value. On success, type "1" clears the
	 * album flag and any other type clears the track flag; on failure, both flags stay as they
	 * are.
	 */
	public void cancelCollect(final String type, String itemcode) {
		String[] params = { type, ValbeTiaApplication.getUserID(), itemcode, "" };
		KukeManager.cancelFavorite(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if(object != null && object.isSuccess()){
					Toast.makeText(CDShelfCacheAlbumInfoActivity.this, getResources().getString(R.string.cancel_collect_success), Toast.LENGTH_SHORT).show();
					if(type.equals("1")){
						albumIsCollected = false;
						changeAlbumCollectView();
					} else {
						currentMusicIsCollected = false;
						adapter.notifyDataSetChanged();
					}
				} else {
					DialogUtils.info(CDShelfCacheAlbumInfoActivity.this, getResources().getString(R.string.cancel_collect_fail), false);
				}
			}
		});
	}

}
