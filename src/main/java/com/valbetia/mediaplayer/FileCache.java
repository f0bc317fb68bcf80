/*
 * Streams a track from its network address into a per-album file under the app's files directory,
 * on a thread started by startCache, and hands that file to the player once enough bytes have
 * arrived, so playback starts while the download continues. stopCache sets a volatile flag that
 * the read loop checks between chunks. If the download is judged complete, loadAlbumInfo fetches
 * the album details, builds a list with CD and work header rows, records the album in the cache
 * database and saves its info. loadImage then stores the cover, and saveMusic stores the track's
 * own entry. An incomplete or failed download deletes the file, and a failure also moves the
 * engine to the next track.
 */
package com.valbetia.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.blankj.utilcode.util.CloseUtils;
import com.valbetia.GloablContanst;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.URLConstant;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.CateDetailInfo;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.download.AlbumCacheDBUtils;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.FileUtils;
import com.kuke.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文件下载管理线程
 * 
 */
class FileCache implements Runnable {
	/**
	 * Stays 0 until the player has been given the file and prepared, then becomes 1, so the
	 * hand-off in the read loop happens once per run.
	 */
	private int flag = 0;
	/**
	 * Written by stopCache on the caller's thread and read by the download thread, hence volatile;
	 * nothing shown resets it to 0.
	 */
	private volatile int stopFlag = 0;

	FileUtils fileUtils = new FileUtils();
	
	/**
	 * Reset, given the file descriptor and prepared from the download thread.
	 */
	PlayerEngImp.InternalMediaPlayer mediaPlayer;

	/**
	 * Its last '/' segment also names the local file, e.g. an address ending "/t/123.mp3" gives
	 * "123.mp3".
	 */
	String path;// 文件网络地址
	
	/**
	 * Supplies the album id for the cache folder, and the lCode and net url used when the album
	 * and track info are saved.
	 */
	private KKTrack track;



	public FileCache(PlayerEngImp.InternalMediaPlayer mediaPlayer, String path, KKTrack track) {
		this.mediaPlayer = mediaPlayer;
		this.path = path;
		flag = 0;
		this.track = track;
	}

	/**
	 * 开启缓存
	 */
	public void startCache() {
		// Each call starts another thread on this same object, sharing flag and stopFlag.
		new Thread(this).start();
	}


