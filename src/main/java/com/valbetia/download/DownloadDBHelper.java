/*
 * Creates download.db with a single table whose column names come from
 * DownloadDBInfo.DownloadInfo. Each row keeps a file's name, remote and local paths, total size
 * and the size downloaded so far. An upgrade drops and recreates the table, losing every stored
 * download's progress.
 */
package com.valbetia.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens download.db, which holds one row per downloading file (table download, see DownloadDBInfo).
 */
public class DownloadDBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "download.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Package-visible so other classes in this package can name the same table.
	 */
	static final String DOWNLOAD_TABLE_NAME = "download";

	public DownloadDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DOWNLOAD_TABLE_NAME + " ("
				+ DownloadDBInfo.DownloadInfo._ID + " INTEGER PRIMARY KEY,"
				+ DownloadDBInfo.DownloadInfo.NAME + " TEXT,"
				+ DownloadDBInfo.DownloadInfo.INTERNETPATH + " TEXT,"
				+ DownloadDBInfo.DownloadInfo.LOCALPATH + " TEXT,"
				+ DownloadDBInfo.DownloadInfo.TOTALSIZE + " INTEGER,"
				+ DownloadDBInfo.DownloadInfo.LOCALSIZE + " INTEGER" + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + DOWNLOAD_TABLE_NAME);
		onCreate(db);
	}

}
