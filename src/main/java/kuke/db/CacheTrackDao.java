/*
 * Maps CacheTrack objects to rows of CACHE_TRACK and back, keyed by the text track id. The
 * position each field has in Properties is used three ways, and they must agree: as the column
 * order in createTable, as the cursor offset in readKey and both readEntity methods, and, plus
 * one, as the bind index in both bindValues methods. Nullable fields are left unbound so their
 * column stays NULL. The two int fields are always bound and have NOT NULL columns. The key is the
 * track id itself, so an insert keeps it instead of taking the SQLite row id.
 */
package kuke.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetia.bean.CacheTrack;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CACHE_TRACK" (entity CacheTrack, the recently played tracks whose audio is
 * fully cached). Made by greendao-generator 3.3.0 from the same schema as PlayTrackDao and
 * LabelBeanDao.
*/
public class CacheTrackDao extends AbstractDao<CacheTrack, String> {

    /**
     * greenDAO builds its statements with this name, so it must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "CACHE_TRACK";

    /**
     * Properties of entity CacheTrack.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the only one flagged as primary key, so trackId is both the TRACK_ID
         * column and the DAO's key. Two entities with the same id are the same row.
         */
        public final static Property TrackId = new Property(0, String.class, "trackId", true, "TRACK_ID");
        public final static Property CatalogueId = new Property(1, String.class, "catalogueId", false, "CATALOGUE_ID");
        public final static Property TrackTitle = new Property(2, String.class, "trackTitle", false, "TRACK_TITLE");
        public final static Property TrackCTitle = new Property(3, String.class, "trackCTitle", false, "TRACK_CTITLE");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property TrackNo = new Property(5, String.class, "trackNo", false, "TRACK_NO");
        public final static Property Origin = new Property(6, String.class, "origin", false, "ORIGIN");
        public final static Property TrackGroupId = new Property(7, String.class, "trackGroupId", false, "TRACK_GROUP_ID");
        public final static Property WorkId = new Property(8, String.class, "workId", false, "WORK_ID");
        /**
         * Type (position 9) and Hifi (12) are primitive ints, the only fields that cannot be null.
         * Their columns are NOT NULL, and both bindValues methods bind them without a null check.
         */
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        /**
         * isSelected is a Boolean stored as INTEGER. bindValues writes 1 or 0, readEntity turns
         * any nonzero value back into true, and null stays NULL.
         */
        public final static Property IsSelected = new Property(10, Boolean.class, "isSelected", false, "IS_SELECTED");
        /**
         * touchTime is a nullable Long, so an unset time stays NULL instead of becoming 0.
         */
        public final static Property TouchTime = new Property(11, Long.class, "touchTime", false, "TOUCH_TIME");
        public final static Property Hifi = new Property(12, int.class, "hifi", false, "HIFI");
        public final static Property Timing = new Property(13, String.class, "timing", false, "TIMING");
    }


    /**
     * Used without a session; DaoSession calls the two-argument form below.
     */
    public CacheTrackDao(DaoConfig config) {
        super(config);
    }
    
    public CacheTrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true gives CREATE TABLE IF NOT EXISTS, which does nothing on an existing table
        // instead of failing. DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Properties order. Adding, moving or removing one here without
        // renumbering Properties would shift every cursor offset and bind index after it.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_TRACK\" (" + //
                "\"TRACK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: trackId
                "\"CATALOGUE_ID\" TEXT," + // 1: catalogueId
                "\"TRACK_TITLE\" TEXT," + // 2: trackTitle
                "\"TRACK_CTITLE\" TEXT," + // 3: trackCTitle
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"TRACK_NO\" TEXT," + // 5: trackNo
                "\"ORIGIN\" TEXT," + // 6: origin
                "\"TRACK_GROUP_ID\" TEXT," + // 7: trackGroupId
                "\"WORK_ID\" TEXT," + // 8: workId
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"IS_SELECTED\" INTEGER," + // 10: isSelected
                "\"TOUCH_TIME\" INTEGER," + // 11: touchTime
                "\"HIFI\" INTEGER NOT NULL ," + // 12: hifi
                "\"TIMING\" TEXT);"); // 13: timing
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_TRACK\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. The bind index is the property position
     * plus one, because SQLite parameters count from 1; for example, workId at position 8 is bound
     * at index 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheTrack entity) {
        // The statement is reused, and null fields are skipped below. Without clearing first, a
        // null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindString(1, trackId);
        }
 
        String catalogueId = entity.getCatalogueId();
        if (catalogueId != null) {
            stmt.bindString(2, catalogueId);
        }
 
        String trackTitle = entity.getTrackTitle();
        if (trackTitle != null) {
            stmt.bindString(3, trackTitle);
        }
 
        String trackCTitle = entity.getTrackCTitle();
        if (trackCTitle != null) {
            stmt.bindString(4, trackCTitle);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String trackNo = entity.getTrackNo();
        if (trackNo != null) {
            stmt.bindString(6, trackNo);
        }
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(7, origin);
        }
 
        String trackGroupId = entity.getTrackGroupId();
        if (trackGroupId != null) {
            stmt.bindString(8, trackGroupId);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(9, workId);
        }
        // No null check is needed: getType returns a primitive, which suits the NOT NULL TYPE
        // column.
        stmt.bindLong(10, entity.getType());
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            // Stored as 1 or 0, and read back with getShort != 0.
            stmt.bindLong(11, isSelected ? 1L: 0L);
        }
 
        Long touchTime = entity.getTouchTime();
        if (touchTime != null) {
            stmt.bindLong(12, touchTime);
        }
        stmt.bindLong(13, entity.getHifi());
 
        String timing = entity.getTiming();
        if (timing != null) {
            stmt.bindString(14, timing);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but on a raw Android statement.
     * greenDAO may call either one, so any change must be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheTrack entity) {
        stmt.clearBindings();
 
        String trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindString(1, trackId);
        }
 
        String catalogueId = entity.getCatalogueId();
        if (catalogueId != null) {
            stmt.bindString(2, catalogueId);
        }
 
        String trackTitle = entity.getTrackTitle();
        if (trackTitle != null) {
            stmt.bindString(3, trackTitle);
        }
 
        String trackCTitle = entity.getTrackCTitle();
        if (trackCTitle != null) {
            stmt.bindString(4, trackCTitle);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String trackNo = entity.getTrackNo();
        if (trackNo != null) {
            stmt.bindString(6, trackNo);
        }
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(7, origin);
        }
 
        String trackGroupId = entity.getTrackGroupId();
        if (trackGroupId != null) {
            stmt.bindString(8, trackGroupId);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(9, workId);
        }
        stmt.bindLong(10, entity.getType());
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(11, isSelected ? 1L: 0L);
        }
 
        Long touchTime = entity.getTouchTime();
        if (touchTime != null) {
            stmt.bindLong(12, touchTime);
        }
        stmt.bindLong(13, entity.getHifi());
 
        String timing = entity.getTiming();
        if (timing != null) {
            stmt.bindString(14, timing);
        }
    }

    /**
     * offset lets this entity's columns start later in a wider cursor; with offset 0, trackId is
     * column 0.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CacheTrack readEntity(Cursor cursor, int offset) {
        // Reads the columns in Properties order into the constructor, which takes them in the same
        // order. Each nullable column is tested with isNull first, so NULL comes back as null
        // rather than 0 or false. Example: with offset 3, type is read from column 12 and hifi
        // from column 15.
        CacheTrack entity = new CacheTrack( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // trackId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // catalogueId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trackTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trackCTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // trackNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // origin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // trackGroupId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // workId
            cursor.getInt(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isSelected
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // touchTime
            cursor.getInt(offset + 12), // hifi
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // timing
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place, for when greenDAO reuses an instance such as on
     * refresh. It must read the same offsets as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, CacheTrack entity, int offset) {
        entity.setTrackId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCatalogueId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrackTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrackCTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTrackNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrigin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTrackGroupId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWorkId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // type and hifi are read with plain getInt and no isNull test, matching their NOT NULL
        // columns.
        entity.setType(cursor.getInt(offset + 9));
        entity.setIsSelected(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setTouchTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setHifi(cursor.getInt(offset + 12));
        entity.setTiming(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /**
     * rowId is ignored because the key is the text track id already in the entity, so nothing
     * needs setting after an insert.
     */
    @Override
    protected final String updateKeyAfterInsert(CacheTrack entity, long rowId) {
        return entity.getTrackId();
    }
    
    /**
     * Returns null for a null entity; otherwise returns the track id, which is itself null until
     * one is set.
     */
    @Override
    public String getKey(CacheTrack entity) {
        if(entity != null) {
            return entity.getTrackId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose track id is null counts as having no key.
     */
    @Override
    public boolean hasKey(CacheTrack entity) {
        return entity.getTrackId() != null;
    }

    /**
     * Returning true lets greenDAO update existing rows of this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
