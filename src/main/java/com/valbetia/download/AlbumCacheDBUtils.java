/*
 * Keeps a set of album id strings in the CacheAlbum table of the database behind
 * AlbumCacheDBHelper. Callers get the lazily created shared instance through getInstance, then
 * add, check, delete or list ids. Each method builds a new helper from the application instance,
 * opens a writable database, runs one statement and closes it again, so no connection stays open
 * between calls.
 */
package com.valbetia.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valbetia.ValbeTiaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录缓存工具类 
 *
 */
public class AlbumCacheDBUtils {

	
	/**
	 * Shared static field, but every public method replaces it with a new helper before use, so
	 * the constructor's helper lasts only until the first call.
	 */
	private static AlbumCacheDBHelper helper;
	/**
	 * Reassigned and closed inside each method; it is valid only for the duration of one call.
	 */
	private SQLiteDatabase db;
	public static AlbumCacheDBUtils instance;
	
	/**
	 * The passed context is used only when no helper exists yet; later calls ignore it.
	 */
	private AlbumCacheDBUtils(Context context){
		if(helper==null){
			helper=new AlbumCacheDBHelper(context);
		}
	}
	
	public static AlbumCacheDBUtils getInstance(Context context){
		if(instance==null){
			instance=new AlbumCacheDBUtils(context);
		}
		return instance;
	}
	
	
	public void addAlbum(String AlbumId){
		// The existence check runs first so this method never inserts an id already stored. The
		// check opens and closes its own connection before the insert opens another.
		boolean exist=checkOneAlbum(AlbumId);
		if(!exist){
			helper=new AlbumCacheDBHelper(ValbeTiaApplication.getInstance());
			db=helper.getWritableDatabase();
			ContentValues values=new ContentValues();
			values.put("AlbumId", AlbumId);
			db.insert("CacheAlbum", null, values);
			db.close();
		}
	}
	
	public boolean checkOneAlbum(String AlbumId){
		boolean flag=false;
		helper=new AlbumCacheDBHelper(ValbeTiaApplication.getInstance());
		db=helper.getWritableDatabase();
		Cursor cursor=db.query("CacheAlbum", null, "AlbumId=?", new String[]{AlbumId}, null, null, null);
		
		if(cursor!=null){
			// The loop walks every matching row and any row sets the flag, so one or more matches
			// give true and none give false.
			while(cursor.moveToNext()){
				flag = true;
			}
			cursor.close();
			db.close();
			return flag;
		}else{
			db.close();
			return flag;
		}
		
	}
	
	public void deleteAlbum(String AlbumId){
		helper=new AlbumCacheDBHelper(ValbeTiaApplication.getInstance());
		db=helper.getWritableDatabase();
		db.delete("CacheAlbum", "AlbumId=?", new String[]{AlbumId});
		db.close();
	}
	
	public void deleteAllCacheAlbum(){
		helper=new AlbumCacheDBHelper(ValbeTiaApplication.getInstance());
		db=helper.getWritableDatabase();
		// A null where clause deletes every row in the table.
		db.delete("CacheAlbum", null, null);
		db.close();
	}
	
	public List<String> getCacheAlbums(){
		List<String> albums=new ArrayList<String>();
		
		helper=new AlbumCacheDBHelper(ValbeTiaApplication.getInstance());
		db=helper.getWritableDatabase();
		Cursor c=db.query("CacheAlbum", null, null, null, null, null, null);
		
		// Rows come in whatever order the query returns, since no ordering is requested; an empty
		// table yields an empty list.
		while (c.moveToNext()) {
			String id=c.getString(c.getColumnIndex("AlbumId"));
			albums.add(id);
		}
		
		c.close();
		db.close();
		
		return albums;
	}


}
