/*
 * Exposes the album table through a ContentProvider under the album authority. URIs are matched to
 * two codes: the bare album path for the whole table, and album/<number> for one row by _ID.
 * Query, update and delete switch on that code and throw on any other URI, while insert ignores
 * the URI and always writes to the table. Successful changes notify content observers, and query
 * cursors register for those notifications on the requested URI. The database helper is created in
 * onCreate and shared by all later calls.
 */
package com.valbetia.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public class DownloadAlbumProvider extends ContentProvider {

	
	private String tag = "DownloadAlbumProvider";
	private static final UriMatcher sUriMatcher;

	private DownloadAlbumDBHelper dbHelper;

	private static final int ALBUM = 1;
	private static final int ALBUM_ID = 2;

	/**
	 * Projection map that maps each exposed column to itself, so the query builder resolves
	 * requested columns only against _ID and albumid.
	 */
	private static HashMap<String, String> downloadMap;
	static {
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(DownloadAlbumDBInfo.AUTHORITY, "album", ALBUM);
		
		// 末尾添加通配符#或*可以正确匹配，但不能在项间匹配多个记录，无论是下载信息还是音乐库信息
		sUriMatcher.addURI(DownloadAlbumDBInfo.AUTHORITY, "album" + "/#" , ALBUM_ID);
		
		// 初始化下载信息哈希表
		downloadMap = new HashMap<String, String>();
		downloadMap.put(DownloadAlbumDBInfo.AlbumDBInfo._ID,
				DownloadAlbumDBInfo.AlbumDBInfo._ID);
		downloadMap.put(DownloadAlbumDBInfo.AlbumDBInfo.ALBUMID,
				DownloadAlbumDBInfo.AlbumDBInfo.ALBUMID);

	}

	@Override
	public boolean onCreate() {
		dbHelper = new DownloadAlbumDBHelper(getContext());
		// Opening the database here makes the helper create or upgrade the table when the provider
		// starts. Success is reported when a database was obtained.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return (db == null) ? false : true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		String table = DownloadAlbumDBHelper.DOWNLOAD_TABLE_NAME;
		// Passing albumid as the null column hack lets an empty ContentValues still insert a row,
		// with albumid NULL, instead of failing.
		String nullColumnHack = DownloadAlbumDBInfo.AlbumDBInfo.ALBUMID;
		Uri resultUri = null;
		long rowId = db.insert(table, nullColumnHack, values);
		// 返回新增记录的索引
		if (rowId > 0) {
			resultUri = ContentUris.withAppendedId(
					DownloadAlbumDBInfo.AlbumDBInfo.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(resultUri, null);
		}

		return resultUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case ALBUM:
			count = db.delete(DownloadAlbumDBHelper.DOWNLOAD_TABLE_NAME,
					selection, selectionArgs);
			break;

		case ALBUM_ID:
			// For album/7 the path segments are album and 7, so the where clause becomes _ID=7,
			// followed by AND (selection) when a selection is given.
			String noteId = uri.getPathSegments().get(1);
			count = db.delete(
					DownloadAlbumDBHelper.DOWNLOAD_TABLE_NAME,
					DownloadAlbumDBInfo.AlbumDBInfo._ID
					+ "="
					+ noteId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
							+ ')' : ""), selectionArgs);
			break;

		default:
			throw new IllegalArgumentException("错误的 URI " + uri);
		}

		// Observers on the request URI are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Returns null for every URI, so no MIME type is reported.
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		
		switch (sUriMatcher.match(uri)) {
		case ALBUM:
			qb.setTables(DownloadAlbumDBHelper.DOWNLOAD_TABLE_NAME);
			qb.setProjectionMap(downloadMap);
			break;

		case ALBUM_ID:
			qb.setTables(DownloadAlbumDBHelper.DOWNLOAD_TABLE_NAME);
			qb.setProjectionMap(downloadMap);
			// The builder ANDs this row filter with the caller's selection.
			qb.appendWhere(DownloadAlbumDBInfo.AlbumDBInfo._ID + "="
					+ uri.getPathSegments().get(1));
			break;

		default:
			throw new IllegalArgumentException("Uri错误！ " + uri);
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The caller's sortOrder is not passed on, so rows come back in SQLite's default order.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, null);
		// Registers the cursor on the request URI so it learns of later notifyChange calls for
		// that URI or paths below it.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case ALBUM:
			
			count = db.update(DownloadAlbumDBHelper.DOWNLOAD_TABLE_NAME,
					values, selection, selectionArgs);

			break;

		case ALBUM_ID:
			// Same row filter as delete: for album/3 the update applies only where _ID=3 and, if
			// given, the caller's selection also holds.
			String noteId = uri.getPathSegments().get(1);
			
			count = db
					.update(DownloadAlbumDBHelper.DOWNLOAD_TABLE_NAME,
							values,
							DownloadAlbumDBInfo.AlbumDBInfo._ID
									+ "="
									+ noteId
									+ (!TextUtils.isEmpty(selection) ? " AND ("+ selection + ')' : ""), selectionArgs);
			
			break;

		default:
			throw new IllegalArgumentException("错误的 URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
