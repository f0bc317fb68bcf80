/*
 * Resolves image URLs to bitmaps for ImageViews by trying, in order, a process-wide map of soft
 * references, a file copy under kuke/cache in the app's external files dir, and then a background
 * download. loadDrawable answers at once and returns the default bitmap while a CanvasImageTask
 * fetches the image over HTTP. The task saves a JPEG copy to disk, sets the view's image if its
 * tag still matches, records the bitmap in the shared map and calls the loader's callback. The
 * map, the CACHE_ENTRIES order list and the cache folder are static and shared by all instances,
 * and lookups and updates of the map hold LOCKED.
 */
package com.valbetia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.widget.ImageView;

import com.valbetia.utils.FileUtils;
import com.kuke.util.Log;
import com.kuke.util.NetworkStateUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class AsyncImageLoader {

	/**
	 * Shared by every instance and replaced by each constructor call, so all loaders and pending
	 * tasks use whichever map was passed last. The soft references let the VM reclaim bitmaps
	 * under memory pressure, after which lookups fall back to the disk copy.
	 */
	public static HashMap<String,SoftReference<Bitmap>> imageCache = null;
	public static File folder = null;
	private static String tag = Log.getTag(AsyncImageLoader.class);      
	/**
	 * Zero-length array used only as the monitor for imageCache and CACHE_ENTRIES.
	 */
	private static final byte[] LOCKED = new byte[0];
	/**
	 * Cached URLs, newest first: onPostExecute adds at the front and destoryLast removes from the
	 * back. Cache hits don't reorder the list, so eviction drops the earliest-downloaded URL
	 * rather than the least recently used one.
	 */
	private static final LinkedList<String> CACHE_ENTRIES = new LinkedList<String>();
	/**
	 * Bound on CACHE_ENTRIES. With 5 entries A to E (E newest), the next loadDrawable call first
	 * evicts A whatever its URL, leaving 4 entries until another download completes.
	 */
	private static int CACHE_SIZE = 5;
	private int width ;
	private int height;
	private Context mContext;
	private String currentURL;
	private ImageCallback netImgCallback;
	public AsyncImageLoader(HashMap<String,SoftReference<Bitmap>> ic,Context context) {
		imageCache = ic;
		mContext = context;
	}

	/**
	 * Returns a bitmap to show now: the cached or disk copy when one exists, otherwise the default
	 * bitmap. In that case it starts a download when the URL is not null and a network is
	 * available. A non-null imageCallback replaces the one that this loader's tasks call when a
	 * download finishes.
	 */
	public Bitmap loadDrawable(final String imageUrl, final ImageView imageView,
			int imageWidth, int imageHeight, ImageCallback imageCallback) {
		Bitmap d = null;
		try {
			if (null != imageCallback) {
				netImgCallback = imageCallback;
			}
			// Eviction runs before the lookup, so the requested URL itself can be dropped from
			// memory; its disk file stays.
			if (CACHE_ENTRIES.size() >= CACHE_SIZE) {
				destoryLast();
			}
			// folder is static, so tasks still running write into whichever path was set last.
			folder = FileUtils.createFolder(mContext.getExternalFilesDir(null)+"/kuke/cache/");
			if (!folder.exists()) {
				folder.mkdirs();
			}
			currentURL = imageUrl;
			// The file name is the whole URL encoded as one name, e.g. "http://h/a/c.jpg" gives
			// "http%3A%2F%2Fh%2Fa%2Fc.jpg", so URLs ending in the same segment keep their own files.
			File saveFile = new File(folder + "/"
					+ Uri.encode(currentURL));
			// A disk file is decoded while this lock is held, so other lookups and cache updates
			// wait for it.
			synchronized (LOCKED) {
				if (imageCache.containsKey(imageUrl)) {
					SoftReference<Bitmap> reference = imageCache
							.get(imageUrl);
					Bitmap img = reference.get();
					if (null != img) {
						Log.e(tag, "load image from cache : "+imageUrl);
						d = img;
					} else if (saveFile.exists() && saveFile.isFile()) {
							Log.e(tag, "load image from file : "+imageUrl);
							d = loadSDCardBitmap(saveFile.getAbsolutePath().toString());
							
					} else {
						// A key whose bitmap was reclaimed and whose file is gone yields the
						// default without a new download, because the key stays in the map until
						// it is evicted.
						Log.i(tag, "load image from default : "+imageUrl);
						d = BaseActivity.defaultBitmap;
					}
				
				} else if (saveFile.exists() && saveFile.isFile()) {
					Log.e(tag, "load image from file : "+imageUrl);
					d = loadSDCardBitmap(saveFile.getAbsolutePath().toString());
				} else if (null != imageUrl) {
					// The tag tells the task which URL to fetch, and lets onPostExecute skip the
					// view if it has since been given another URL.
					imageView.setTag(imageUrl);
					Log.e(tag, "load image from internet : "+imageUrl);
					// Without a network no task runs; the default bitmap is still returned, and a
					// later call tries again.
					if (NetworkStateUtils.checkNetworkInfo(mContext)) {
						new CanvasImageTask().execute(imageView);
					}
					d = BaseActivity.defaultBitmap;
				} else {
					d = BaseActivity.defaultBitmap;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure yields the default bitmap.
			d = BaseActivity.defaultBitmap;
		}
		return d;
	}
	/**
	 * Same lookup as the other overload, but the view tag carries both URLs as "url+defaultUrl",
	 * and the task falls back to defaultUrl when the main URL answers 404.
	 */
	public Bitmap loadDrawable(final String imageUrl,final String defaultUrl, final ImageView imageView,
			int imageWidth, int imageHeight, ImageCallback imageCallback) {
		Bitmap d = null;
		try {
			if (CACHE_ENTRIES.size() >= CACHE_SIZE) {
				destoryLast();
			}
			width = 200;
		    height = 200;
			folder = FileUtils.createFolder(mContext.getExternalFilesDir(null)+"/kuke/cache/");
			if (!folder.exists()) {
				folder.mkdirs();
			}
			currentURL = imageUrl;
			File saveFile = new File(folder + "/"
					+ Uri.encode(currentURL));
			synchronized (LOCKED) {
				if (imageCache.containsKey(imageUrl)) {
					SoftReference<Bitmap> reference = imageCache
							.get(imageUrl);

					Bitmap img = reference.get();
					if (null != img) {
						Log.e(tag, "load image from cache : "+imageUrl);
						d = img;
					} else if (saveFile.exists() && saveFile.isFile()) {
							Log.e(tag, "load image from file : "+imageUrl);
							d = loadSDCardBitmap(saveFile.getAbsolutePath().toString());
					} else {
						Log.i(tag, "load image from default : "+imageUrl);
						d = BaseActivity.defaultBitmap;
					}
				
				} else if (saveFile.exists() && saveFile.isFile()) {
					Log.e(tag, "load image from file : "+imageUrl);
					d = loadSDCardBitmap(saveFile.getAbsolutePath().toString());
				} else if (null != imageUrl) {
					imageView.setTag(imageUrl+"+"+defaultUrl);
					Log.e(tag, "load image from internet : "+imageUrl+"+"+defaultUrl);
					if (NetworkStateUtils.checkNetworkInfo(mContext)) {
						CanvasImageTask task = new CanvasImageTask();
						// String.valueOf turns a null defaultUrl into "null", the same text the
						// tag concatenation above produced, so the suffix test in doInBackground
						// still strips it.
						task.fallbackUrl = String.valueOf(defaultUrl);
						task.execute(imageView);
					}
					d = BaseActivity.defaultBitmap;
				} else {
					d = BaseActivity.defaultBitmap;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			d = BaseActivity.defaultBitmap;
		}
		return d;
	}


	/**
	 * Called once CACHE_ENTRIES holds at least CACHE_SIZE URLs. Drops the oldest URL from the
	 * order list and its soft reference from the map; the disk file is kept, so a later load of
	 * that URL reads the file.
	 */
	private static void destoryLast() {
		synchronized (LOCKED) {
			try {
				String id = CACHE_ENTRIES.removeLast();
				if (id.length() > 0) {
					Log.e(tag, " before recycled bitmap "+imageCache.size());
					SoftReference<Bitmap> bitmapRef = imageCache.remove(id);
				} 
				Log.e(tag, "after recycled bitmap " + imageCache.size());
			} catch (Exception e) {
				e.printStackTrace();
				destoryLast();
			}
		}
	}

	/**
	 * Locked lookup used from the background thread; returns null for an unknown URL.
	 */
	private static SoftReference<Bitmap> cachedReference(String url) {
		synchronized (LOCKED) {
			return imageCache.get(url);
		}
	}

	/**
	 * BitmapFactory.decodeFile returns null when the file can't be decoded, so callers may get
	 * null rather than the default bitmap.
	 */
	public Bitmap loadSDCardBitmap(String pathName) {
		BitmapFactory bitmapfactory = new BitmapFactory();
		Bitmap bitmap = bitmapfactory.decodeFile(pathName);
		return bitmap;
	
	}

	/**
	 * Renders the drawable at its intrinsic size into a new bitmap. Opaque drawables use RGB_565
	 * (2 bytes a pixel, no alpha) and all others use ARGB_8888. A drawable with no intrinsic size
	 * reports -1, which Bitmap.createBitmap rejects.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap
				.createBitmap(
						width,
						height,
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Stretches to exactly w by h with separate factors, so the aspect ratio is not kept: a 100x50
	 * drawable scaled to 200x200 gets factors 2.0 and 4.0. The filter flag smooths the result.
	 */
	public static Drawable zoomBitmap(Drawable drawable, int w, int h) {
		Bitmap bitmap = drawableToBitmap(drawable);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return new BitmapDrawable(newbmp);
	}

	/**
	 * Bytes free on the volume that holds the app's external files dir, computed as available
	 * blocks times block size (1000 blocks of 4096 gives 4,096,000). Returns 0 when external
	 * storage is not mounted. Both factors are long, so the product does not overflow int.
	 */
	public long getSDCardFreeSize(){  
        long size = 0;  
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){  
        	java.io.File path = mContext.getExternalFilesDir(null);
            StatFs stat = new StatFs(path.getPath());          
            long blockSize = stat.getBlockSize();  
            long availableBlocks = stat.getAvailableBlocks();  
            size = availableBlocks*blockSize;   
        }  
        return size; 
    }  
	/**
	 * Receives the finished image as a BitmapDrawable; the task passes null for both the view and
	 * the URL.
	 */
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable,ImageView imageView,String imageUrl);
	}
	/**
	 * Downloads the URL held in an ImageView's tag on a background thread and hands the bitmap
	 * back on the UI thread. fallbackUrl must be set before execute for the 404 fallback to apply.
	 */
	public class CanvasImageTask extends AsyncTask<ImageView,Void,Map<String,Bitmap>> {
		private ImageView gView = null;
		private String loadedTag = null;
		String fallbackUrl = null;
		Bitmap bmp = null;
		/**
		 * Holds at most one entry per run: the main URL on 200, the fallback URL on 404, and
		 * nothing on other codes or errors.
		 */
		Map<String,Bitmap> map = new HashMap<String,Bitmap>();
		@Override
		protected Map<String,Bitmap> doInBackground(ImageView... params) {
			ImageView imageView = params[0];
			String specialImgUrl = "";
			String defaultUrl = "";
			String[] defautlStrings={};
			if (imageView.getTag() != null) {
				try {
					// the tag is either "url" or "url+fallbackUrl"
					loadedTag = imageView.getTag().toString();
					if (null != fallbackUrl && loadedTag.endsWith("+" + fallbackUrl)) {
						// Either part may contain "+", so the known fallback is cut from the end.
						specialImgUrl = loadedTag.substring(0, loadedTag.length() - fallbackUrl.length() - 1);
						defaultUrl = fallbackUrl;
					}else {
						specialImgUrl = loadedTag;
					}
					Log.e(tag, "url :" + specialImgUrl);
					URL iconurl = new URL(specialImgUrl);
					HttpURLConnection conn = (HttpURLConnection) iconurl
							.openConnection();
					// Five-second connect and read timeouts; a timeout throws, and the catch below
					// leaves the map empty.
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					conn.setDoInput(true);
					conn.connect();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream inputStream = conn.getInputStream();
						try {
						bmp = BitmapFactory.decodeStream(inputStream);
						// getContentLength returns -1 when the server sends no length, and -1
						// passes the free-space check.
						Number fileSize = conn.getContentLength();
						Log.e(tag, "jpg or gif     freesize : "+getSDCardFreeSize()+"   ;  fileSize : "+fileSize);
						if (getSDCardFreeSize() > fileSize.longValue()) {
							if (!folder.exists()) {
								folder.mkdir();
							}
							File saveFile = new File(folder + "/"
									+ Uri.encode(specialImgUrl));

							// Writes the decoded bitmap re-encoded as JPEG at quality 100, unless
							// a file of exactly Content-Length bytes already exists.
							if (null != bmp && (!saveFile.exists() || saveFile.length() != fileSize.longValue())) {
								BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(saveFile));
								try {
									bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
									bos.flush();
								} finally {
									bos.close();
								}
								Log.e(tag, "finish write file :" +folder + "/"
										+ Uri.encode(specialImgUrl));
							} 
							inputStream.close();
							conn.disconnect();
						}
						} finally {
							inputStream.close();
							conn.disconnect();
						}
						// bmp is null here if decoding failed; onPostExecute then does nothing.
						map.put(specialImgUrl, bmp);
					}else if (conn.getResponseCode()==HttpURLConnection.HTTP_NOT_FOUND) {
						// defaultUrl is reassigned only when the tag was split above. Otherwise it
						// is still the literal it started with, and this reference comparison
						// skips the fallback.
						if ("" != defaultUrl) {
							conn.disconnect();
								File saveFile = new File(folder + "/"
										+ Uri.encode(defaultUrl));
								// Resolves the fallback in the same order as loadDrawable: live
								// cached bitmap, then disk file, then default bitmap. With no
								// cache entry and no file, it downloads the fallback URL and saves
								// it the same way as the main image.
								SoftReference<Bitmap> cachedRef = cachedReference(defaultUrl);
								if (null != cachedRef) {
									Bitmap reference = cachedRef.get();
									if (null != reference) {
										Log.e(tag, "load image from cache : "+defaultUrl);
										bmp = reference;		
									}else if (saveFile.exists() && saveFile.isFile()) {
											Log.e(tag, "load image from file : "+defaultUrl);
											bmp = loadSDCardBitmap(saveFile.getAbsolutePath().toString());
									} else {
										Log.i(tag, "load image from default : "+defaultUrl);
										bmp = BaseActivity.defaultBitmap;
									}
								
								} else if (saveFile.exists() && saveFile.isFile()) {
									Log.e(tag, "load image from file: "+defaultUrl);
									bmp = loadSDCardBitmap(saveFile.getAbsolutePath().toString());
								} else {
									iconurl = new URL(defaultUrl);
									conn = (HttpURLConnection) iconurl
											.openConnection();
									conn.setConnectTimeout(5000);
									conn.setReadTimeout(5000);
									conn.setDoInput(true);
									conn.connect();
									if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
										InputStream inputStream1 = conn.getInputStream();
										try {
										bmp = BitmapFactory.decodeStream(inputStream1);
										Number fileSizeNumber = conn.getContentLength();
										Log.e(tag, "jpg or gif     freesize : "+getSDCardFreeSize()+"   ;  fileSize : "+fileSizeNumber);
										if (getSDCardFreeSize() > fileSizeNumber.longValue()) {
											if (!folder.exists()) {
												folder.mkdir();
											}
											File saveFileTemp = new File(folder + "/"
													+ Uri.encode(defaultUrl));

											if (null != bmp && (!saveFileTemp.exists() || saveFileTemp.length() != fileSizeNumber.longValue())) {
												BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(saveFileTemp));
												try {
													bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
													bos.flush();
												} finally {
													bos.close();
												}
												Log.e(tag, "finish write file :" +folder + "/"
														+ Uri.encode(defaultUrl));
											} 
											inputStream1.close();
											conn.disconnect();
										}
										} finally {
											inputStream1.close();
											conn.disconnect();
										}
									} else {
										// Any other code leaves bmp null, so the map entry below
										// carries null.
										conn.disconnect();
									}
									
								}
								
							// Keyed by the fallback URL, so onPostExecute caches the image under
							// that URL, not the one requested.
							map.put(defaultUrl, bmp);
						}
					} else {
						// Other response codes return an empty map.
						conn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			gView = imageView;
			return map;
		}

		

		@Override
		protected void onPostExecute(Map<String,Bitmap> result) {
			Bitmap bmp = null;
			String str = null;
			if (result.size() != 0) {
				Set<String> set = result.keySet();
				if (set != null) {
					Iterator<String> iterator = set.iterator();
					// The loop leaves str and bmp at the single entry, if there is one.
					while (iterator.hasNext()) {
						str = iterator.next();
						bmp = result.get(str);
					}
				}
			}
			if (null != bmp) {
				if (null != loadedTag && loadedTag.equals(String.valueOf(gView.getTag()))) {
					gView.setImageBitmap(bmp);
				}
				SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bmp);
				synchronized (LOCKED) {
				// A URL already in the map is left as it is; otherwise it goes to the front of
				// CACHE_ENTRIES, and is moved there if it is still listed.
				if (!imageCache.containsKey(str)) {
					Log.e(tag, "put"+" "+" image cache : "+str);
					imageCache.put(str, reference);
					if (CACHE_ENTRIES.contains(str)) {
						CACHE_ENTRIES.remove(CACHE_ENTRIES.indexOf(str));
						CACHE_ENTRIES.addFirst(str);
					} else {
						CACHE_ENTRIES.addFirst(str);
					}
				}
				}
				// Drops the view reference once it has been used.
				gView = null;
				if (null != netImgCallback) {
					netImgCallback.imageLoaded(new BitmapDrawable(bmp), null, null);
				}
			}
		}
		/**
		 * Returns the task's field, which holds the last bitmap decoded or chosen in
		 * doInBackground; onPostExecute works on its own local variable.
		 */
		public Bitmap getBitmap(){
			return bmp;
		}
	
	}
	
}
