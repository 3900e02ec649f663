/*
 * Builds one DAO per entity for a single session. For each of the three entities it clones the
 * master's DaoConfig and gives the clone an identity scope of the requested type. It then
 * constructs the DAO over that clone and registers it under the entity class, so session calls
 * that take an entity object can find the right DAO. All sessions share the one database, but each
 * keeps its own entity caches. clear empties those caches without touching stored rows.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, built over this session's copies of the master's configs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One per-session config per entity; each carries that session's identity scope, which clear
     * empties.
     */
    private final DaoConfig messageCenterBeanDaoConfig;
    private final DaoConfig myEbookBeanDaoConfig;
    private final DaoConfig priletecUserDaoConfig;

    /**
     * Built once in the constructor and returned as-is by the getters, so every caller of one
     * session shares the same DAO instance.
     */
    private final MessageCenterBeanDao messageCenterBeanDao;
    private final MyEbookBeanDao myEbookBeanDao;
    private final PriletecUserDao priletecUserDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session. If a DAO class were not
        // registered in DaoMaster, get would return null and the clone call would throw.
        messageCenterBeanDaoConfig = daoConfigMap.get(MessageCenterBeanDao.class).clone();
        messageCenterBeanDaoConfig.initIdentityScope(type);

        myEbookBeanDaoConfig = daoConfigMap.get(MyEbookBeanDao.class).clone();
        myEbookBeanDaoConfig.initIdentityScope(type);

        priletecUserDaoConfig = daoConfigMap.get(PriletecUserDao.class).clone();
        priletecUserDaoConfig.initIdentityScope(type);

        messageCenterBeanDao = new MessageCenterBeanDao(messageCenterBeanDaoConfig, this);
        myEbookBeanDao = new MyEbookBeanDao(myEbookBeanDaoConfig, this);
        priletecUserDao = new PriletecUserDao(priletecUserDaoConfig, this);

        // Registration keys each DAO by its entity class, which is how entity-typed session calls
        // find the matching DAO.
        registerDao(MessageCenterBean.class, messageCenterBeanDao);
        registerDao(MyEbookBean.class, myEbookBeanDao);
        registerDao(PriletecUser.class, priletecUserDao);
    }

    /**
     * Empties each entity cache, so later loads in this session build fresh objects from the
     * database rather than returning ones handed out before. Rows on disk are not affected.
     */
    public void clear() {
        messageCenterBeanDaoConfig.clearIdentityScope();
        myEbookBeanDaoConfig.clearIdentityScope();
        priletecUserDaoConfig.clearIdentityScope();
    }

    public MessageCenterBeanDao getMessageCenterBeanDao() {
        return messageCenterBeanDao;
    }

    public MyEbookBeanDao getMyEbookBeanDao() {
        return myEbookBeanDao;
    }

    public PriletecUserDao getPriletecUserDao() {
        return priletecUserDao;
    }

}
