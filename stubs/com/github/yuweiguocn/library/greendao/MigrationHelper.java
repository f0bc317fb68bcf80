// Stand-in for GreenDaoUpgradeHelper (com.github.yuweiguocn.library.greendao): MigrationHelper.
// Upgrades a greenDAO database while keeping its rows: each listed DAO's table is copied to a
// temporary table, all tables are dropped and created anew through the listener, the columns that
// still exist are copied back (new primitive columns get 0), and the temporary tables are dropped.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MigrationHelper {

    private static final String SQLITE_MASTER = "sqlite_master";
    private static final String SQLITE_TEMP_MASTER = "sqlite_temp_master";

    private MigrationHelper() {
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        generateTempTables(database, daoClasses);
        // When the listener is null, the library falls back to dropping and creating each listed
        // DAO's table itself. This stub calls the listener directly, so a null listener throws
        // NullPointerException after the temporary tables have already been made.
        listener.onDropAllTables(database, true);
        listener.onCreateAllTables(database, false);
        restoreData(database, daoClasses);
    }

    private static String tempName(String tableName) {
        return tableName + "_TEMP";
    }

    private static void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            if (!isTableExists(db, false, tableName)) {
                continue;
            }
            String tempTableName = tempName(tableName);
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\";");
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\";");
        }
    }

    private static void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            String tempTableName = tempName(tableName);
            if (!isTableExists(db, true, tempTableName)) {
                continue;
            }
            List<String> oldColumns = getColumns(db, tempTableName);
            // a new primitive property is a NOT NULL column: the old rows get 0 for it
            for (Property property : daoConfig.properties) {
                if (!oldColumns.contains(property.columnName) && property.type.isPrimitive()) {
                    boolean real = property.type == float.class || property.type == double.class;
                    db.execSQL("ALTER TABLE \"" + tempTableName + "\" ADD COLUMN \"" + property.columnName
                            + "\" " + (real ? "REAL" : "INTEGER") + " DEFAULT 0");
                    oldColumns.add(property.columnName);
                }
            }
            // the columns both the old rows and the new table have
            List<String> newColumns = getColumns(db, tableName);
            List<String> columns = new ArrayList<>();
            for (String column : newColumns) {
                if (oldColumns.contains(column)) {
                    columns.add("`" + column + "`");
                }
            }
            if (!columns.isEmpty()) {
                String columnSql = TextUtils.join(",", columns);
                db.execSQL("REPLACE INTO \"" + tableName + "\" (" + columnSql + ") SELECT "
                        + columnSql + " FROM \"" + tempTableName + "\";");
            }
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
        }
    }

    private static boolean isTableExists(Database db, boolean isTemp, String tableName) {
        if (db == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        String master = isTemp ? SQLITE_TEMP_MASTER : SQLITE_MASTER;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                    new String[]{"table", tableName});
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
            return cursor == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
