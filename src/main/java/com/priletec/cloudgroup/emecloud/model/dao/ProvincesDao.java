/*
 * Maps Provinces objects to the SQLite PROVINCES table through greenDAO's AbstractDao. The only
 * column is the Long _id key, which is read from the cursor at an offset the caller gives and
 * written back from SQLite's row id after an insert.
 */
package com.priletec.cloudgroup.emecloud.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.pojo.Provinces;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "PROVINCES". */
public class ProvincesDao extends AbstractDao<Provinces, Long> {

    public static final String TABLENAME = "PROVINCES";

    /** Properties of entity Provinces. */
    public static class Properties {
        /**
         * Ordinal 0 and the _id column; the true flag marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ProvincesDao(DaoConfig config) {
        super(config);
    }

    public ProvincesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise an existing PROVINCES
        // table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROVINCES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVINCES\"";
        // With ifExists false, dropping an absent table makes execSQL throw.
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Provinces entity) {
        // Resetting the bindings keeps a null id as NULL, so SQLite assigns a new rowid.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Provinces readEntity(Cursor cursor, int offset) {
        // Builds a new instance from the single column at offset, using null when it is NULL.
        Provinces entity = new Provinces( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Provinces entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(Provinces entity, long rowId) {
        // rowId equals _id because an INTEGER PRIMARY KEY is the rowid alias.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Provinces entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
