/*
 * Maps Identification objects to the SQLite IDENTIFICATION table through greenDAO's AbstractDao: a
 * Long _id key, a USE_ID integer and two text columns. bindValues fills an insert statement from
 * an entity, and readKey and both readEntity methods rebuild objects from a cursor row.
 * updateKeyAfterInsert writes the new row id back, so later getKey calls see it.
 */
package com.priletec.cloudgroup.emecloud.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.pojo.Identification;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "IDENTIFICATION". */
public class IdentificationDao extends AbstractDao<Identification, Long> {

    public static final String TABLENAME = "IDENTIFICATION";

    /** Properties of entity Identification. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as Long, so USE_ID keeps the full 64-bit range through bindLong and getLong.
         */
        public final static Property UseId = new Property(1, Long.class, "useId", false, "USE_ID");
        public final static Property IdentifyName = new Property(2, String.class, "identifyName", false, "IDENTIFY_NAME");
        public final static Property IdentifyCard = new Property(3, String.class, "identifyCard", false, "IDENTIFY_CARD");
    }

    public IdentificationDao(DaoConfig config) {
        super(config);
    }

    public IdentificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement adds IF NOT EXISTS, so running it against an
        // existing IDENTIFICATION table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IDENTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USE_ID\" INTEGER," + // 1: useId
                "\"IDENTIFY_NAME\" TEXT," + // 2: identifyName
                "\"IDENTIFY_CARD\" TEXT);"); // 3: identifyCard
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IDENTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Identification entity) {
        // Clearing makes every parameter NULL before binding, so a null identifyName or
        // identifyCard stores NULL instead of an earlier entity's text.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, and SQLite assigns the next rowid to the INTEGER PRIMARY
        // KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long useId = entity.getUseId();
        if (useId != null) {
            stmt.bindLong(2, useId);
        }
        String identifyName = entity.getIdentifyName();
        if (identifyName != null) {
            stmt.bindString(3, identifyName);
        }
        String identifyCard = entity.getIdentifyCard();
        if (identifyCard != null) {
            stmt.bindString(4, identifyCard);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, at offset, without creating an
        // Identification.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Identification readEntity(Cursor cursor, int offset) {
        // Columns offset to offset+3 feed the constructor in table order; with offset 0,
        // identifyCard comes from column 3.
        Identification entity = new Identification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // useId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // identifyName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // identifyCard
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Identification entity, int offset) {
        // Fills an existing instance instead of allocating one; each setter receives null for a
        // NULL column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdentifyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIdentifyCard(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(Identification entity, long rowId) {
        // The rowId from the insert equals the _id value, since that column aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Identification entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
