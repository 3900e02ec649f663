/*
 * Sets up the local SQLite schema for the greenDAO entities and is the starting point for getting
 * sessions. The static createAllTables and dropAllTables give the same 18 DAO classes their table
 * DDL, and the OpenHelper subclasses call them from SQLiteOpenHelper's create and upgrade
 * callbacks. The constructor registers one DaoConfig per DAO in the inherited daoConfigMap.
 * newSession passes that map to DaoSession, which copies each config, so a DaoMaster must be built
 * on an open database before any session can exist.
 */
package com.priletec.cloudgroup.emecloud.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.priletec.cloudgroup.emecloud.model.dao.CitiesDao;
import com.priletec.cloudgroup.emecloud.model.dao.CommentDao;
import com.priletec.cloudgroup.emecloud.model.dao.DistrictsDao;
import com.priletec.cloudgroup.emecloud.model.dao.EmeAreaDao;
import com.priletec.cloudgroup.emecloud.model.dao.EmeCityDao;
import com.priletec.cloudgroup.emecloud.model.dao.EmeProvinceDao;
import com.priletec.cloudgroup.emecloud.model.dao.EmeknowDao;
import com.priletec.cloudgroup.emecloud.model.dao.EmercontactDao;
import com.priletec.cloudgroup.emecloud.model.dao.FeedbackDao;
import com.priletec.cloudgroup.emecloud.model.dao.HealthrecordDao;
import com.priletec.cloudgroup.emecloud.model.dao.IdentificationDao;
import com.priletec.cloudgroup.emecloud.model.dao.LocationDao;
import com.priletec.cloudgroup.emecloud.model.dao.NewsDao;
import com.priletec.cloudgroup.emecloud.model.dao.NewsTypeDao;
import com.priletec.cloudgroup.emecloud.model.dao.ProvincesDao;
import com.priletec.cloudgroup.emecloud.model.dao.RoleDao;
import com.priletec.cloudgroup.emecloud.model.dao.TopicsDao;
import com.priletec.cloudgroup.emecloud.model.dao.UserDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to AbstractDaoMaster. Raising it sends existing
     * databases through onUpgrade, and with DevOpenHelper that erases every stored row. For
     * example, a device holding version 1 that opens the app after this becomes 2 gets every table
     * dropped and recreated empty.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The same DAO set appears in createAllTables, dropAllTables, the constructor and
        // DaoSession. A new entity must be added to all four, or its table is missing or
        // DaoSession fails when it looks up the entity's config.
        UserDao.createTable(db, ifNotExists);
        CitiesDao.createTable(db, ifNotExists);
        DistrictsDao.createTable(db, ifNotExists);
        EmeknowDao.createTable(db, ifNotExists);
        FeedbackDao.createTable(db, ifNotExists);
        EmercontactDao.createTable(db, ifNotExists);
        HealthrecordDao.createTable(db, ifNotExists);
        IdentificationDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        ProvincesDao.createTable(db, ifNotExists);
        RoleDao.createTable(db, ifNotExists);
        TopicsDao.createTable(db, ifNotExists);
        NewsTypeDao.createTable(db, ifNotExists);
        NewsDao.createTable(db, ifNotExists);
        CommentDao.createTable(db, ifNotExists);
        EmeAreaDao.createTable(db, ifNotExists);
        EmeCityDao.createTable(db, ifNotExists);
        EmeProvinceDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // The flag is passed unchanged to each DAO. DevOpenHelper passes true so that dropping
        // during an upgrade tolerates tables the old schema never had.
        UserDao.dropTable(db, ifExists);
        CitiesDao.dropTable(db, ifExists);
        DistrictsDao.dropTable(db, ifExists);
        EmeknowDao.dropTable(db, ifExists);
        FeedbackDao.dropTable(db, ifExists);
        EmercontactDao.dropTable(db, ifExists);
        HealthrecordDao.dropTable(db, ifExists);
        IdentificationDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
        ProvincesDao.dropTable(db, ifExists);
        RoleDao.dropTable(db, ifExists);
        TopicsDao.dropTable(db, ifExists);
        NewsTypeDao.dropTable(db, ifExists);
        NewsDao.dropTable(db, ifExists);
        CommentDao.dropTable(db, ifExists);
        EmeAreaDao.dropTable(db, ifExists);
        EmeCityDao.dropTable(db, ifExists);
        EmeProvinceDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it leaves onUpgrade to subclasses. It fixes the version at SCHEMA_VERSION,
     * so callers supply only the context, the file name and the cursor factory.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * SQLiteOpenHelper calls this when the database has no schema yet, so the tables are
         * created without the if-not-exists flag.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Runs when the stored version is below SCHEMA_VERSION. The tables must be dropped first
         * because onCreate creates them without the if-not-exists flag and would hit tables that
         * are still present.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Builds one DaoConfig per DAO class into daoConfigMap through registerDaoClass. These configs
     * act as templates that each DaoSession copies, and none is given an identity scope here.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(CitiesDao.class);
        registerDaoClass(DistrictsDao.class);
        registerDaoClass(EmeknowDao.class);
        registerDaoClass(FeedbackDao.class);
        registerDaoClass(EmercontactDao.class);
        registerDaoClass(HealthrecordDao.class);
        registerDaoClass(IdentificationDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(ProvincesDao.class);
        registerDaoClass(RoleDao.class);
        registerDaoClass(TopicsDao.class);
        registerDaoClass(NewsTypeDao.class);
        registerDaoClass(NewsDao.class);
        registerDaoClass(CommentDao.class);
        registerDaoClass(EmeAreaDao.class);
        registerDaoClass(EmeCityDao.class);
        registerDaoClass(EmeProvinceDao.class);
    }
    
    /**
     * Defaults to IdentityScopeType.Session. Within the returned session, loading the same key
     * again yields the same cached entity object until clear is called.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Each call builds a separate DaoSession over the same database. Sessions do not share entity
     * caches, because each DaoSession copies every config.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