	/**
	 * 停止缓存
	 */
	public void stopCache() {
		stopFlag = 1;
	}
	@Override
	public void run() {
		Log.i("FileCache", "flag=" + flag);
		
		// Uses the same path formula as the failure branch of loadAlbumInfo, so that branch
		// deletes exactly this file.
		String tmp_path = ValbeTiaApplication.getInstance().getFilesDir().getAbsolutePath() + "/" + "kuke/" + GloablContanst.MusicCachingPath + "/" + track.getAblumId() + "/" + path.split("/")[path.split("/").length - 1];
		
		// mkdirs also creates missing parents; if the folder still can't be made, opening the
		// RandomAccessFile throws and the catch below handles it.
		File file = new File(ValbeTiaApplication.getInstance().getFilesDir().getAbsolutePath() + "/" + "kuke/" + GloablContanst.MusicCachingPath + "/" + track.getAblumId());
		
		if(!file.exists()){
			file.mkdirs();
		}
		
		File tmp = new File(tmp_path);
		RandomAccessFile fos = null;
		InputStream is = null;
		HttpURLConnection con = null;

		try {

			URL mUrl = new URL(path);
			fos = new RandomAccessFile(tmp, "rw");

			// 下载通道
			con = (HttpURLConnection) mUrl.openConnection();
			is = con.getInputStream();
			
			// Returns -1 when the server sends no length; then setLength is skipped, the zero
			// buffer has length 0 and the pre-fill loop does not run.
			int fileLen = con.getContentLength();

			// 设置文件大小
			if (fileLen >= 0) {
				fos.setLength(fileLen);
			}

			// 位置指针
			fos.seek(0);

			// Truncates the file and writes fileLen zero bytes in chunks of at most 64 KiB (e.g.
			// 150000 bytes as 65536, 65536, 18928), so the file has its final length while it
			// fills. The RandomAccessFile pointer stays at 0, so the network bytes below overwrite
			// the zeros from the start.
			FileOutputStream fout = new FileOutputStream(tmp_path);
			// 预先写入与文件等长的空数据
			byte[] bytes = new byte[Math.max(0, Math.min(fileLen, 64 * 1024))];

			int remaining = fileLen;
			while (remaining > 0) {
				int count = Math.min(remaining, bytes.length);
				fout.write(bytes, 0, count);
				remaining -= count;
			}
			fout.close();

			byte[] buffer = new byte[1536];

			// 接收缓存
			int length = -1;

			// 接收当前文件大小
			int filesize = 0;

			int total = con.getContentLength();

			// The read runs before stopFlag is checked, so a stop ends the loop after one more
			// read, and that chunk is not written.
			while ((length = is.read(buffer)) != -1 && stopFlag == 0) {
				fos.write(buffer, 0, length);
				filesize += length;

				// 已缓冲超过300kb（或文件本身不超过300kb）且尚未开始播放时，开始播放
				if ((filesize > 300 * 1024 || total <= 300 * 1024) && flag == 0) {
					// The player is reset so it can take a new source. prepare runs synchronously
					// on this thread, so further reads wait until it returns.
					mediaPlayer.reset();
					FileInputStream fis = new FileInputStream(new File(
					tmp_path));
					try {
						mediaPlayer.setDataSource(fis.getFD());
					} finally {
						fis.close();
					}
					mediaPlayer.prepare();

					flag = 1;
				}
			}

			// Only a download that reached the content length (or, with no length, was not
			// stopped) keeps the file and goes on to cache album info. Otherwise the partial file
			// is removed.
			if (total >= 0 ? filesize >= total : stopFlag == 0) {
				//下载完成，开始缓存专辑信息
				loadAlbumInfo(track);
			} else {
				// E.g. total 1000 and a stop after 600 bytes gives 600 < 1000, so the partial file
				// is deleted.
				if (tmp.exists()) {
					Log.i("", "\u672a\u7f13\u51b2\u5b8c\u6210,\u5220\u9664\u5df2\u7f13\u51b2\u6587\u4ef6");
					// 删除
					tmp.delete();
				}
			}
		} catch (Exception e) {
			// Any exception, including one from setDataSource or prepare, deletes the file and
			// skips to the next track.
			e.printStackTrace();

			if (tmp.exists()) {
				Log.i("", "\u672a\u7f13\u51b2\u5b8c\u6210,\u5220\u9664\u5df2\u7f13\u51b2\u6587\u4ef6");
				// 删除
				tmp.delete();
			}
			
			ValbeTiaApplication.getInstance().getPlayerEngineInterface().next();
		} finally {
			// Runs on both the success and the failure path; the zero-fill stream is closed
			// separately above.
			CloseUtils.closeIO(is);
			CloseUtils.closeIO(fos);
			if (con != null) {
				con.disconnect();
			}
		}
	}
	
