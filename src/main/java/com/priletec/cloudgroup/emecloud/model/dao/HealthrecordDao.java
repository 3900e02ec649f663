/*
 * Persists Healthrecord objects in the SQLite HEALTHRECORD table through greenDAO's AbstractDao,
 * with _id as the Long key, plus USE_ID and five text columns. Writing goes through bindValues,
 * which fills parameters 1 to 7 in column order. Reading goes through readKey and the two
 * readEntity methods, which take the same columns from a cursor starting at an offset the caller
 * gives. updateKeyAfterInsert closes the insert path by storing SQLite's row id back on the
 * entity, and getKey returns that id to AbstractDao.
 */
package com.priletec.cloudgroup.emecloud.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.pojo.Healthrecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "HEALTHRECORD". */
public class HealthrecordDao extends AbstractDao<Healthrecord, Long> {

    public static final String TABLENAME = "HEALTHRECORD";

    /** Properties of entity Healthrecord. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * USE_ID is a plain INTEGER column with no foreign-key constraint in createTable, so
         * nothing in the schema ties it to another table's row.
         */
        public final static Property UseId = new Property(1, Long.class, "useId", false, "USE_ID");
        public final static Property HealrecName = new Property(2, String.class, "healrecName", false, "HEALREC_NAME");
        public final static Property HealrecBlood = new Property(3, String.class, "healrecBlood", false, "HEALREC_BLOOD");
        public final static Property HealrecDisease = new Property(4, String.class, "healrecDisease", false, "HEALREC_DISEASE");
        public final static Property HealrecAllergic = new Property(5, String.class, "healrecAllergic", false, "HEALREC_ALLERGIC");
        public final static Property HealrecAllergicOther = new Property(6, String.class, "healrecAllergicOther", false, "HEALREC_ALLERGIC_OTHER");
    }

    public HealthrecordDao(DaoConfig config) {
        super(config);
    }

    public HealthrecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint yields a plain CREATE TABLE, which fails if HEALTHRECORD is already
        // present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTHRECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USE_ID\" INTEGER," + // 1: useId
                "\"HEALREC_NAME\" TEXT," + // 2: healrecName
                "\"HEALREC_BLOOD\" TEXT," + // 3: healrecBlood
                "\"HEALREC_DISEASE\" TEXT," + // 4: healrecDisease
                "\"HEALREC_ALLERGIC\" TEXT," + // 5: healrecAllergic
                "\"HEALREC_ALLERGIC_OTHER\" TEXT);"); // 6: healrecAllergicOther
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTHRECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Healthrecord entity) {
        // The reset is needed because a skipped null field must bind as NULL, not keep a prior
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Bind indexes are 1-based, one above the matching Property ordinal: id is ordinal 0 and
        // parameter 1.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long useId = entity.getUseId();
        if (useId != null) {
            stmt.bindLong(2, useId);
        }
        String healrecName = entity.getHealrecName();
        if (healrecName != null) {
            stmt.bindString(3, healrecName);
        }
        String healrecBlood = entity.getHealrecBlood();
        if (healrecBlood != null) {
            stmt.bindString(4, healrecBlood);
        }
        String healrecDisease = entity.getHealrecDisease();
        if (healrecDisease != null) {
            stmt.bindString(5, healrecDisease);
        }
        String healrecAllergic = entity.getHealrecAllergic();
        if (healrecAllergic != null) {
            stmt.bindString(6, healrecAllergic);
        }
        String healrecAllergicOther = entity.getHealrecAllergicOther();
        if (healrecAllergicOther != null) {
            stmt.bindString(7, healrecAllergicOther);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, returning null rather than a number when it is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Healthrecord readEntity(Cursor cursor, int offset) {
        // Creates a new Healthrecord from columns offset through offset+6; for example, with
        // offset 3 the blood field comes from cursor column 6.
        Healthrecord entity = new Healthrecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // useId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // healrecName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // healrecBlood
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // healrecDisease
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // healrecAllergic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // healrecAllergicOther
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Healthrecord entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets as
        // the constructor call above, so a NULL column clears the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHealrecName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHealrecBlood(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHealrecDisease(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHealrecAllergic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHealrecAllergicOther(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Healthrecord entity, long rowId) {
        // The row id SQLite returned from the insert becomes the id, since _id is the rowid alias
        // for this INTEGER PRIMARY KEY table.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Healthrecord entity) {
        // Null both for a null entity and for an entity not yet inserted, whose id is unset.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True tells AbstractDao the entity can be modified, consistent with the setters used by
        // updateKeyAfterInsert and the refilling readEntity.
        return true;
    }

}
