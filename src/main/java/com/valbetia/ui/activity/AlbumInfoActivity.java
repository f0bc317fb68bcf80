/*
 * Shows one album's detail page: it loads the album's track list from the server, groups it under
 * CD and work header rows, and lets the user play, collect, classify, buy and download tracks.
 * onCreate reads the album or item code from the launching intent, finds the views, binds the
 * adapter, and then getCateWorkDetails fills musicList, which updateView hands to the adapter.
 * Most actions are asynchronous KukeManager requests whose callbacks update shared fields such as
 * musicList, playMusicList, albumIsCollected and currentMusicIsCollected. Download chains (load,
 * addToOneClassify) issue one request at a time, advancing a position field from inside each
 * callback. Purchases return through onActivityResult with request code 3, where payAlbum decides
 * whether a single-track download follows.
 */
package com.valbetia.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.valbetia.URLConstant;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.CateDetailInfo;
import com.valbetia.data.FavoriteClassify;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.OrderInfo;
import com.valbetia.data.OrgDownloadInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.mediaplayer.PlayerListHelper;
import com.valbetia.ui.adapter.AlbumInfo_Activity_Adapter;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.SystemInfomationUtils;
import com.kuke.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumInfoActivity extends BaseActivity {
	/**
	 * View fields are looked up once in init(), which must run before info() and addListener()
	 * touch them.
	 */
	private KukeBottomBar album_info_activity_bottombar;
	private ImageView album_info_activity_img;
	private ImageView album_info_activity_infobutton;
	private TextView album_info_activity_infotext;
	private LinearLayout album_info_activity_collect;
	private TextView album_info_activity_collect_text;
	private LinearLayout album_info_activity_play;
	private ListView album_info_activity_list;
	private ScrollView album_info_activity_scrollview;
	/**
	 * Adapter is always given musicList, so a ListView position indexes musicList directly, header
	 * rows included.
	 */
	private AlbumInfo_Activity_Adapter adapter;
	/**
	 * Display list: the album's tracks with synthetic "CD" and work header rows mixed in, built in
	 * getCateWorkDetails.
	 */
	private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
	public PlayListDBUtils pUtils;
	private ImageView collectImg;
	/**
	 * Cached favourite classifications, fetched on the first addToClassify call and reused after
	 * that.
	 */
	private List<FavoriteClassify> musicClassifyList;
	/**
	 * Index into the selected classifications array; addToOneClassify advances it from inside its
	 * callback, one request at a time.
	 */
	private int addPosition;
	public DialogUtils.Dialog_SelectClassify_Listener addToClassifyListener;
	/**
	 * Raw track list from the server with no header rows; this is what "play all" enqueues and
	 * what load() walks through.
	 */
	private List<MusicInfo> playMusicList = new ArrayList<MusicInfo>();
	private CateDetailInfo cateDetailInfo = new CateDetailInfo();
	public Handler handler;
	/**
	 * Chooses what collect() sends: true targets the album by item code, false targets the track
	 * at currentPosition in musicList.
	 */
	public boolean isCollectAlbum = true;
	public boolean isHasWorkInfo = false;
	private ProgressDialog loadingDialog;
	private AlbumInfo albumInfo;
	public boolean isSpokenWord = false;// 默认不是
	/**
	 * Loader handles for the asynchronous requests; each is overwritten whenever its request is
	 * started again.
	 */
	private KukeLoaderManager userDownload, getDownloadPath, checkIsSpoken, getCateWorkDetails, collectAlbum;
	public String itemCode;
	public int currentPosition = -1;// 当前正在播放音乐的位置
	private AudioManager mAudioManager = null;
	public boolean isPayOK = false;
	private List<MusicInfo> downloadAlbumMusicList = new ArrayList<MusicInfo>();
	/**
	 * Index into playMusicList of the track whose download path load() is currently requesting.
	 */
	public int downloadPosition;
	/**
	 * Set by the personal-purchase dialogs just before opening the order screen; onActivityResult
	 * starts a single-track download only when it is false.
	 */
	private boolean payAlbum=false;
	
	//收藏
	private boolean albumIsCollected = false;//专辑是否被收藏过
	public boolean currentMusicIsCollected = false;//当前歌曲为选中的歌曲是否已被收藏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_info_activity);

		// Without extras, albumInfo and itemCode both stay null, and getCateWorkDetails then sends
		// a null item code.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			albumInfo = (AlbumInfo) b.getSerializable("albumInfo");
			itemCode = getIntent().getStringExtra("itemCode");
			isSpokenWord = getIntent().getBooleanExtra("isSpokenWord", false);
		}

		pUtils = PlayListDBUtils.getInstance(this);

		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		init();
		info();
		addListener();
	}

	private void init() {
		album_info_activity_bottombar = (KukeBottomBar) this.findViewById(R.id.album_info_activity_bottombar);
		album_info_activity_img = (ImageView) this.findViewById(R.id.album_info_activity_img);
		album_info_activity_infobutton = (ImageView) this.findViewById(R.id.album_info_activity_infobutton);
		album_info_activity_infotext = (TextView) this.findViewById(R.id.album_info_activity_infotext);
		album_info_activity_play = (LinearLayout) this.findViewById(R.id.album_info_activity_playall);
		album_info_activity_collect = (LinearLayout) this.findViewById(R.id.album_info_activity_collect);
		album_info_activity_collect_text = (TextView) findViewById(R.id.album_info_activity_collect_text);
		album_info_activity_list = (ListView) this.findViewById(R.id.album_info_activity_list);
		album_info_activity_scrollview = (ScrollView) this.findViewById(R.id.album_info_activity_scrollview);
		collectImg = (ImageView)this.findViewById(R.id.album_info_activity_collect_img);
		// Starts in the "not collected" look; checkIsCollected later switches it through
		// changeAlbumCollectView.
		collectImg.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.collect_icon));

		
		// Created on the main thread, so the play threads can post to it to dismiss the loading
		// dialog safely; any message, whatever its what value, just closes the dialog if it is
		// showing.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		};
	}

	private void info() {
		// Placeholder image until updateView loads the real cover.
		album_info_activity_img.setImageResource(R.drawable.test_dufault);
		adapter = new AlbumInfo_Activity_Adapter(this);
		album_info_activity_list.setAdapter(adapter);
		// Sized here while the adapter is still empty and sized again in updateView once data
		// arrives.
		setListViewHeight();
		album_info_activity_scrollview.scrollTo(0, 0);
		// Starts the detail request; the list, cover and spoken-word check all follow from its
		// callback.
		getCateWorkDetails();
	}

	private void addListener() {
		album_info_activity_infobutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Passes the whole AlbumInfo object so the introduction screen can show its
				// description.
				intent.setClass(AlbumInfoActivity.this, AlbumIntroductionDialog.class);
				Bundle b = new Bundle();
				b.putSerializable("albumInfo", albumInfo);
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		album_info_activity_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					// isCollectAlbum is public and also read by collect(), so it is reset to true
					// here so that the request targets the album and not a track.
					isCollectAlbum = true;
					// albumIsCollected comes from checkIsCollected after the details load, or from
					// a previous collect or cancel in this screen.
					if(albumIsCollected){//取消收藏专辑
						cancelCollect("1", albumInfo.getItemCode());
					}else{//收藏专辑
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
					// Non-cancelable indeterminate dialog; every branch below must close it,
					// either directly or through handler.
					loadingDialog = ProgressDialog.show(AlbumInfoActivity.this, AlbumInfoActivity.this.getResources().getString(R.string.alert),
							"加载中", true, false);
					if (!AuthTools.checkPlayStatus()) {
						loadingDialog.dismiss();
						showPlayStatusFailDialog(AlbumInfoActivity.this.getResources().getString(R.string.play_status_fail));
					} else {
						// With no tracks loaded yet there is nothing to enqueue, so the dialog is
						// simply closed.
						if (playMusicList != null && playMusicList.size() != 0) {
							// Database writes and playlist setup run off the main thread; the
							// dialog is dismissed through handler because this thread cannot touch
							// views.
							new Thread() {
								@Override
								public void run() {
									Intent intent = new Intent(AlbumInfoActivity.this, PlayActivity.class);
									Bundle b = new Bundle();
									b.putSerializable("albumInfo", albumInfo);
									application.setPlayResourceType(true);
									// Writes the whole raw track list, not the display list, so no
									// header rows reach the player; it must run before
									// getMusicList so that trackList reads the new entries.
									pUtils.addMusicList(playMusicList, albumInfo.getImagePath(), true);

									playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
									
									ValbeTiaApplication.getInstance().playHelper.trackList = pUtils.getMusicList();

									ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication
											.getInstance().playHelper. new AddAllPlayList(ValbeTiaApplication.getInstance());
									// Starts playback at the first track; SetPlayIndex has to be
									// set before execute runs the task.
									ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(0, true);
									ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();

									handler.sendEmptyMessage(0);

									intent.putExtras(b);
									startActivity(intent);
								}
							}.start();
						} else {
							loadingDialog.dismiss();
						}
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
					loadingDialog = ProgressDialog.show(AlbumInfoActivity.this, AlbumInfoActivity.this.getResources().getString(R.string.alert),
							"加载中", true, false);
					// Header rows built in getCateWorkDetails set none of label id, price or
					// lCode, so a click on one only closes the dialog.
					MusicInfo mu = musicList.get(position);
					if (mu.getLabelid() == null && mu.getPrice() == null && mu.getlCode() == null) {
						loadingDialog.dismiss();
					} else {
						if(!AuthTools.checkPlayStatus()){
							loadingDialog.dismiss();
							showPlayStatusFailDialog(AlbumInfoActivity.this.getResources().getString(R.string.play_status_fail));							
						}else{
							new Thread() {
								@Override
								public void run() {
									Intent intent = new Intent(AlbumInfoActivity.this, PlayActivity.class);
									Bundle b = new Bundle();
									b.putSerializable("albumInfo", albumInfo);
									application.setPlayResourceType(true);
									// Only the clicked track is written, so index 0 passed to
									// SetPlayIndex below is that track.
									pUtils.addOneMusic(musicList.get(position), albumInfo.getImagePath(), true);	
									playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
									ValbeTiaApplication.getInstance().playHelper.trackList = pUtils.getMusicList();

									ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication
											.getInstance().playHelper. new AddAllPlayList(ValbeTiaApplication.getInstance());
									ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(0, true);
									ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();

									handler.sendEmptyMessage(0);

									intent.putExtras(b);
									startActivity(intent);
								}
							}.start();	
						}
					}
				}
			}
		});

		album_info_activity_bottombar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
			@Override
			public void onRightButtonClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AlbumInfoActivity.this, HomePageActivity.class);
				// CLEAR_TOP removes the activities above an existing home screen instead of
				// stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			@Override
			public void onLeftButtonClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AlbumInfoActivity.this, PlayActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Requests the album's details and turns the returned track list into the grouped display
	 * list. The callback also starts the album collection check when the user is logged in, then
	 * calls updateView and checkIsSpoken on success.
	 */
	private void getCateWorkDetails() {
		// Only slot 0 is filled; the item code comes from albumInfo when present, else from the
		// intent's itemCode.
		String[] params = new String[3];
		if (albumInfo != null) {
			params[0] = albumInfo.getItemCode();
		} else {
			params[0] = itemCode;
		}
		final String albumId = params[0];
		getCateWorkDetails = KukeManager.getCateWorkDetails(AlbumInfoActivity.this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void refereshView(ResultInfo object) {
				// Runs before the success check, so the collection state is requested even if the
				// detail call fails.
				if (AuthTools.checkLogin()) {
					//检查用户是否收藏了专辑
					checkIsCollected("1", albumId);
				}
				
				if (object.isSuccess() && object.getObject() != null) {
					int musicCount = 0, workCount = 0;
					Map<String, Object> map = (Map<String, Object>) object.getObject();
					cateDetailInfo = (CateDetailInfo) map.get("cateDetailInfo");
					if (cateDetailInfo != null && cateDetailInfo.getMusicList() != null) {
						// When the screen was opened with only an item code, albumInfo is built
						// from the server data so later actions (collect, download, play) have
						// what they need.
						if (albumInfo == null) {
							albumInfo = new AlbumInfo();
							albumInfo.setShowAuthority(cateDetailInfo.getShowAuthority());
							albumInfo.setDownloadAuthority(cateDetailInfo.getDownloadAuthority());
							albumInfo.setName(cateDetailInfo.getTitle());
							albumInfo.setLabelDesc(cateDetailInfo.getLabelDesc());
							albumInfo.setLabelid(cateDetailInfo.getLabelid());
							albumInfo.setDescription(cateDetailInfo.getCtitle());
							albumInfo.setItemCode(cateDetailInfo.getItemCode());
							// Cover path is the first character of the item code as a folder, then
							// the code with ".gif"; for code "ABC123" this gives prefix +
							// "A/ABC123.gif".
							albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH
									+ cateDetailInfo.getItemCode().substring(0, 1) + "/"
									+ cateDetailInfo.getItemCode() + ".gif");
							albumInfo.setGttype(cateDetailInfo.getGttype());
							albumInfo.setReleaseDate(cateDetailInfo.getReleaseDate());
						}

						isHasWorkInfo = false;
						albumInfo.setTagInfos(cateDetailInfo.getTagInfos());
						playMusicList = cateDetailInfo.getMusicList();

						String cd = null, workId = null, currentCd, currentWorkId;
						MusicInfo mu, music;
						// Grouping walk over the raw tracks. Tracks with CDs 1,1,2 and works A,A,B
						// give: "CD 1", header A, t0, t1, "CD 2", header B, t2. The "CD 1" row is
						// inserted at index 0 only once a second CD appears, so a one-CD album
						// gets no CD rows.
						for (int i = 0; i < playMusicList.size(); i++) {
							mu = playMusicList.get(i);
							currentCd = mu.getCd();
							currentWorkId = mu.getWorkid();

							if (i == 0) {
								cd = currentCd;
							} else {
								if (!currentCd.equals(cd)) {
									cd = currentCd;
									music = new MusicInfo();
									music.setTrack("");
									music.setDescription("");
									music.setTrackDesc("CD " + currentCd);
									musicList.add(music);

									// musicList cannot be empty here because track 0 was already
									// added at i == 0; this check keeps the first CD row from
									// being inserted twice.
									if (!musicList.get(0).getTrackDesc().startsWith("CD")) {
										music = new MusicInfo();
										music.setTrack("");
										music.setDescription("");
										music.setTrackDesc("CD " + playMusicList.get(0).getCd());
										musicList.add(0, music);
									}
								}
							}

							// workId starts null, so the first track always opens a work group.
							if (!currentWorkId.equals(workId)) {
								workId = currentWorkId;
								music = new MusicInfo();
								music.setTrack("track");
								music.setDescription("");
								music.setTrackDesc(mu.getTrackDesc());
								// A work header is shown only when the track has a description,
								// but workCount still rises, so the comparison below counts works,
								// not shown headers.
								if (mu.getTrackDesc() != null && !mu.getTrackDesc().equals("")) {
									musicList.add(music);
								}
								workCount++;
							}
							musicList.add(mu);
							musicCount++;
						}
					}

					// When every track is its own work, the headers add nothing, so the raw list
					// is shown instead; musicList and playMusicList then refer to the same list.
					if (workCount == musicCount && musicCount != 0) {
						musicList = playMusicList;
					}

					updateView();
					checkIsSpoken();
				} else {
					DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.internet_error), false);
				}
			}

		});
	}

	/**
	 * Loads the cover, writes the summary text and hands musicList to the adapter. It runs only
	 * after albumInfo and cateDetailInfo are set by the details callback.
	 */
	private void updateView() {
		if (albumInfo.getImagePath() != null) {
			String url = albumInfo.getImagePath();
			// Asks for the larger JPEG version: ".../cata/A/ABC123.gif" becomes
			// ".../cata500/A/ABC123.jpg", while the original path is passed as the second
			// argument.
			if (url.endsWith("gif")) {
				url = url.replace(".gif", ".jpg");
			}
			if (url.contains("/cata/")) {
				url = url.replace("/cata/", "/cata500/");
			}
			Bitmap bitmap = imageLoader.loadDrawable(url, albumInfo.getImagePath(), album_info_activity_img, 100, 100, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
				}
			});
			album_info_activity_img.setImageBitmap(bitmap);
		} else {
			album_info_activity_img.setImageResource(R.drawable.test_dufault);
		}
		// Count uses playMusicList, so header rows are not counted as tracks.
		album_info_activity_infotext.setText(cateDetailInfo.getCtitle() + cateDetailInfo.getTitle() + "\n" + "共" + playMusicList.size() + "首单曲");
		Log.i("AlbumInfoActivity", "musiclist.size" + musicList.size());
		adapter.setData(musicList);
		// Height is recomputed because the ListView sits inside a ScrollView and has to be tall
		// enough to show every row.
		setListViewHeight();
		album_info_activity_scrollview.smoothScrollTo(0, 0);
	}

	/**
	 * Asks the server whether the track can be downloaded through the institution. "SUCCESS" goes
	 * straight to getDownloadPath; "FAILED" or any other string offers personal purchase through
	 * showPersonDialog.
	 */
	private void checkDownload(final MusicInfo info) {
		String[] params = new String[2];
		params[0] = info.getlCode();
		params[1] = "";
		userDownload = KukeManager.userDownload(AlbumInfoActivity.this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object.isSuccess() && object.getObject() != null) {
					String result = (String) object.getObject();
					if (result.equals("FAILED")) {// 机构不可下载

						showPersonDialog(info);

					} else if (result.equals("SUCCESS")) {// 机构可下载

						getDownloadPath(info);

					} else {// 其他结果，提示个人购买
						showPersonDialog(info);
					}
				} else {
					DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	/**
	 * 判断用户是否登录
	 * 
	 * @return
	 */
	private boolean checkLogin() {
		// Reads the stored user id; an empty or missing id counts as logged out.
		String userid = application.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("uid", "");
		if (userid == null || userid.equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * 获取下载地址
	 */
	public void getDownloadPath(final MusicInfo info) {
		// Request is keyed by the album's label id, the album item code and the track's lCode;
		// albumInfo must already be loaded.
		String[] params = new String[3];
		params[0] = albumInfo.getLabelid();
		params[1] = albumInfo.getItemCode();
		params[2] = info.getlCode();
		getDownloadPath = KukeManager.getDownloadPath(AlbumInfoActivity.this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object.isSuccess() && object.getObject() != null) {
					String result = (String) object.getObject();
					DownloadAlbumInfo downloadMusicInfo = new DownloadAlbumInfo();
					downloadMusicInfo.setAlbumInfo(albumInfo);
					// contains and indexOf use MusicInfo equality, so the display list entry
					// receives the same download address as info.
					if (musicList.contains(info)) {
						musicList.get(musicList.indexOf(info)).setIsrc(result);
					}
					downloadMusicInfo.setMusicInfoList(musicList);
					info.setIsrc(result);
					// The whole display list travels with the album, and info is the one track
					// queued for download.
					downloadManager.addDownloadList(downloadMusicInfo, info);
				} else {
					DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	/**
	 * Marks the adapter as spoken-word content when the server answers state "ok"; the flag is
	 * never cleared here, so a non-"ok" answer leaves it as it was.
	 */
	private void checkIsSpoken() {
		String[] params = new String[1];
		if (albumInfo == null) {
			params[0] = itemCode;
		} else {
			params[0] = albumInfo.getItemCode();
		}

		checkIsSpoken = KukeManager.checkIsSpoken(AlbumInfoActivity.this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void refereshView(ResultInfo object) {
				if (object.isSuccess() && object.getObject() != null) {
					Map<String, String> result = (Map<String, String>) object.getObject();
					if (result.containsKey("state") && result.get("state").equals("ok")) {
						isSpokenWord = true;
						adapter.setIsSpoken(isSpokenWord);
					}
				} else {
					DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	/**
	 * 收藏
	 */
	public void collect() {
		String[] params = new String[4];
		// isCollectAlbum must be set before the call; the track branch reads
		// musicList.get(currentPosition), so currentPosition must point at a real row and not -1.
		if (isCollectAlbum) {
			params[0] = "1";
			params[1] = albumInfo.getItemCode();
			params[2] = application.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("uid", "");
			// Fourth parameter is a readable label: a localized prefix followed by the album's
			// description and name.
			params[3] = this.getResources().getString(R.string.collect_album) + albumInfo.getDescription() + albumInfo.getName();
		} else {
			MusicInfo info = musicList.get(currentPosition);
			params[0] = "2";
			params[1] = info.getlCode();
			params[2] = application.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("uid", "");
			params[3] = this.getResources().getString(R.string.collect_music) + info.getDescription() + info.getTrackDesc();
		}
		collectAlbum = KukeManager.collectAlbum(AlbumInfoActivity.this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void refereshView(ResultInfo object) {
				if (object.isSuccess() && object.getObject() != null) {
					Map<String, String> result = (Map<String, String>) object.getObject();
					if (result.containsKey("state") && result.get("state").equals("ok")) {
						Toast.makeText(AlbumInfoActivity.this, getResources().getString(R.string.collect_success), Toast.LENGTH_SHORT).show();
						// Success updates only the flag for the target chosen above, the album
						// look or the adapter's track state.
						if(isCollectAlbum){
							albumIsCollected = true;
							changeAlbumCollectView();
						}else{
							currentMusicIsCollected = true;
							adapter.notifyDataSetChanged();
						}						
					} else if (result.containsKey("state") && result.get("state").equals("fail")) {
						// A "fail" state with alter "ok" is shown as already collected; any other
						// failure shows the generic collect-failed message.
						if (result.containsKey("alter") && result.get("alter").equals("ok")) {
							DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.already_collected), false);
						} else {
							DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.collect_fail), false);
						}
					}
				} else {
					DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	/**
	 * 一键下载专辑下所有的音乐
	 */
	private void loadAll() {
		// Restarts from the first track so the chain covers the whole album.
		downloadPosition = 0;
		load();
	}

	/**
	 * 从第一首开始，按顺序下载
	 */

	private void load() {
		// Needs at least one track in playMusicList, since index downloadPosition is read before
		// any check.
		String[] params = new String[3];
		params[0] = albumInfo.getLabelid();
		params[1] = albumInfo.getItemCode();
		params[2] = playMusicList.get(downloadPosition).getlCode();
		getDownloadPath = KukeManager.getDownloadPath(AlbumInfoActivity.this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object.isSuccess() && object.getObject() != null) {
					String result = (String) object.getObject();
					DownloadAlbumInfo downloadMusicInfo = new DownloadAlbumInfo();
					downloadMusicInfo.setAlbumInfo(albumInfo);
					if (musicList.contains(playMusicList.get(downloadPosition))) {
						musicList.get(musicList.indexOf(playMusicList.get(downloadPosition))).setIsrc(result);
					}
					downloadMusicInfo.setMusicInfoList(musicList);
					playMusicList.get(downloadPosition).setIsrc(result);
					// Each response triggers the next request, so paths are fetched strictly one
					// after another; a failure stops the chain with an error and nothing is
					// queued.
					if (downloadPosition < playMusicList.size() - 1) {
						downloadPosition++;
						load();
					} else {
						// Only after the last path arrives are all tracks queued, each with the
						// same DownloadAlbumInfo.
						for (MusicInfo mu : playMusicList) {
							downloadManager.addDownloadList(downloadMusicInfo, mu);
						}
					}
				} else {
					DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	/**
	 * 添加到分类
	 */
	private void addToClassify(Map<Integer, MusicInfo> musicList, Map<Integer, FavoriteClassify> map) {
		// An empty track map sends nothing. For two tracks with lCodes L1 and L2, favoriteIds
		// becomes "ABC123,ABC123" and sourceIds "L1,L2", with the album code repeated once per
		// track.
		if (musicList.size() != 0) {
			String favoriteIds = "";
			String sourceIds = "";

			Object[] array = musicList.keySet().toArray();
			int size = array.length;
			for (int i = 0; i < size; i++) {
				if (i == size - 1) {
					favoriteIds += albumInfo.getItemCode();
					sourceIds += musicList.get(array[i]).getlCode();
				} else {
					favoriteIds += albumInfo.getItemCode() + ",";
					sourceIds += musicList.get(array[i]).getlCode() + ",";
				}
			}
			array = map.keySet().toArray();
			// Reset before the first request, because addToOneClassify reads and advances this
			// shared index.
			addPosition = 0;
			addToOneClassify(favoriteIds, sourceIds, map, array);
		}
	}

	private void addToOneClassify(final String favoriteIds, final String sourceIds, final Map<Integer, FavoriteClassify> map, final Object[] array) {
		String[] params = new String[4];
		params[0] = favoriteIds;
		// Reads array[addPosition], so the selected classification map must hold at least one
		// entry.
		params[1] = map.get(array[addPosition]).getClassId();
		params[2] = sourceIds;
		params[3] = ValbeTiaApplication.getUserID();

		KukeManager.appendFavoritesRelation(AlbumInfoActivity.this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					// Adds the same ids to each selected classification in turn; the toast appears
					// only after the last one succeeds, and any failure stops the chain.
					if (addPosition < array.length - 1) {
						addPosition++;
						addToOneClassify(favoriteIds, sourceIds, map, array);
					} else {
						Toast.makeText(AlbumInfoActivity.this, getResources().getString(R.string.musicroom_addtoclassify_toast), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	/**
	 * 判断用户以及机构数据是否有效
	 * 
	 * @return true代表有效，false代表无效
	 */
	private boolean checkRegData() {
		// Valid unless both the user and the institution registration dates read "OUTDATE";
		// logged-out users are sent to the login prompt and get false.
		if (AuthTools.checkLogin()) {
			String userRegDate = AuthTools.GetUserRegDate();
			String orgRegDate = AuthTools.GetOrgRegDate();
			if (userRegDate.equals("OUTDATE") && orgRegDate.equals("OUTDATE")) {
				showRenewalDialog();
				return false;
			} else {
				return true;
			}
		} else {
			showLoginDialog();
			return false;
		}
	}

	/**
	 * 提示用户、机构账号过期需要续费
	 */
	private void showRenewalDialog() {
		View.OnClickListener renewalListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String price = "", itemName = "";
				int channelId = 1;
				// Each price button maps to its own price string, channel id and item name; an
				// unmatched id leaves price empty and channelId at 1.
				switch (v.getId()) {
				case R.id.monthly_price:
					price = AlbumInfoActivity.this.getResources().getString(R.string.monthly_price_num);
					channelId = 4;
					itemName = AlbumInfoActivity.this.getResources().getString(R.string.channel_four);
					break;
				case R.id.twele_month_price:
					price = AlbumInfoActivity.this.getResources().getString(R.string.twele_month_price_num);
					channelId = 1;
					itemName = AlbumInfoActivity.this.getResources().getString(R.string.channel_one);
					break;
				case R.id.six_month_price:
					price = AlbumInfoActivity.this.getResources().getString(R.string.six_month_price_num);
					channelId = 2;
					itemName = AlbumInfoActivity.this.getResources().getString(R.string.channel_two);
					break;
				case R.id.three_month_price:
					price = AlbumInfoActivity.this.getResources().getString(R.string.three_month_price_num);
					channelId = 3;
					itemName = AlbumInfoActivity.this.getResources().getString(R.string.channel_three);
					break;
				}
				// Image name comes from the price string: "30.00" gives PAYMENTIMAGEPATH +
				// "30.jpg", and the product price below becomes "30".
				String url = URLConstant.PAYMENTIMAGEPATH + price.replace(".00", ".jpg");

				MyOrderInfo myOrderInfo = new MyOrderInfo();
				OrderInfo info = new OrderInfo();
				info.setChannelId(channelId);
				info.setItemImage(url);
				info.setItemUrl(url);
				info.setItemName(itemName);
				info.setProImage(url);
				info.setProPrice(price.replace(".00", ""));
				info.setId("6");
				List<OrderInfo> infos = new ArrayList<OrderInfo>();
				infos.add(info);
				myOrderInfo.setBillType(6);
				myOrderInfo.setInfos(infos);
				
				intent.setClass(AlbumInfoActivity.this, OrderCreateActivity.class);
				intent.putExtra("type", OrderPayActivity.RENEWAL);
				intent.putExtra("order", myOrderInfo);
				launchActivity(intent, false);
			}
		};

		DialogUtils.showDialog(this, null, 1, false, renewalListener);
	}

	/**
	 * 在ListView嵌套在ScrollView的情况下需要修改ListView的布局高度 这样ListView才能显示完全
	 */
	public void setListViewHeight() {
		// Every row is given the fixed bar height plus the divider, so rows taller than bar_height
		// would be clipped. For 10 rows at 48 px with a 1 px divider, the total is 490 px.
		int itemHeight = this.getResources().getDimensionPixelSize(R.dimen.bar_height);
		Log.i("AlbumInfoActivity", "itemHeight = " + itemHeight);
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				totalHeight += itemHeight + album_info_activity_list.getDividerHeight();
			}

			// An extra 55 dp is reserved while the adapter reports a selected row.
			if (adapter.getCurrentSelection() != -1) {
				totalHeight += SystemInfomationUtils.dip2px(this, 55.0F);
			}

			ViewGroup.LayoutParams params = album_info_activity_list.getLayoutParams();
			params.height = totalHeight;
			album_info_activity_list.setLayoutParams(params);
			// Redraws the rows after the size change.
			adapter.notifyDataSetChanged();
		}
	}

	// 添加到分类
	public void addToClassify(int position) {
		// Position indexes musicList, so it may point at any row the adapter shows.
		final MusicInfo info = musicList.get(position);
		// The classification list is fetched once and cached. The listener is set on every call,
		// so it always holds the track chosen this time.
		addToClassifyListener = new DialogUtils.Dialog_SelectClassify_Listener() {
			@Override
			public void cancel() {
			}

			@Override
			public void afterSelect(Map<Integer, FavoriteClassify> map) {
				// The single track is wrapped in a one-entry map so it can reuse the batch path
				// above.
				Map<Integer, MusicInfo> musicMap = new HashMap<Integer, MusicInfo>();
				musicMap.put(1, info);
				addToClassify(musicMap, map);
			}
		};
		if (musicClassifyList != null) {
			DialogUtils.showClassifySelectDialog(this, musicClassifyList, addToClassifyListener);
		} else {

			String[] params = { ValbeTiaApplication.getUserID(), "2" };
			KukeManager.getFavoriteClassifyList(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
				@SuppressWarnings("unchecked")
				@Override
				public void refereshView(ResultInfo object) {
					if (object != null && object.isSuccess()) {
						// Cached here, so later calls show the dialog without another request.
						musicClassifyList = (List<FavoriteClassify>) object.getObject();

						DialogUtils.showClassifySelectDialog(AlbumInfoActivity.this, musicClassifyList, addToClassifyListener);
					} else {
						DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.internet_error), false);
					}
				}
			});
		}
	}

	/**
	 * Institution download of one track: sends the institution SSO id, the track's lCode, a fixed
	 * type code and the entered credentials. On "success", the returned download URL becomes the
	 * track's address and the track is queued.
	 */
	public void orgLogin(final MusicInfo music, String account, String password) {
		String[] params = new String[5];
		params[0] = AuthTools.GetSSOIDORG();
		params[1] = music.getlCode();
		params[2] = "52";
		params[3] = account;
		params[4] = password;

		KukeManager.OrgDownLoad(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					OrgDownloadInfo org = (OrgDownloadInfo) object.getObject();
					if (org.getResult().equals("success")) {
						DownloadAlbumInfo downloadMusicInfo = new DownloadAlbumInfo();
						downloadMusicInfo.setAlbumInfo(albumInfo);
						if (musicList.contains(music)) {
							musicList.get(musicList.indexOf(music)).setIsrc(org.getDurl());
						}
						downloadMusicInfo.setMusicInfoList(musicList);
						music.setIsrc(org.getDurl());
						downloadManager.addDownloadList(downloadMusicInfo, music);
					} else {
						CommonUtils.showToast(AlbumInfoActivity.this, "机构登录失败,请检查账户或选择个人购买");
					}
				} else {
					DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}
	
	/**
	 * Institution download of the whole album: same request, but keyed by the album item code with
	 * a different fixed type code; on "success" it runs loadAll to fetch every track's path.
	 */
	public void orgLogin(final OrgDownloadInfo orgDownload, String account, String password) {
		String[] params = new String[5];
		params[0] = AuthTools.GetSSOIDORG();
		params[1] = albumInfo.getItemCode();
		params[2] = "51";
		params[3] = account;
		params[4] = password;

		KukeManager.OrgDownLoad(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					OrgDownloadInfo org = (OrgDownloadInfo) object.getObject();
					if (org.getResult().equals("success")) {
						loadAll();
					} else {
						CommonUtils.showToast(AlbumInfoActivity.this, "机构下载失败,请重试或选择个人付款");
					}
				} else {
					DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		//检查当前播放歌曲是否已被收藏
		if(currentPosition != -1){
			checkIsCollected("2", musicList.get(currentPosition).getlCode());
		}
	}

	@Override
	public void onLeft() {
		Intent intent = new Intent();
		intent.setClass(AlbumInfoActivity.this, AccountCenterActivity.class);
		launchActivity(intent, true);
	}

	@Override
	public void onRight() {
		Intent intent = new Intent();
		intent.setClass(AlbumInfoActivity.this, PlayListActivity.class);
		// Passes index 0 only while something is playing; otherwise the playlist opens with no
		// index extra.
		if (ValbeTiaApplication.getInstance().getPlayerEngineInterface().isPlaying()) {
			intent.putExtra("nowPlayingIndex", 0);
		}
		launchActivity(intent, false);
	}

	/**
	 * 没有登录弹出登录提示框
	 */
	public void showLoginDialog() {
		// Left button opens the login screen; the right button only closes the prompt.
		DialogUtils.showDialog(AlbumInfoActivity.this, getResources().getString(R.string.login_toast), DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false, new DialogUtils.DialogOnClickListener() {

			@Override
			public void OnDialogRightButtonClick(View v) {

			}

			@Override
			public void OnDialogLeftButtonClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AlbumInfoActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Lets the user choose between an institution login for this track (confirm) and the personal
	 * route (person), which first checks login and then runs checkDownload.
	 */
	public void showOrgDialog(final MusicInfo music) {
		DialogUtils.showOrgDialog(this, new DialogUtils.Dialog_Org_Listener() {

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
	 * Album-level variant: confirm logs in through the institution for the whole album, and person
	 * goes straight to the album purchase dialog.
	 */
	public void showOrgDialog(final OrgDownloadInfo orgDownload) {
		DialogUtils.showOrgDialog(this, new DialogUtils.Dialog_Org_Listener() {

			@Override
			public void person() {
				if (!AuthTools.checkLogin()) {
					showLoginDialog();
				} else {
					showPersonDialog(orgDownload);
				}
			}

			@Override
			public void confirm(String account, String password) {
				orgLogin(orgDownload, account, password);
			}

			@Override
			public void cancel() {

			}
		});
	}

	/**
	 * 个人账号提示框显示
	 */
	public void showPersonDialog(final MusicInfo musicInfo) {
		// Single-track price is fixed at 3 both in the message and in the order below.
		DialogUtils.showDialog(this, getResources().getString(R.string.person_content_1) + 3 + getResources().getString(R.string.person_content_2), 4,
				false, new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogRightButtonClick(View v) {

					}

					@Override
					public void OnDialogLeftButtonClick(View v) {
						// Single-track purchase, so onActivityResult downloads
						// musicList.get(currentPosition) after payment; currentPosition must
						// therefore be the track being bought.
						payAlbum=false;
						MyOrderInfo order = new MyOrderInfo();
						OrderInfo info = new OrderInfo();

						// Cover URL is built the same way as in getCateWorkDetails, from the
						// track's own item code.
						String url = URLConstant.MUSICLIBRARYALBUMIMAGEPATH + musicInfo.getItemCode().substring(0, 1) + "/"
								+ musicInfo.getItemCode() + ".gif";

						info.setChannelId(405);
						info.setItemUrl(url);// 这下载记录的url和产品图片地址
						String name = null;
						// Display name falls back from name to track description to description,
						// and stays null if all three are empty.
						if (!TextUtils.isEmpty(musicInfo.getName())) {
							name = musicInfo.getName();
						} else if (!TextUtils.isEmpty(musicInfo.getTrackDesc())) {
							name = musicInfo.getTrackDesc();
						} else if (!TextUtils.isEmpty(musicInfo.getDescription())) {
							name = musicInfo.getDescription();
						}
						info.setItemName(name);// 用来当做下载记录的内容显示
						info.setProPrice("3");
						info.setName(AlbumInfoActivity.this.getResources().getString(R.string.music_download));
						info.setProImage(url);// 专辑图片地址，
						info.setItemImage(url);// 给生成订单作为内容显示用
						// Order id carries the track's lCode so the purchase refers to this track.
						info.setId(musicInfo.getlCode());// 传递loadcode

						List<OrderInfo> infos = new ArrayList<OrderInfo>();
						infos.add(info);
						order.setInfos(infos);
						order.setBillType(6);// 订单类别
						
						// Request code 3 is the one onActivityResult handles.
						startActivityForResult(
								new Intent(AlbumInfoActivity.this, OrderCreateActivity.class).putExtra("type", OrderPayActivity.DOWNLOADMUSIC).putExtra("order", order),
								3);
					}
				});
	}
	
	/**
	 * 个人账号提示框显示
	 */
	public void showPersonDialog(final OrgDownloadInfo orgDownload) {
		DialogUtils.showDialog(this, getResources().getString(R.string.person_al_content_1) + orgDownload.getPro_price() + getResources().getString(R.string.person_al_content_2), 4,
				false, new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogRightButtonClick(View v) {

					}

					@Override
					public void OnDialogLeftButtonClick(View v) {
						// Album purchase, so a successful result does not start a single-track
						// download.
						payAlbum=true;
						MyOrderInfo order = new MyOrderInfo();
						OrderInfo info = new OrderInfo();
						// Channel id comes from the server's price id string and must parse as an
						// integer.
						info.setChannelId(Integer.parseInt(orgDownload.getPro_price_id()));
						info.setItemUrl(albumInfo.getImagePath());// 这下载记录的url和产品图片地址
						info.setItemName(albumInfo.getName());// 用来当做下载记录的内容显示
						info.setProPrice("3");
						info.setName(AlbumInfoActivity.this.getResources().getString(R.string.music_download));
						info.setProImage(albumInfo.getImagePath());// 专辑图片地址，
						info.setId(albumInfo.getItemCode());// 传递专辑编号

						List<OrderInfo> infos = new ArrayList<OrderInfo>();
						infos.add(info);
						order.setInfos(infos);
						order.setBillType(6);// 订单类别
						
						startActivityForResult(
								new Intent(AlbumInfoActivity.this, OrderCreateActivity.class).putExtra("type", OrderPayActivity.DOWNLOADMUSIC).putExtra("order", order),
								3);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3:
			Log.e("AlbumInfoActivity", "resultCode : " + resultCode);
			// A successful single-track payment goes straight to fetching the download address; an
			// album payment triggers nothing further here.
			if (resultCode == RESULT_OK) {
				if(!payAlbum){
					getDownloadPath(musicList.get(currentPosition));
				}
			} else {
				// Any result other than RESULT_OK and 5 shows the payment-failed toast; 5 is
				// silent.
				if (resultCode != 5) {
					CommonUtils.showToast(this, "付款失败,请重新支付");
				}
			}
			break;
		}
	}

	// 提示型对话框
	private void showPlayStatusFailDialog(String info) {
		DialogUtils.info(this, info, true);
	}
	
	/**
	 * 检查是否已收藏
	 */
	public void checkIsCollected(final  String type, String itemcode){
		// Type "1" is paired with the album item code and type "2" with a track lCode; the third
		// value is the current user id.
		String[] params = new String[3];
		params[0] = type;
		params[1] = itemcode;
		params[2] = ValbeTiaApplication.getUserID();
		KukeManager.checkIsCollected(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				// A failed request changes nothing and shows no message.
				if(object != null && object.isSuccess()){
					// The flags follow the answer, so a "not collected" answer clears them.
					boolean collected = (Boolean)object.getObject();
					if(type.equals("1")){//专辑收藏
						albumIsCollected = collected;
						changeAlbumCollectView();
					}else if(type.equals("2")){//单曲收藏
						currentMusicIsCollected = collected;
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	/**
	 * 取消收藏
	 */
	public void cancelCollect(final String type,String itemcode){
		// Parameter order differs from checkIsCollected: user id comes before the item code, and
		// the fourth slot is left empty.
		String[] params = new String[4];
		params[0] = type;
		params[1] = ValbeTiaApplication.getUserID();
		params[2] = itemcode;
		params[3] = "";
		KukeManager.cancelFavorite(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@Override
			public void refereshView(ResultInfo object) {
				if(object != null && object.isSuccess()){
					Toast.makeText(AlbumInfoActivity.this, getResources().getString(R.string.cancel_collect_success), Toast.LENGTH_SHORT).show();
					// Any type other than "1" is treated as a track and clears the track flag.
					if(type.equals("1")){//取消专辑收藏
						albumIsCollected =false;
						changeAlbumCollectView();
					}else{//取消歌曲收藏
						currentMusicIsCollected = false;
						adapter.notifyDataSetChanged();
					}
				}else{
					DialogUtils.info(AlbumInfoActivity.this, getResources().getString(R.string.cancel_collect_fail), false);
				}
			}
		});
	}
	
	private void changeAlbumCollectView(){
		// Switches the icon and label together so that they always match albumIsCollected.
		if(albumIsCollected){
			collectImg.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.collected_icon));
			album_info_activity_collect_text.setText(this.getResources().getString(R.string.musicroom_cancel));
		}else{
			collectImg.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.collect_icon));
			album_info_activity_collect_text.setText(this.getResources().getString(R.string.albuminfo_collect));
		}
	}
}