	/**
	 * Requests the album's details by album id; all further work happens in the callback once the
	 * result arrives.
	 */
	public void loadAlbumInfo(final KKTrack aTrack)
	{
		String[] params = new String[1];
		params[0] = aTrack.getAblumId();
		
		KukeManager.getCateWorkDetails(ValbeTiaApplication.getInstance(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				int musicCount = 0;
				int workCount = 0;
				
				// Needs a successful result whose Map holds a CateDetailInfo with a non-null music
				// list; otherwise the else branch deletes the cached audio, so no file stays
				// without album info.
				if(object.isSuccess() && object.getObject() != null
						&& ((Map) object.getObject()).get("cateDetailInfo") != null
						&& ((CateDetailInfo) ((Map) object.getObject()).get("cateDetailInfo")).getMusicList() != null)
				{
					DownloadAlbumInfo downloadAlbumInfo = new DownloadAlbumInfo();
					List<MusicInfo> musicList = new ArrayList<MusicInfo>();
					List<MusicInfo> playMusicList = new ArrayList<MusicInfo>();
					
					Map map = (Map) object.getObject();
					CateDetailInfo cateDetailInfo = (CateDetailInfo) map.get("cateDetailInfo");
					
					if(cateDetailInfo != null && cateDetailInfo.getMusicList() != null)
					{
						AlbumInfo albumInfo = new AlbumInfo();
						albumInfo.setShowAuthority(cateDetailInfo.getShowAuthority());
						albumInfo.setDownloadAuthority(cateDetailInfo.getDownloadAuthority());
						albumInfo.setName(cateDetailInfo.getTitle());
						albumInfo.setLabelDesc(cateDetailInfo.getLabelDesc());
						albumInfo.setLabelid(cateDetailInfo.getLabelid());
						albumInfo.setDescription(cateDetailInfo.getCtitle());
						albumInfo.setItemCode(cateDetailInfo.getItemCode());
						// Built from the prefix, then the item code's first character, "/", the
						// item code and ".gif", e.g. code "ABC12" gives prefix + "A/ABC12.gif"; an
						// empty item code makes substring throw.
						albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH + cateDetailInfo.getItemCode().substring(0, 1) + "/" + cateDetailInfo.getItemCode() + ".gif");
						albumInfo.setGttype(cateDetailInfo.getGttype());
						albumInfo.setReleaseDate(cateDetailInfo.getReleaseDate());
						albumInfo.setTagInfos(cateDetailInfo.getTagInfos());
						
						playMusicList = cateDetailInfo.getMusicList();
						
						downloadAlbumInfo.setAlbumInfo(albumInfo);
						
						String cd = "";
						String workId = "";
						
						// Adds a "CD n" row whenever the disc changes, plus a "CD <first disc>"
						// row at index 0 the first time. Adds a work header row whenever workid
						// changes. Tracks (cd 1, A), (1, A), (2, B) give: CD 1, A, t0, t1, CD 2,
						// B, t2.
						for(int i = 0; i < playMusicList.size(); i++)
						{
							MusicInfo musicInfo = playMusicList.get(i);
							String currentCd = musicInfo.getCd();
							String currentWorkId = musicInfo.getWorkid();
							
							if(i == 0)
							{
								cd = currentCd;
							}
							else
							{
								if(!currentCd.equals(cd))
								{
									cd = currentCd;
									MusicInfo cdInfo = new MusicInfo();
									cdInfo.setTrack("");
									cdInfo.setDescription("");
									cdInfo.setTrackDesc("CD " + currentCd);
									musicList.add(cdInfo);
									
									if(musicList.get(0).getTrackDesc() == null || !musicList.get(0).getTrackDesc().startsWith("CD"))
									{
										MusicInfo firstCdInfo = new MusicInfo();
										firstCdInfo.setTrack("");
										firstCdInfo.setDescription("");
										firstCdInfo.setTrackDesc("CD " + playMusicList.get(0).getCd());
										musicList.add(0, firstCdInfo);
									}
								}
							}
							
							// workCount counts work changes even when the header row is skipped
							// for an empty description.
							if(!currentWorkId.equals(workId))
							{
								workId = currentWorkId;
								
								MusicInfo info = new MusicInfo();
								info.setTrack("track");
								info.setDescription("");
								info.setTrackDesc(musicInfo.getTrackDesc());
								
								if(musicInfo.getTrackDesc() != null && !musicInfo.getTrackDesc().equals(""))
								{
									musicList.add(info);
								}
								
								workCount++;
							}
							
							// Marks the track just cached by matching lCode: isrc takes its
							// network url and it is flagged downloaded.
							// PlayeLocalHelper.AddLocalAlbum reads exactly these two fields to
							// rebuild local paths.
							if(musicInfo.getlCode().equals(aTrack.getLCode())){
								musicInfo.setIsrc(aTrack.getNetUrl());
								musicInfo.setHasDownload(true);
							}
							
							musicList.add(musicInfo);
							
							musicCount++;
						}
					}
					
					// When every track starts a new work (e.g. 3 tracks, 3 workids), the headers
					// are dropped and the plain list, still carrying the downloaded mark, is saved
					// instead.
					if(workCount == musicCount && musicCount != 0)
					{
						musicList = playMusicList;
					}
					
					downloadAlbumInfo.setMusicInfoList(musicList);
					AlbumCacheDBUtils aUtils = AlbumCacheDBUtils.getInstance(ValbeTiaApplication.getInstance());
					// Records the album by item code in the cache database before its info is
					// written to file.
					aUtils.addAlbum(downloadAlbumInfo.getAlbumInfo().getItemCode());

					FileUtils.saveCacheAlbumInfo(downloadAlbumInfo);
					new loadImage(downloadAlbumInfo.getAlbumInfo().getImagePath()).execute();	
				}
				else
				{
					//专辑信息异常，需要删除文件
					File mp3File = new File(ValbeTiaApplication.getInstance().getFilesDir().getAbsolutePath() + "/" + "kuke/" + GloablContanst.MusicCachingPath + "/" + aTrack.getAblumId() + "/" + path.split("/")[path.split("/").length - 1]);
					
					if(mp3File.exists())
					{
						mp3File.delete();
					}
				}
			}
			
			
			
		});
	}
	
	/**
	 * Called only from loadImage.onPostExecute. Both the album id and the item code are set from
	 * the track's album id, and trackDesc and name are left empty.
	 */
	private void saveMusic(KKTrack track)
	{
		MusicInfo musicInfo = new MusicInfo();
		musicInfo.setLabelid(track.getId());
		musicInfo.setIsrc(track.getNetUrl());
		musicInfo.setlCode(track.getLCode());
		musicInfo.setAlbumId(track.getAblumId());
		musicInfo.setItemCode(track.getAblumId());
		musicInfo.setDescription(track.getName());
		musicInfo.setTiming(track.getTime());
		musicInfo.setTrackDesc("");
		musicInfo.setName("");
		musicInfo.setWorkDesc(track.getWorkdesc());
		
		fileUtils.saveCacheMusicInfo(musicInfo);
	}
	
	/**
	 * Copies the cover from an external cache file if one exists. Otherwise it downloads the
	 * cover, decodes it to a Bitmap and re-encodes it as JPEG at quality 100 into the album folder
	 * under the URL's last segment.
	 */
	private class loadImage extends AsyncTask<String,String,String> {

		String imgUrl;
		public loadImage(String imgUrl) {
			super();
			this.imgUrl = imgUrl;
		}

		@Override
		protected String doInBackground(String... params) {
			// 目录文件夹
			String folderPath = ValbeTiaApplication.getInstance().getFilesDir().getAbsolutePath() + "/" + "kuke/" + GloablContanst.MusicCachingPath + "/" + track.getAblumId();
			
			Log.i("FileCache", "folderPath:" + folderPath);

			// Uri.encode escapes '/' and ':', so the whole image URL becomes one file name in the
			// cache folder.
			String cacheImg = ValbeTiaApplication.getInstance().getExternalFilesDir(null) + "/kuke/cache/" + Uri.encode(imgUrl);

			File cacheImgFile = new File(cacheImg);

			File folder = new File(folderPath);

			try {

				if (cacheImgFile.exists()) {
					CommonUtils.copyFile(cacheImg, folderPath + "/" + imgUrl.split("/")[imgUrl.split("/").length - 1]);

				} else {

					URL url = new URL(imgUrl);

					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(5 * 1000);
					conn.setReadTimeout(5 * 1000);
					conn.setDoInput(true);
					conn.connect();

					try {
					if (conn.getResponseCode() == 200) {

						InputStream stream = conn.getInputStream();
						try {

						Bitmap bmp = BitmapFactory.decodeStream(stream);

						int fileSize = conn.getContentLength();

						// The content length is compared in whole megabytes after integer
						// division, e.g. 500000 bytes gives 0.
						if (CommonUtils.getMemoryFreeSize() > (fileSize / 1024 / 1024)) {
							if (!folder.exists()) {
								folder.mkdir();
							}

							Log.i("FileCache","savefolderPath:" + folderPath+ "/"+ imgUrl.split("/")[imgUrl.split("/").length - 1]);

							File saveFile = new File(folderPath + "/"+ imgUrl.split("/")[imgUrl.split("/").length - 1]);

							// Skips the write only when a file of exactly the downloaded content
							// length already exists.
							if (!saveFile.exists() || saveFile.length() != fileSize) {
								BufferedOutputStream bos = new BufferedOutputStream(
										new FileOutputStream(saveFile));
								try {
									bmp.compress(Bitmap.CompressFormat.JPEG, 100,
											bos);
									bos.flush();
								} finally {
									bos.close();
								}
							}
						}
						} finally {
							stream.close();
						}
					}
					} finally {
						conn.disconnect();
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The result is unused; onPostExecute runs whether or not the cover was saved,
			// including after a caught exception.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			saveMusic(track);
			
		}
	}

	interface onFileCacheFinishListener {
		public void onFileCacheFinish();
	}
}
