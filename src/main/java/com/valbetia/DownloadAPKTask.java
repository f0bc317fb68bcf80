/*
 * Downloads the APK at the constructor's URL into kuke under the app's external files dir on a
 * background thread. The file is kept only if its signing certificates equal those of the
 * installed app, and its path is then passed to MainActivity.installAPK. Arguments to execute are
 * ignored; any failure or signature mismatch yields null and no install.
 */
package com.valbetia;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import com.valbetia.ui.activity.MainActivity;
import com.kuke.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class DownloadAPKTask extends AsyncTask<String, Integer, String> {

	private String tag = DownloadAPKTask.class.getSimpleName();
	private String url = null;
	private MainActivity welcomeActivity = null;
	private File folder = new File(ValbeTiaApplication.getInstance().getExternalFilesDir(null)+"/kuke/");
	public DownloadAPKTask(MainActivity activity,String url) {
		welcomeActivity = activity;
		this.url = url;
	}
	@Override
	protected String doInBackground(String... params) {
		try {
			URL myUrl = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Asking for identity encoding keeps the body uncompressed, so the number of bytes
			// read can match Content-Length.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.connect();
			File saveFile = new File(folder+"/"+url.split("/")[url.split("/").length-1]);
			InputStream is = null;
			FileOutputStream fos = null;
			try {
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
				is = conn.getInputStream();
				Number fileSize = conn.getContentLength();
				Log.e(tag, "apk    freesize : "+getSDCardFreeSize()+"   ;  fileSize : "+fileSize);
				// Content-Length is -1 when unknown, so that case always passes this check when
				// storage is mounted.
				if (getSDCardFreeSize() > fileSize.longValue()) {
					if (!folder.exists()) {
						folder.mkdir();				
					}
					// An existing file of exactly Content-Length bytes is taken as complete and
					// reused without downloading it again.
					if (!saveFile.exists() || saveFile.length() != fileSize.longValue()) {
						fos = new FileOutputStream(saveFile);
						byte[] bt = new byte[1024];
						int i = 0;
						// read returns -1 at the end of the stream, which ends the loop.
						while((i=is.read(bt))>0){
							fos.write(bt, 0, i);
							Log.e(tag, saveFile.length()+"");
						}
						fos.flush();
						fos.close();
					}
				} 
				is.close();
			}
			} finally {
				if (fos != null) {
					try { fos.close(); } catch (IOException ignored) { }
				}
				if (is != null) {
					try { is.close(); } catch (IOException ignored) { }
				}
				conn.disconnect();
			}
			// Runs whatever the response code was, so a file left by an earlier run is checked and
			// can be returned even if this request failed.
			if (!hasSameSignature(saveFile)) {
				Log.e(tag, "apk signature does not match installed package");
				if (saveFile.isFile()) {
					saveFile.delete();
				}
				return null;
			}
			return saveFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Returns false when the file is missing, can't be parsed as a package, or carries no
	 * certificates. Otherwise the archive's signature array must equal the installed one element
	 * by element, in order. If the app's own package isn't found, the exception reaches the
	 * caller's catch, which returns null.
	 */
	private boolean hasSameSignature(File apk) throws PackageManager.NameNotFoundException {
		if (!apk.isFile()) {
			return false;
		}
		PackageManager pm = ValbeTiaApplication.getInstance().getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		PackageInfo installed = pm.getPackageInfo(ValbeTiaApplication.getInstance().getPackageName(), PackageManager.GET_SIGNATURES);
		return archive != null && archive.signatures != null && archive.signatures.length > 0
				&& installed.signatures != null
				&& Arrays.equals(archive.signatures, installed.signatures);
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Only a path that passed the signature check reaches installAPK.
		if(null!=result){
			welcomeActivity.installAPK(result);
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	/**
	 * Same computation as in AsyncImageLoader: available blocks times block size, or 0 when
	 * external storage is not mounted.
	 */
	public long getSDCardFreeSize() {
		long size = 0;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			java.io.File path = ValbeTiaApplication.getInstance().getExternalFilesDir(null);
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			size = availableBlocks * blockSize;
		}
		return size;
	}
}
