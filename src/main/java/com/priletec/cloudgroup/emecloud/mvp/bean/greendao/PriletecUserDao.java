/*
 * Maps PriletecUser objects to and from rows of the PRILETEC_USER SQLite table for the greenDAO
 * AbstractDao base class. Writes flow from an entity through bindValues into a prepared statement,
 * and reads flow from a cursor through readEntity back into an entity. The Properties ordinals,
 * the column order in createTable, the 1-based parameter indices in both bindValues methods and
 * the cursor offsets in both readEntity methods all describe the same 29 columns in the same
 * order, so adding or moving a column means changing all of them together. The key type is Void
 * and each of the four key methods returns null or false, so ID is stored as an ordinary nullable
 * column rather than as a row key.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRILETEC_USER".
*/
public class PriletecUserDao extends AbstractDao<PriletecUser, Void> {

    /**
     * Same table name that createTable and dropTable write literally into their SQL, so renaming
     * the table means changing those strings too.
     */
    public static final String TABLENAME = "PRILETEC_USER";

    /**
     * Properties of entity PriletecUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, a primary-key flag and
         * the column name. The ordinal is the column's position in createTable and its cursor
         * offset in readEntity, and it is one less than its bind index. ID is flagged false like
         * every other column, which matches the table having no PRIMARY KEY.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property WeiId = new Property(1, Long.class, "weiId", false, "WEI_ID");
        public final static Property HeaId = new Property(2, Long.class, "heaId", false, "HEA_ID");
        public final static Property DisId = new Property(3, Long.class, "disId", false, "DIS_ID");
        /**
         * Declared Integer, not Long, so readEntity reads it with getInt; bindValues still binds
         * it through bindLong, which widens the value without loss.
         */
        public final static Property IdeId = new Property(4, Integer.class, "ideId", false, "IDE_ID");
        public final static Property RolId = new Property(5, Long.class, "rolId", false, "ROL_ID");
        public final static Property UserPhone = new Property(6, String.class, "userPhone", false, "USER_PHONE");
        public final static Property UserPassword = new Property(7, String.class, "userPassword", false, "USER_PASSWORD");
        public final static Property UserName = new Property(8, String.class, "userName", false, "USER_NAME");
        public final static Property UserGender = new Property(9, String.class, "userGender", false, "USER_GENDER");
        public final static Property UserBirth = new Property(10, String.class, "userBirth", false, "USER_BIRTH");
        public final static Property UserSignature = new Property(11, String.class, "userSignature", false, "USER_SIGNATURE");
        public final static Property VolunteerSign = new Property(12, Integer.class, "volunteerSign", false, "VOLUNTEER_SIGN");
        public final static Property UserPic = new Property(13, String.class, "userPic", false, "USER_PIC");
        public final static Property Province = new Property(14, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(15, String.class, "city", false, "CITY");
        public final static Property Area = new Property(16, String.class, "area", false, "AREA");
        public final static Property Authorization = new Property(17, String.class, "authorization", false, "AUTHORIZATION");
        public final static Property LastLogin = new Property(18, String.class, "lastLogin", false, "LAST_LOGIN");
        public final static Property CreateTime = new Property(19, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Status = new Property(20, String.class, "status", false, "STATUS");
        public final static Property Salt = new Property(21, String.class, "salt", false, "SALT");
        public final static Property OrgId = new Property(22, String.class, "orgId", false, "ORG_ID");
        public final static Property DeptId = new Property(23, String.class, "deptId", false, "DEPT_ID");
        public final static Property Email = new Property(24, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(25, String.class, "phone", false, "PHONE");
        public final static Property Type = new Property(26, String.class, "type", false, "TYPE");
        /**
         * The only property with a primitive type. It matches the one NOT NULL column and is bound
         * and read with no null check.
         */
        public final static Property Online = new Property(27, int.class, "online", false, "ONLINE");
        public final static Property Location = new Property(28, String.class, "location", false, "LOCATION");
    }


    /**
     * The DaoConfig supplies the table metadata used by AbstractDao. This form leaves the DAO
     * without a DaoSession.
     */
    public PriletecUserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the session is passed up to AbstractDao
     * unchanged.
     */
    public PriletecUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: createTable(db, true) builds CREATE TABLE IF NOT EXISTS "PRILETEC_USER" (...),
        // which does nothing if the table already exists. With false the statement fails if the
        // table is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order and carry no PRIMARY KEY, so the schema allows rows with
        // duplicate or NULL IDs. ONLINE is the only NOT NULL column, matching the primitive int
        // field.
        db.execSQL("CREATE TABLE " + constraint + "\"PRILETEC_USER\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"WEI_ID\" INTEGER," + // 1: weiId
                "\"HEA_ID\" INTEGER," + // 2: heaId
                "\"DIS_ID\" INTEGER," + // 3: disId
                "\"IDE_ID\" INTEGER," + // 4: ideId
                "\"ROL_ID\" INTEGER," + // 5: rolId
                "\"USER_PHONE\" TEXT," + // 6: userPhone
                "\"USER_PASSWORD\" TEXT," + // 7: userPassword
                "\"USER_NAME\" TEXT," + // 8: userName
                "\"USER_GENDER\" TEXT," + // 9: userGender
                "\"USER_BIRTH\" TEXT," + // 10: userBirth
                "\"USER_SIGNATURE\" TEXT," + // 11: userSignature
                "\"VOLUNTEER_SIGN\" INTEGER," + // 12: volunteerSign
                "\"USER_PIC\" TEXT," + // 13: userPic
                "\"PROVINCE\" TEXT," + // 14: province
                "\"CITY\" TEXT," + // 15: city
                "\"AREA\" TEXT," + // 16: area
                "\"AUTHORIZATION\" TEXT," + // 17: authorization
                "\"LAST_LOGIN\" TEXT," + // 18: lastLogin
                "\"CREATE_TIME\" TEXT," + // 19: createTime
                "\"STATUS\" TEXT," + // 20: status
                "\"SALT\" TEXT," + // 21: salt
                "\"ORG_ID\" TEXT," + // 22: orgId
                "\"DEPT_ID\" TEXT," + // 23: deptId
                "\"EMAIL\" TEXT," + // 24: email
                "\"PHONE\" TEXT," + // 25: phone
                "\"TYPE\" TEXT," + // 26: type
                "\"ONLINE\" INTEGER NOT NULL ," + // 27: online
                "\"LOCATION\" TEXT);"); // 28: location
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: dropTable(db, true) runs DROP TABLE IF EXISTS "PRILETEC_USER", which succeeds
        // even when the table is missing; with false the statement fails in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRILETEC_USER\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's Database statement
     * wrapper. The body must stay identical to the SQLiteStatement overload below, because which
     * of the two runs depends on the statement type the base class holds.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PriletecUser entity) {
        // Clears values left over from an earlier entity when the statement is reused. A null
        // field is skipped instead of bound, so without this it would inherit the previous
        // entity's value rather than becoming SQL NULL.
        stmt.clearBindings();
 
        // Bind indices are 1-based and equal to ordinal plus one. Id is ordinal 0 and binds to
        // parameter 1; Location is ordinal 28 and binds to parameter 29.
        Long id = entity.getId();
        if (id != null) {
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
 
        // The Integer is unboxed and widened to long for bindLong; the INTEGER column keeps the
        // same value.
        Integer ideId = entity.getIdeId();
        if (ideId != null) {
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
 
        String userBirth = entity.getUserBirth();
        if (userBirth != null) {
            stmt.bindString(11, userBirth);
        }
 
        String userSignature = entity.getUserSignature();
        if (userSignature != null) {
            stmt.bindString(12, userSignature);
        }
 
        // Like ideId, an Integer bound through bindLong, so it reads back as the same int in
        // readEntity.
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
 
        String lastLogin = entity.getLastLogin();
        if (lastLogin != null) {
            stmt.bindString(19, lastLogin);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(20, createTime);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(21, status);
        }
 
        String salt = entity.getSalt();
        if (salt != null) {
            stmt.bindString(22, salt);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(23, orgId);
        }
 
        String deptId = entity.getDeptId();
        if (deptId != null) {
            stmt.bindString(24, deptId);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(25, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(26, phone);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(27, type);
        }
        // Bound with no null check because getOnline returns a primitive int, so the NOT NULL
        // ONLINE column always receives a value.
        stmt.bindLong(28, entity.getOnline());
 
        // Last parameter, index 29. It must follow ONLINE because parameter positions follow the
        // column order in createTable.
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(29, location);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but applied directly to an Android
     * SQLiteStatement. Any change to one overload has to be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PriletecUser entity) {
        // Same reason as the other overload: clearing stops a skipped null field from reusing the
        // previous entity's bound value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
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
 
        String userBirth = entity.getUserBirth();
        if (userBirth != null) {
            stmt.bindString(11, userBirth);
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
 
        String lastLogin = entity.getLastLogin();
        if (lastLogin != null) {
            stmt.bindString(19, lastLogin);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(20, createTime);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(21, status);
        }
 
        String salt = entity.getSalt();
        if (salt != null) {
            stmt.bindString(22, salt);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(23, orgId);
        }
 
        String deptId = entity.getDeptId();
        if (deptId != null) {
            stmt.bindString(24, deptId);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(25, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(26, phone);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(27, type);
        }
        // The int is bound unconditionally, as in the other overload, so ONLINE always receives a
        // value.
        stmt.bindLong(28, entity.getOnline());
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(29, location);
        }
    }

    /**
     * Returns null for every row because the key type is Void and no column is read as a key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds an entity from the row starting at column offset. The offset is non-zero when this
     * entity's columns follow another entity's in the same cursor. Arguments follow ordinal order
     * and must match the PriletecUser constructor's parameter order.
     */
    @Override
    public PriletecUser readEntity(Cursor cursor, int offset) {
        // Every column except ONLINE is checked with isNull first, because getLong or getInt on a
        // NULL cell returns 0 and would turn a missing value into zero. Example: with offset 5,
        // userPhone is read from cursor column 11.
        PriletecUser entity = new PriletecUser(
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
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userBirth
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userSignature
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // volunteerSign
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userPic
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // province
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // city
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // area
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // authorization
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lastLogin
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // createTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // status
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // salt
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // orgId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // deptId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // email
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // phone
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // type
            cursor.getInt(offset + 27), // online
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // location
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same offsets and null
     * handling as the constructing readEntity. Setter order does not matter here, but each offset
     * must match its property's ordinal.
     */
    @Override
    public void readEntity(Cursor cursor, PriletecUser entity, int offset) {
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
        entity.setUserBirth(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserSignature(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVolunteerSign(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUserPic(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProvince(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCity(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setArea(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAuthorization(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLastLogin(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreateTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setStatus(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSalt(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOrgId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDeptId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setEmail(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPhone(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setType(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Read without isNull, like in the constructing readEntity, because the column is NOT NULL
        // and the field is a primitive int.
        entity.setOnline(cursor.getInt(offset + 27));
        entity.setLocation(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    /**
     * Nothing is copied back after an insert because there is no key. The SQLite rowId is ignored
     * and the entity's id field is left as the caller set it.
     */
    @Override
    protected final Void updateKeyAfterInsert(PriletecUser entity, long rowId) {
        return null;
    }
    
    /**
     * Always returns null, so the base class gets no key from any entity.
     */
    @Override
    public Void getKey(PriletecUser entity) {
        return null;
    }

    /**
     * Always reports that the entity has no key, whatever its id field holds.
     */
    @Override
    public boolean hasKey(PriletecUser entity) {
        return false;
    }

    /**
     * Returning true lets the base class refresh an existing entity in place through the
     * three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
