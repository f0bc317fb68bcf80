/*
 * Opens the greenDAO database and, when the schema version changes, migrates the PlayTrack and
 * CacheTrack tables through MigrationHelper.
 */
package com.valbetia.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import kuke.db.CacheTrackDao;
import kuke.db.DaoMaster;
import kuke.db.PlayTrackDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // MigrationHelper copies the listed DAOs' tables aside and calls back to drop and recreate
        // every table from the current DaoMaster schema. It then restores the saved rows, so a
        // table whose DAO is missing from the list comes back empty.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, PlayTrackDao.class, CacheTrackDao.class);
    }
}
