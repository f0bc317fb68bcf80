/*
 * Shows an album that was already downloaded to the app's files directory, lists its tracks, and
 * lets the user play them, collect or uncollect the album, and move to other screens. onCreate
 * loads the saved DownloadAlbumInfo. Then init binds views and builds the dialog-dismissing
 * handler, info picks out the playable tracks, and updateView fills the screen and asks the server
 * whether the album is collected. Both play actions run on a worker thread: it writes the tracks
 * into PlayListDBUtils, rebuilds the shared play helper list, opens PlayActivity and then messages
 * the handler. The collect, cancel and check callbacks share the collection flags and repaint the
 * collect button or the list.
 */
package com.valbetia.ui.activity;

import android.app.Activity;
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
import com.valbetia.ui.adapter.CDShelf_Album_Info_Adapter;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.SystemInfomationUtils;
import com.kuke.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CDShelfAlbumInfoActivity extends BaseActivity {
    private KukeBottomBar album_info_activity_bottombar;
    private ImageView album_info_activity_img;
    private ImageView album_info_activity_infobutton;
    private TextView album_info_activity_infotext;
    private LinearLayout album_info_activity_play;
    private LinearLayout album_info_activity_collect;
    private ListView album_info_activity_list;
    private ScrollView album_info_activity_scrollview;
    private CDShelf_Album_Info_Adapter adapter;
    private DownloadAlbumInfo albumInfo;
    private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
    private List<MusicInfo> playMusicList = new ArrayList<MusicInfo>();
    private List<String> loadPathList = new ArrayList<String>();
    private KukeLoaderManager userDownload;
    private KukeLoaderManager getDownloadPath;
    private KukeLoaderManager collectAlbum;
    public PlayListDBUtils pUtils = PlayListDBUtils.getInstance(this);
    /**
     * Index into playMusicList that advances through load() as each track's download path comes
     * back.
     */
    public int downloadPosition;//专辑中等待下载列表中曲目的位置
    /**
     * Picks the branch in collect(): true sends a type "1" album request; false sends a type "2"
     * request for musicList.get(currentPosition).
     */
    public boolean isCollectAlbum = true; // 当前进行收藏的是专辑还是单曲
    public int currentPosition;// 当前选中的歌曲的位置
    private TextView album_info_activity_collect_text;
    public boolean isHasWorkInfo = false;
    private KukeLoaderManager getCateWorkDetails;
    private AlbumInfo downloadAlbumInfo;
    public boolean isSpokenWord = false;
    private KukeLoaderManager checkIsSpoken;
    private String folderPath;
    private ImageView collectImg;
    private ProgressDialog loadingDialog;
    private Handler handler;
    public int currentPlayPosition = -1;
    private boolean albumIsCollected = false;
    /**
     * Set by collect, checkIsCollected and cancelCollect; each change is followed by
     * adapter.notifyDataSetChanged so the rows redraw.
     */
    public boolean currentMusicIsCollected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.album_info_activity);
	Bundle b = getIntent().getExtras();
	if (b != null) {
	    AlbumInfo info = (AlbumInfo) b.getSerializable("albumInfo");
	    // The album is read from <filesDir>/kuke/<itemCode>/<itemCode>, so an item code of "A1"
	    // reads kuke/A1/A1.
	    folderPath = ValbeTiaApplication.getInstance().getFilesDir().getAbsolutePath() + "/kuke/";
	    albumInfo = fileUtils.getDownloadInfo(folderPath + info.getItemCode() + "/" + info.getItemCode());
	}
	// init must run before info, because info writes to the image view and list view that init
	// looks up; info also reads albumInfo loaded above.
	init();
	info();
	addListener();
    }

    private void init() {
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
	collectImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_icon));

	// This Handler is built in onCreate, so it runs on the UI thread. Any message, whatever its
	// content, dismisses the loading dialog and clears the field, so the next play tap can show a
	// new one.
	handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
		    loadingDialog.dismiss();
		    loadingDialog = null;
		}
	    }
	};
    }

    private void info() {
	album_info_activity_img.setImageResource(R.drawable.test_dufault);
	adapter = new CDShelf_Album_Info_Adapter(this);
	album_info_activity_list.setAdapter(adapter);

	downloadAlbumInfo = albumInfo.getAlbumInfo();
	musicList = albumInfo.getMusicInfoList();
	playMusicList = new ArrayList<MusicInfo>();
	// A track counts as playable only if it has been downloaded and at least one of labelid, price
	// or lCode is non-null. For example, a downloaded track whose three fields are all null is
	// left out.
	for (MusicInfo info : musicList) {
	    if ((info.getLabelid() != null || info.getPrice() != null || info.getlCode() != null)
		    && info.isHasDownload()) {
		playMusicList.add(info);
	    }
	}
	updateView();
    }

    private void addListener() {
	album_info_activity_infobutton.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(CDShelfAlbumInfoActivity.this, AlbumIntroductionDialog.class);
		Bundle bundle = new Bundle();
		// Only the album metadata goes to the introduction dialog, not the track list.
		bundle.putSerializable("albumInfo", albumInfo.getAlbumInfo());
		intent.putExtras(bundle);
		startActivity(intent);
	    }
	});
	album_info_activity_collect.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Collecting needs a login; without one the user gets the login prompt and nothing is
		// sent.
		if (!AuthTools.checkLogin()) {
		    showLoginDialog();
		    return;
		}
		// Setting this makes collect() build the album request. Type "1" means album in collect,
		// cancelCollect and checkIsCollected alike.
		isCollectAlbum = true;
		if (albumIsCollected) {
		    cancelCollect("1", albumInfo.getAlbumInfo().getItemCode());
		} else {
		    collect();
		}

	    }
	});
	album_info_activity_play.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// The dialog is indeterminate and not cancelable, so only the handler message sent at the
		// end of the worker thread removes it.
		loadingDialog = ProgressDialog.show(CDShelfAlbumInfoActivity.this, getResources().getString(
			R.string.alert), "加载中", true, false);
		new Thread() {
		    @Override
		    public void run() {
			Intent intent = new Intent(CDShelfAlbumInfoActivity.this, PlayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("albumInfo", albumInfo.getAlbumInfo());
			application.setPlayResourceType(true);
			// Only the filtered playable tracks are queued. The helper's trackList is then read
			// back from pUtils, so it holds what the store now has.
			pUtils.addMusicList(playMusicList, albumInfo.getAlbumInfo().getImagePath(), true);
			playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
			ValbeTiaApplication.getInstance().playHelper.trackList = pUtils.getMusicList();
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication
				.getInstance().playHelper.new AddAllPlayList(ValbeTiaApplication.getInstance());

			// Playback starts from index 0, the first queued track.
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(0, true);
			ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();
			intent.putExtras(bundle);
			startActivity(intent);
			handler.sendEmptyMessage(0);
		    }
		}.start();
	    }
	});

	album_info_activity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// position indexes musicList, which is the adapter's data, so it matches the tapped row.
		// Tapping a track that has not been downloaded does nothing.
		if (musicList.get(position).isHasDownload()) {
		    loadingDialog = ProgressDialog.show(CDShelfAlbumInfoActivity.this, getResources().getString(
			    R.string.alert), "加载中", true, false);
		    new Thread() {
			@Override
			public void run() {
			    Intent intent = new Intent(CDShelfAlbumInfoActivity.this, PlayActivity.class);
			    Bundle bundle = new Bundle();
			    bundle.putSerializable("albumInfo", albumInfo.getAlbumInfo());
			    application.setPlayResourceType(true);
			    // Only the tapped track is queued, so play index 0 below is that track.
			    pUtils.addOneMusic(musicList.get(position), albumInfo.getAlbumInfo().getImagePath(), true);
			    playHelper.playType = PlayerListHelper.PLAY_TYPE.ALBUM;
			    ValbeTiaApplication.getInstance().playHelper.trackList = pUtils.getMusicList();
			    ValbeTiaApplication.getInstance().playHelper.addAllPlayList = ValbeTiaApplication
				    .getInstance().playHelper.new AddAllPlayList(
				    ValbeTiaApplication.getInstance());

			    ValbeTiaApplication.getInstance().playHelper.addAllPlayList.SetPlayIndex(0, true);
			    ValbeTiaApplication.getInstance().playHelper.addAllPlayList.execute();

			    intent.putExtras(bundle);
			    startActivity(intent);

			    handler.sendEmptyMessage(0);
			}
		    }.start();

		}

	    }
	});

	album_info_activity_bottombar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
	    @Override
	    public void onRightButtonClick(View rightButton) {
		Intent intent = new Intent();
		intent.setClass(CDShelfAlbumInfoActivity.this, HomePageActivity.class);
		// CLEAR_TOP removes the activities above an existing HomePageActivity in the task instead
		// of stacking a new one on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	    }

	    @Override
	    public void onLeftButtonClick(View leftButton) {
		Intent intent = new Intent();
		// Opens the player with no extras, so it shows whatever is already loaded.
		intent.setClass(CDShelfAlbumInfoActivity.this, PlayActivity.class);
		startActivity(intent);
	    }
	});
    }

    private void updateView() {
	if (albumInfo.getAlbumInfo().getImagePath() != null) {
	    // The view is set to the bitmap that loadDrawable returns right now, requested at 400x400.
	    // The callback has no body, so a later load does not update the view through it.
	    Bitmap bitmap = imageLoader.loadDrawable(albumInfo.getAlbumInfo().getImagePath(),
		    album_info_activity_img, 400, 400, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
			}
		    });
	    album_info_activity_img.setImageBitmap(bitmap);
	} else {
	    album_info_activity_img.setImageResource(R.drawable.test_dufault);
	}
	// This builds description + name + newline + "共N首单曲", where N counts playable tracks only. For
	// example, 12 tracks with 9 playable shows 9. A null description is left out.
	album_info_activity_infotext.setText(new StringBuilder(String.valueOf(albumInfo.getAlbumInfo()
		.getDescription() == null ? "" : albumInfo.getAlbumInfo().getDescription())).append(albumInfo.getAlbumInfo().getName()).append("\n").append("共")
		.append(playMusicList.size()).append("首单曲").toString());
	Log.i("CDShelfAlbumInfoActivity", "musiclist.size" + musicList.size());
	// The list shows every track in musicList, downloaded or not, while the count text above
	// counts only playableMusicList entries.
	adapter.setData(musicList);
	// Must follow setData, since the height is computed from adapter.getCount().
	setListViewHeight();
	// Scrolls back to the top after the list has been resized.
	album_info_activity_scrollview.smoothScrollTo(0, 0);
	// Collection state is only asked for when logged in; otherwise the default collect icon set in
	// init stays.
	if (AuthTools.checkLogin()) {
	    checkIsCollected("1", albumInfo.getAlbumInfo().getItemCode());
	}

    }

    /**
     * Sends the track's lCode with an empty second parameter. Only a failed or empty result has a
     * visible effect, the network-error dialog.
     */
    private void checkDownload(MusicInfo info) {
	String[] params = new String[2];
	params[0] = info.getlCode();
	params[1] = "";
	userDownload = KukeManager.userDownload(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
	    @Override
	    public void refereshView(ResultInfo object) {
		if (object.isSuccess() && object.getObject() != null) {
		    String downloadString = (String) object.getObject();
		    if (downloadString.equals("FAILED")) {

		    } else if (downloadString.equals("SUCCESS")) {

		    }
		} else {
		    // 网络原因 失败
		    DialogUtils.info(CDShelfAlbumInfoActivity.this,
			    getResources().getString(R.string.internet_error), false);
		}
	    }
	});
    }

    /**
     * A user counts as logged in when "user_info" preferences hold a non-empty uid.
     */
    private boolean checkLogin() {
	SharedPreferences sp = application.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
	String uid = sp.getString("uid", "");
	if (uid == null || uid.equals("")) {
	    return false;
	} else {
	    return true;
	}

    }

    /**
     * Asks for a track's download path using the album label id, album item code and track lCode.
     * On success the returned string is stored as isrc on the track and on its equal entry in
     * musicList. A new DownloadAlbumInfo with the album metadata and the full track list is then
     * queued together with that track.
     */
    public void getDownloadPath(final MusicInfo info) {
	String[] params = new String[3];
	params[0] = albumInfo.getAlbumInfo().getLabelid();
	params[1] = albumInfo.getAlbumInfo().getItemCode();
	params[2] = info.getlCode();
	getDownloadPath = KukeManager.getDownloadPath(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
	    @Override
	    public void refereshView(ResultInfo object) {
		if (object.isSuccess() && object.getObject() != null) {
		    final String downloadString = (String) object.getObject();
		    DownloadAlbumInfo buildinfo = new DownloadAlbumInfo();
		    buildinfo.setAlbumInfo(albumInfo.getAlbumInfo());
		    if (musicList.contains(info)) {
			musicList.get(musicList.indexOf(info)).setIsrc(downloadString);
		    }
		    buildinfo.setMusicInfoList(musicList);
		    info.setIsrc(downloadString);
		    downloadManager.addDownloadList(buildinfo, info);
		} else {
		    // 网络原因 失败
		    DialogUtils.info(CDShelfAlbumInfoActivity.this,
			    getResources().getString(R.string.internet_error), false);
		}
	    }
	});
    }

    public void collect() {
	// Parameters, in order: type, item or track code, uid from preferences ("" when absent), and a
	// display text of the localized collect prefix followed by description and name.
	String[] params = new String[4];
	if (isCollectAlbum) {
	    params[0] = "1";
	    params[1] = albumInfo.getAlbumInfo().getItemCode();
	    params[2] = application.getSharedPreferences("user_info", Activity.MODE_PRIVATE).getString("uid", "");
	    params[3] = new StringBuilder(String.valueOf(getResources().getString(R.string.collect_album)))
		    .append(albumInfo.getAlbumInfo().getDescription()).append(albumInfo.getAlbumInfo().getName())
		    .toString();
	} else {
	    MusicInfo info = musicList.get(currentPosition);
	    params[0] = "2";
	    params[1] = info.getlCode();
	    params[2] = application.getSharedPreferences("user_info", Activity.MODE_PRIVATE).getString("uid", "");
	    params[3] = new StringBuilder(String.valueOf(getResources().getString(R.string.collect_music)))
		    .append(info.getDescription()).append(info.getTrackDesc()).toString();
	}

	collectAlbum = KukeManager.collectAlbum(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
	    @Override
	    public void refereshView(ResultInfo object) {
		if (object.isSuccess() && object.getObject() != null) {
		    // Success is a "state" of "ok". A "state" of "fail" shows either the already-collected
		    // or the collect-fail dialog. Any other reply, or one with no "state", shows nothing.
		    Map map = (Map) object.getObject();
		    if (map.containsKey("state") && map.get("state").equals("ok")) {
			Toast.makeText(CDShelfAlbumInfoActivity.this,
				getResources().getString(R.string.collect_success), Toast.LENGTH_SHORT).show();
			// The same flag that chose the request decides which indicator to update, so it must
			// not change before the callback runs.
			if (isCollectAlbum) {
			    albumIsCollected = true;
			    changeAlbumCollectView();
			} else {
			    currentMusicIsCollected = true;
			    adapter.notifyDataSetChanged();
			}
		    } else {
			if (map.containsKey("state") && map.get("state").equals("fail")) {
			    if (map.containsKey("alter") && map.get("alter").equals("ok")) {// 表示已经存在收藏记录了
				DialogUtils
					.info(CDShelfAlbumInfoActivity.this,
						getResources().getString(R.string.already_collected), false);
			    } else {
				DialogUtils.info(CDShelfAlbumInfoActivity.this,
					getResources().getString(R.string.collect_fail), false);
			    }
			}
		    }
		} else {
		    // 网络原因 失败
		    DialogUtils.info(CDShelfAlbumInfoActivity.this,
			    getResources().getString(R.string.internet_error), false);
		}
	    }
	});
    }

    /**
     * Restarts the chained path lookup from the first playable track.
     */
    private void loadAll() {
	downloadPosition = 0;
	load();
    }

    /**
     * Fetches paths one track at a time: each callback stores the path as isrc, then calls load()
     * again for the next index. Only after the last one are all tracks queued. With 3 playable
     * tracks, requests go out for indices 0, 1 and 2 in turn, then three addDownloadList calls
     * follow. playMusicList.get needs downloadPosition inside the list.
     */
    private void load() {
	String[] params = new String[3];
	params[0] = albumInfo.getAlbumInfo().getLabelid();
	params[1] = albumInfo.getAlbumInfo().getItemCode();
	params[2] = playMusicList.get(downloadPosition).getlCode();
	getDownloadPath = KukeManager.getDownloadPath(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
	    @Override
	    public void refereshView(ResultInfo object) {
		if (object.isSuccess() && object.getObject() != null) {
		    final String downloadString = (String) object.getObject();
		    if (musicList.contains(playMusicList.get(downloadPosition))) {
			musicList.get(musicList.indexOf(playMusicList.get(downloadPosition))).setIsrc(downloadString);
		    }
		    albumInfo.setMusicInfoList(musicList);
		    playMusicList.get(downloadPosition).setIsrc(downloadString);
		    // A failed lookup ends the chain at that index with the network-error dialog, and
		    // nothing is queued.
		    if (downloadPosition < playMusicList.size() - 1) {
			downloadPosition++;
			load();
		    } else {
			for (MusicInfo mu : playMusicList) {
			    downloadManager.addDownloadList(albumInfo, mu);
			}
		    }
		} else {
		    // 网络原因 失败
		    DialogUtils.info(CDShelfAlbumInfoActivity.this,
			    getResources().getString(R.string.internet_error), false);
		}
	    }
	});
    }

    /**
     * Gives the list an explicit pixel height so every row is laid out. Each row adds bar_height
     * plus the divider; for example, 10 rows at 100px with a 2px divider give 1020px. When the
     * adapter reports a selection, 55dp (converted with dip2px) is added.
     */
    public void setListViewHeight() {
	int heightPerItem = getResources().getDimensionPixelSize(R.dimen.bar_height);
	Log.i("CDShelfAlbumInfoActivity", "itemHeight = " + heightPerItem);
	if (adapter != null) {
	    int totalHeight = 0;
	    for (int i = 0; i < adapter.getCount(); i++) {
		// 获取ListView的高度
		totalHeight += heightPerItem + album_info_activity_list.getDividerHeight();
	    }
	    // getCurrentSelection() of -1 means nothing is selected, so no extra height is added.
	    if (adapter.getCurrentSelection() != -1) {
		totalHeight += SystemInfomationUtils.dip2px(this, 55);
	    }
	    ViewGroup.LayoutParams params = album_info_activity_list.getLayoutParams();
	    params.height = totalHeight;
	    album_info_activity_list.setLayoutParams(params);
	    adapter.notifyDataSetChanged();
	} else {
	    return;
	}
    }

    @Override
    public void onLeft() {
	Intent intent = new Intent();
	intent.setClass(this, AccountCenterActivity.class);
	launchActivity(intent, true);
    }

    @Override
    public void onRight() {
	Intent intent = new Intent();
	intent.setClass(this, PlayListActivity.class);
	// The "nowPlayingIndex" extra is added only while the engine is playing; otherwise
	// PlayListActivity gets no index.
	if (ValbeTiaApplication.getInstance().getPlayerEngineInterface().isPlaying()) {
	    intent.putExtra("nowPlayingIndex", 0);
	}
	launchActivity(intent, false);
    }

    /**
     * Parameters are type, item code and user id. Only a true result changes state: type "1"
     * repaints the album button and "2" flags the current track. A false or failed reply leaves
     * the flags as they are.
     */
    public void checkIsCollected(final String type, final String itemcode) {
	String[] params = { type, itemcode, ValbeTiaApplication.getUserID() };
	KukeManager.checkIsCollected(CDShelfAlbumInfoActivity.this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
	    @Override
	    public void refereshView(ResultInfo object) {
		if (object != null && object.isSuccess()) {
		    // The reply object is unboxed as a Boolean, so a successful reply must carry one.
		    boolean result = (Boolean) object.getObject();
		    if (result) {
			if (type.equals("1")) {
			    albumIsCollected = true;
			    changeAlbumCollectView();
			} else if (type.equals("2")) {
			    currentMusicIsCollected = true;
			    adapter.notifyDataSetChanged();
			}
		    }
		}
	    }
	});
    }

    /**
     * Keeps the collect button's icon and label in step with albumIsCollected. This is the only
     * place in the shown code that switches them after init.
     */
    private void changeAlbumCollectView() {
	if (albumIsCollected) {
	    collectImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.collected_icon));
	    album_info_activity_collect_text.setText(getResources().getString(R.string.musicroom_cancel));
	} else {
	    collectImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_icon));
	    album_info_activity_collect_text.setText(getResources().getString(R.string.albuminfo_collect));
	}
    }

    /**
     * 弹出登录对话框
     * 
     */
    public void showLoginDialog() {
	DialogUtils.showDialog(CDShelfAlbumInfoActivity.this,
		getResources().getString(R.string.login_toast), DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false,
		new DialogUtils.DialogOnClickListener() {
		    // The left button opens the login screen; the right button's handler has no action.
		    public void OnDialogLeftButtonClick(View v) {
			// 跳转到登录界面
			Intent intent = new Intent();
			intent.setClass(CDShelfAlbumInfoActivity.this, LoginActivity.class);
			startActivity(intent);
		    }

		    public void OnDialogRightButtonClick(View v) {

		    }
		});
    }

    public void cancelCollect(final String type, String itemcode) {
	// This request orders its parameters as type, user id, item code and an empty fourth value,
	// unlike checkIsCollected's type, item code, user id.
	String[] params = { type, ValbeTiaApplication.getUserID(), itemcode, "" };
	KukeManager.cancelFavorite(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
	    @Override
	    public void refereshView(ResultInfo object) {
		if (object != null && object.isSuccess()) {
		    Toast.makeText(CDShelfAlbumInfoActivity.this,
			    getResources().getString(R.string.cancel_collect_success), Toast.LENGTH_SHORT).show();
		    // Type "1" clears the album flag and repaints the button; any other type clears the
		    // current-track flag and refreshes the list.
		    if (type.equals("1")) {
			albumIsCollected = false;
			changeAlbumCollectView();
		    } else {
			currentMusicIsCollected = false;
			adapter.notifyDataSetChanged();
		    }
		} else {
		    DialogUtils.info(CDShelfAlbumInfoActivity.this,
			    getResources().getString(R.string.cancel_collect_fail), false);
		}
	    }
	});
    }
}
