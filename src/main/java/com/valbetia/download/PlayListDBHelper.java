/*
 * Opens the SQLite file PlayList.db, which has one PlayList table for saved tracks: label, album,
 * code, name, local path, cover, description, network URL and time.
 */
package com.valbetia.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlayListDBHelper extends SQLiteOpenHelper {
	private static final int VERSION = 1;

	public PlayListDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The name and version arguments are not used; the file name and VERSION 1 are fixed here.
		super(context, "PlayList.db", factory, VERSION);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table PlayList(_id integer primary key, LaberId TEXT, AlbumId TEXT, " +
				"L_Code TEXT, Name TEXT, Path TEXT, AblumCover TEXT, Workdesc TEXT, NetUrl TEXT, Time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS album");
		onCreate(db);
	}
	
}
