/*
 * Creates and versions the SQLite database album.db, which holds one table named album with an
 * integer primary key _ID and a text albumid column.
 */
package com.valbetia.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadAlbumDBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "album.db";
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Package-visible so the content provider in this package names the same table.
	 */
	static final String DOWNLOAD_TABLE_NAME = "album";
	
	public DownloadAlbumDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DOWNLOAD_TABLE_NAME + " ("
				+ DownloadAlbumDBInfo.AlbumDBInfo._ID + " INTEGER PRIMARY KEY,"
				+ DownloadAlbumDBInfo.AlbumDBInfo.ALBUMID + " TEXT"+ ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Moving to a new version drops the table and rebuilds it empty, so every stored album row
		// is lost.
		db.execSQL("DROP TABLE IF EXISTS " + DOWNLOAD_TABLE_NAME);
		onCreate(db);
	}

}
