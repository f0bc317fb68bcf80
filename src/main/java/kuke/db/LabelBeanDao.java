/*
 * Maps LabelBean objects to rows of the LABEL_BEAN SQLite table for greenDAO's AbstractDao, which
 * runs every insert, update, load and delete through the hooks overridden here. Properties fixes
 * each field's column ordinal, createTable lays out the columns in that same order, bindValues
 * writes field N to statement parameter N+1, and readEntity reads field N from cursor column
 * offset+N, so all three must change together when a column is added or moved. The primary key is
 * the nullable Long idl stored in the auto-increment "_id" column, which is the second column and
 * not the first, so key reads use offset+1.
 */
package kuke.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetia.bean.LabelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LABEL_BEAN".
*/
public class LabelBeanDao extends AbstractDao<LabelBean, Long> {

    /**
     * Holds the same table name that createTable and dropTable write literally; changing one
     * without the others would point them at different tables.
     */
    public static final String TABLENAME = "LABEL_BEAN";

    /**
     * Properties of entity LabelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal used by the binding and cursor code
         * below; ORDER_INDEX is ordinal 0, ahead of the key, and as a primitive int it maps to a
         * NOT NULL column that is always bound.
         */
        public final static Property OrderIndex = new Property(0, int.class, "orderIndex", false, "ORDER_INDEX");
        /**
         * The only property flagged as primary key (fourth argument true); its column is "_id",
         * declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid and a null idl lets the
         * database choose the value on insert.
         */
        public final static Property Idl = new Property(1, Long.class, "idl", true, "_id");
        /**
         * A plain text column named ID, separate from the "_id" key above; createTable gives it no
         * uniqueness or NOT NULL constraint.
         */
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property InstrumentId = new Property(3, String.class, "instrumentId", false, "INSTRUMENT_ID");
        public final static Property InstrumentName = new Property(4, String.class, "instrumentName", false, "INSTRUMENT_NAME");
        public final static Property InstrumentCname = new Property(5, String.class, "instrumentCname", false, "INSTRUMENT_CNAME");
        public final static Property InstrumentDesc = new Property(6, String.class, "instrumentDesc", false, "INSTRUMENT_DESC");
        public final static Property InstrumentLink = new Property(7, String.class, "instrumentLink", false, "INSTRUMENT_LINK");
        public final static Property AudioType = new Property(8, String.class, "audioType", false, "AUDIO_TYPE");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Cname = new Property(10, String.class, "cname", false, "CNAME");
        public final static Property PropertyType = new Property(11, String.class, "propertyType", false, "PROPERTY_TYPE");
        public final static Property Cover = new Property(12, String.class, "cover", false, "COVER");
        public final static Property IsEnable = new Property(13, int.class, "isEnable", false, "IS_ENABLE");
        /**
         * SQLite has no boolean type, so IS_SELECT and IS_COMMON are INTEGER NOT NULL columns
         * holding 1 for true and 0 for false.
         */
        public final static Property IsSelect = new Property(14, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property IsCommon = new Property(15, boolean.class, "isCommon", false, "IS_COMMON");
        public final static Property LabelType = new Property(16, String.class, "labelType", false, "LABEL_TYPE");
    }


