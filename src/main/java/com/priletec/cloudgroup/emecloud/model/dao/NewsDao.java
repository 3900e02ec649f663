/*
 * Maps News objects to the SQLite NEWS table through greenDAO's AbstractDao: a Long _id key, an
 * integer NEWS_ID, three text columns and a PUBLISH_DATE held as epoch milliseconds. bindValues
 * writes an entity into an insert statement, converting the Date with getTime. The
 * constructor-based readEntity turns the stored number back into a Date. readKey reads the key
 * alone, and updateKeyAfterInsert puts SQLite's row id on the entity after an insert.
 */
package com.priletec.cloudgroup.emecloud.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.pojo.News;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "NEWS". */
public class NewsDao extends AbstractDao<News, Long> {

    public static final String TABLENAME = "NEWS";

    /** Properties of entity News. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * NEWS_ID is a separate column from the _id primary key and carries no uniqueness
         * constraint in createTable.
         */
        public final static Property NewsId = new Property(1, Integer.class, "newsId", false, "NEWS_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        /**
         * Declared as java.util.Date but stored in an INTEGER column; the conversion happens in
         * bindValues and readEntity.
         */
        public final static Property PublishDate = new Property(5, java.util.Date.class, "publishDate", false, "PUBLISH_DATE");
    }

    public NewsDao(DaoConfig config) {
        super(config);
    }

    public NewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NEWS_ID\" INTEGER," + // 1: newsId
                "\"TITLE\" TEXT," + // 2: title
                "\"AUTHOR\" TEXT," + // 3: author
                "\"CONTENT\" TEXT," + // 4: content
                "\"PUBLISH_DATE\" INTEGER);"); // 5: publishDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, News entity) {
        // Unbound parameters are NULL in SQLite, so clearing stops an earlier entity's title or
        // date from leaking into this row when a field is null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindLong(2, newsId);
        }
        if (entity.getTitle() != null) {
            stmt.bindString(3, entity.getTitle());
        }
        if (entity.getAuthor() != null) {
            stmt.bindString(4, entity.getAuthor());
        }
        if (entity.getContent() != null) {
            stmt.bindString(5, entity.getContent());
        }
        if (entity.getPublishDate() != null) {
            // getTime gives milliseconds since the Unix epoch, so a date one second after the
            // epoch is stored as 1000.
            stmt.bindLong(6, entity.getPublishDate().getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks the first NEWS column in the cursor, which is where the key sits.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public News readEntity(Cursor cursor, int offset) {
        // The last argument rebuilds the Date from its stored milliseconds, so 1000 becomes one
        // second after the epoch; a NULL PUBLISH_DATE gives a null date.
        News entity = new News( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // newsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // publishDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, News entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(News entity, long rowId) {
        // _id aliases the rowid, so the returned rowId is the new primary key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(News entity) {
        // Null for a null entity or for one not yet given an id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
