/*
 * Maps NewsType objects to the SQLite NEWS_TYPE table through greenDAO's AbstractDao. The table
 * has only the Long _id key, so binding, reading and key handling each deal with that one column.
 */
package com.priletec.cloudgroup.emecloud.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.pojo.NewsType;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "NEWS_TYPE". */
public class NewsTypeDao extends AbstractDao<NewsType, Long> {

    /**
     * The same quoted name that createTable and dropTable use in their SQL.
     */
    public static final String TABLENAME = "NEWS_TYPE";

    /** Properties of entity NewsType. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public NewsTypeDao(DaoConfig config) {
        super(config);
    }

    public NewsTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A one-column table whose INTEGER PRIMARY KEY doubles as the SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewsType entity) {
        // Clearing leaves parameter 1 NULL when id is null, which lets SQLite pick the key on
        // insert.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than a number when _id at offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsType readEntity(Cursor cursor, int offset) {
        NewsType entity = new NewsType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsType entity, int offset) {
        // Refills an existing NewsType in place from the same column the constructor reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(NewsType entity, long rowId) {
        // An insert that SQLite stores as row 3 sets this entity's id to 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsType entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Reports to AbstractDao that the id can be changed on an existing instance, as
        // updateKeyAfterInsert does.
        return true;
    }

}
