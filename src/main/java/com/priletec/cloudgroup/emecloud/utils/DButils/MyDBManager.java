/*
 * Stores server lists in the app's DAO-backed tables. Each save method fetches its DAO from App's
 * shared DaoSession, deletes every row, then inserts the given rows, so a table holds only the
 * last list saved to it. The static DAO fields are reassigned on every call. getStaticProperty is
 * a separate reflection helper that reads a public static field by class and field name.
 */
package com.priletec.cloudgroup.emecloud.utils.DButils;

import android.content.Context;
import android.util.Log;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.model.DaoMaster;
import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.dao.CitiesDao;
import com.priletec.cloudgroup.emecloud.model.dao.DistrictsDao;
import com.priletec.cloudgroup.emecloud.model.dao.EmeknowDao;
import com.priletec.cloudgroup.emecloud.model.dao.EmercontactDao;
import com.priletec.cloudgroup.emecloud.model.dao.HealthrecordDao;
import com.priletec.cloudgroup.emecloud.model.dao.IdentificationDao;
import com.priletec.cloudgroup.emecloud.model.dao.LocationDao;
import com.priletec.cloudgroup.emecloud.model.dao.NewsDao;
import com.priletec.cloudgroup.emecloud.model.dao.ProvincesDao;
import com.priletec.cloudgroup.emecloud.model.dao.TopicsDao;
import com.priletec.cloudgroup.emecloud.model.dao.UserDao;
import com.priletec.cloudgroup.emecloud.model.pojo.Districts;
import com.priletec.cloudgroup.emecloud.model.pojo.Emeknow;
import com.priletec.cloudgroup.emecloud.model.pojo.Emercontact;
import com.priletec.cloudgroup.emecloud.model.pojo.Healthrecord;
import com.priletec.cloudgroup.emecloud.model.pojo.Location;
import com.priletec.cloudgroup.emecloud.model.pojo.News;
import com.priletec.cloudgroup.emecloud.model.pojo.Topics;
import com.priletec.cloudgroup.emecloud.model.pojo.User;

import java.lang.reflect.Field;
import java.util.List;

/**
* 类描述:数据库操作类，各表数据先清空再整体写入。
*/
public class MyDBManager {

    private static  Context mContext;
    // 记录上下文

    private static DaoMaster.DevOpenHelper helper;
    // 声明一个DevOpenHelper对象
    private static DaoMaster master;
    //声明一个DaoMaster数据库操作manager；
    private static DaoSession session;
    //声明一个DaoSession对象；

    private static EmercontactDao emercontactDao;
    //声明一个Emercontact表操作对象；
    private static UserDao userDao;
    //声明一个User表操作对象；
    private static IdentificationDao identificationDao;
    //声明一个Identification表操作对象；
    private static EmeknowDao emeknowDao;
    //声明一个Emeknow表操作对象；
    private static HealthrecordDao healthrecordDao;
    //声明一个Healthrecord表操作对象；
    private static LocationDao locationDao;
    //声明一个Location表操作对象；
    private static ProvincesDao provincesDao;
    //声明一个Provinces表操作对象；
    private static DistrictsDao districtsDao;
    //声明一个Districts表操作对象；
    private static CitiesDao citiesDao;
    //声明一个Cities表操作对象；
    private static NewsDao newsDao;
    //声明一个News表操作对象；
    private static TopicsDao topicsDao;
    //声明一个Topics表操作对象；


    public static void dBsaveTopicsList(List<Topics> list){
        // The DAO is looked up on each call rather than cached, so the save works regardless of
        // what the static field held before.
        topicsDao = App.getInstances().getmDaoSession().getTopicsDao();
        // deleteAll runs before, and outside, the insert transaction; passing an empty list leaves
        // the table empty.
        topicsDao.deleteAll();
        // insertInTx writes all rows of the list in one transaction.
        topicsDao.insertInTx(list);
        Log.i("数据库操作","操作成功");
    }

    public static void dBsaveemeknowArticle(List<Emeknow> list){
        emeknowDao = App.getInstances().getmDaoSession().getEmeknowDao();
        emeknowDao.deleteAll();
        emeknowDao.insertInTx(list);
        Log.i("数据库操作","操作成功");
    }

    public static void dBsavelocation(List<Location> list){
        locationDao = App.getInstances().getmDaoSession().getLocationDao();
        locationDao.deleteAll();
        locationDao.insertInTx(list);
        Log.i("数据库操作","操作成功");
    }

    public static void dBsavedistricts(List<Districts> list){
        districtsDao = App.getInstances().getmDaoSession().getDistrictsDao();
        districtsDao.deleteAll();
        districtsDao.insertInTx(list);
        Log.i("数据库操作","操作成功");
    }


    public static void dBsaveHealthrecord(List<Healthrecord> list){
        healthrecordDao = App.getInstances().getmDaoSession().getHealthrecordDao();
        healthrecordDao.deleteAll();
        healthrecordDao.insertInTx(list);
        Log.i("数据库操作","操作成功");
    }



    /**
    *@discription 储存紧急联系人列表
    */


    public static void dBsaveEmecon(List<Emercontact> list){
        emercontactDao = App.getInstances().getmDaoSession().getEmercontactDao();
        emercontactDao.deleteAll();
        emercontactDao.insertInTx(list);
        Log.i("数据库操作","操作成功");
    }
    public static void dBsaveUsers(List<User> user){
        // Same delete-then-insert on the user table, taking a whole list of users.
        userDao = App.getInstances().getmDaoSession().getUserDao();
        userDao.deleteAll();
        userDao.insertInTx(user);
        Log.i("数据库操作","操作成功");
    }

    /**
     * 存储第个人信息
     *
     */
    public static void dBsaveSUserinfo(User sUser){
        // Unlike dBsaveUsers, this stores one user, so after the call the user table holds exactly
        // one row.
        userDao = App.getInstances().getmDaoSession().getUserDao();
        userDao.count();
        userDao.deleteAll();
        userDao.insert(sUser);
        Log.i("数据库操作","操作成功");
    }

    /**
     * 存储新闻资讯信息
     *
     */
    public static void dBsaveNewsInfo(List<News> list){
        // The news table is cleared and refilled with the given list, the same way as the other
        // save methods.
        newsDao = App.getInstances().getmDaoSession().getNewsDao();
        newsDao.count();
        newsDao.deleteAll();
        newsDao.insertInTx(list);
        Log.i("数据库操作","操作成功");
    }
    /**
    *@discription 通过反射读取类的公共静态字段值
    */

    public static Object getStaticProperty(String className, String fieldName) throws Exception {
        // className must be fully qualified, or Class.forName throws ClassNotFoundException.
        Class<?> cls = Class.forName(className);
        // getField finds only public fields, including inherited ones; otherwise it throws
        // NoSuchFieldException.
        Field field = cls.getField(fieldName);
        // For a static field the object argument is ignored, so passing cls works. For example,
        // ("java.lang.Integer", "MAX_VALUE") returns 2147483647 boxed.
        return field.get(cls);
    }
}
