/*
 * Holds one DAO for each of the 18 entity types, each DAO with its own identity cache. The
 * constructor copies every template DaoConfig from the map that DaoMaster built and gives each
 * copy an identity scope of the requested type. It then builds the DAOs over those copies with
 * this session as their owner. Finally it registers each DAO under its entity class, so the
 * inherited generic entity methods can find it. clear empties all the caches, and the getters hand
 * out the DAOs, which live as long as the session.
 */
package com.priletec.cloudgroup.emecloud.model;

import android.database.sqlite.SQLiteDatabase;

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
import com.priletec.cloudgroup.emecloud.model.pojo.Cities;
import com.priletec.cloudgroup.emecloud.model.pojo.Comment;
import com.priletec.cloudgroup.emecloud.model.pojo.Districts;
import com.priletec.cloudgroup.emecloud.model.pojo.EmeArea;
import com.priletec.cloudgroup.emecloud.model.pojo.EmeCity;
import com.priletec.cloudgroup.emecloud.model.pojo.EmeProvince;
import com.priletec.cloudgroup.emecloud.model.pojo.Emeknow;
import com.priletec.cloudgroup.emecloud.model.pojo.Emercontact;
import com.priletec.cloudgroup.emecloud.model.pojo.Feedback;
import com.priletec.cloudgroup.emecloud.model.pojo.Healthrecord;
import com.priletec.cloudgroup.emecloud.model.pojo.Identification;
import com.priletec.cloudgroup.emecloud.model.pojo.Location;
import com.priletec.cloudgroup.emecloud.model.pojo.News;
import com.priletec.cloudgroup.emecloud.model.pojo.NewsType;
import com.priletec.cloudgroup.emecloud.model.pojo.Provinces;
import com.priletec.cloudgroup.emecloud.model.pojo.Role;
import com.priletec.cloudgroup.emecloud.model.pojo.Topics;
import com.priletec.cloudgroup.emecloud.model.pojo.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of DaoMaster's configs. Each one holds the identity scope of one entity
     * type, which clear reaches through these fields.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig citiesDaoConfig;
    private final DaoConfig districtsDaoConfig;
    private final DaoConfig emeknowDaoConfig;
    private final DaoConfig feedbackDaoConfig;
    private final DaoConfig emercontactDaoConfig;
    private final DaoConfig healthrecordDaoConfig;
    private final DaoConfig identificationDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig provincesDaoConfig;
    private final DaoConfig roleDaoConfig;
    private final DaoConfig topicsDaoConfig;
    private final DaoConfig newsTypeDaoConfig;
    private final DaoConfig newsDaoConfig;
    private final DaoConfig commentDaoConfig;
    private final DaoConfig emeAreaDaoConfig;
    private final DaoConfig emeCityDaoConfig;
    private final DaoConfig emeProvinceDaoConfig;

    /**
     * Created once in the constructor and final, so every getter returns the same DAO for the
     * whole life of the session.
     */
    private final UserDao userDao;
    private final CitiesDao citiesDao;
    private final DistrictsDao districtsDao;
    private final EmeknowDao emeknowDao;
    private final FeedbackDao feedbackDao;
    private final EmercontactDao emercontactDao;
    private final HealthrecordDao healthrecordDao;
    private final IdentificationDao identificationDao;
    private final LocationDao locationDao;
    private final ProvincesDao provincesDao;
    private final RoleDao roleDao;
    private final TopicsDao topicsDao;
    private final NewsTypeDao newsTypeDao;
    private final NewsDao newsDao;
    private final CommentDao commentDao;
    private final EmeAreaDao emeAreaDao;
    private final EmeCityDao emeCityDao;
    private final EmeProvinceDao emeProvinceDao;

    /**
     * daoConfigMap must hold an entry for each of the 18 DAO classes. If one is missing, get
     * returns null and the clone call throws NullPointerException before any DAO exists.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the database in AbstractDaoSession, where the generic entity operations reach it.
        super(db);

        // Cloning leaves DaoMaster's template untouched, so every session gets its own cache
        // instead of sharing entities. This holds for sessions opened with different
        // IdentityScopeType values and for two sessions of the same type. initIdentityScope then
        // sets up the kind of cache chosen by type on the copy.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        citiesDaoConfig = daoConfigMap.get(CitiesDao.class).clone();
        citiesDaoConfig.initIdentityScope(type);

        districtsDaoConfig = daoConfigMap.get(DistrictsDao.class).clone();
        districtsDaoConfig.initIdentityScope(type);

        emeknowDaoConfig = daoConfigMap.get(EmeknowDao.class).clone();
        emeknowDaoConfig.initIdentityScope(type);

        feedbackDaoConfig = daoConfigMap.get(FeedbackDao.class).clone();
        feedbackDaoConfig.initIdentityScope(type);

        emercontactDaoConfig = daoConfigMap.get(EmercontactDao.class).clone();
        emercontactDaoConfig.initIdentityScope(type);

        healthrecordDaoConfig = daoConfigMap.get(HealthrecordDao.class).clone();
        healthrecordDaoConfig.initIdentityScope(type);

        identificationDaoConfig = daoConfigMap.get(IdentificationDao.class).clone();
        identificationDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        provincesDaoConfig = daoConfigMap.get(ProvincesDao.class).clone();
        provincesDaoConfig.initIdentityScope(type);

        roleDaoConfig = daoConfigMap.get(RoleDao.class).clone();
        roleDaoConfig.initIdentityScope(type);

        topicsDaoConfig = daoConfigMap.get(TopicsDao.class).clone();
        topicsDaoConfig.initIdentityScope(type);

        newsTypeDaoConfig = daoConfigMap.get(NewsTypeDao.class).clone();
        newsTypeDaoConfig.initIdentityScope(type);

        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);

        commentDaoConfig = daoConfigMap.get(CommentDao.class).clone();
        commentDaoConfig.initIdentityScope(type);

        emeAreaDaoConfig = daoConfigMap.get(EmeAreaDao.class).clone();
        emeAreaDaoConfig.initIdentityScope(type);

        emeCityDaoConfig = daoConfigMap.get(EmeCityDao.class).clone();
        emeCityDaoConfig.initIdentityScope(type);

        // Same clone-then-scope pattern as the entries above. The configs are independent, so
        // their order among themselves does not matter; what matters is that all of them are
        // finished before any DAO is built.
        emeProvinceDaoConfig = daoConfigMap.get(EmeProvinceDao.class).clone();
        emeProvinceDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config, and with it the cache, when it is constructed. Passing this lets each DAO
        // reach the session it belongs to.
        userDao = new UserDao(userDaoConfig, this);
        citiesDao = new CitiesDao(citiesDaoConfig, this);
        districtsDao = new DistrictsDao(districtsDaoConfig, this);
        emeknowDao = new EmeknowDao(emeknowDaoConfig, this);
        feedbackDao = new FeedbackDao(feedbackDaoConfig, this);
        emercontactDao = new EmercontactDao(emercontactDaoConfig, this);
        healthrecordDao = new HealthrecordDao(healthrecordDaoConfig, this);
        identificationDao = new IdentificationDao(identificationDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        provincesDao = new ProvincesDao(provincesDaoConfig, this);
        roleDao = new RoleDao(roleDaoConfig, this);
        topicsDao = new TopicsDao(topicsDaoConfig, this);
        newsTypeDao = new NewsTypeDao(newsTypeDaoConfig, this);
        newsDao = new NewsDao(newsDaoConfig, this);
        commentDao = new CommentDao(commentDaoConfig, this);
        emeAreaDao = new EmeAreaDao(emeAreaDaoConfig, this);
        emeCityDao = new EmeCityDao(emeCityDaoConfig, this);
        emeProvinceDao = new EmeProvinceDao(emeProvinceDaoConfig, this);

        // Maps each entity class to its DAO, so AbstractDaoSession's generic calls, such as
        // insert(entity) or load(Class, key), pick the DAO from the entity's class. An entity
        // class not registered here cannot go through those calls.
        registerDao(User.class, userDao);
        registerDao(Cities.class, citiesDao);
        registerDao(Districts.class, districtsDao);
        registerDao(Emeknow.class, emeknowDao);
        registerDao(Feedback.class, feedbackDao);
        registerDao(Emercontact.class, emercontactDao);
        registerDao(Healthrecord.class, healthrecordDao);
        registerDao(Identification.class, identificationDao);
        registerDao(Location.class, locationDao);
        registerDao(Provinces.class, provincesDao);
        registerDao(Role.class, roleDao);
        registerDao(Topics.class, topicsDao);
        registerDao(NewsType.class, newsTypeDao);
        registerDao(News.class, newsDao);
        registerDao(Comment.class, commentDao);
        registerDao(EmeArea.class, emeAreaDao);
        registerDao(EmeCity.class, emeCityDao);
        registerDao(EmeProvince.class, emeProvinceDao);
    }
    
    /**
     * Empties the identity cache of every entity type, so later loads read rows from the database
     * instead of returning objects cached earlier. The table contents are not touched.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        citiesDaoConfig.getIdentityScope().clear();
        districtsDaoConfig.getIdentityScope().clear();
        emeknowDaoConfig.getIdentityScope().clear();
        feedbackDaoConfig.getIdentityScope().clear();
        emercontactDaoConfig.getIdentityScope().clear();
        healthrecordDaoConfig.getIdentityScope().clear();
        identificationDaoConfig.getIdentityScope().clear();
        locationDaoConfig.getIdentityScope().clear();
        provincesDaoConfig.getIdentityScope().clear();
        roleDaoConfig.getIdentityScope().clear();
        topicsDaoConfig.getIdentityScope().clear();
        newsTypeDaoConfig.getIdentityScope().clear();
        newsDaoConfig.getIdentityScope().clear();
        commentDaoConfig.getIdentityScope().clear();
        emeAreaDaoConfig.getIdentityScope().clear();
        emeCityDaoConfig.getIdentityScope().clear();
        emeProvinceDaoConfig.getIdentityScope().clear();
    }

    /**
     * The getters return the final fields set in the constructor, so a caller can hold on to a DAO
     * for as long as it holds the session.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public CitiesDao getCitiesDao() {
        return citiesDao;
    }

    public DistrictsDao getDistrictsDao() {
        return districtsDao;
    }

    public EmeknowDao getEmeknowDao() {
        return emeknowDao;
    }

    public FeedbackDao getFeedbackDao() {
        return feedbackDao;
    }

    public EmercontactDao getEmercontactDao() {
        return emercontactDao;
    }

    public HealthrecordDao getHealthrecordDao() {
        return healthrecordDao;
    }

    public IdentificationDao getIdentificationDao() {
        return identificationDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public ProvincesDao getProvincesDao() {
        return provincesDao;
    }

    public RoleDao getRoleDao() {
        return roleDao;
    }

    public TopicsDao getTopicsDao() {
        return topicsDao;
    }

    public NewsTypeDao getNewsTypeDao() {
        return newsTypeDao;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }

    public EmeAreaDao getEmeAreaDao() {
        return emeAreaDao;
    }

    public EmeCityDao getEmeCityDao() {
        return emeCityDao;
    }

    /**
     * Last of the 18 getters. A new entity type needs a getter here as well as a field, a config
     * and a registration above.
     */
    public EmeProvinceDao getEmeProvinceDao() {
        return emeProvinceDao;
    }

}
