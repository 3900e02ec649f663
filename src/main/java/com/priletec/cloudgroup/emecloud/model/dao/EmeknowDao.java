/*
 * greenDAO mapping for the EMEKNOW table's seven columns: integer id, topId and userId, text
 * title, content and pic, and a time column. bindValues writes an entity into a reused statement,
 * the two readEntity forms build or refresh one from a cursor row, and updateKeyAfterInsert stores
 * the generated id. Property ordinal n, createTable column n, statement parameter n + 1 and cursor
 * column offset + n all refer to the same field, so they must change together.
 */
package com.priletec.cloudgroup.emecloud.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.pojo.Emeknow;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "EMEKNOW". */
public class EmeknowDao extends AbstractDao<Emeknow, Long> {

    public static final String TABLENAME = "EMEKNOW";

    /** Properties of entity Emeknow. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TopId = new Property(1, Long.class, "topId", false, "TOP_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property EmeknowTitle = new Property(3, String.class, "emeknowTitle", false, "EMEKNOW_TITLE");
        public final static Property EmeknowContent = new Property(4, String.class, "emeknowContent", false, "EMEKNOW_CONTENT");
        /**
         * Declared as Date but stored as INTEGER; the conversion is done by hand in bindValues and
         * both readEntity methods.
         */
        public final static Property EmeknowTime = new Property(5, java.util.Date.class, "emeknowTime", false, "EMEKNOW_TIME");
        public final static Property EmeknowPic = new Property(6, String.class, "emeknowPic", false, "EMEKNOW_PIC");
    }

    public EmeknowDao(DaoConfig config) {
        super(config);
    }

    public EmeknowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is the order readEntity reads, so EMEKNOW_TIME is the sixth column, at
        // offset + 5.
        db.execSQL("CREATE TABLE " + constraint + "\"EMEKNOW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOP_ID\" INTEGER," + // 1: topId
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"EMEKNOW_TITLE\" TEXT," + // 3: emeknowTitle
                "\"EMEKNOW_CONTENT\" TEXT," + // 4: emeknowContent
                "\"EMEKNOW_TIME\" INTEGER," + // 5: emeknowTime
                "\"EMEKNOW_PIC\" TEXT);"); // 6: emeknowPic
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMEKNOW\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Emeknow entity) {
        // Each unset parameter must end up NULL, so bindings left on this reused statement are
        // cleared first; otherwise a null title would keep the previous entity's title.
        stmt.clearBindings();
        Long id = entity.getId();
        // Null fields are skipped and stay NULL; a null id lets SQLite assign a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long topId = entity.getTopId();
        if (topId != null) {
            stmt.bindLong(2, topId);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
        String emeknowTitle = entity.getEmeknowTitle();
        if (emeknowTitle != null) {
            stmt.bindString(4, emeknowTitle);
        }
        String emeknowContent = entity.getEmeknowContent();
        if (emeknowContent != null) {
            stmt.bindString(5, emeknowContent);
        }
        java.util.Date emeknowTime = entity.getEmeknowTime();
        if (emeknowTime != null) {
            // The Date is stored as milliseconds since the epoch: a Date of 1000 ms is bound as
            // 1000 and read back as new Date(1000).
            stmt.bindLong(6, emeknowTime.getTime());
        }
        String emeknowPic = entity.getEmeknowPic();
        if (emeknowPic != null) {
            stmt.bindString(7, emeknowPic);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Emeknow readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order; each
        // NULL column gives null rather than whatever getLong or getString would return for it.
        Emeknow entity = new Emeknow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // topId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // emeknowTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // emeknowContent
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // emeknowTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // emeknowPic
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Emeknow entity, int offset) {
        // The refresh form overwrites every field of an existing object, including setting fields
        // to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEmeknowTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmeknowContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmeknowTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setEmeknowPic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Emeknow entity, long rowId) {
        // Example: an Emeknow inserted with a null id as row 20 ends with id 20, and 20 is
        // returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Emeknow entity) {
        // Returns null for a null entity rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
