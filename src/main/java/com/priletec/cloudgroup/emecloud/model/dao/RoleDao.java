/*
 * Maps Role objects to the SQLite ROLE table through greenDAO's AbstractDao. Rows hold only the
 * Long _id key, so inserting, reading and key lookup all revolve around that column, and SQLite
 * assigns the key when the entity has none.
 */
package com.priletec.cloudgroup.emecloud.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.pojo.Role;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "ROLE". */
public class RoleDao extends AbstractDao<Role, Long> {

    public static final String TABLENAME = "ROLE";

    /** Properties of entity Role. */
    public static class Properties {
        /**
         * Position 0 in every statement and cursor row this class handles.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public RoleDao(DaoConfig config) {
        super(config);
    }

    public RoleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the rowid, which is why updateKeyAfterInsert can use
        // the insert's row id as the key.
        db.execSQL("CREATE TABLE " + constraint + "\"ROLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Role entity) {
        // Unbound parameters read as NULL, so a null id after clearing makes SQLite generate the
        // key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check returns null instead of a number for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Role readEntity(Cursor cursor, int offset) {
        Role entity = new Role( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Role entity, int offset) {
        // Applies the same column mapping as the constructor path to an existing Role.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(Role entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Role entity) {
        // Null for a null entity, and for a Role not yet inserted whose id is unset.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
