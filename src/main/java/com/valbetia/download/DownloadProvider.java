/*
 * Serves the SQLite table "download" from DownloadDBHelper as a content provider under the
 * authority com.valbetia.provider.Download. Two URI forms are matched: "download" for the whole
 * table and "download/#" for one row by _id. query, update and delete accept both forms and throw
 * IllegalArgumentException for any other. insert ignores its uri and always writes to the table,
 * and getType returns null. Each insert, update and delete notifies observers, and each query
 * cursor is registered for changes to the URI it was asked with.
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

public class DownloadProvider extends ContentProvider {
	private String tag = "DownloadProvider";
	
	/**
	 * Maps each exposed column to itself; a null projection in query returns these six columns.
	 */
	private static HashMap<String, String> downloadMap;
	
	
	
	private static final UriMatcher sUriMatcher;
	private DownloadDBHelper dbHelper;

	/**
	 * Codes from sUriMatcher for the table URI and for the single-row URI.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_ID = 2;

	
	   
	static {
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI("com.valbetia.provider.Download", "download",
				DOWNLOAD);
		sUriMatcher.addURI("com.valbetia.provider.Download", "download/#",
				DOWNLOAD_ID);
		
		downloadMap = new HashMap<String, String>();
		downloadMap.put("_id", "_id");
		downloadMap.put("name", "name");
		downloadMap.put("internetpath", "internetpath");
		downloadMap.put("localpath", "localpath");
		downloadMap.put("totlesize", "totlesize");
		downloadMap.put("localsize", "localsize");

	}

	
	
	@Override
	public boolean onCreate() {
		dbHelper = new DownloadDBHelper(getContext());
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		return database != null;
	}



	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase database = null;

		database = dbHelper.getWritableDatabase();
		// "name" is the null-column hack, so empty values still insert a row, with a null name.
		long rowId = database.insert("download", "name", values);

		// A failed insert gives -1, so null is returned and nothing is notified; row 5 gives the
		// DownloadInfo CONTENT_URI with /5 appended.
		if (rowId > 0) {
			Uri noteUri = ContentUris.withAppendedId(
					DownloadDBInfo.DownloadInfo.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(noteUri, null); // 发出通知
			return noteUri;
		}
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase database = null;
		int count = 0;
		database = dbHelper.getWritableDatabase();
		switch (sUriMatcher.match(uri)) {
		case DOWNLOAD:
			count = database.update("download", values,
					selection, selectionArgs);
			break;
		case DOWNLOAD_ID:
			// For "download/5", segment 1 is "5".
			String noteId = uri.getPathSegments().get(1);
			// The id is ANDed with any selection from the caller, so id 5 and "name=?" give "_id=5
			// AND (name=?)".
			count = database.update("download", values,
					"_id"
							+ "="
							+ noteId
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("错误的 URI " + uri);
		}
		// Notifies even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
	@Override
	public String getType(Uri uri) {
		return null;
	}
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (sUriMatcher.match(uri)) {
		case DOWNLOAD:
			qb.setTables("download");
			qb.setProjectionMap(downloadMap);
			break;
		case DOWNLOAD_ID:
			qb.setTables("download");
			qb.setProjectionMap(downloadMap);
			// The builder ANDs this id test with the caller's selection.
			qb.appendWhere("_id" + "="
					+ uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Uri错误！ " + uri);
		}
		String orderBy;
		// With no sort order, rows come newest first by _id.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = "_id" + " DESC";
		} else {
			orderBy = sortOrder;
		}
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor c = qb.query(database, projection, selection, selectionArgs,
				null, null, orderBy);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case DOWNLOAD:
			count = database.delete("download", selection,
					selectionArgs);
			break;
		case DOWNLOAD_ID:
			String noteId = uri.getPathSegments().get(1);
			// Builds the same id-and-selection clause as update.
			count = database.delete("download",
					"_id"
							+ "="
							+ noteId
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("错误的 URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;

	}


}
