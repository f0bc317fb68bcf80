package com.valbetia.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * Where the player keeps its files (music cache, downloads, album covers) and folder sizes.
 */
public class FileUtil {

	private static final String ROOT = "kukemusic";

	private static String getDir(Context context, String name) {
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		File dir = new File(new File(base, ROOT), name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static String getMusicCacheDir(Context context) {
		return getDir(context, "cache");
	}

	public static String getMusicCachePath(Context context, String lcode) {
		return getMusicCacheDir(context) + File.separator + lcode;
	}

	public static String getMusicDownloadPath(Context context, String lcode) {
		return getDir(context, "download") + File.separator + lcode;
	}

	public static String getMusicCoverPath(Context context, String itemCode) {
		return getDir(context, "cover") + File.separator + itemCode + ".jpg";
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	/** The file's length in bytes, 0 when it does not exist. */
	public static int getFileLength(Context context, String path) {
		if (path == null) {
			return 0;
		}
		File file = new File(path);
		return file.isFile() ? (int) file.length() : 0;
	}

	/** Deletes the file at path if there is one; IOException when it stays. */
	public static void deleteFile(String path) throws IOException {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.isFile() && !file.delete()) {
			throw new IOException("cannot delete " + path);
		}
	}

	/** Deletes everything under path; the folder itself too when deleteThisPath. */
	public static void deleteFolderFile(String path, boolean deleteThisPath) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File child : files) {
					deleteFolderFile(child.getAbsolutePath(), true);
				}
			}
		}
		if (deleteThisPath && file.exists()) {
			file.delete();
		}
	}

	public static long getFolderSize(File file) {
		long size = 0;
		File[] files = file == null ? null : file.listFiles();
		if (files != null) {
			for (File child : files) {
				size += child.isDirectory() ? getFolderSize(child) : child.length();
			}
		}
		return size;
	}

	/** A byte count as B, KB, MB, GB or TB with two decimals, e.g. "0.00B". */
	public static String getFormatSize(long size) {
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		BigDecimal value = new BigDecimal(size);
		int unit = 0;
		while (value.compareTo(new BigDecimal(1024)) >= 0 && unit < units.length - 1) {
			value = value.divide(new BigDecimal(1024));
			unit++;
		}
		return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
	}
}
