/*
 * Maps MyEbookBean to the MY_EBOOK_BEAN table. Its _id column is an INTEGER PRIMARY KEY, so SQLite
 * assigns the row id whenever none is bound. bindValues copies the six fields to statement
 * parameters 1 to 6, binding only values that are not null. readKey and both readEntity methods
 * read cursor columns offset+0 to offset+5 back into fields, turning SQL NULL into Java null.
 * After an insert, updateKeyAfterInsert writes the assigned row id into the entity, so later
 * updates and deletes can find the row by key.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MY_EBOOK_BEAN". */
public class MyEbookBeanDao extends AbstractDao<MyEbookBean, Long> {

    public static final String TABLENAME = "MY_EBOOK_BEAN";

    /** Properties of entity MyEbookBean. */
    public static class Properties {
        /**
         * The _id column name and ordinal 0 must stay in step with createTable, bindValues and
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookCoverUrl = new Property(2, String.class, "bookCoverUrl", false, "BOOK_COVER_URL");
        public final static Property BookUrl = new Property(3, String.class, "bookUrl", false, "BOOK_URL");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property LocalPath = new Property(5, String.class, "localPath", false, "LOCAL_PATH");
    }

    public MyEbookBeanDao(DaoConfig config) {
        super(config);
    }

    public MyEbookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint; every other column accepts NULL, which matches the null
        // checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_EBOOK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOK_NAME\" TEXT," + // 1: bookName
                "\"BOOK_COVER_URL\" TEXT," + // 2: bookCoverUrl
                "\"BOOK_URL\" TEXT," + // 3: bookUrl
                "\"DATE\" TEXT," + // 4: date
                "\"LOCAL_PATH\" TEXT);"); // 5: localPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_EBOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyEbookBean entity) {
        // Clearing first means any field skipped below because it is null is bound as NULL, rather
        // than keeping a value from the previous entity that used this statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // With id null the key parameter stays NULL and SQLite chooses the row id. For example, it
        // assigns 8 when the largest existing _id is 7.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters 2 to 6 follow column ordinals 1 to 5, so each index is one higher than the
        // column ordinal.
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(3, bookCoverUrl);
        }
        String bookUrl = entity.getBookUrl();
        if (bookUrl != null) {
            stmt.bindString(4, bookUrl);
        }
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(6, localPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyEbookBean entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android statement; the
        // two must be changed together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(3, bookCoverUrl);
        }
        String bookUrl = entity.getBookUrl();
        if (bookUrl != null) {
            stmt.bindString(4, bookUrl);
        }
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(6, localPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column instead of the 0 that getLong would produce.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyEbookBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which must match column ordinals 0 to 5 counted
        // from offset.
        MyEbookBean entity = new MyEbookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookCoverUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // localPath
        );
        return entity;
    }
 
    @Override
    public void readEntity(Cursor cursor, MyEbookBean entity, int offset) {
        // Sets every field, writing null where a column is NULL, so no stale value survives a
        // refresh of an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookCoverUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyEbookBean entity, long rowId) {
        // For example, inserting a bean with id null that SQLite stores as row 12 sets its id to
        // 12 and returns 12 as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyEbookBean entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MyEbookBean entity) {
        // Throws on a null entity. A bean whose id is still null reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls to rewrite an existing row by its _id.
        return true;
    }

}
