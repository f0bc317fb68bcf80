/*
 * Downloads one item off the UI thread, driven by the map in params[0] (keys "urlPath",
 * "folderPath", "downloadAlbumInfo", "musicInfo"). A URL ending in mp3 is streamed into the
 * folder. If the first response is not 200, a new URL is fetched over SOAP and written to the
 * MusicInfo, the database and DownloadManager's static lists, and the request is tried once more.
 * A jpg or gif is decoded to a Bitmap and saved as JPEG. The "flag"/"url" result map goes to
 * onPostExecute, which reports to the manager; a null result shows a failure toast.
 */
package com.valbetia.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.blankj.utilcode.util.CloseUtils;
import com.valbetia.URLConstant;
import com.valbetia.data.MusicInfo;
import com.valbetia.utils.CommonUtils;
import com.kuke.soap.SoapClient;
import com.kuke.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadTask extends AsyncTask<Map, Integer, Map<String, String>> {

	private String tag = "DownloadTask";
	private DownloadManager manager;
	private DownloadAlbumInfo downloadInfo;

	public DownloadTask(DownloadManager manager, String tag, File saveFile,
			DownloadAlbumInfo takInfo) {
		this.manager = manager;
		downloadInfo = takInfo;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected Map<String, String> doInBackground(Map... params) {
		
		// url may be swapped for a refreshed URL further down, and the finally block tests
		// whichever value it holds last.
		String url=(String)params[0].get("urlPath");
		File file = null;
		// Declared outside the try so the finally block can compare the saved file's length with
		// it.
		int contentLength = 0;
		try {
			
			String savePath = "";
			savePath = (String) params[0].get("folderPath");
			DownloadAlbumInfo downInfo = (DownloadAlbumInfo)params[0].get("downloadAlbumInfo");
			MusicInfo info=(MusicInfo)params[0].get("musicInfo");
			
			Log.e(tag, "task  url :" + url + " ;   folderpath : " + savePath);

			File folder = new File(savePath);
			// Only mp3, jpg and gif suffixes are handled; any other URL falls through to return
			// null.
			if(url.endsWith("mp3")){
				URL sourceUrl = new URL(url);

				HttpURLConnection urlConnection = (HttpURLConnection) sourceUrl
						.openConnection();
				urlConnection.setConnectTimeout(5000);
				urlConnection.setRequestMethod("GET");
				// Asking for identity encoding keeps the body uncompressed, so Content-Length
				// matches the bytes written to disk.
				urlConnection.setRequestProperty("Accept-Encoding", "identity");
				urlConnection.setDoInput(true);
				urlConnection.connect();
				Map<String, String> result = new HashMap<String, String>();

				// Preset to failure; only a completed or already matching file flips it to true.
				result.put("flag", "false");
				Log.i(tag, "返回代码:" + urlConnection.getResponseCode());
				if(urlConnection.getResponseCode() != 200) {
					// Ask the service for a fresh download URL and retry once
					urlConnection.disconnect();
					Map<String, String> data = new HashMap<String, String>();
    				data.put("label_id", downInfo.getAlbumInfo().getLabelid());
    				data.put("item_code",downInfo.getAlbumInfo().getItemCode());
    				data.put("l_code", info.getlCode());
    				data.put("quality", "192");
    				data.put("pro", "http");
					// The SOAP reply, with newlines stripped, is used directly as the new download
					// URL.
					String response = SoapClient.execute(URLConstant.GETMUSICDOWNLOADURL,data).replace("\n", "");
					info.setIsrc(response);
					manager.updateDB(info.getName(),
							downInfo.getAlbumInfo().getItemCode(), info.getIsrc());
					// The manager's list entry is replaced with the new URL, so the "url" returned
					// in the result refers to that same entry.
					DownloadManager.downloadList.set(DownloadManager.downloadList.indexOf(url),response);
					url = response;
					Log.i(tag, "重新请求url:" + url);
					
					// Every queued MusicInfo with the same lCode is swapped for the updated object
					// that carries the new URL.
					for (MusicInfo musicInfo : DownloadManager.downloadMusicInfoList) {
						
						if(musicInfo.getlCode().equals(info.getlCode()))
						{
							Log.i(tag,"code: " + info.getlCode());
							DownloadManager.downloadMusicInfoList.set(DownloadManager.downloadMusicInfoList.indexOf(musicInfo), info);
						}
					}
					
					// Waits one second before opening the refreshed URL; a second non-200 reply
					// leaves flag false.
					Thread.sleep(1000);
					sourceUrl = new URL(url);

					urlConnection = (HttpURLConnection) sourceUrl
							.openConnection();
					urlConnection.setConnectTimeout(5000);
					urlConnection.setRequestMethod("GET");
					urlConnection.setRequestProperty("Accept-Encoding", "identity");
					urlConnection.setDoInput(true);
					urlConnection.connect();
				}
				if(urlConnection.getResponseCode() == 200){
					InputStream inputStream = urlConnection
							.getInputStream();
					contentLength = urlConnection.getContentLength();
					Number size=contentLength;
					Log.e(tag, "mp3   freesize : "+CommonUtils.getMemoryFreeSize()+ "   ;  fileSize : "+size.longValue()/1024/1024);
					// The content length is converted to whole megabytes by integer division:
					// 5,000,000 bytes gives 4, so that download needs a free size above 4.
					if(CommonUtils.getMemoryFreeSize() > size.longValue()/1024/1024){
					if(!folder.exists())
					{
						folder.mkdir();
					}
					
					// The file is named after the last path segment: ".../album/track01.mp3"
					// becomes folder/track01.mp3.
					file = new File(folder + "/" + url.split("/")[url.split("/").length - 1]);

					FileOutputStream fos = null;
					try {
						// An existing file with the expected length is not downloaded again but
						// still counts as success.
						if (!file.exists() || file.length() != contentLength) {
							fos = new FileOutputStream(file);
							byte[] data = new byte[1024];
							int readLength = 0;
							while ((readLength = inputStream.read(data)) > 0) {
								fos.write(data, 0, readLength);

							}
							fos.flush();
							fos.close();
						}
						result.put("flag", "true");
						// Without a Content-Length header the value is -1, so the written length
						// is used instead; otherwise the finally block would delete the good file.
						if (contentLength < 0) contentLength = (int) file.length();
						
					} catch (Exception e) {
						e.printStackTrace();
						CloseUtils.closeIO(fos);
						CloseUtils.closeIO(inputStream);
						urlConnection.disconnect();
						// Returning here still runs the finally block, which deletes the partial
						// file, and the null result makes onPostExecute show the failure toast.
						return null;
					}
				 }
					inputStream.close();
				}
				result.put("url", url);
				urlConnection.disconnect();
				return result;
			}
			
			else if(url.endsWith("jpg") || url.endsWith("gif"))
			{
			  HttpURLConnection connection=(HttpURLConnection)new URL(url).openConnection();
			  connection.setConnectTimeout(5000);
			  connection.setRequestMethod("GET");
			  connection.setDoInput(true);
			  connection.setRequestProperty("Accept-Encoding", "identity");
			  connection.connect();
			  Map<String, String> result = new HashMap<String, String>();
			  result.put("flag", "false");
			  if(connection.getResponseCode()== 200)
			  {
				  InputStream data = connection.getInputStream();
				  contentLength = connection.getContentLength();
				  Bitmap bm=null;
				  Number size=contentLength;
					Log.e(tag, "jpg or gif     freesize : "+CommonUtils.getMemoryFreeSize()+ "   ;  fileSize : "+size.longValue()/1024/1024);
					if(CommonUtils.getMemoryFreeSize() > size.longValue()/1024/1024){
					  // When space is short, bm stays null and the image is reported as failed.
					  bm=BitmapFactory.decodeStream(data);
					}
				  if(!folder.exists())
					{
						folder.mkdir();
					}
				  file = new File(folder + "/" + url.split("/")[url.split("/").length - 1]);
				  Log.i(tag, "savefile = "+(folder + "/" + url.split("/")[url.split("/").length - 1]));
				  if(bm != null && (!file.exists() || file.length() != contentLength))
				  {
					  Log.i(tag, "下载图片");
					  BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file));
					  try {
						  bm.compress(Bitmap.CompressFormat.JPEG,80,bos);
						  bos.flush();
						  bos.close();
					  } catch (Exception e) {
						  CloseUtils.closeIO(bos);
						  CloseUtils.closeIO(data);
						  connection.disconnect();
						  // Rethrown to the outer catch, so the task returns null.
						  throw e;
					  }
				  }
				  data.close();
				  if(bm != null)
				  {
					  result.put("flag", "true");
				  }
			  }
			  result.put("url", url);
			  connection.disconnect();
			  return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Remove incomplete audio files
			if(file!=null&&file.exists()&&!url.endsWith("jpg")&&!url.endsWith("gif")&&file.length() != contentLength)
			{
				file.delete();
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Map<String, String> result) {
		super.onPostExecute(result);
		
		// A null result means an exception or an unhandled suffix, so the failure toast is shown.
		if(manager!=null&&result!=null)
		{
			if(result!=null&&result.get("flag").equals("true")){
				
				manager.removeDownloadList(true, result.get("url"));
			}
			else{
				
			manager.removeDownloadList(false, result.get("url"));
			}
		}
		else
		{
			manager.showFailedToast();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
