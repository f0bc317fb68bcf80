/*
 * Downloads an APK over HTTP on a background thread into an "apk" folder under the app's external
 * cache, or its internal cache, and then asks the WelcomeActivity to install it or to report
 * failure. The constructor fixes the folder once. doInBackground compares the free space on that
 * folder's parent with the Content-Length before writing, and returns a path only for a non-empty
 * saved file. onPostExecute runs on the main thread and picks installAPK or downloadAPKFail from
 * that result and the cancel state.
 */
package com.valbetia.net;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import com.blankj.utilcode.util.CloseUtils;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.activity.WelcomeActivity;
import com.valbetia.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("NewApi")
public class DownloadAPKTask extends AsyncTask<String, Integer, String> {

	private WelcomeActivity welcomeActivity;
	private String url = null;
	private String tag = "DownloadAPKTask";
	private File folder;
	
	public DownloadAPKTask(WelcomeActivity welcomeActivity, String url){
		this.welcomeActivity = welcomeActivity;
		this.url = url;
		folder = getCacheDir("apk");
	}
	
	/**
	 * Downloads the APK into the cache folder.
	 * @return the absolute path of the downloaded file, or null on failure
	 */
	@Override
	protected String doInBackground(String... params) {
		File file = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		FileOutputStream fos = null;
		try {
			URL myURL = new URL(url);
			conn = (HttpURLConnection) myURL.openConnection();
			// Five seconds bounds only the time to connect, not the time spent reading the body.
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Requesting identity encoding keeps the body uncompressed, so getContentLength counts
			// the bytes that will actually be written, which the free-space check depends on.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.connect();
			file = new File(folder, "kukemusic.apk");
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				// Example: 10 MB free against an 8 MB body goes on to write, while 5 MB free sets
				// file to null. A missing length gives -1, which passes against any free space of
				// zero or more.
				long fileSize = conn.getContentLength();
				Log.e(tag, "apk    freesize : "+getSDCardFreeSize()+"   ;  fileSize : "+fileSize);
				if(getSDCardFreeSize() > fileSize){
					if (!folder.exists()) {
						folder.mkdir();
					}
					fos = new FileOutputStream(file);
					byte temp[] = new byte[1024];
					int i = 0;
					// Copies in 1 KB chunks, and a cancel stops the copy before the next chunk is
					// written.
					while ((i = is.read(temp)) > 0 ) {
						if(isCancelled()){
							break;
						}
						fos.write(temp, 0, i);
						Log.e(tag, "length : "+file.length());
					}
					fos.flush();
					fos.close();
				}else{
					file = null;
				}
				
				
				is.close();			
			}else{
				file = null;
			}
			conn.disconnect();
		} catch (Exception e) {
			// Any exception, from a bad URL or a network or write error, clears file so the task
			// yields null.
			file = null;
			e.printStackTrace();
		} finally {
			// These closes also run when an exception skipped the explicit closes above.
			CloseUtils.closeIO(fos);
			CloseUtils.closeIO(is);
			if (conn != null) {
				conn.disconnect();
			}
		}		
		// A path comes back only when the file exists and holds at least one byte.
		return (file == null || !file.exists() || file.length() <= 0) ? null : file.getAbsolutePath();
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A cancelled task is reported as a failure even if a path came back.
		if(isCancelled()){
			if(welcomeActivity != null){
				welcomeActivity.downloadAPKFail();
			}
		}else if(result != null){
			if(welcomeActivity != null){
				welcomeActivity.installAPK(result);
			}
		}else{
			if(welcomeActivity != null){
				welcomeActivity.downloadAPKFail();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@SuppressLint("NewApi") 
	@SuppressWarnings("deprecation")
	public long getSDCardFreeSize() {
		long freeSize = 0;
		// Free space is taken from the parent because the apk folder itself may not exist yet. A
		// missing parent gives 0, which fails the size check for any positive length.
		if (folder.getParentFile().exists()) {
			File path = folder.getParentFile();
			StatFs statFs = new StatFs(path.getPath());
			// Example: 1000 available blocks of 4096 bytes give 4,096,000 bytes, multiplied as
			// longs.
			long blocSize = statFs.getBlockSize();
			long availapleBlock = statFs.getAvailableBlocks();
			freeSize = availapleBlock * blocSize;
		}
		return freeSize;
	}
	
	@SuppressLint("NewApi")
	private File getCacheDir(String uniqueName) {
		String cachePath = "";
		// The external cache is used when storage is mounted or non-removable and the app has an
		// external cache dir; otherwise the internal cache is used.
		if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
				&& ValbeTiaApplication.getApplication().getExternalCacheDir() != null) {
			cachePath = ValbeTiaApplication.getApplication().getExternalCacheDir().getPath();
		} else {
			cachePath = ValbeTiaApplication.getApplication().getCacheDir().getPath();
		}
		return new File(cachePath + File.separator + uniqueName);
	}
}
