/*
 * Shows the now-playing screen for the application's shared player: cover, track name, elapsed and
 * total time, play and pause, previous and next, favourite and download. A flag decides at
 * creation and again on each resume whether the playlist counts as empty. While that flag is set,
 * the controls and player callbacks do nothing and the screen prompts the user to open the music
 * library. Player events arrive through a listener registered with the application, and they
 * refresh the cover, which in turn looks up album details and favourite state through asynchronous
 * KukeManager requests. Downloading is a chain of callbacks: spoken-word check, album details,
 * then an institution, purchase or login dialog, ending in getDownloadPath.
 */
package com.valbetia.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.valbetia.business.MusicLibraryRequest;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.CateDetailInfo;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.OrderInfo;
import com.valbetia.data.OrgDownloadInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.mediaplayer.KKTrack;
import com.valbetia.mediaplayer.PlayerEng;
import com.valbetia.mediaplayer.PlayerEngListener;
import com.valbetia.mediaplayer.PlayerListHelper;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;
import com.kuke.util.NetworkStateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayActivity extends BaseActivity {
	private ImageView playactivity_album_img;
	private LinearLayout playactivity_playbutton;
	private ImageView playactivity_playbutton_img;
	private TextView playactivity_time;
	private TextView playactivity_albuminfo;
	private LinearLayout playactivity_collect;
	private LinearLayout playactivity_download;
	private LinearLayout playactivity_next;
	private LinearLayout playactivity_pre;
	/**
	 * Replaced by the extra passed with albumInfo when the screen opens from an album while
	 * playing; the album lookups build local copies instead of writing here.
	 */
	private CateDetailInfo cateDetailInfo = new CateDetailInfo();
	private List<MusicInfo> playMusicList = new ArrayList<MusicInfo>();
	private boolean fromSearch = false;
	/**
	 * Page number and page size, both as strings, sent with the album-tracks request in
	 * getAlbumInfo.
	 */
	private String currentPage = "1";
	private String pageSize = "1000";
	private KukeBottomBar playactivity_bottombar;
	private AlbumInfo albumInfo;
	/** 是否是空的播放列表  true 是; false 否 */
	private boolean isEmptyPlayList = false;
	/**
	 * Holds the screen last set up in initinfo; this class does not clear it.
	 */
	private static PlayActivity instance;
	private boolean isFirst;
	private RelativeLayout playactivity_guide;
	/**
	 * Mirrors the server's favourite state for the selected track; the favourite button uses it to
	 * choose between adding and cancelling, and changeCollectView draws it.
	 */
	private boolean currentMusicIsCollected = false;
	private KukeLoaderManager collectMusic;
	/**
	 * Album details and the sectioned track list built by getCateWorkDetails; getDownloadPath
	 * reads it, so it has to be built before any download path request.
	 */
	private DownloadAlbumInfo downloadAlbumInfo;
	private KukeLoaderManager getCateWorkDetails;
	/**
	 * Set when the cover is tapped before the album is known, so that the next successful
	 * getAlbumInfo result opens the album page; it is cleared there.
	 */
	private boolean fromPlayListActivity;
	private ImageView playactivity_collectImg;
	/**
	 * Track being downloaded, kept in a field so that onActivityResult can resume the download
	 * when the purchase screen returns.
	 */
	private MusicInfo musicInfo;
	private MusicLibraryRequest agent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_activity);
		initinfo();
	}

	private void initinfo() {
		instance = this;
		ValbeTiaApplication.getInstance().context = PlayActivity.this;
		int size = PlayListDBUtils.getInstance(this).getMusicList().size();
		Bundle b = getIntent().getExtras();
		// Opening from the playlist screen with nothing stored counts as empty unless FM is
		// playing; otherwise the screen is filled only when something is playing and a user is
		// logged in, and every other case counts as empty.
		if (b != null && b.containsKey("fromPlayList") && size == 0
				&& ValbeTiaApplication.getInstance().playHelper.playType != PlayerListHelper.PLAY_TYPE.FM_TRACK) {
			isEmptyPlayList = true;
		} else if(ValbeTiaApplication.getInstance().chechPlaying() && AuthTools.checkLogin()) {
            isEmptyPlayList = false;
            // Album and category details come only with an album launch. Without them, an
            // AlbumInfo with no item code makes the first cover update use the track's own cover,
            // and a cover tap then fetches the album.
            if (b != null && b.containsKey("albumInfo")) {
                Log.e("PlayActivity, bundle", "not null");
                albumInfo = (AlbumInfo) b.getSerializable("albumInfo");
                playHelper.currAlbumInfo = albumInfo;
                cateDetailInfo = (CateDetailInfo) b.getSerializable("cateDetailInfo");
            } else {
                Log.e("PlayActivity, bundle", "null");
                albumInfo = new AlbumInfo();
            }
            ValbeTiaApplication.getInstance().setPlayerView(this);

            fromSearch = getIntent().getBooleanExtra("searchmusic", false);
            Log.i("PlayActivity", "fromSearch" + fromSearch);
            boolean isNetOkay = NetworkStateUtils
                    .checkNetworkInfo(this);
            if (isNetOkay) {

                if (playHelper.isPlayNow) {

                } else {

                }
            }
        }else {
            isEmptyPlayList = true;
        }
		
		// init must run before info, addListener and showFirst, because all three use the views it
		// looks up; the flag is already set here, so info picks the right prompt.
		init();
		info();
		initBottomBar();
		addListener();
		showFirst();
	}

	private void init() {
		playactivity_album_img = (ImageView) findViewById(R.id.playactivity_album_img);
		playactivity_playbutton = (LinearLayout) findViewById(R.id.playactivity_playbutton);
		playactivity_playbutton_img = (ImageView) findViewById(R.id.playactivity_playbutton_img);
		playactivity_time = (TextView) findViewById(R.id.playactivity_time);
		playactivity_albuminfo = (TextView) findViewById(R.id.playactivity_albuminfo);
		playactivity_collect = (LinearLayout) findViewById(R.id.playactivity_collect);
		playactivity_download = (LinearLayout) findViewById(R.id.playactivity_download);
		playactivity_next = (LinearLayout) findViewById(R.id.playactivity_next);
		playactivity_guide = (RelativeLayout) findViewById(R.id.playactivity_guide);
		playactivity_pre = (LinearLayout) findViewById(R.id.playactivity_pre);
		playactivity_collectImg = (ImageView) findViewById(R.id.playactivity_collect_img);
	}

	private void initBottomBar() {
		playactivity_bottombar = (KukeBottomBar) findViewById(R.id.playactivity_bottombar);
		playactivity_bottombar
				.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
					@Override
					public void onRightButtonClick(View rightButton) {
						
						// The right button returns to the home screen; FLAG_ACTIVITY_CLEAR_TOP
						// closes any activities above an existing home instance before this screen
						// finishes.
						Intent intent = new Intent();
						intent.setClass(PlayActivity.this, HomePageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						PlayActivity.this.finish();
					}

					@Override
					public void onLeftButtonClick(View leftButton) {
						PlayActivity.this.finish();
					}
				});
	}

	/**
	 * Resets the screen to its idle state: default cover and zeroed time, with the prompt text
	 * chosen by the empty flag.
	 */
	private void info() {

		playactivity_album_img.setImageResource(R.drawable.test_dufault);
		playactivity_time.setText("00:00/00:00");
		if(isEmptyPlayList){
			playactivity_albuminfo.setText(getResources().getString(R.string.into_musiclibrary));
		}else{
			playactivity_albuminfo.setText(getResources().getString(R.string.loading_text));
		}

	}

	/**
	 * Wires the controls to the player and to the album, favourite and download flows; each
	 * handler first checks the empty flag, and the player listener is registered with the
	 * application last.
	 */
	private void addListener() {
		playactivity_album_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isEmptyPlayList){
					// With no known album, the tap fetches it and leaves opening the page to
					// getAlbumInfo; with a known album, it opens the page directly.
					if(albumInfo.getItemCode()==null){
						fromPlayListActivity = true;
						getAlbumInfo(ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack());
					}else{
						Intent i = new Intent();
						i = new Intent(PlayActivity.this,
								AlbumInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("albumInfo", albumInfo);
						i.putExtras(bundle);
						startActivity(i);
					}

				}

			}
		});
		playactivity_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isEmptyPlayList) {

                    KKTrack info = ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack();
                    // The local flag decides which request is sent; checkIsCollected refreshes it
                    // on every cover update.
                    if(currentMusicIsCollected) {
				        cancelCollect(info.getLCode());
				    }else {
				        collect(info);
				    }
				}
			}
		});

		playactivity_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isEmptyPlayList){
				    KKTrack info = ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack();
                    // The album id fills both albumId and itemCode, and name and trackDesc are
                    // blanked, so showPersonDialog later labels the order with the description,
                    // which holds the track name.
                    musicInfo = new MusicInfo();
                    musicInfo.setIsrc(info.getNetUrl());
                    musicInfo.setlCode(info.getLCode());
                    musicInfo.setAlbumId(info.getAblumId());
                    musicInfo.setItemCode(info.getAblumId());
                    musicInfo.setDescription(info.getName());
                    musicInfo.setTiming(info.getTime());
                    musicInfo.setTrackDesc("");
                    musicInfo.setName("");
					checkIsSpoken(musicInfo);
				}
			}
		});

		playactivity_playbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isEmptyPlayList){
					// Only the engine state changes here; the button icon follows from the
					// listener's onStart, onPause and onProgress callbacks.
					if (getPlayerEngine().isPlaying()) {
						getPlayerEngine().pause();
						playHelper.SetIsPlayNow(false);
					} else {
						getPlayerEngine().play();
					}

				}
			}
		});
		playactivity_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isEmptyPlayList){
					// Time and loading text are reset before the skip. The loading text is then
					// overwritten in the same handler by the name of the track selected after
					// next() returns, and updateCover refreshes the cover and favourite state for
					// that track.
					playactivity_time.setText("00:00/00:00");
					playactivity_albuminfo.setText(getResources().getString(
					        R.string.loading_text));
					playHelper.SetIsPlayNow(true);
					getPlayerEngine().next();
					updateCover();
					playactivity_albuminfo.setText(ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack().getName());
				}

			}
		});
		playactivity_pre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isEmptyPlayList){
					playactivity_time.setText("00:00/00:00");
					playactivity_albuminfo.setText(getResources().getString(
                        R.string.loading_text));
					playHelper.SetIsPlayNow(true);
					// Same sequence as the next button, using prev().
					getPlayerEngine().prev();
					updateCover();
					playactivity_albuminfo.setText(ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack().getName());
				}
			}
		});

		ValbeTiaApplication.getInstance().setPlayerEngineListener(
				mPlayerEngineListener);
	}

	/**
	 * Re-reads playHelper from the application, picks the cover and ends by asking the server
	 * whether the selected track is a favourite. Example: albumInfo with item code "A1" while the
	 * selected track's album id is "B2" is replaced by an empty AlbumInfo, so the URL comes from
	 * the track's own cover.
	 */
	private void updateCover() {
		playHelper = ValbeTiaApplication.getInstance().playHelper;
		//当前曲目不属于albumInfo对应的专辑时,重置albumInfo
		if(albumInfo==null||(albumInfo.getItemCode() != null && !playHelper.getPlayerEngine()
				.getPlaylist().getSelectedTrack().getAblumId()
				.equals(albumInfo.getItemCode() ))){
			albumInfo = new AlbumInfo();
		}
		//专辑信息有封面时使用专辑封面,否则使用当前曲目的封面
		String url = "";
		if(albumInfo!=null&&albumInfo.getItemCode() != null && albumInfo.getImagePath()!= null && !albumInfo.getImagePath().equals("")){
				url = albumInfo.getImagePath();
		}else{
			url=playHelper.getPlayerEngine().getPlaylist().getSelectedTrack().getablumCover();
		}
		if(url != null && !url.equals("")){
			// The loader gets the view and a 400 by 400 size; the bitmap it returns straight away
			// is set on the view, and the callback does nothing.
			Bitmap bitmap = imageLoader.loadDrawable(url, playactivity_album_img, 400, 400,
					new AsyncImageLoader.ImageCallback() {
	
						@Override
						public void imageLoaded(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {
	
						}
					});
			playactivity_album_img.setImageBitmap(bitmap);

		}else{
			playactivity_album_img.setImageResource(R.drawable.test_dufault);
		}
		
		// Because every cover update ends here, the favourite icon follows track changes made
		// through onStart and the skip buttons.
		KKTrack info = ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack();
		checkIsCollected(info.getLCode());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is recomputed here because the stored playlist, the playing track or the login
		// may have changed while this screen was hidden. An empty stored list counts as empty
		// except for FM, and, as in initinfo, so does nothing playing or no one logged in.
		if(PlayListDBUtils.getInstance(this).getMusicList().size() == 0){
            if (ValbeTiaApplication.getInstance().playHelper.playType != PlayerListHelper.PLAY_TYPE.FM_TRACK) {
                isEmptyPlayList = true;
            }else{
                isEmptyPlayList = false;
            }
		}else{
				isEmptyPlayList = false;
		}
		if(!ValbeTiaApplication.getInstance().chechPlaying() || !AuthTools.checkLogin()){
			isEmptyPlayList = true;
		}
		// With a non-empty list, the icon is matched to the engine first. The cover is then
		// refreshed if the album has an image path or playback is running; otherwise, when a
		// playlist or selected track exists, cover, name and time are rebuilt from the current
		// media player.
		if(!isEmptyPlayList) {
					if (getPlayerEngine().isPlaying() ) {
						playactivity_playbutton_img
						.setImageResource(R.drawable.pause_icon);
					} else {
						playactivity_playbutton_img
						.setImageResource(R.drawable.play_icon);
					}
					if(albumInfo != null && albumInfo.getImagePath() != null){
						updateCover();
	
					}else if (albumInfo != null && getPlayerEngine().isPlaying()){
						updateCover();
	
					}else{
						if ((ValbeTiaApplication.getInstance().playHelper != null
								&& ValbeTiaApplication.getInstance().playHelper.musicList != null
								&& ValbeTiaApplication.getInstance().playHelper.musicList.size() != 0)
								|| ValbeTiaApplication.getInstance().mPlaylist != null
								&& ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack() != null)
						{
							updateCover();
							String e_Name = ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack().getName();
							playactivity_albuminfo.setText(e_Name);
							try{
								if(((ValbeTiaApplication.IntentPlayerEngine)getPlayerEngine()).getRealEng() != null &&
									((ValbeTiaApplication.IntentPlayerEngine)getPlayerEngine()).getRealEng().mCurrMediaPlayer != null){
							int t_Time = ((ValbeTiaApplication.IntentPlayerEngine)getPlayerEngine()).getRealEng().mCurrMediaPlayer.getCurrentPosition() / 1000;
							// Both values are divided by 1000 before formatting, so 65400 becomes
							// 65 and shows as "1:05".
							int tol_Time = ((ValbeTiaApplication.IntentPlayerEngine)getPlayerEngine()).getRealEng().mCurrMediaPlayer.getDuration() / 1000;
							playactivity_time.setText(secondsToString(t_Time) + "/"
									+ secondsToString(tol_Time));
								}
							} catch (Exception e) {
							    e.printStackTrace();
							}
	
						}
					}
			}else{
				// With the flag set, info() restores the idle cover, the zeroed time and the
				// library prompt.
				info();
			}
	}

	/**
	 * Formats whole seconds as minutes and zero-padded seconds, with no hours part: 125 gives
	 * "2:05", 59 gives "0:59" and 3725 gives "62:05".
	 */
	public String secondsToString(int seconds) {
		String s ="";
		s = s + seconds / 60 + ":";
		int t = seconds % 60;
		if (t < 10) {
			s = s + "0" + t;
		} else {
			s = s + t;
		}
		return s;
	}

	/**
	 * Receives the shared engine's events once addListener registers it; each callback does
	 * nothing while the empty flag is set.
	 */
	private PlayerEngListener mPlayerEngineListener = new PlayerEngListener() {

		@Override
		public void onStop() {
			if(!isEmptyPlayList){
				playactivity_playbutton_img
				.setImageResource(R.drawable.play_icon);
			}
		}

		@Override
		public boolean onStart() {
			
			// Returns true only after showing the pause icon and refreshing the cover; with an
			// empty list it returns false and leaves the screen untouched.
			if(!isEmptyPlayList){
			    Log.e("PlayActivity", "1");
				playactivity_playbutton_img
						.setImageResource(R.drawable.pause_icon);
				updateCover();
				return true;
			}
			return false;

		}

		@Override
		public void onProgress(int progress, int duration) {
			if(!isEmptyPlayList){
				// Both values go through secondsToString, so they are read as whole seconds; each
				// tick also rewrites the track name and syncs the icon with the engine.
				playactivity_time.setText(secondsToString(progress) + "/"
						+ secondsToString(duration));
				SetTrackName();
				if (getPlayerEngine().isPlaying()) {
					playactivity_playbutton_img
							.setImageResource(R.drawable.pause_icon);
				} else {
					playactivity_playbutton_img
							.setImageResource(R.drawable.play_icon);
				}
			}

		}

		@SuppressLint("NewApi")
		@Override
		public void onPause() {
			if(!isEmptyPlayList){
				// The icon is changed only while it is shown.
				if (playactivity_playbutton_img.isShown()) {
					playactivity_playbutton_img
							.setImageResource(R.drawable.play_icon);
				}
			}

		}

		@Override
		public void onError(final String msg) {

			if(!isEmptyPlayList){
				Toast.makeText(PlayActivity.this, "Play error !",
						Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public void onChanged(KKTrack playListEntry) {

			if(!isEmptyPlayList){
				// A track change resets the time and icon. It fetches album details only when no
				// album is known or the new track's album id differs from albumInfo's item code,
				// so skipping within one album sends no request.
				playactivity_time.setText("00:00/00:00");
				playactivity_playbutton_img
						.setImageResource(R.drawable.play_icon);
				Log.e("PlayActivity,Changed", "change");
				if(albumInfo.getItemCode() == null ||
						!albumInfo.getItemCode().equals(playHelper.getPlayerEngine().getPlaylist().getSelectedTrack().getAblumId())){
					getAlbumInfo(ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack());
				}
			}
		}

		@Override
		public void onBuffering(int percent) {
		}

	};
	
	private PlayerEng getPlayerEngine() {

		return ValbeTiaApplication.getInstance().getPlayerEngineInterface();
	}

	/**
	 * The name is rewritten only while the engine is playing; a paused track keeps the text
	 * already shown.
	 */
	public void SetTrackName() {
		if (getPlayerEngine().isPlaying()) {
			String e_Name = "";
			KKTrack tmp = ValbeTiaApplication.getInstance().mPlaylist.getSelectedTrack();
            e_Name = tmp.getName();
			playactivity_albuminfo.setText(e_Name);
		}
	}

	/**
	 * Requests the album's tracks by album id, page "1" and size "1000". If the result map holds a
	 * category with a track list, albumInfo is rebuilt, shared as playHelper.currAlbumInfo and
	 * used to update the cover. A null map shows a network error, while a null result or a missing
	 * category changes nothing.
	 */
	private void getAlbumInfo(KKTrack track) {
		Log.i("PlayActivity", "获取专辑信息 2 ");
	    
		String[] param = {track.getAblumId(),currentPage,pageSize};
		KukeManager.setSearchMusicInfo(PlayActivity.this, param, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {

				if (object != null) {
					@SuppressWarnings("unchecked")
					Map<String, Object> result = (Map<String, Object>) object
							.getObject();
					if (result != null) {
						CateDetailInfo cateDetailInfo = (CateDetailInfo) result
								.get("cateDetailInfo");
						if(cateDetailInfo != null && cateDetailInfo.getMusicList() != null){
							albumInfo = new AlbumInfo();
							albumInfo.setShowAuthority(cateDetailInfo.getShowAuthority());
							albumInfo.setDownloadAuthority(cateDetailInfo.getDownloadAuthority());
							albumInfo.setName(cateDetailInfo.getTitle());
							albumInfo.setLabelDesc(cateDetailInfo.getLabelDesc());
							albumInfo.setLabelid(cateDetailInfo.getLabelid());
							albumInfo.setDescription(cateDetailInfo.getCtitle());
							albumInfo.setItemCode(cateDetailInfo.getItemCode());
							// The cover path is the image base, then the item code's first
							// character as a folder, then the code: item code "ab12" gives base +
							// "a/ab12.gif".
							albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH +
									cateDetailInfo.getItemCode().substring(0,1) + "/" +
									cateDetailInfo.getItemCode() + ".gif");
							albumInfo.setGttype(cateDetailInfo.getGttype());
							albumInfo.setReleaseDate(cateDetailInfo.getReleaseDate());
							playHelper.currAlbumInfo = albumInfo;
							updateCover();
							// The flag is cleared once the page opens, so later album lookups
							// such as those from onChanged do not open it.
							if(fromPlayListActivity){
								fromPlayListActivity = false;
								Intent i = new Intent();
								i = new Intent(PlayActivity.this,
										AlbumInfoActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("albumInfo", albumInfo);
								i.putExtras(bundle);
								startActivity(i);
							}
						}
					}else{
						DialogUtils.info(PlayActivity.this,
								getResources().getString(
										R.string.internet_error), true);
					}
				}


			}
		});
		
	}
	
	public void setAlbumInfo(AlbumInfo albumInfo){
		this.albumInfo = albumInfo;
		Log.e("PlayActivity,AlbumInfo", this.albumInfo.getDescription());
	}
	
	/**
	 * Returns the screen last set in initinfo, or null before any has been created.
	 */
	public static PlayActivity getInstance() {
		return instance;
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
		if(ValbeTiaApplication.getInstance().getPlayerEngineInterface().isPlaying()){
			// The playlist screen gets nowPlayingIndex 0 only while the engine is playing.
			intent.putExtra("nowPlayingIndex", 0);
		}
		launchActivity(intent, false);
	}

	/**
	 * Adds the track to favourites with a fixed "2", the track's lCode, the uid stored in
	 * "user_info" preferences (empty if absent) and a label made of the collect_music string plus
	 * the track name. State "ok" marks the track collected. State "fail" shows already-collected
	 * when "alter" is "ok" and a failure message otherwise, and both leave the track uncollected.
	 * A failed request shows a network error, and any other state changes nothing.
	 */
	public void collect(KKTrack info) {
		String[] param = { "2", info.getLCode(), 
				application.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("uid", ""),
				getResources().getString(R.string.collect_music) + info.getName() };

		collectMusic = KukeManager.collectAlbum(PlayActivity.this, param,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {
					@SuppressWarnings("unchecked")
					@Override
					public void refereshView(ResultInfo object) {
						if (object.isSuccess() && object.getObject() != null) {
								Map<String, Object> result = (Map<String, Object>) object
										.getObject();
								if (result != null && result.containsKey("state")
										&& result.get("state").equals("ok")) {
									Toast
									.makeText(
											PlayActivity.this,
											PlayActivity.this.getResources().getString(
													R.string.collect_success),Toast.LENGTH_SHORT).show();
									currentMusicIsCollected = true;
									changeCollectView();
								} else if(result != null && result.containsKey("state") && result.get("state").equals("fail")){
									if(result != null && result.containsKey("alter")
											&& result.get("alter").equals("ok")){
										DialogUtils
										.info(PlayActivity.this,
												getResources().getString(
														R.string.already_collected),
														false);
										currentMusicIsCollected = false;
										changeCollectView();	
									}else{
										DialogUtils
										.info(PlayActivity.this,
												getResources().getString(
														R.string.collect_fail),
														false);
										currentMusicIsCollected = false;
										changeCollectView();	
									}
								}
						} else {
							DialogUtils.info(PlayActivity.this,
									getResources().getString(
											R.string.internet_error), false);
						}
					}
				});
	
		
		
	}
	
    /**
     * First step of downloading: asks the server, by item code, whether the track's album is
     * spoken-word. State "ok" stops with a toast saying the track cannot be downloaded; any other
     * answer continues with getCateWorkDetails, and a failed request shows a network error.
     */
    private void checkIsSpoken(final MusicInfo music) {
        String[] param = {music.getItemCode()};
        KukeManager.checkIsSpoken(this, param, new KukeLoaderManager.MyAsyncLoaderCallBack() {
            @Override
            public void refereshView(ResultInfo object) {
                if (object.isSuccess() && object.getObject() != null) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> result = (Map<String, Object>) object.getObject();
                        if (result != null 
                            && result.containsKey("state") 
                            && result.get("state").equals("ok")) {

                            CommonUtils.showToast(PlayActivity.this, "此单曲为有声读物,不能下载");
                            
                        } else {
                            getCateWorkDetails(music);
                        }
                } else {
                    DialogUtils.info(PlayActivity.this, getResources().getString(R.string.internet_error), false);
                }
            }
        });
    }

	/**
	 * Fetches album details with only the item code filled in the three-slot parameter array and
	 * builds a DownloadAlbumInfo from them. It then picks the next dialog by login kind:
	 * institution login first, then personal login, otherwise a login prompt. If the category or
	 * its track list is missing, the DownloadAlbumInfo still gets a blank album and an empty list.
	 */
	private void getCateWorkDetails(final MusicInfo music) {
		String[] q_Param = new String[3];
		q_Param[0] = music.getItemCode();
		KukeManager.getCateWorkDetails(PlayActivity.this, q_Param,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {
					@Override
					public void refereshView(ResultInfo object) {
						if (object.isSuccess() && object.getObject() != null) {
								@SuppressWarnings("unchecked")
								Map<String, Object> map = (Map<String, Object>) object
										.getObject();
								CateDetailInfo cateDetailInfo = new CateDetailInfo();
								AlbumInfo albumInfo = new AlbumInfo();
								List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
								cateDetailInfo = (CateDetailInfo) map
										.get("cateDetailInfo");
								if(cateDetailInfo != null && cateDetailInfo.getMusicList() != null){
									albumInfo.setShowAuthority(cateDetailInfo.getShowAuthority());
									albumInfo.setDownloadAuthority(cateDetailInfo.getDownloadAuthority());
									albumInfo.setName(cateDetailInfo.getTitle());
									albumInfo.setLabelDesc(cateDetailInfo.getLabelDesc());
									albumInfo.setLabelid(cateDetailInfo.getLabelid());
									albumInfo.setDescription(cateDetailInfo.getCtitle());
									albumInfo.setItemCode(cateDetailInfo.getItemCode());
									albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH +
											cateDetailInfo.getItemCode().substring(0,1) + "/" +
											cateDetailInfo.getItemCode() + ".gif");
									albumInfo.setGttype(cateDetailInfo.getGttype());
									albumInfo.setReleaseDate(cateDetailInfo.getReleaseDate());
									albumInfo.setTagInfos(cateDetailInfo.getTagInfos());	
									playMusicList = cateDetailInfo.getMusicList();
									String currentCd = null;
									String currentWorkId = null;
									// Flattens the tracks into a display list with headers: a
									// header copying trackDesc before each new workId run, and "CD
									// n" headers once the cd changes. Example: A (cd 1, work w1),
									// B (cd 1, w1), C (cd 2, w2) give [CD 1, w1 header, A, B, CD
									// 2, w2 header, C], provided A's trackDesc does not start with
									// "CD"; a single-CD album gets no CD headers.
									for (int i = 0; i < playMusicList.size(); i++) {
										MusicInfo temp = playMusicList.get(i);
										String cd = temp.getCd();
										String workId = temp.getWorkid();
										if (i == 0) {
											currentCd = cd;
										} else {
											if (!cd.equals(currentCd)) {
												currentCd = cd;
												MusicInfo cdInfo = new MusicInfo();
												cdInfo.setTrack("");
												cdInfo.setDescription("");
												cdInfo
														.setTrackDesc("CD " + cd);
												musicInfoList.add(cdInfo);
												
												// The front header is added only on the first change,
												// while the list does not yet start with a CD header. It
												// takes its cd from index 1 of the list as it stands
												// after the append above. In the example that is track A.
												if (musicInfoList.get(0).getTrackDesc() == null || !musicInfoList.get(0).getTrackDesc().startsWith("CD")) {
													MusicInfo cdInfo1 = new MusicInfo();
													cdInfo1.setTrack("");
													cdInfo1.setDescription("");
													cdInfo1
															.setTrackDesc("CD " + musicInfoList.get(1).getCd());
													musicInfoList.add(0,cdInfo1);
												}
											}
										}
										if (!workId.equals(currentWorkId)) {
											currentWorkId = workId;
											MusicInfo musicInfo = new MusicInfo();
											musicInfo.setTrack("");
											musicInfo.setDescription("");
											musicInfo.setTrackDesc(temp
													.getTrackDesc());
											musicInfoList.add(musicInfo);
										}
										musicInfoList.add(temp);
									}
								}
								// The download album is built even when the details were missing,
								// and musicInfo is stored before any dialog so that
								// onActivityResult can resume with it.
								downloadAlbumInfo = new DownloadAlbumInfo();
								
								downloadAlbumInfo
										.setAlbumInfo(albumInfo);
								downloadAlbumInfo
										.setMusicInfoList(musicInfoList);	
								
								musicInfo = music;
								if (AuthTools.checkOrgLogin()) {
									showOrgDialog(music);
								} else if (AuthTools.checkLogin()) {
									showPersonDialog(music);
								} else {
									showLoginDialog();
								}
						} else {
							DialogUtils.info(PlayActivity.this,
									getResources().getString(
											R.string.internet_error), false);
						}
					}
				});

	}

	/**
	 * The institution dialog has three paths. Cancel does nothing. The personal option checks the
	 * user's download rights when logged in and otherwise prompts for login. Confirm sends the
	 * entered account and password to orgLogin.
	 */
	private void showOrgDialog(final MusicInfo music) {
		DialogUtils.showOrgDialog(PlayActivity.this,
				new DialogUtils.Dialog_Org_Listener() {

					@Override
					public void cancel() {

					}

					@Override
					public void person() {
						if (!AuthTools.checkLogin()) {
							showLoginDialog();
						} else {
							checkDownload(music);
						}
					}

					@Override
					public void confirm(String ac, String pw) {
						orgLogin(music, ac, pw);
					}
				});
	}

	/**
	 * The left button opens LoginActivity; the right one has no action.
	 */
	private void showLoginDialog() {
		DialogUtils.showDialog(PlayActivity.this, getResources().getString(
				R.string.login_toast), DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false,
				new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogLeftButtonClick(View v) {
						Intent i = new Intent();
						i.setClass(PlayActivity.this, LoginActivity.class);
						startActivity(i);
					}

					@Override
					public void OnDialogRightButtonClick(View v) {

					}
				});
	}

	/**
	 * Offers a paid personal download; the message embeds the same 3 that is set as the order
	 * price. The left button builds a one-item order for the track's lCode, using the album cover
	 * path as its images and a name taken from name, then trackDesc, then description, which stays
	 * null if all three are empty. The order screen is started with request code 3, which
	 * onActivityResult handles.
	 */
	private void showPersonDialog(final MusicInfo musicInfo) {
		DialogUtils.showDialog(PlayActivity.this, getResources().getString(
				R.string.person_content_1)
				+ 3
				+ getResources().getString(R.string.person_content_2), 4,
				false, new DialogUtils.DialogOnClickListener() {

					@Override
					public void OnDialogLeftButtonClick(View v) {
						MyOrderInfo myOrderInfo = new MyOrderInfo();
						OrderInfo info = new OrderInfo();

						String img = "";
						img = URLConstant.MUSICLIBRARYALBUMIMAGEPATH
								+ musicInfo.getItemCode().substring(0, 1) + "/"
								+ musicInfo.getItemCode() + ".gif";				

						info.setChannelId(405);
						info.setItemUrl(img);
						String name = null;
						if (!TextUtils.isEmpty(musicInfo.getName())) {
							name = musicInfo.getName();
						} else if (!TextUtils.isEmpty(musicInfo.getTrackDesc())) {
							name = musicInfo.getTrackDesc();
						} else if (!TextUtils.isEmpty(musicInfo.getDescription())) {
							name = musicInfo.getDescription();
						}
						info.setItemName(name);
						info.setProPrice("3");
						info.setName(getResources().getString(
								R.string.music_download));
						info.setProImage(img);
						info.setItemImage(img);
						info.setId(musicInfo.getlCode());
						List<OrderInfo> infos = new ArrayList<OrderInfo>();
						infos.add(info);
						myOrderInfo.setInfos(infos);
						myOrderInfo.setBillType(6);
						PlayActivity.this.startActivityForResult(
								new Intent(PlayActivity.this,
										OrderCreateActivity.class).putExtra(
										"type", OrderPayActivity.DOWNLOADMUSIC)
										.putExtra("order", myOrderInfo), 3);

					}

					@Override
					public void OnDialogRightButtonClick(View v) {

					}
				});
	}
	
	/**
	 * Shows the guide overlay only on the first visit. The stored flag is written false as soon as
	 * the overlay is shown rather than when it is tapped, so leaving without tapping still counts
	 * as seen; a tap hides the overlay.
	 */
	public void showFirst(){
		SharedPreferences sp = PlayActivity.this.getSharedPreferences("first", Context.MODE_PRIVATE);
		isFirst = sp.getBoolean("isFirst_playActivity", true);
		if(isFirst){
			playactivity_guide.setVisibility(View.VISIBLE);
			playactivity_guide.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(isFirst){
						playactivity_guide.setVisibility(View.GONE);
						isFirst = false;
					}
				}
			});
			sp.edit().putBoolean("isFirst_playActivity", false).commit();
		}
	}
	
	/**
	 * Asks whether the logged-in user may download the track, sending its lCode and an empty
	 * second value. "SUCCESS" continues to getDownloadPath, "FAILED" or any other string reopens
	 * the purchase dialog, and a failed request shows a network error.
	 */
	private void checkDownload(final MusicInfo info) {
		String[] param = { info.getlCode(), "" };
		KukeManager.userDownload(PlayActivity.this, param,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object.isSuccess() && object.getObject() != null) {
								String result = (String) object.getObject();
								if (result.equals("FAILED")) {
									showPersonDialog(info);
								} else if (result.equals("SUCCESS")) {
									getDownloadPath(info);
								}else{
									showPersonDialog(info);
								}
						} else {
							DialogUtils.info(PlayActivity.this, getResources().getString(
									R.string.internet_error), false);
						}
					}
				});
	}

	/**
	 * Needs downloadAlbumInfo from getCateWorkDetails, because the label id and item code are read
	 * from it along with the track's lCode. The returned path is set as isrc on the track and on
	 * each list entry with the same lCode, so the copy inside the album list matches, before both
	 * go to the download manager.
	 */
	public void getDownloadPath(final MusicInfo info) {
		String[] param = new String[] { downloadAlbumInfo.getAlbumInfo()
				.getLabelid(), downloadAlbumInfo.getAlbumInfo().getItemCode(),
				info.getlCode() };
		KukeManager.getDownloadPath(PlayActivity.this, param,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object.isSuccess() && object.getObject() != null) {
								String result = (String) object.getObject();
								info.setIsrc(result);
								for (MusicInfo in : downloadAlbumInfo.getMusicInfoList()) {
									if (in.getlCode() != null
											&& in.getlCode().equals(
													info.getlCode())) {
										in.setIsrc(result);
									}
								}
								downloadManager.addDownloadList(
										downloadAlbumInfo, info);

						} else {
							DialogUtils.info(PlayActivity.this, getResources()
									.getString(R.string.internet_error), false);
						}
					}
				});
	}
	
	/**
	 * Sends the institution id from AuthTools, the track's lCode, a fixed "52" and the entered
	 * account and password. A "success" result goes straight to getDownloadPath; any other result
	 * asks the user to check the account or buy personally.
	 */
	public void orgLogin(final MusicInfo music, String name, String password) {
		String[] param = new String[] { AuthTools.GetSSOIDORG(),
				music.getlCode(), "52", name, password };
		KukeManager.OrgDownLoad(PlayActivity.this, param,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object != null && object.isSuccess()) {
							OrgDownloadInfo org = (OrgDownloadInfo) object
									.getObject();
							if (org.getResult().equals("success")) {
								getDownloadPath(music);
							} else {
								CommonUtils.showToast(PlayActivity.this,
										"机构登录失败,请检查账户或选择个人购买");
							}
						} else {
							DialogUtils.info(PlayActivity.this, getResources()
									.getString(R.string.internet_error), false);
						}
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3:
			if (resultCode == RESULT_OK) {
				getDownloadPath(musicInfo);
			} else {
				CommonUtils.showToast(PlayActivity.this, "付款失败,请重新支付");
			}
			break;
		default:
			break;

		}
	}
	
	/**
	 * Parameters here are "2", code, user id, whereas cancelCollect sends "2", user id, code, "";
	 * each order matches its own KukeManager call. A failed request leaves the flag and icon
	 * unchanged.
	 */
	public void checkIsCollected(String itemcode) {
		String[] param = new String[] { "2" , itemcode, ValbeTiaApplication.getUserID()};
		KukeManager.checkIsCollected(PlayActivity.this, param, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					boolean result = (Boolean)object.getObject();
					if(result){
						currentMusicIsCollected = true;
						changeCollectView();
					}else{
						currentMusicIsCollected = false;
						changeCollectView();
					}
				}
			}
		});
	}
	
	/**
	 * Success clears the flag and shows a toast; failure shows a dialog and keeps the current
	 * state.
	 */
	public void cancelCollect(String itemcode) {
		String[] param = new String[] { "2" , ValbeTiaApplication.getUserID(), itemcode, ""};
		KukeManager.cancelFavorite(PlayActivity.this, param, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					Toast.makeText(PlayActivity.this, getResources().getString(R.string.cancel_collect_success),Toast.LENGTH_SHORT).show();
					currentMusicIsCollected = false;
					changeCollectView();
				}else{
					DialogUtils.info(PlayActivity.this, getResources().getString(R.string.cancel_collect_fail),
							false);
				}
			}
		});
	}
	
	/**
	 * Draws the favourite icon as the button's background, according to currentMusicIsCollected.
	 */
	private void changeCollectView(){
		if(currentMusicIsCollected){
			playactivity_collectImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.collected_icon));
		}else{
			playactivity_collectImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_icon));
		}
	}
}
