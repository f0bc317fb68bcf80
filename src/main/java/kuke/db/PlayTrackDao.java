/*
 * Maps PlayTrack objects to rows of the PLAY_TRACK table through greenDAO's AbstractDao hooks,
 * keyed by the text trackId and not by a numeric rowid. The Properties ordinals, the createTable
 * column order, the bind parameter numbers (ordinal + 1) and the cursor offsets (offset + ordinal)
 * all describe one layout and must change together. Because the key comes from the caller,
 * updateKeyAfterInsert never adopts the SQLite rowid, and an entity without a trackId cannot be
 * stored since its column is NOT NULL.
 */
package kuke.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetia.bean.PlayTrack;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PLAY_TRACK".
*/
public class PlayTrackDao extends AbstractDao<PlayTrack, String> {

    public static final String TABLENAME = "PLAY_TRACK";

    /**
     * Properties of entity PlayTrack.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag: trackId is both the first column and the identity
         * the base class uses for loads, updates and deletes.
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
         * Type and Hifi are primitive ints, so their columns are NOT NULL and bindValues binds
         * them without a null check.
         */
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property Hifi = new Property(10, int.class, "hifi", false, "HIFI");
        public final static Property Timing = new Property(11, String.class, "timing", false, "TIMING");
    }


    public PlayTrackDao(DaoConfig config) {
        super(config);
    }
    
    public PlayTrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TRACK_ID is declared PRIMARY KEY NOT NULL, so SQLite rejects a second row with an
        // existing trackId or a row without one; the unique index created next reuses the same IF
        // NOT EXISTS prefix, so a repeated call skips both statements.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_TRACK\" (" + //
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
                "\"HIFI\" INTEGER NOT NULL ," + // 10: hifi
                "\"TIMING\" TEXT);"); // 11: timing
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PLAY_TRACK_TRACK_ID ON \"PLAY_TRACK\"" +
                " (\"TRACK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes its index, so no separate index drop is
        // issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_TRACK\"";
        db.execSQL(sql);
    }

    /**
     * Binds parameter N+1 from property ordinal N after clearBindings, so any null text field
     * stays SQL NULL on the reused statement; a null trackId is also left unbound, which makes the
     * insert fail on the NOT NULL key. Example: trackId "t1", type 2, hifi 1 and timing null bind
     * parameter 1 to "t1", 10 to 2 and 11 to 1, leaving 12 NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayTrack entity) {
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
        stmt.bindLong(11, entity.getHifi());
 
        String timing = entity.getTiming();
        if (timing != null) {
            stmt.bindString(12, timing);
        }
    }

    /**
     * Android SQLiteStatement counterpart of the method above; both overloads must bind the same
     * values at the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayTrack entity) {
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
        stmt.bindLong(11, entity.getHifi());
 
        String timing = entity.getTiming();
        if (timing != null) {
            stmt.bindString(12, timing);
        }
    }

    /**
     * The key sits at offset+0, the first column of this entity's slice of the cursor; a NULL
     * there returns null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Constructs a PlayTrack from columns offset through offset+11 in constructor argument order;
     * text columns pass through isNull so NULL stays null, while type and hifi are read directly
     * because their columns cannot hold NULL.
     */
    @Override
    public PlayTrack readEntity(Cursor cursor, int offset) {
        PlayTrack entity = new PlayTrack( //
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
            cursor.getInt(offset + 10), // hifi
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // timing
        );
        return entity;
    }
     
    /**
     * Refills an existing entity field by field from the same positions the constructor path
     * reads, so both methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, PlayTrack entity, int offset) {
        entity.setTrackId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCatalogueId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrackTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrackCTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTrackNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrigin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTrackGroupId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWorkId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setHifi(cursor.getInt(offset + 10));
        entity.setTiming(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * The rowid from SQLite is ignored: the key was set on the entity before insert, so the entity
     * is left unchanged and its trackId is returned as the key.
     */
    @Override
    protected final String updateKeyAfterInsert(PlayTrack entity, long rowId) {
        return entity.getTrackId();
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(PlayTrack entity) {
        if(entity != null) {
            return entity.getTrackId();
        } else {
            return null;
        }
    }

    /**
     * False when trackId is null, and such an entity cannot be inserted because the key column is
     * NOT NULL; dereferences entity, so null must not be passed.
     */
    @Override
    public boolean hasKey(PlayTrack entity) {
        return entity.getTrackId() != null;
    }

    /**
     * Reported as true to the base class even though updateKeyAfterInsert here never changes the
     * entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
