package com.valbetia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import com.valbetia.URLConstant;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.MusicInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers of the oldest version: toasts, free storage, list order, file copy, subscription pictures,
 * and the new-album and e-mail-dialog states kept in SharedPreferences.
 */
public class CommonUtils {

	private static final String NEW_ALBUM = "new_album";

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 可用存储空间 (MB) of the data partition, where the app's files dir (downloads, cache) lies.
	 */
	public static long getMemoryFreeSize() {
		return com.valbetia.ValbeTiaApplication.getInstance().getFilesDir().getUsableSpace() / 1024 / 1024;
	}

	/**
	 * A new list in the reverse order.
	 */
	public static List<MusicInfo> reverseList(List<MusicInfo> list) {
		List<MusicInfo> reversed = new ArrayList<MusicInfo>(list);
		Collections.reverse(reversed);
		return reversed;
	}

	public static List<AlbumInfo> reverseAlbumList(List<AlbumInfo> list) {
		List<AlbumInfo> reversed = new ArrayList<AlbumInfo>(list);
		Collections.reverse(reversed);
		return reversed;
	}

	/**
	 * Copies a file, making the target's folder when missing.
	 * @return false when the copy failed
	 */
	public static boolean copyFile(String fromPath, String toPath) {
		File to = new File(toPath);
		if (to.getParentFile() != null && !to.getParentFile().exists()) {
			to.getParentFile().mkdirs();
		}
		try {
			InputStream in = new FileInputStream(fromPath);
			try {
				OutputStream out = new FileOutputStream(to);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The picture of a subscription by its type: 1 FM, 5 spoken word, 6 category, 9/71/72 artist,
	 * 10 instrument, 11 label (the source's id as the file name); other types keep imgPath.
	 */
	public static String getPicSrc(int type, String sourceId, String imgPath) {
		String folder;
		switch (type) {
		case 1:
			folder = URLConstant.FMRECOMMENDIMAGEPATH;
			break;
		case 5:
			folder = URLConstant.MUSICLIBRARYSPOKENIMAGEPATH;
			break;
		case 6:
			folder = URLConstant.MUSICLIBRARYCLASSIFYIMAGEPATH;
			break;
		case 9:
		case 71:
		case 72:
			folder = URLConstant.MUSICLIBRARYMUSICIANIMAGEPATH;
			break;
		case 10:
			folder = URLConstant.MUSICLIBRARYINSTRUMENTIMAGEPATH;
			break;
		case 11:
			folder = URLConstant.MUSICLIBRARYLABELIMAGEPATH;
			break;
		default:
			return imgPath;
		}
		return folder + sourceId + ".jpg";
	}

	/**
	 * 保存新专辑状态: whether the update was fetched, whether there are new albums, the time of the
	 * check (null keeps the last one) and whether the user has opened the new albums.
	 */
	public static void saveNewAlbum(Context context, boolean getAlbumUpdate, boolean hasNewAlbum,
			String date, boolean userClick) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NEW_ALBUM, Context.MODE_PRIVATE).edit();
		editor.putBoolean("getAlbumUpdate", getAlbumUpdate);
		editor.putBoolean("hasNewAlbum", hasNewAlbum);
		editor.putBoolean("userClick", userClick);
		if (date != null) {
			editor.putString("lastDate", date);
		}
		editor.commit();
	}

	public static boolean checkGetNewAlbumInfo(Context context) {
		return context.getSharedPreferences(NEW_ALBUM, Context.MODE_PRIVATE).getBoolean("getAlbumUpdate", false);
	}

	public static boolean checkHasNewAlbum(Context context) {
		return context.getSharedPreferences(NEW_ALBUM, Context.MODE_PRIVATE).getBoolean("hasNewAlbum", false);
	}

	public static boolean checkUserClickAlbum(Context context) {
		return context.getSharedPreferences(NEW_ALBUM, Context.MODE_PRIVATE).getBoolean("userClick", false);
	}

	/**
	 * The time of the last check; before the first one, now.
	 */
	public static String getAlbumLastDate(Context context) {
		return context.getSharedPreferences(NEW_ALBUM, Context.MODE_PRIVATE).getString("lastDate",
				StringUtil.getCurrentDateTime());
	}

	public static int getShowEmailDialogCount(Context context) {
		return context.getSharedPreferences("email_dialog", Context.MODE_PRIVATE).getInt("count", 0);
	}

	public static void saveShowEmailDialogCount(Context context, int count) {
		context.getSharedPreferences("email_dialog", Context.MODE_PRIVATE).edit().putInt("count", count).commit();
	}
}
