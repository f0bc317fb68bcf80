/*
 * Plays a playlist through one MediaPlayer subclass at a time, rebuilding it whenever the
 * playlist's selected track is no longer the one the current player was built for. play() asks the
 * listener whether to start, builds a player if needed, then either starts it or, while it is
 * still preparing, flags it to start from the prepared callback. build() picks a source in order:
 * the cached copy, the stored copy, a FileCache when caching is allowed, else the remote URL; the
 * callbacks it installs handle premature endings, repeat, advancing and errors. cleanUp() stops
 * the cache and releases the player, and a Handler task reports progress every second.
 */
package com.valbetia.mediaplayer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.Toast;

import com.valbetia.GloablContanst;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.data.MusicInfo;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.FileUtils;
import com.kuke.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class PlayerEngImp implements PlayerEng {
	PlayList mPlaylist;
	PlayList.PlayMode mode;
    public FileCache cache;
	public InternalMediaPlayer mCurrMediaPlayer;
	private PlayerEngListener mListener;
	private long mLastFailTime;
	private long mTimesFailed;

	/**
	 * Failures are counted in a window that opens at the first one: failures at 0, 400 and 900 ms
	 * count 1, 2, 3 and the third exceeds this limit, while one at 1200 ms starts a new count of
	 * 1.
	 */
	private static final int ACCEPTABLE_FAIL_NUMBER = 2; // number of failures
															// to tolerate
															// within a given
															// time frame
	private static final long FAIL_TIME_FRAME = 1000; // time frame in which
														// failures are
														// summed
	private String musicCathePath = "MusicCaching";

	@Override
	public void openPlaylist(PlayList pl) {
		// An empty playlist is stored as null, which play(), next() and prev() treat as nothing to
		// play.
		if (!pl.isEmpty()) {
			mPlaylist = pl;
		} else {
			mPlaylist = null;
		}
	}

	@Override
	public PlayList getPlaylist() {
		return mPlaylist;
	}

	@Override
	public void setPlaybackMode(PlayList.PlayMode aMode) {
		mode = aMode;
	}

	@Override
	public PlayList.PlayMode getPlaybackMode() {
		return mode;
	}

	@Override
	public void setListener(PlayerEngListener aListener) {
		mListener = aListener;
	}

	@Override
	public synchronized void play() {
		// onStart() returning false vetoes playback; the listener is not null-checked here, so it
		// must be set before play() is called.
		if (mListener.onStart()) {
			if (mPlaylist != null) {
				if (mCurrMediaPlayer == null) {
					mCurrMediaPlayer = build(mPlaylist.getSelectedTrack());
				}

				// Tracks are compared by reference, so selecting another track releases the old
				// player and builds a new one.
				if (mCurrMediaPlayer != null
						&& mCurrMediaPlayer.playlistEntry != mPlaylist
								.getSelectedTrack()) {
					cleanUp();
					mCurrMediaPlayer = build(mPlaylist.getSelectedTrack());
				}

				// build() returns null when the track has no URL or setting up the player threw.
				if (mCurrMediaPlayer == null)
					return;

				// A player still preparing cannot be started, so the start is deferred to
				// onPrepared, which calls play() again.
				if (!mCurrMediaPlayer.preparing) {
					if (!mCurrMediaPlayer.isPlaying()) {
						ValbeTiaApplication app = ValbeTiaApplication
								.getInstance();
						// Removing first keeps a single self-reposting progress task alive however
						// often play() runs.
						mHandler.removeCallbacks(mUpdateTimeTask);
						mHandler.postDelayed(mUpdateTimeTask, 500);
						mCurrMediaPlayer.start();
					}
				} else {
					mCurrMediaPlayer.playAfterPrepare = true;
				}

			}
			// Sent whenever the listener allowed the start, even with no playlist or a player
			// still preparing.
			Intent broad = new Intent("com.kkposcast2nd.mediaplay.playnext");
			Log.e("PlayerEngImp", "broadercast:" + "broad");
			ValbeTiaApplication.getInstance().sendBroadcast(broad);
		}

	}

	@Override
	public void pause() {
		if (mCurrMediaPlayer != null) {
			// While preparing, pausing only cancels the deferred start and the listener is not
			// told.
			if (mCurrMediaPlayer.preparing) {
				mCurrMediaPlayer.playAfterPrepare = false;
			} else if (mCurrMediaPlayer.isPlaying()) {
				mCurrMediaPlayer.pause();
				if (mListener != null)
					mListener.onPause();
			}
		}
	}

	@Override
	public void stop() {
		cleanUp();
		if (mListener != null)
			mListener.onStop();
	}

	@Override
	public void next() {
		if (mPlaylist != null) {
			if (mCurrMediaPlayer != null && mCurrMediaPlayer.isPlaying())
				mCurrMediaPlayer.pause();
			mPlaylist.Next();

			// Local tracks replay directly; other types go through the application's play helper,
			// which checks the application playlist's selected track first.
			if (ValbeTiaApplication.getInstance().playHelper.playType == PlayerListHelper.PLAY_TYPE.LOCAL_TRACK) {
				play();
			} else {
				KKTrack tmp = ValbeTiaApplication.getInstance().mPlaylist
						.getSelectedTrack();
				ValbeTiaApplication.getInstance().playHelper
						.SetIsPlayNow(true);
				ValbeTiaApplication.getInstance().playHelper.CheckTrack(tmp);
			}

		}
	}

	@Override
	public void prev() {
		if (mPlaylist != null) {
			mPlaylist.Prev();

			if (ValbeTiaApplication.getInstance().playHelper.playType == PlayerListHelper.PLAY_TYPE.LOCAL_TRACK) {
				play();
			} else {
				KKTrack tmp = ValbeTiaApplication.getInstance().mPlaylist
						.getSelectedTrack();
				ValbeTiaApplication.getInstance().playHelper
						.SetIsPlayNow(true);
				ValbeTiaApplication.getInstance().playHelper.CheckTrack(tmp);
			}
		}
	}

	@Override
	public boolean isPlaying() {
		// A preparing player always reports not playing, without being queried.
		return (mCurrMediaPlayer != null && !mCurrMediaPlayer.preparing) ? mCurrMediaPlayer
				.isPlaying() : false;
	}

	@Override
	public void skipTo(int aPlaylistIndex) {
		mPlaylist.Select(aPlaylistIndex);
		play();
	}

	/**
	 * Builds and configures a player for one track; on a null URL it stops everything, and on an
	 * exception it releases the player, so the caller gets null in both cases.
	 */
	private InternalMediaPlayer build(KKTrack playlistEntry) {

		InternalMediaPlayer player = new InternalMediaPlayer();
		player.reset();
		String path = playlistEntry.getNetUrl();
		Log.i("PlayerEngImp", "build播放路径" + path);
		if (path == null) {
			stop();
			return null;
		}
		try {

			// 优先使用本地已缓存的文件资源

			File locCachefile = new File(ValbeTiaApplication.getInstance()
					.getFilesDir().getAbsolutePath()
					+ "/kuke/"
					+ GloablContanst.MusicCachingPath
					+ "/"
					+ playlistEntry.getAblumId()
					+ "/"
					+ playlistEntry.getLCode() + "_full_wm_192.mp3");

			// Fallback location without the caching subdirectory, tried only when the cached copy
			// is missing.
			File locationfile = new File(ValbeTiaApplication.getInstance()
					.getFilesDir().getAbsolutePath()
					+ "/kuke/"
					+ playlistEntry.getAblumId()
					+ "/"
					+ playlistEntry.getLCode() + "_full_wm_192.mp3");
			Log.i("PlayerEngImp", "播放本地地址:" + locCachefile.getAbsolutePath());
			Log.i("PlayerEngImp", "播放本地地址:" + locationfile.getAbsolutePath());
			boolean readyToPlay = false;
			// The stream is closed right after setDataSource, as a file-descriptor source allows.
			if (locCachefile.exists()) {
				readyToPlay = true;
				FileInputStream fis = new FileInputStream(new File(ValbeTiaApplication.getInstance()
						.getFilesDir().getAbsolutePath()
						+ "/kuke/"
						+ GloablContanst.MusicCachingPath
						+ "/"
						+ playlistEntry.getAblumId()
						+ "/"
						+ playlistEntry.getLCode()
						+ "_full_wm_192.mp3"));
				try {
					player.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
			} else if (locationfile.exists()) {
				readyToPlay = true;
				FileInputStream fis = new FileInputStream(new File(ValbeTiaApplication.getInstance()
						.getFilesDir().getAbsolutePath()
						+ "/kuke/"
						+ playlistEntry.getAblumId()
						+ "/"
						+ playlistEntry.getLCode()
						+ "_full_wm_192.mp3"));
				try {
					player.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
			} else {
				// With caching allowed readyToPlay stays false, so prepareAsync is skipped and the
				// player is left to the FileCache.
				if (ValbeTiaApplication.getInstance().getCacheFlag()) {// 获取缓存音频文件是否允许的标识
					// When the reported free size is 100 or less, cached tracks are deleted before
					// caching starts.
					if (CommonUtils.getMemoryFreeSize() > 100) {
						cache = new FileCache(player, path, playlistEntry);
						cache.startCache();
					} else {
						deleteMusicAndStartCache(player, path, playlistEntry,
								5);
					}
				} else {
					readyToPlay = true;
					player.setDataSource(path);
					player.playlistEntry = playlistEntry;
				}
			}

			final InternalMediaPlayer tmpPlayer = player;
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					// A completion more than 5 s before the end at a nonzero position counts as
					// premature: with a duration of 240000 and position 120000, the player reopens
					// the cached file and seeks back to 120000.
					if (mediaPlayer.getCurrentPosition() < mediaPlayer
							.getDuration() - 5000
							&& mediaPlayer.getCurrentPosition() != 0) {
						if (mediaPlayer.getCurrentPosition() != 0) {
							position = mediaPlayer.getCurrentPosition();
						}
						mediaPlayer.reset();
						try {
							try {
								// The file name is the URL's last segment, so ".../x/y.mp3"
								// becomes "y.mp3" inside the album's cache directory.
								String tmpPath = ValbeTiaApplication.getInstance().getFilesDir().getAbsolutePath()+ "/kuke/"
									+ GloablContanst.MusicCachingPath
									+ "/"
									+ playlistEntry.getAblumId()
									+ "/"
								+ path.split("/")[path.split("/").length - 1];

								Log.i("PlayerEngImp", "tmpPath" + tmpPath);
								FileInputStream fis = new FileInputStream(
										new File(tmpPath));
								try {
									mediaPlayer.setDataSource(fis.getFD());
								} finally {
									fis.close();
								}
								mediaPlayer.prepare();
								mediaPlayer.seekTo(position);
								mediaPlayer.start();
								return;
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The resume failed, e.g. the cached file is gone: reported and stopped as
						// other playback errors are.
						if (mListener != null)
							mListener.onError("error");
						stop();
					} else if (ValbeTiaApplication.getInstance().mPlaylist
							.getPlaylistPlaybackMode() == PlayList.PlayMode.SINGLE_REPEAT) {
						tmpPlayer.start();
					} else if (mPlaylist.isLastTrackOnList()
							&& mPlaylist.getPlaylistPlaybackMode() != PlayList.PlayMode.ALBUM_REPEAT) {
						stop();
					} else {
						// The cache is released first, so the next build starts with no cache
						// running.
						if (cache != null){
							cache.stopCache();
							cache = null;
						}
						next();
					}
				}

			});

			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					tmpPlayer.preparing = false;
					// Starts only if this track is still selected and a start was requested, so a
					// skipped track that finishes preparing stays silent.
					if (mPlaylist.getSelectedTrack() == tmpPlayer.playlistEntry
							&& tmpPlayer.playAfterPrepare) {
						tmpPlayer.playAfterPrepare = false;
						play();
					}
				}
			});

			player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
					if (mListener != null)
						mListener.onBuffering(i);
				}
			});

			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Returning true marks the error handled, so MediaPlayer does not also call
					// the completion listener; returning false lets it.
					if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
						if (mListener != null)
							mListener.onError("error");
						stop();
						return true;
					} else if (what == -1) {
						long now = System.currentTimeMillis();
						if (now - mLastFailTime > FAIL_TIME_FRAME) {
							mTimesFailed = 1;
							mLastFailTime = now;
						} else {
							mTimesFailed++;
							if (mTimesFailed > ACCEPTABLE_FAIL_NUMBER) {
								if (mListener != null)
									mListener.onError("error");
								stop();
								return true;
							}
						}
					}
					return false;
				}
			});

			// Marked preparing even when prepareAsync is skipped, so play() defers its start until
			// onPrepared.
			player.preparing = true;
			player.playlistEntry = playlistEntry;
			if (readyToPlay == true)
				player.prepareAsync();

			if (mListener != null)
				mListener.onChanged(mPlaylist.getSelectedTrack());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			player.release();
			player = null;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			player.release();
			player = null;
		} catch (Exception e) {
			e.printStackTrace();
			player.release();
			player = null;
			// Only this generic branch shows a toast; the two specific exception branches fail
			// silently apart from the stack trace.
			Toast.makeText(
					ValbeTiaApplication.getInstance().getBaseContext(), "当前曲目播放失败",
					Toast.LENGTH_SHORT).show();
		}
		return player;
	}

	private void cleanUp() {
		Log.i("PlayerEngImp", "clean");
		// Stopping the cache before releasing the player it was given.
		if(cache!=null){
			cache.stopCache();
			cache = null;
		}
		if (mCurrMediaPlayer != null) {
			try {
				// stop() throws IllegalStateException on a player that was never prepared; finally
				// still releases and clears it.
				mCurrMediaPlayer.stop();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} finally {
				mCurrMediaPlayer.release();
				mCurrMediaPlayer = null;
			}
		}
	}

	/**
	 * Tracks what the engine needs to know on top of MediaPlayer: whether preparation is pending,
	 * whether to start once it ends, and which track the player was built for.
	 */
	public class InternalMediaPlayer extends MediaPlayer {
		public boolean preparing = false;
		public boolean playAfterPrepare = false;
		public KKTrack playlistEntry;
	}

	private Handler mHandler = new Handler();

	/**
	 * Runs on the thread that created mHandler and keeps reposting every second while a listener
	 * is set; times are whole seconds, so 65400 ms reports as 65.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			if (mListener != null) {
				if (mCurrMediaPlayer != null && mCurrMediaPlayer.isPlaying()) {
					mListener.onProgress(
							mCurrMediaPlayer.getCurrentPosition() / 1000,
							mCurrMediaPlayer.getDuration() / 1000);
				}

				mHandler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * Position in milliseconds saved at a premature completion, used to seek the reopened player.
	 */
	private int position = 0;

	/**
	 * Deletes the first entry of the cache list once per level, at most i times, stopping early
	 * when the list is empty, then starts caching for this track.
	 */
	private void deleteMusicAndStartCache(InternalMediaPlayer player,
			String url, KKTrack kkTrack, int i) {
		if (i > 0) {// 控制重复次数，避免出现死循环
			List<MusicInfo> mi = FileUtils.getCacheMusicInfos();// 获取缓存中的文件名
			if (mi.size() > 0) {
				FileUtils.deleteCacheMusicInfo(mi.get(0).getAlbumId(), mi.get(0).getlCode(), mi.get(0).getIsrc());
				deleteMusicAndStartCache(player, url, kkTrack, i - 1);
			} else {
				deleteMusicAndStartCache(player, url, kkTrack, 0);
			}
		} else {
			cache = new FileCache(player, url, kkTrack);
			cache.startCache();
		}

	}
}
