/*
 * Stores Feedback objects in the SQLite FEEDBACK table through greenDAO's AbstractDao, keyed by a
 * Long _id. createTable and dropTable manage the schema, and bindValues copies an entity into an
 * insert statement. readKey and the two readEntity methods turn a cursor row back into objects.
 * The column order in createTable, the Property ordinals, the 1-based bind positions and the
 * cursor offsets must all stay aligned, so adding or moving a column means changing each of them.
 */
package com.priletec.cloudgroup.emecloud.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.pojo.Feedback;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "FEEDBACK". */
public class FeedbackDao extends AbstractDao<Feedback, Long> {

    public static final String TABLENAME = "FEEDBACK";

    /** Properties of entity Feedback. */
    public static class Properties {
        /**
         * Ordinals match the column positions in createTable and the cursor offsets below; Id
         * alone is the primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedContent = new Property(1, String.class, "feedContent", false, "FEED_CONTENT");
        public final static Property FeedActive = new Property(2, Integer.class, "feedActive", false, "FEED_ACTIVE");
        public final static Property FeedTime = new Property(3, Integer.class, "feedTime", false, "FEED_TIME");
        public final static Property FeedSubno = new Property(4, String.class, "feedSubno", false, "FEED_SUBNO");
    }

    public FeedbackDao(DaoConfig config) {
        super(config);
    }

    public FeedbackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has FEEDBACK does
        // nothing; with false, execSQL throws instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FEEDBACK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FEED_CONTENT\" TEXT," + // 1: feedContent
                "\"FEED_ACTIVE\" INTEGER," + // 2: feedActive
                "\"FEED_TIME\" INTEGER," + // 3: feedTime
                "\"FEED_SUBNO\" TEXT);"); // 4: feedSubno
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEEDBACK\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Feedback entity) {
        // SQLite treats unbound parameters as NULL, so clearing first writes a null field as NULL
        // rather than a value left bound by an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving _id unbound when id is null lets SQLite choose the next rowid for the INTEGER
        // PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String feedContent = entity.getFeedContent();
        if (feedContent != null) {
            stmt.bindString(2, feedContent);
        }
        Integer feedActive = entity.getFeedActive();
        if (feedActive != null) {
            stmt.bindLong(3, feedActive);
        }
        Integer feedTime = entity.getFeedTime();
        if (feedTime != null) {
            stmt.bindLong(4, feedTime);
        }
        String feedSubno = entity.getFeedSubno();
        if (feedSubno != null) {
            stmt.bindString(5, feedSubno);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key can be read
        // without building a Feedback.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Feedback readEntity(Cursor cursor, int offset) {
        // Each isNull check turns a NULL column into a null field instead of a zero or empty
        // value.
        Feedback entity = new Feedback( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedContent
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // feedActive
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // feedTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // feedSubno
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Feedback entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeedContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFeedActive(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFeedTime(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFeedSubno(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(Feedback entity, long rowId) {
        // Because _id aliases the rowid, rowId is the new key; an insert stored as row 7 leaves
        // the entity's id at 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Feedback entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
