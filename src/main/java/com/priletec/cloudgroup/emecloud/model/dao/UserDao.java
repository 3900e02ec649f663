/*
 * Maps User objects to the eighteen-column USER table for AbstractDao. Writes pass through
 * bindValues, which copies each non-null field into a prepared statement. Reads pass through
 * readEntity, which either builds a new User or refills an existing one from a cursor row. Four
 * places share each field's position: its Property ordinal, its column in createTable, its cursor
 * index offset+n and its bind index n+1, so adding or reordering a field means changing all four.
 * Entities that AbstractDao attaches receive the DaoSession passed to the two-argument
 * constructor, and the row id SQLite assigns on insert is written back into the entity.
 */
package com.priletec.cloudgroup.emecloud.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.pojo.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "USER". */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /** Properties of entity User. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WeiId = new Property(1, Long.class, "weiId", false, "WEI_ID");
        public final static Property HeaId = new Property(2, Long.class, "heaId", false, "HEA_ID");
        public final static Property DisId = new Property(3, Long.class, "disId", false, "DIS_ID");
        public final static Property IdeId = new Property(4, Integer.class, "ideId", false, "IDE_ID");
        public final static Property RolId = new Property(5, Long.class, "rolId", false, "ROL_ID");
        public final static Property UserPhone = new Property(6, String.class, "userPhone", false, "USER_PHONE");
        public final static Property UserPassword = new Property(7, String.class, "userPassword", false, "USER_PASSWORD");
        public final static Property UserName = new Property(8, String.class, "userName", false, "USER_NAME");
        public final static Property UserGender = new Property(9, String.class, "userGender", false, "USER_GENDER");
        public final static Property UserBirth = new Property(10, java.util.Date.class, "userBirth", false, "USER_BIRTH");
        public final static Property UserSignature = new Property(11, String.class, "userSignature", false, "USER_SIGNATURE");
        public final static Property VolunteerSign = new Property(12, Integer.class, "volunteerSign", false, "VOLUNTEER_SIGN");
        public final static Property UserPic = new Property(13, String.class, "userPic", false, "USER_PIC");
        public final static Property Province = new Property(14, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(15, String.class, "city", false, "CITY");
        public final static Property Area = new Property(16, String.class, "area", false, "AREA");
        public final static Property Authorization = new Property(17, String.class, "authorization", false, "AUTHORIZATION");
    }

    /**
     * Only the two-argument constructor sets this field. With the one-argument constructor it
     * stays null, and attachEntity passes null to each entity.
     */
    private DaoSession daoSession;

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite treats it as the row id and fills it in
        // when an insert leaves it NULL. USER_BIRTH is INTEGER because dates are stored as
        // milliseconds, and the Integer fields also go into INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WEI_ID\" INTEGER," + // 1: weiId
                "\"HEA_ID\" INTEGER," + // 2: heaId
                "\"DIS_ID\" INTEGER," + // 3: disId
                "\"IDE_ID\" INTEGER," + // 4: ideId
                "\"ROL_ID\" INTEGER," + // 5: rolId
                "\"USER_PHONE\" TEXT," + // 6: userPhone
                "\"USER_PASSWORD\" TEXT," + // 7: userPassword
                "\"USER_NAME\" TEXT," + // 8: userName
                "\"USER_GENDER\" TEXT," + // 9: userGender
                "\"USER_BIRTH\" INTEGER," + // 10: userBirth
                "\"USER_SIGNATURE\" TEXT," + // 11: userSignature
                "\"VOLUNTEER_SIGN\" INTEGER," + // 12: volunteerSign
                "\"USER_PIC\" TEXT," + // 13: userPic
                "\"PROVINCE\" TEXT," + // 14: province
                "\"CITY\" TEXT," + // 15: city
                "\"AREA\" TEXT," + // 16: area
                "\"AUTHORIZATION\" TEXT);"); // 17: authorization
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false and no USER table, execSQL throws an SQLException. With ifExists
        // true the statement quietly does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing first means every null field leaves its parameter unbound and so is stored as
        // SQL NULL, instead of inheriting the value bound for an earlier entity on the same reused
        // statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Property ordinal: id is ordinal 0 and
            // parameter 1, and authorization is ordinal 17 and parameter 18.
            stmt.bindLong(1, id);
        }
        Long weiId = entity.getWeiId();
        if (weiId != null) {
            stmt.bindLong(2, weiId);
        }
        Long heaId = entity.getHeaId();
        if (heaId != null) {
            stmt.bindLong(3, heaId);
        }
        Long disId = entity.getDisId();
        if (disId != null) {
            stmt.bindLong(4, disId);
        }
        Integer ideId = entity.getIdeId();
        if (ideId != null) {
            // The Integer widens to long for bindLong, and readEntity reads it back with getInt.
            stmt.bindLong(5, ideId);
        }
        Long rolId = entity.getRolId();
        if (rolId != null) {
            stmt.bindLong(6, rolId);
        }
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(7, userPhone);
        }
        String userPassword = entity.getUserPassword();
        if (userPassword != null) {
            stmt.bindString(8, userPassword);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
        String userGender = entity.getUserGender();
        if (userGender != null) {
            stmt.bindString(10, userGender);
        }
        java.util.Date userBirth = entity.getUserBirth();
        if (userBirth != null) {
            // The date goes in as epoch milliseconds from getTime. For example, a Date of 1000 ms
            // is stored as 1000 and rebuilt in readEntity by new java.util.Date(1000).
            stmt.bindLong(11, userBirth.getTime());
        }
        String userSignature = entity.getUserSignature();
        if (userSignature != null) {
            stmt.bindString(12, userSignature);
        }
        Integer volunteerSign = entity.getVolunteerSign();
        if (volunteerSign != null) {
            stmt.bindLong(13, volunteerSign);
        }
        String userPic = entity.getUserPic();
        if (userPic != null) {
            stmt.bindString(14, userPic);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(15, province);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(16, city);
        }
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(17, area);
        }
        String authorization = entity.getAuthorization();
        if (authorization != null) {
            stmt.bindString(18, authorization);
        }
    }

    @Override
    protected void attachEntity(User entity) {
        // The base attach step runs first, and then the entity receives the session stored by the
        // constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so a row whose _id is NULL yields a null Long
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments go in Property order. For a cursor whose User columns start at offset 5, id
        // comes from column 5 and authorization from column 22. Each NULL column becomes null, and
        // USER_BIRTH milliseconds are turned back into a Date.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // weiId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // heaId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // disId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ideId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // rolId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userPhone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userPassword
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userGender
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // userBirth
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userSignature
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // volunteerSign
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userPic
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // province
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // city
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // area
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // authorization
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing User in place using the same column mapping as the constructor form.
        // It overwrites every field, and each NULL column sets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeiId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHeaId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDisId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIdeId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRolId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUserPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserPassword(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserGender(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserBirth(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setUserSignature(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVolunteerSign(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUserPic(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProvince(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCity(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setArea(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAuthorization(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // rowId is the id SQLite gave the new row. Storing it on the entity lets later updates and
        // deletes find the same row through getKey.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity yields null instead of throwing, and so does an entity whose id was never
        // set.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true unconditionally; AbstractDao consults this to decide whether User entities
        // may be updated.
        return true;
    }

}
