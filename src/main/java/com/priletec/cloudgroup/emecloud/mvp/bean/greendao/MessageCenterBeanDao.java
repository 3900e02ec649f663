/*
 * Maps MessageCenterBean to the MESSAGE_CENTER_BEAN table, which has a text USER_ID primary key
 * and an integer unread count. createTable and dropTable issue the table statements. bindValues
 * writes an entity into a prepared statement in column order. readEntity rebuilds an entity from a
 * cursor row starting at a given offset. The key is supplied by the caller rather than generated,
 * so an insert leaves it unchanged.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MESSAGE_CENTER_BEAN". */
public class MessageCenterBeanDao extends AbstractDao<MessageCenterBean, String> {

    public static final String TABLENAME = "MESSAGE_CENTER_BEAN";

    /** Properties of entity MessageCenterBean. */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark USER_ID as the key. Each ordinal must match the
         * statement and cursor positions used below.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UnreadMsgCount = new Property(1, int.class, "unreadMsgCount", false, "UNREAD_MSG_COUNT");
    }

    public MessageCenterBeanDao(DaoConfig config) {
        super(config);
    }

    public MessageCenterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call can run on an existing database without error; with false
        // it throws if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_CENTER_BEAN\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"UNREAD_MSG_COUNT\" INTEGER NOT NULL );"); // 1: unreadMsgCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_CENTER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageCenterBean entity) {
        // Clearing first stops a value left from an earlier entity staying bound when this
        // entity's userId is null and the statement is reused.
        stmt.clearBindings();
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        // Statement parameters are 1-based, so the column with ordinal 1 binds at index 2.
        stmt.bindLong(2, entity.getUnreadMsgCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageCenterBean entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android statement; the
        // two must be changed together.
        stmt.clearBindings();
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getUnreadMsgCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Cursor columns are 0-based from offset, which lets an entity be read from a row whose
        // columns start at any position.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MessageCenterBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order. getInt turns a NULL count into 0, although the
        // NOT NULL column should not hold one.
        MessageCenterBean entity = new MessageCenterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.getInt(offset + 1) // unreadMsgCount
        );
        return entity;
    }
 
    @Override
    public void readEntity(Cursor cursor, MessageCenterBean entity, int offset) {
        // Fills an existing object in place, for example when refreshing an entity already held in
        // the identity scope.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUnreadMsgCount(cursor.getInt(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(MessageCenterBean entity, long rowId) {
        // Ignores the SQLite row id because the key is the caller's userId string.
        return entity.getUserId();
    }

    @Override
    public String getKey(MessageCenterBean entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getUserId() : null;
    }

    @Override
    public boolean hasKey(MessageCenterBean entity) {
        // Throws on a null entity, unlike getKey, which returns null.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls to rewrite an existing row by its key.
        return true;
    }

}
