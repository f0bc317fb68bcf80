/*
 * Creates AlbumCache.db with one CacheAlbum table of album id strings; an upgrade drops and
 * recreates it, discarding every stored id.
 */
package com.valbetia.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens AlbumCache.db, which holds the ids of the cached albums (table CacheAlbum).
 */
public class AlbumCacheDBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "AlbumCache.db";
	private static final int DATABASE_VERSION = 1;

	public AlbumCacheDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AlbumId has no unique constraint, so the table itself does not stop the same album being
		// stored twice.
		db.execSQL("create table CacheAlbum(_id integer primary key, AlbumId TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS CacheAlbum");
		onCreate(db);
	}

}