    /**
     * Builds the DAO from a configuration alone; the two-argument form also passes the session to
     * the base class.
     */
    public LabelBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LabelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table, so it can run
        // each time the schema is opened; with false an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because bindValues and readEntity
        // address columns by position and not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_BEAN\" (" + //
                "\"ORDER_INDEX\" INTEGER NOT NULL ," + // 0: orderIndex
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: idl
                "\"ID\" TEXT," + // 2: id
                "\"INSTRUMENT_ID\" TEXT," + // 3: instrumentId
                "\"INSTRUMENT_NAME\" TEXT," + // 4: instrumentName
                "\"INSTRUMENT_CNAME\" TEXT," + // 5: instrumentCname
                "\"INSTRUMENT_DESC\" TEXT," + // 6: instrumentDesc
                "\"INSTRUMENT_LINK\" TEXT," + // 7: instrumentLink
                "\"AUDIO_TYPE\" TEXT," + // 8: audioType
                "\"NAME\" TEXT," + // 9: name
                "\"CNAME\" TEXT," + // 10: cname
                "\"PROPERTY_TYPE\" TEXT," + // 11: propertyType
                "\"COVER\" TEXT," + // 12: cover
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 13: isEnable
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 14: isSelect
                "\"IS_COMMON\" INTEGER NOT NULL ," + // 15: isCommon
                "\"LABEL_TYPE\" TEXT);"); // 16: labelType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a compiled insert statement from the entity, parameter N+1 for property ordinal N.
     * Statements are reused across calls, so clearBindings first resets every slot to NULL and a
     * null field simply stays unbound, storing SQL NULL. Example: orderIndex 3, idl null, isSelect
     * true binds parameter 1 to 3, leaves parameter 2 NULL so SQLite assigns the next rowid, and
     * binds parameter 15 to 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOrderIndex());
 
        // Left unbound when null so the AUTOINCREMENT column generates the key; a non-null value
        // is written as the row's key as given.
        Long idl = entity.getIdl();
        if (idl != null) {
            stmt.bindLong(2, idl);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String instrumentId = entity.getInstrumentId();
        if (instrumentId != null) {
            stmt.bindString(4, instrumentId);
        }
 
        String instrumentName = entity.getInstrumentName();
        if (instrumentName != null) {
            stmt.bindString(5, instrumentName);
        }
 
        String instrumentCname = entity.getInstrumentCname();
        if (instrumentCname != null) {
            stmt.bindString(6, instrumentCname);
        }
 
        String instrumentDesc = entity.getInstrumentDesc();
        if (instrumentDesc != null) {
            stmt.bindString(7, instrumentDesc);
        }
 
        String instrumentLink = entity.getInstrumentLink();
        if (instrumentLink != null) {
            stmt.bindString(8, instrumentLink);
        }
 
        String audioType = entity.getAudioType();
        if (audioType != null) {
            stmt.bindString(9, audioType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(11, cname);
        }
 
        String propertyType = entity.getPropertyType();
        if (propertyType != null) {
            stmt.bindString(12, propertyType);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(13, cover);
        }
        // isEnable is a primitive int and always bound, matching its NOT NULL column; the two
        // booleans that follow are turned into 1L or 0L.
        stmt.bindLong(14, entity.getIsEnable());
        stmt.bindLong(15, entity.getIsSelect() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsCommon() ? 1L: 0L);
 
        String labelType = entity.getLabelType();
        if (labelType != null) {
            stmt.bindString(17, labelType);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for an Android SQLiteStatement; both
     * overloads must bind identically or stored rows would depend on which one the base class
     * calls.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOrderIndex());
 
        Long idl = entity.getIdl();
        if (idl != null) {
            stmt.bindLong(2, idl);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String instrumentId = entity.getInstrumentId();
        if (instrumentId != null) {
            stmt.bindString(4, instrumentId);
        }
 
        String instrumentName = entity.getInstrumentName();
        if (instrumentName != null) {
            stmt.bindString(5, instrumentName);
        }
 
        String instrumentCname = entity.getInstrumentCname();
        if (instrumentCname != null) {
            stmt.bindString(6, instrumentCname);
        }
 
        String instrumentDesc = entity.getInstrumentDesc();
        if (instrumentDesc != null) {
            stmt.bindString(7, instrumentDesc);
        }
 
        String instrumentLink = entity.getInstrumentLink();
        if (instrumentLink != null) {
            stmt.bindString(8, instrumentLink);
        }
 
        String audioType = entity.getAudioType();
        if (audioType != null) {
            stmt.bindString(9, audioType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(11, cname);
        }
 
        String propertyType = entity.getPropertyType();
        if (propertyType != null) {
            stmt.bindString(12, propertyType);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(13, cover);
        }
        stmt.bindLong(14, entity.getIsEnable());
        stmt.bindLong(15, entity.getIsSelect() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsCommon() ? 1L: 0L);
 
        String labelType = entity.getLabelType();
        if (labelType != null) {
            stmt.bindString(17, labelType);
        }
    }

    /**
     * Reads the key from column offset+1 because ORDER_INDEX occupies offset+0; offset is where
     * this entity's columns begin in the cursor, 0 for a plain query and larger when they follow
     * another table's columns. A NULL there returns null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /**
     * Builds a new LabelBean from cursor columns offset through offset+16 in constructor argument
     * order; nullable key and text columns are checked with isNull, so a NULL _id stays null
     * instead of being read as a number.
     */
    @Override
    public LabelBean readEntity(Cursor cursor, int offset) {
        // The three NOT NULL integer columns are read without an isNull check; IS_SELECT and
        // IS_COMMON become true for any nonzero value.
        LabelBean entity = new LabelBean( //
            cursor.getInt(offset + 0), // orderIndex
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // instrumentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // instrumentName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // instrumentCname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // instrumentDesc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // instrumentLink
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // audioType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // propertyType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cover
            cursor.getInt(offset + 13), // isEnable
            cursor.getShort(offset + 14) != 0, // isSelect
            cursor.getShort(offset + 15) != 0, // isCommon
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // labelType
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same column positions as the
     * constructor-based readEntity, so the two methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, LabelBean entity, int offset) {
        entity.setOrderIndex(cursor.getInt(offset + 0));
        entity.setIdl(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInstrumentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInstrumentName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInstrumentCname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInstrumentDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInstrumentLink(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudioType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPropertyType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCover(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsEnable(cursor.getInt(offset + 13));
        // Any nonzero value in IS_SELECT reads as true, which matches the 1 or 0 written by
        // bindValues.
        entity.setIsSelect(cursor.getShort(offset + 14) != 0);
        entity.setIsCommon(cursor.getShort(offset + 15) != 0);
        entity.setLabelType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /**
     * Called by the base class after an insert with the new SQLite rowid; since "_id" is the
     * rowid, that number is the key, so it is stored back into idl and returned. Example:
     * inserting with idl null when the largest _id ever used is 7 yields rowId 8 and sets idl to
     * 8.
     */
    @Override
    protected final Long updateKeyAfterInsert(LabelBean entity, long rowId) {
        entity.setIdl(rowId);
        return rowId;
    }
    
    /**
     * Key lookup that tolerates a null entity by returning null instead of throwing.
     */
    @Override
    public Long getKey(LabelBean entity) {
        if(entity != null) {
            return entity.getIdl();
        } else {
            return null;
        }
    }

    /**
     * False for an entity built without a key and not yet inserted; unlike getKey it dereferences
     * entity, so the argument must not be null.
     */
    @Override
    public boolean hasKey(LabelBean entity) {
        return entity.getIdl() != null;
    }

    /**
     * Returning true tells the greenDAO base class that entity objects may be modified, so
     * generated keys can be written back into them after inserts.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
