/*
 * greenDAO mapping for the EMERCONTACT table: an integer primary key, an integer userId and three
 * text columns for name, phone and relation. bindValues writes an entity into a reused statement,
 * readEntity builds or refreshes one from a cursor row starting at a given offset, and
 * updateKeyAfterInsert stores the row id SQLite generated. Property ordinal n, createTable column
 * n, statement parameter n + 1 and cursor column offset + n describe the same field.
 */
package com.priletec.cloudgroup.emecloud.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.pojo.Emercontact;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "EMERCONTACT". */
public class EmercontactDao extends AbstractDao<Emercontact, Long> {

    public static final String TABLENAME = "EMERCONTACT";

    /** Properties of entity Emercontact. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property EmeconName = new Property(2, String.class, "emeconName", false, "EMECON_NAME");
        public final static Property EmeconPhone = new Property(3, String.class, "emeconPhone", false, "EMECON_PHONE");
        /**
         * Ordinal 4 is the last column, read at offset + 4 and bound as parameter 5.
         */
        public final static Property EmeconRela = new Property(4, String.class, "emeconRela", false, "EMECON_RELA");
    }

    public EmercontactDao(DaoConfig config) {
        super(config);
    }

    public EmercontactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the ordinals above, since bindValues and readEntity address
        // columns by position.
        db.execSQL("CREATE TABLE " + constraint + "\"EMERCONTACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"EMECON_NAME\" TEXT," + // 2: emeconName
                "\"EMECON_PHONE\" TEXT," + // 3: emeconPhone
                "\"EMECON_RELA\" TEXT);"); // 4: emeconRela
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMERCONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Emercontact entity) {
        // The statement is reused, so clearing keeps a previous contact's values out of fields
        // that are null on this one.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Each null field is skipped and stays NULL; for the id this lets SQLite assign a new
            // rowid.
            stmt.bindLong(1, id);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        String emeconName = entity.getEmeconName();
        if (emeconName != null) {
            stmt.bindString(3, emeconName);
        }
        String emeconPhone = entity.getEmeconPhone();
        if (emeconPhone != null) {
            // Phone numbers are bound as text, so leading zeros and symbols such as + are kept.
            stmt.bindString(4, emeconPhone);
        }
        String emeconRela = entity.getEmeconRela();
        if (emeconRela != null) {
            stmt.bindString(5, emeconRela);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Emercontact readEntity(Cursor cursor, int offset) {
        // The constructor takes only the first four columns, in column order, so the relation
        // column is applied afterwards by setter.
        Emercontact entity = new Emercontact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // emeconName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // emeconPhone
        );
        // EMECON_RELA at offset + 4 is set here; a NULL column leaves it null.
        entity.setEmeconRela(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Emercontact entity, int offset) {
        // The refresh form overwrites all five fields of an existing object, setting null where a
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEmeconName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmeconPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmeconRela(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(Emercontact entity, long rowId) {
        // Example: a contact saved with a null id into row 2 gets id 2, and 2 is returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Emercontact entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
