/*
 * Creates the player's SQLite schema: PlayList, CacheList and DownloadMusic share one set of track
 * columns, and DownloadMusic adds an isdownload column. Any version change drops all three tables
 * and recreates them, so their rows are lost on upgrade.
 */
package com.valbetia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The player's database: the play list, the music cache and the downloads, one table each with
 * the track columns that KukeDBManager reads and writes.
 */
public class KukeDBHelper extends SQLiteOpenHelper {

    /**
     * Kept in one string so the three tables stay identical apart from isdownload; a column added
     * here reaches existing installs only when the version rises, and that wipes the stored rows.
     */
    private static final String MUSIC_COLUMNS = "_id integer primary key autoincrement,"
            + "itemcode text,lcode text,title text,ctitle text,trackdesc text,workdesc text,"
            + "workid text,worktitle text,workctitle text,labelid text,neturl text,"
            + "localurl text,musiclength integer";

    public KukeDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists PlayList(" + MUSIC_COLUMNS + ")");
        db.execSQL("create table if not exists CacheList(" + MUSIC_COLUMNS + ")");
        db.execSQL("create table if not exists DownloadMusic(" + MUSIC_COLUMNS + ",isdownload text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists PlayList");
        db.execSQL("drop table if exists CacheList");
        db.execSQL("drop table if exists DownloadMusic");
        onCreate(db);
    }
}
